package cn.weldetro.activity;

import cn.weldetro.audio.AudioLoader;
import cn.weldetro.audio.ProgressListener;
import cn.weldetro.audio.SoundFileWrapper;

class AudioLoadThread extends Thread {
    final RingdroidEditActivity this$0;
    private final ProgressListener listener;

    AudioLoadThread(RingdroidEditActivity this$0, ProgressListener progressListener) {
        this.this$0 = this$0;
        this.listener = progressListener;
    }

    public void run() {
        try {
            this.this$0.soundFile = AudioLoader.load(this.listener);
            // A null result is reported through the failure notifier, with no exception.
            if (this.this$0.soundFile == null) {
                this.this$0.dialog.dismiss();
                this.this$0.handler.post(new LoadFailureNotifier(this));
                return;
            }
            this.this$0.player = new SoundFileWrapper(this.this$0.soundFile);
        } catch (Exception e) {
            this.this$0.dialog.dismiss();
            e.printStackTrace();
            // lastSavedPath carries the error text to ErrorTextUpdater.
            this.this$0.lastSavedPath = e.toString();
            // The text view is updated on the UI thread, and the dialog goes through the handler.
            this.this$0.runOnUiThread(new ErrorTextUpdater(this));
            this.this$0.handler.post(new LoadExceptionNotifier(this, e));
            return;
        }
        // The dialog is dismissed on every path before any follow-up is posted.
        this.this$0.dialog.dismiss();
        // A cancel from the dialog finishes the activity instead of posting success.
        if (this.this$0.cancelled) {
            this.this$0.finish();
        } else {
            this.this$0.handler.post(new LoadSuccessNotifier(this));
        }
    }
}
