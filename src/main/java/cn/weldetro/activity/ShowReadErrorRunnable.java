/*
 * Shows a read-error dialog for a load failure. The message text comes from resources when the
 * runnable runs, and the exception kept from LoadAudioFileThread goes with it to showResultDialog.
 */
package cn.weldetro.activity;

import cn.weldetro.R;

final class ShowReadErrorRunnable
    implements Runnable {
    /**
     * Requests that an error message pop up on the UI thread.
     */
    @Override
    public void run() {
        // Looked up when the runnable runs on the handler's thread, not when the loading thread
        // posts it.
        CharSequence message = owner.activity.getResources()
                .getText(R.string.read_error);

        owner.activity.showResultDialog(error, message);

    }

    private final Exception error;
    final LoadAudioFileThread owner;

    ShowReadErrorRunnable(LoadAudioFileThread loadAudioFileThread, Exception exception) {
        super();
        owner = loadAudioFileThread;
        error = exception;
    }
}
