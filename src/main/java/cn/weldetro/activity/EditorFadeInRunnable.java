/*
 * Runnable that sets endMarkerShown and restores the end marker to full opacity, alpha 1.0.
 */
package cn.weldetro.activity;

class EditorFadeInRunnable implements Runnable {
    final RingdroidEditActivity activity;

    EditorFadeInRunnable(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.endMarkerShown = true;
        this.activity.endMarker.setAlpha(1.0f);
    }
}
