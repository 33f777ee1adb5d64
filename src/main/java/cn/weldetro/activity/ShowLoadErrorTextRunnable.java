package cn.weldetro.activity;

/**
 * Puts the load exception text from errorText into the info view.
 */
class ShowLoadErrorTextRunnable implements Runnable {

    @Override
    public void run() {
        owner.activity.infoText.setText(owner.activity.errorText);

    }

    final LoadAudioFileThread owner;

    ShowLoadErrorTextRunnable(LoadAudioFileThread loadAudioFileThread) {
        super();
        owner = loadAudioFileThread;
    }

}
