package cn.weldetro.activity;

class ErrorTextUpdater implements Runnable {
    final AudioLoadThread this$1;

    ErrorTextUpdater(AudioLoadThread this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        // Shows the exception text that the loader stored in lastSavedPath.
        this.this$1.this$0.infoText.setText(this.this$1.this$0.lastSavedPath);
    }
}
