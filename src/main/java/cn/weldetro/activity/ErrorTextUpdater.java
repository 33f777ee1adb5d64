package cn.weldetro.activity;

class ErrorTextUpdater implements Runnable {
    final RecordAudioThread owner;

    ErrorTextUpdater(RecordAudioThread owner) {
        this.owner = owner;
    }

    public void run() {
        // Shows the exception text that the loader stored in errorText.
        this.owner.activity.infoText.setText(this.owner.activity.errorText);
    }
}
