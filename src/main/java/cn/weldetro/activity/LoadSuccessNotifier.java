package cn.weldetro.activity;

class LoadSuccessNotifier implements Runnable {
    final AudioLoadThread this$1;

    LoadSuccessNotifier(AudioLoadThread this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        // Posted only after a successful load that was not cancelled.
        this.this$1.this$0.onSoundFileLoaded();
    }
}
