/*
 * Posted by LoadAudioFileThread through the activity handler after a successful, uncancelled load,
 * so onSoundFileLoaded runs on the handler's thread.
 */
package cn.weldetro.activity;

final class FinishLoadRunnable
    implements Runnable {

    @Override
    public void run() {
        owner.activity.onSoundFileLoaded();

    }

    final LoadAudioFileThread owner;

    FinishLoadRunnable(LoadAudioFileThread loadAudioFileThread) {
        super();
        owner = loadAudioFileThread;
    }
}
