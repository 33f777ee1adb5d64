package cn.weldetro.activity;

/**
 * Shows the extension error text built by the load thread, together with an empty exception.
 */
final class ShowLoadMessageRunnable
    implements Runnable {
    /**
     * Requests that an error message pop up on the UI thread.
     */
    @Override
    public void run() {
        owner.activity.showResultDialog(new Exception(), message);
    }

    private final String message;
    final LoadAudioFileThread owner;

    ShowLoadMessageRunnable(LoadAudioFileThread parent , String message) {
        super();
        owner = parent;
        this.message = message;
    }
}
