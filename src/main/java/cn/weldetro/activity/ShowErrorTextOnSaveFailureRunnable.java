package cn.weldetro.activity;

/**
 * Shows the read-back exception text, kept in lastSavedPath, in the info view.
 */
final class ShowErrorTextOnSaveFailureRunnable implements Runnable {

	ShowErrorTextOnSaveFailureRunnable(SaveRingtoneThread parent) {
		super();
		owner = parent;
	}

	@Override
	public void run() {
		owner.activity.infoText.setText(owner.activity.lastSavedPath);
	}

	final SaveRingtoneThread owner;

}
