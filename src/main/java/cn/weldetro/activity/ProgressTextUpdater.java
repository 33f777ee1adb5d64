package cn.weldetro.activity;

class ProgressTextUpdater implements Runnable {
    final RingdroidProgressListener this$1;

    ProgressTextUpdater(RingdroidProgressListener this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        // Whole minutes. The remainder is shown as seconds.
        int minutes = (int) (this.this$1.this$0.recordedDuration / 60.0d);
        // %05.2f pads the seconds, so 65.25 s shows as "1:05.25".
        this.this$1.this$0.recordTimerText.setText(String.format("%d:%05.2f", new Object[]{Integer.valueOf(minutes), Float.valueOf((float) (this.this$1.this$0.recordedDuration - ((double) (minutes * 60))))}));
    }
}
