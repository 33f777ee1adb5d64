package cn.weldetro.activity;

class EditorFadeInRunnable implements Runnable {
    final RingdroidEditActivity this$0;

    EditorFadeInRunnable(RingdroidEditActivity this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        // The shown flag is set together with full opacity of the end marker.
        this.this$0.endMarkerShown = true;
        this.this$0.endMarker.setAlpha(1.0f);
    }
}
