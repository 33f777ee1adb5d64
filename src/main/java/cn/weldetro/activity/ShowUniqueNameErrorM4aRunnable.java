/*
 * Posted when no .m4a output path could be built. It reports the no-unique-filename string through
 * showErrorResId with a new Exception that has no message.
 */
package cn.weldetro.activity;

import cn.weldetro.R;

class ShowUniqueNameErrorM4aRunnable
        implements Runnable {

	final SaveRingtoneThread owner;

	ShowUniqueNameErrorM4aRunnable(SaveRingtoneThread parent) {
		super();
		owner = parent;
	}

	@Override
	public void run() {
		owner.activity.showErrorResId(new Exception(), R.string.no_unique_filename);
	}

}
