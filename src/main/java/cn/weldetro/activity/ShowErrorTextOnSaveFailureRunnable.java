package cn.weldetro.activity;

/**
 * Shows the read-back exception text, kept in errorText, in the info view.
 */
final class ShowErrorTextOnSaveFailureRunnable implements Runnable {

	ShowErrorTextOnSaveFailureRunnable(SaveRingtoneThread parent) {
		super();
		owner = parent;
	}

	@Override
	public void run() {
		owner.activity.infoText.setText(owner.activity.errorText);
	}

	final SaveRingtoneThread owner;

}
