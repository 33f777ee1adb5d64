/*
 * Saves frames startFrame up to endFrame of activity.soundFile under a path from
 * activity.buildOutputPath. It tries an .m4a file first and writes a .wav file only if that write
 * throws. The written file is then loaded again with AudioLoader as a check, and only if that
 * succeeds is ShowSavedRingtoneRunnable posted to start the upload. Every failure except the .m4a
 * write posts an error runnable through the activity handler and ends the thread, so only one
 * outcome reaches the UI.
 */
package cn.weldetro.activity;

import android.util.Log;

import cn.weldetro.R;
import cn.weldetro.audio.AudioLoader;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes the selected range to a new file (M4A first, WAV as fallback),
 * reads it back and hands it over to the activity.
 */
class SaveRingtoneThread extends Thread {
    /**
     * The title, range start and end and duration arrive as the constructor arguments. Duration is
     * never used here and is only passed on to the upload step.
     */
    final RingdroidEditActivity activity;
    private final CharSequence title;
    private final int startFrame;
    private final int endFrame;
    private final int duration;

    SaveRingtoneThread(RingdroidEditActivity ringdroidEditActivity, CharSequence title, int startFrame, int endFrame, int duration) {
        super();
        activity = ringdroidEditActivity;
        this.title = title;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.duration = duration;
    }

    @Override
    public void run() {
        // A null path is treated as a naming failure: the no-unique-filename error is shown and
        // nothing is written.
        String outPath = activity.buildOutputPath(title, ".m4a");
        if (outPath == null) {
            ShowUniqueNameErrorM4aRunnable showUniqueNameErrorM4aRunnable = new ShowUniqueNameErrorM4aRunnable(this);
            activity.handler.post(showUniqueNameErrorM4aRunnable);
            return;
        }
        File outFile = new File(outPath);
        // Set only when the .m4a write throws; it is the only trigger for the .wav attempt.
        boolean fallbackToWav = false;
        try {
            // The third argument is a frame count, not an end frame: startFrame 100 and endFrame
            // 400 write 300 frames.
            activity.soundFile.writeFile(outFile, startFrame, endFrame - startFrame);
        } catch (Exception exception) {
            // A partly written .m4a is removed before the .wav retry, so the failed attempt leaves
            // no file behind.
            if (outFile.exists()) {
                outFile.delete();
            }
            StringWriter stringWriter = new StringWriter();
            // The stack trace is turned into text so it can be logged. The user sees nothing at
            // this point, because the .wav path still gets a try.
            exception.printStackTrace(new PrintWriter(stringWriter));
            Log.e("Ringdroid", "Error: Failed to create " + outPath);
            Log.e("Ringdroid", stringWriter.toString());
            fallbackToWav = true;
        }
        if (fallbackToWav) {
            // The .wav name is built separately from the .m4a one, so it needs its own null check.
            outPath = activity.buildOutputPath(title, ".wav");
            if (outPath == null) {
                ShowUniqueNameErrorWavRunnable showUniqueNameErrorWavRunnable = new ShowUniqueNameErrorWavRunnable(this);
                activity.handler.post(showUniqueNameErrorWavRunnable);
                return;
            }
            File wavFile = new File(outPath);
            try {
                activity.soundFile.writeWavFile(wavFile, startFrame, endFrame - startFrame);
            } catch (Exception exception) {
                // From here on, each failure dismisses the progress dialog before reporting,
                // because the thread ends there.
                activity.progressDialog.dismiss();
                if (wavFile.exists()) {
                    wavFile.delete();
                }
                activity.errorText = exception.toString();
                activity.runOnUiThread(new ShowErrorTextOnFailureRunnable(this));
                CharSequence errorMessage;
                // An exact "No space left on device" message gets its own text, and the exception
                // is set to null so no exception goes to the dialog in that case. Every other
                // error keeps its exception and gets the generic write-error text.
                if (exception.getMessage() != null
                        && exception.getMessage().equals("No space left on device")) {
                    errorMessage = activity.getResources().getText(R.string.no_space_error);
                    exception = null;
                } else {
                    errorMessage = activity.getResources().getText(R.string.write_error);
                }
                ShowSaveErrorRunnable showSaveErrorRunnable = new ShowSaveErrorRunnable(this, exception, errorMessage);
                activity.handler.post(showSaveErrorRunnable);
                return;
            }
        }
        // Read the written file back to make sure it can be loaded.
        try {
            // The load result is discarded and only a thrown exception counts, so a file that was
            // written but cannot be read is reported as a write error.
            AudioLoader.load(outPath, new SaveProgressListener(this));
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();
            activity.errorText = e.toString();
            activity.runOnUiThread(new ShowErrorTextOnSaveFailureRunnable(this));
            ShowWriteErrorRunnable runnable = new ShowWriteErrorRunnable(this, e);
            activity.handler.post(runnable);
            return;
        }
        // Duration is passed on unchanged to the upload.
        ShowSavedRingtoneRunnable savedRingtoneRunnable = new ShowSavedRingtoneRunnable(this, title, outPath, duration);
        // outPath here is the .m4a path, or the .wav path if the fallback ran.
        activity.handler.post(savedRingtoneRunnable);
    }

}
