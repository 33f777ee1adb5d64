package cn.weldetro.activity;

import cn.weldetro.audio.ProgressListener;

final class LoadProgressListener
    implements ProgressListener {
    @Override
    public boolean onProgress(double d) {
        long l = activity.nowMillis();
        // Updates the dialog at most every 100 ms. d is a fraction, so 0.25 with max 100 sets 25.
        if(l - activity.loadStartTime > 100L)
        {
            activity.progressDialog.setProgress((int)(activity.progressDialog.getMax() * d));
            activity.loadStartTime = l;
        }
        // Returning false stops the load once it has been cancelled.
        return activity.isLoading;
    }

    final RingdroidEditActivity activity;

    LoadProgressListener(RingdroidEditActivity ringdroidEditActivity) {
        super();
        activity = ringdroidEditActivity;
    }
}
