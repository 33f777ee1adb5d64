/*
 * Loads activity.audioFile on a background thread into activity.soundFile and a SoundFileWrapper
 * player, handing each UI step back through the activity handler or runOnUiThread. A null load
 * result becomes a message about the file extension. An exception becomes both an info-text update
 * and a read-error dialog. Success posts FinishLoadRunnable only while isLoading is still set. The
 * progress dialog is dismissed on each of these paths.
 */
package cn.weldetro.activity;

import cn.weldetro.R;
import cn.weldetro.audio.AudioLoader;
import cn.weldetro.audio.ProgressListener;
import cn.weldetro.audio.SoundFileWrapper;

/**
 * Loads the audio file off the UI thread and reports the result to the
 * activity.
 */
class LoadAudioFileThread extends Thread {
	private final ProgressListener progressListener;
	final RingdroidEditActivity activity;

	LoadAudioFileThread(RingdroidEditActivity editActivity,
			ProgressListener progressListener) {
		super();
		this.activity = editActivity;
		this.progressListener = progressListener;
	}

	@Override
	public void run() {

		try {
			activity.soundFile = AudioLoader.load(
					activity.audioFile.getAbsolutePath(), progressListener);
			if (activity.soundFile == null) {
				activity.progressDialog.dismiss();
				// Splits the lower-cased name on dots to find the extension: "song.xyz" gives two
				// parts and the message ends with " xyz", while "song" or "song." gives one part,
				// because split drops trailing empty strings, and so gets the no-extension
				// message.
				String[] components = activity.audioFile.getName()
						.toLowerCase().split("\\.");
				String finalMessage;
				if (components.length < 2) {
					finalMessage = activity.getResources().getString(
							R.string.no_extension_error);
				} else {
					finalMessage = activity.getResources().getString(
							R.string.bad_extension_error)
							+ " " + components[components.length - 1];
				}
				ShowLoadMessageRunnable msg = new ShowLoadMessageRunnable(this,
						finalMessage);
				activity.handler.post(msg);
				return;
			}
			// Created only after a non-null load, so the player always wraps a loaded file.
			activity.player = new SoundFileWrapper(
					activity.soundFile);
		} catch (Exception ex) {

			activity.progressDialog.dismiss();
			ex.printStackTrace();

			// Stored on the activity because ShowLoadErrorTextRunnable reads it from there rather
			// than taking it as an argument.
			activity.errorText = ex.toString();

			ShowLoadErrorTextRunnable showErrorRunable = new ShowLoadErrorTextRunnable(
					this);
			activity.runOnUiThread(showErrorRunable);
			ShowReadErrorRunnable runnable1 = new ShowReadErrorRunnable(this, ex);
			activity.handler.post(runnable1);
			return;

		}

		// After success, isLoading decides the outcome. If it is still true, the load was not
		// cancelled and the file is handed over. If it was cleared and cancelled is set, the
		// activity closes. If neither flag is set, nothing more happens.
		activity.progressDialog.dismiss();
		if (activity.isLoading) {
			FinishLoadRunnable runnable = new FinishLoadRunnable(this);
			activity.handler.post(runnable);
		} else if (activity.cancelled) {
			activity.finish();
		}

	}

}
