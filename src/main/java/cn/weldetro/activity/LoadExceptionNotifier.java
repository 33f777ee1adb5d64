package cn.weldetro.activity;

import cn.weldetro.R;

class LoadExceptionNotifier implements Runnable {
    final AudioLoadThread this$1;
    /**
     * Kept so the result dialog can show the real load failure.
     */
    private final Exception exception;

    LoadExceptionNotifier(AudioLoadThread this$1, Exception exception) {
        this.this$1 = this$1;
        this.exception = exception;
    }

    public void run() {
        this.this$1.this$0.showResultDialog(this.exception, this.this$1.this$0.getResources().getText(R.string.record_error));
    }
}
