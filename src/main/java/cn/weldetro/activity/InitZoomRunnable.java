/*
 * Defers setup of the waveform view. It focuses the start marker and runs its touch-end handling,
 * then applies the stored zoom level and the activity's density before redrawing with
 * updateDisplay.
 */
package cn.weldetro.activity;

class InitZoomRunnable
    implements Runnable {
    /**
     * Zoom level fixed at construction and applied in run.
     */
    private final int zoom;

    @Override
    public void run() {
        activity.startMarker.requestFocus();
        activity.onMarkerTouchEnd(activity.startMarker);
        activity.waveformView.setZoomLevel(zoom);
        activity.waveformView.setDensity(activity.density);
        activity.updateDisplay();
    }

    final RingdroidEditActivity activity;

    InitZoomRunnable(RingdroidEditActivity ringdroidEditActivity, int zoom) {
        super();
        activity = ringdroidEditActivity;
        this.zoom = zoom;
    }
}
