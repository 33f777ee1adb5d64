/*
 * Progress listener used when a saved file is read back. It ignores the fraction and always
 * returns true, whatever the activity's isLoading flag holds.
 */
package cn.weldetro.activity;

import cn.weldetro.audio.ProgressListener;

final class SaveProgressListener
		implements ProgressListener {
	final SaveRingtoneThread owner;

	SaveProgressListener(SaveRingtoneThread parent) {
		super();
		owner = parent;
	}

	@Override
	public boolean onProgress(double fraction) {
		return true;
	}

}
