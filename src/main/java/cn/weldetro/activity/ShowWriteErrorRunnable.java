/*
 * Posted when a saved file cannot be read back. It shows the write-error string together with that
 * exception through showResultDialog on the handler's thread.
 */
package cn.weldetro.activity;

import cn.weldetro.R;

final class ShowWriteErrorRunnable
    implements Runnable {
    /**
     * Requests that an error message pop up on the UI thread.
     */
    private final Exception error;

    final SaveRingtoneThread owner;

    ShowWriteErrorRunnable(SaveRingtoneThread parent, Exception exception) {
        super();
        owner = parent;
        error = exception;
    }
    @Override
    public void run() {
        CharSequence message = owner.activity.getResources().getText(R.string.write_error);
        owner.activity.showResultDialog(error, message);
    }

}
