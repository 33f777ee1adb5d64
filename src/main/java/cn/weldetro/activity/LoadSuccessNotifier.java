/*
 * Runnable that tells the editor activity its sound file has loaded by calling
 * onSoundFileLoaded().
 */
package cn.weldetro.activity;

class LoadSuccessNotifier implements Runnable {
    final RecordAudioThread owner;

    LoadSuccessNotifier(RecordAudioThread owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.onSoundFileLoaded();
    }
}
