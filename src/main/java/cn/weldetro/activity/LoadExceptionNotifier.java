/*
 * Runnable that shows the activity's result dialog for the exception it was created with, using
 * the record_error string as the message.
 */
package cn.weldetro.activity;

import cn.weldetro.R;

class LoadExceptionNotifier implements Runnable {
    final RecordAudioThread owner;
    private final Exception exception;

    LoadExceptionNotifier(RecordAudioThread owner, Exception exception) {
        this.owner = owner;
        this.exception = exception;
    }

    public void run() {
        this.owner.activity.showResultDialog(this.exception, this.owner.activity.getResources().getText(R.string.record_error));
    }
}
