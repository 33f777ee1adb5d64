/*
 * Records audio off the UI thread, wraps the result in a player and reports the outcome through
 * the activity's handler. Shared activity fields carry the result: soundFile and player on
 * success, errorText on an exception, and cancelled decides between finishing the activity and
 * posting success. Each path dismisses the progress dialog before it posts anything.
 */
package cn.weldetro.activity;

import cn.weldetro.audio.AudioLoader;
import cn.weldetro.audio.ProgressListener;
import cn.weldetro.audio.SoundFileWrapper;

class RecordAudioThread extends Thread {
    final RingdroidEditActivity activity;
    private final ProgressListener listener;

    RecordAudioThread(RingdroidEditActivity activity, ProgressListener progressListener) {
        this.activity = activity;
        this.listener = progressListener;
    }

    public void run() {
        try {
            // record blocks this thread and reports progress through listener; its result is
            // stored on the activity before it is checked.
            this.activity.soundFile = AudioLoader.record(this.listener);
            // A null result is reported through the failure notifier, with no exception.
            if (this.activity.soundFile == null) {
                this.activity.dialog.dismiss();
                this.activity.handler.post(new LoadFailureNotifier(this));
                return;
            }
            // The player is built only for a non-null sound file, so success notifiers can rely on
            // both being set.
            this.activity.player = new SoundFileWrapper(this.activity.soundFile);
        } catch (Exception e) {
            this.activity.dialog.dismiss();
            e.printStackTrace();
            // errorText carries the text to ErrorTextUpdater.
            this.activity.errorText = e.toString();
            // The text view is updated on the UI thread, and the dialog goes through the handler.
            this.activity.runOnUiThread(new ErrorTextUpdater(this));
            this.activity.handler.post(new LoadExceptionNotifier(this, e));
            return;
        }
        // The dialog is dismissed on every path before any follow-up is posted.
        this.activity.dialog.dismiss();
        // A cancel from the dialog finishes the activity instead of posting success.
        if (this.activity.cancelled) {
            this.activity.finish();
        } else {
            this.activity.handler.post(new LoadSuccessNotifier(this));
        }
    }
}
