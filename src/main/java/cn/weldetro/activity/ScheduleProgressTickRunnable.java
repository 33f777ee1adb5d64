package cn.weldetro.activity;

final class ScheduleProgressTickRunnable
    implements Runnable {
    @Override
    public void run() {
    	// Runs progressTickTask 100 ms later on the handler, not right away.
    	activity.handler.postDelayed(activity.progressTickTask, 100L);
    }

    final RingdroidEditActivity activity;

    ScheduleProgressTickRunnable(RingdroidEditActivity ringdroidEditActivity) {
        super();
        activity = ringdroidEditActivity;
    }
}
