package cn.weldetro.activity;

import cn.weldetro.audio.ProgressListener;

class RingdroidProgressListener implements ProgressListener {
    final RingdroidEditActivity this$0;

    RingdroidProgressListener(RingdroidEditActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onProgress(double elapsedTime) {
        long now = this.this$0.nowMillis();
        // UI updates run only when more than 5 has passed on nowMillis() since the last one.
        if (now - this.this$0.recordStartTime > 5) {
            this.this$0.recordedDuration = elapsedTime;
            this.this$0.runOnUiThread(new ProgressTextUpdater(this));
            this.this$0.recordStartTime = now;
        }
        // Returns false once either dialog button has cleared isRecording.
        return this.this$0.isRecording;
    }
}
