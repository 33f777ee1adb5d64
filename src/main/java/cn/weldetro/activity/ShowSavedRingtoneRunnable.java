package cn.weldetro.activity;

final class ShowSavedRingtoneRunnable
        implements
            Runnable {

    /**
     * Holds the local output file path as built by the save thread.
     */
    private final String path;

    private final CharSequence title;
    private final int duration;

    final SaveRingtoneThread owner;

    ShowSavedRingtoneRunnable(SaveRingtoneThread parent,
            CharSequence title, String path, int duration) {
        super();
        owner = parent;
        this.path = path;
        this.title = title;
        this.duration = duration;
    }

    /**
     * This is the last step of a successful save. It hands the title, path and duration to the upload.
     */
    @Override
    public void run() {
        owner.activity.uploadFile(title, path, duration);
    }

}
