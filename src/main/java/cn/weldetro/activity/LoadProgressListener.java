/*
 * Progress callback for the audio load. It moves the activity's progress dialog, throttled by a
 * shared timestamp, and passes the activity's isLoading flag back to the loader.
 */
package cn.weldetro.activity;

import cn.weldetro.audio.ProgressListener;

final class LoadProgressListener
    implements ProgressListener {
    @Override
    public boolean onProgress(double fraction) {
        long now = activity.nowMillis();
        // Updates the dialog at most every 100 ms. A fraction of 0.25 with max 100 sets 25.
        if(now - activity.loadStartTime > 100L)
        {
            activity.progressDialog.setProgress((int)(activity.progressDialog.getMax() * fraction));
            // After each update, loadStartTime holds the time of that update, so the next one
            // waits another 100 ms.
            activity.loadStartTime = now;
        }
        // Returned on every call, throttled or not, so a cleared isLoading from CancelLoadListener
        // is reported on the next progress callback.
        return activity.isLoading;
    }

    final RingdroidEditActivity activity;

    LoadProgressListener(RingdroidEditActivity ringdroidEditActivity) {
        super();
        activity = ringdroidEditActivity;
    }
}
