package cn.weldetro.activity;

class EditorFadeInCompleteRunnable implements Runnable {
    final RingdroidEditActivity this$0;

    EditorFadeInCompleteRunnable(RingdroidEditActivity this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        // The shown flag is set together with full opacity of the start marker.
        this.this$0.startMarkerShown = true;
        this.this$0.startMarker.setAlpha(1.0f);
    }
}
