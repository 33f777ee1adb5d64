package cn.weldetro.activity;

class LoadSuccessNotifier implements Runnable {
    final AudioLoadThread owner;

    LoadSuccessNotifier(AudioLoadThread owner) {
        this.owner = owner;
    }

    public void run() {
        // Posted only after a successful load that was not cancelled.
        this.owner.activity.onSoundFileLoaded();
    }
}
