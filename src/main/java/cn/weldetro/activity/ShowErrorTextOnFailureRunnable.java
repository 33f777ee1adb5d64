package cn.weldetro.activity;

/**
 * Shows the WAV write exception text, kept in errorText, in the info view.
 */
final class ShowErrorTextOnFailureRunnable implements Runnable {

	ShowErrorTextOnFailureRunnable(SaveRingtoneThread parent) {
		super();
		owner = parent;
	}

	@Override
	public void run() {
		owner.activity.infoText.setText(owner.activity.errorText);
	}

	final SaveRingtoneThread owner;

}
