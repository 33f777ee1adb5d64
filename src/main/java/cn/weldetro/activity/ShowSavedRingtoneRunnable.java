package cn.weldetro.activity;

final class ShowSavedRingtoneRunnable
        implements
            Runnable {

    /**
     * Holds the local output file path as built by the save thread.
     */
    private final String uri;

    private final CharSequence title;
    private final int mode;

    final SaveRingtoneThread owner;

    ShowSavedRingtoneRunnable(SaveRingtoneThread parent,
            CharSequence charSequence, String str, int mode) {
        super();
        owner = parent;
        uri = str;
        title = charSequence;
        this.mode = mode;
    }

    /**
     * This is the last step of a successful save. It hands the title, path and mode to the upload.
     */
    @Override
    public void run() {
        owner.activity.uploadFile(title, uri, mode);
    }

}
