/*
 * Runnable that sets startMarkerShown and makes the start marker fully opaque;
 * EditorFadeInRunnable does the same for the end marker.
 */
package cn.weldetro.activity;

class EditorFadeInCompleteRunnable implements Runnable {
    final RingdroidEditActivity activity;

    EditorFadeInCompleteRunnable(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.startMarkerShown = true;
        this.activity.startMarker.setAlpha(1.0f);
    }
}
