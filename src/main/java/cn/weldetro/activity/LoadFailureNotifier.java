/*
 * Runnable that shows the result dialog with the record_error text and a newly made Exception that
 * has no message.
 */
package cn.weldetro.activity;

import cn.weldetro.R;

class LoadFailureNotifier implements Runnable {
    final RecordAudioThread owner;

    LoadFailureNotifier(RecordAudioThread owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.showResultDialog(new Exception(), this.owner.activity.getResources().getText(R.string.record_error));
    }
}
