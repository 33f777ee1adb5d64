/*
 * Runs one step of the editor's repeating tick, doing work only while audio plays and rescheduling
 * itself through the activity's handler.
 */
package cn.weldetro.activity;

/**
 * The editor's 100 ms tick, first posted from onCreate. While the player runs it refreshes the
 * display, which moves the playback line and stops playback at the end of the selection; then
 * ScheduleProgressTickRunnable posts it again until the activity finishes.
 */
final class ProgressTickTask implements Runnable {
	final RingdroidEditActivity activity;

	ProgressTickTask(RingdroidEditActivity ringdroidEditActivity) {
		activity = ringdroidEditActivity;
	}

	@Override
	public void run() {
		// player stays null until RecordAudioThread assigns it, so it is checked before isPlaying.
		if (activity.player != null && activity.player.isPlaying()) {
			activity.updateDisplay();
		}
		// Once the activity is finishing nothing more is posted, which ends the tick chain.
		if (!activity.isFinishing()) {
			activity.handler.post(new ScheduleProgressTickRunnable(activity));
		}
	}
}
