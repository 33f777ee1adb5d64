package cn.weldetro.activity;

/**
 * Shows the save failure dialog with a prepared message. The error is null when the disk was full.
 */
final class ShowSaveErrorRunnable implements Runnable {

	@Override
	public void run() {
		owner.activity.showResultDialog(error, message);
	}

	private final CharSequence message;

	/**
	 * Requests that an error message pop up on the UI thread.
	 */
	private final Exception error;
	final SaveRingtoneThread owner;

	ShowSaveErrorRunnable(SaveRingtoneThread parent,Exception exception,
			CharSequence showText) {
		super();
		owner = parent;
		error = exception;
		message = showText;
	}

}
