package cn.weldetro.activity;

/**
 * Shows the WAV write exception text, kept in lastSavedPath, in the info view.
 */
final class ShowErrorTextOnFailureRunnable implements Runnable {

	ShowErrorTextOnFailureRunnable(SaveRingtoneThread parent) {
		super();
		owner = parent;
	}

	@Override
	public void run() {
		owner.activity.infoText.setText(owner.activity.lastSavedPath);
	}

	final SaveRingtoneThread owner;

}
