/*
 * Runnable that writes recordedDuration, a count of seconds, into recordTimerText as minutes and
 * seconds.
 */
package cn.weldetro.activity;

class ProgressTextUpdater implements Runnable {
    final RingdroidProgressListener owner;

    ProgressTextUpdater(RingdroidProgressListener owner) {
        this.owner = owner;
    }

    public void run() {
        int minutes = (int) (this.owner.activity.recordedDuration / 60.0d);
        // For example, 75.5 gives minutes 1 and 15.5 seconds, shown as 1:15.50; 5.5 shows as
        // 0:05.50.
        this.owner.activity.recordTimerText.setText(String.format("%d:%05.2f", minutes, (float) (this.owner.activity.recordedDuration - minutes * 60)));
    }
}
