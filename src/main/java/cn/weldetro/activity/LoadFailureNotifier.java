package cn.weldetro.activity;

import cn.weldetro.R;

class LoadFailureNotifier implements Runnable {
    final AudioLoadThread this$1;

    LoadFailureNotifier(AudioLoadThread this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        // No exception was thrown for a null sound file, so a new empty one is passed.
        this.this$1.this$0.showResultDialog(new Exception(), this.this$1.this$0.getResources().getText(R.string.record_error));
    }
}
