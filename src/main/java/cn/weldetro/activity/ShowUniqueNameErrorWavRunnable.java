package cn.weldetro.activity;

import cn.weldetro.R;

/**
 * Same as the M4A variant, but posted when the WAV fallback gets no free file name.
 */
final class ShowUniqueNameErrorWavRunnable
    implements Runnable {

	final SaveRingtoneThread owner;

	/**
	 * Requests that an error message pop up on the UI thread.
	 */

	ShowUniqueNameErrorWavRunnable(SaveRingtoneThread parent) {
		super();
		owner = parent;

	}

	@Override
	public void run() {
		owner.activity.showErrorResId(new Exception(), R.string.no_unique_filename);

	}

}
