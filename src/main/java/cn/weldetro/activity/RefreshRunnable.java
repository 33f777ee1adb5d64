/*
 * Wraps RingdroidEditActivity.updateDisplay in a Runnable so it can be posted to a handler and run
 * there.
 */
package cn.weldetro.activity;

final class RefreshRunnable
    implements Runnable {
    @Override
    public void run() {
        activity.updateDisplay();
    }

    final RingdroidEditActivity activity;

    RefreshRunnable(RingdroidEditActivity ringdroidEditActivity) {
        super();
        activity = ringdroidEditActivity;
    }
}
