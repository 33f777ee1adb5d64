package cn.weldetro.activity;

/**
 * Puts the load exception text from lastSavedPath into the info view.
 */
class ShowLoadErrorTextRunnable implements Runnable {

    @Override
    public void run() {
        owner.activity.infoText.setText(owner.activity.lastSavedPath);

    }

    final LoadAudioFileThread owner;

    ShowLoadErrorTextRunnable(LoadAudioFileThread loadAudioFileThread) {
        super();
        owner = loadAudioFileThread;
    }

}
