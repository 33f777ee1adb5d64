/*
 * Recording progress callback that saves the elapsed time and posts a timer-text update to the UI
 * thread, throttled by nowMillis(); it returns isRecording.
 */
package cn.weldetro.activity;

import cn.weldetro.audio.ProgressListener;

class RingdroidProgressListener implements ProgressListener {
    final RingdroidEditActivity activity;

    RingdroidProgressListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onProgress(double elapsedTime) {
        long now = this.activity.nowMillis();
        // An update happens only when more than 5 units of nowMillis() have passed, and
        // recordStartTime is reset only then.
        if (now - this.activity.recordStartTime > 5) {
            this.activity.recordedDuration = elapsedTime;
            this.activity.runOnUiThread(new ProgressTextUpdater(this));
            this.activity.recordStartTime = now;
        }
        return this.activity.isRecording;
    }
}
