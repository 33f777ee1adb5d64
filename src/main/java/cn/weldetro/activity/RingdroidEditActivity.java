/*
 * Every position here (markers, scroll, playback) is measured in waveform pixels at the current
 * zoom, and WaveformView converts these to seconds, milliseconds or frames. Waveform and marker
 * callbacks change startMarkerPos, endMarkerPos, scrollOffset and targetOffset. Each then calls
 * updateDisplay, which eases the scroll, redraws the waveform and places the marker views.
 * Loading, recording and saving each run on a thread built with this activity, while the shared
 * handler runs ProgressTickTask and the delayed fade and refresh tasks. A save turns the marker
 * pixels into frames for SaveRingtoneThread, and uploadFile then sends the written file through
 * WeldeTro.dataApi.
 */
package cn.weldetro.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.audio.AudioLoader;
import cn.weldetro.audio.SongMetadataReader;
import cn.weldetro.audio.SoundFileWrapper;
import cn.weldetro.entity.MusicData;
import cn.weldetro.ui.widget.sound.MarkerListener;
import cn.weldetro.ui.widget.sound.MarkerView;
import cn.weldetro.ui.widget.sound.WaveformListener;
import cn.weldetro.ui.widget.sound.WaveformView;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;

/**
 * Audio editor. Shows the waveform of a music file, lets the user move a start
 * and an end marker, plays the selection and saves and uploads the clip.
 *
 * The activity is launched with an intent whose data is the audio file path,
 * or "record" to record audio instead.
 */
public class RingdroidEditActivity extends BaseActivity implements
		WaveformListener, MarkerListener {

	/**
	 * Receives the result of the upload started in uploadFile.
	 */
	private BaseCallback uploadCallback = new UploadCallback(this);

	// Request codes
	private static final int REQUEST_CODE_CHOOSE_TYPE = 1;
	/**
	 * Loading and recording flags with their start times in nowMillis units. onDestroy clears both
	 * flags before joining the threads.
	 */
	boolean isLoading;
	long loadStartTime;
	boolean isRecording;
	long recordStartTime;
	double recordedDuration;

	/**
	 * Set to false when a load or recording starts.
	 */
	boolean cancelled;
	ProgressDialog progressDialog;
	private Thread loadThread;
	private Thread recordThread;
	private Thread saveThread;
	String errorText;
	private String filePath;
	private String title;
	private String artist;
	/**
	 * Source file being edited. It is null while recording.
	 */
	File audioFile;
	File outputFile;
	// DataEntity
	MusicData musicData;
	private String infoMessage = "";
	// UI Elements
	private ImageView playButton;

	private Button saveButton;

	private TextView musicNameText;
	private TextView musicStartText;
	private TextView musicEndText;
	private TextView musicSizeText;
	TextView infoText;
	WaveformView waveformView;
	MarkerView startMarker;
	MarkerView endMarker;
	private boolean isPlaying;

	// Audio loader
	AudioLoader soundFile;
	SoundFileWrapper player;

	AlertDialog dialog;
	TextView recordTimerText;

	/**
	 * Tracks whether the start marker is visible, so updateDisplay only hides or fades it in when
	 * that state changes.
	 */
	boolean startMarkerShown = false;
	/**
	 * Largest waveform pixel at the current zoom. It is 0 until a sound file is on the waveform,
	 * and every clampToRange call depends on it.
	 */
	int maxPos;
	int startMarkerPos;
	int endMarkerPos;
	private int prevStartPos;
	private int prevEndPos;

	Handler handler;
	/**
	 * True while a finger is on the waveform or a marker. While it is set, setTargetOffset ignores
	 * requests and updateDisplay does no easing or fling scrolling.
	 */
	private boolean isDragging;
	private float touchStartX;
	/**
	 * The scroll offset when the touch began. onWaveformDrag adds the finger travel to it.
	 */
	private int offsetAtTouch;
	/**
	 * Waveform pixel shown at the left edge of the view.
	 */
	private int scrollOffset;
	/**
	 * Fling speed in pixels. updateDisplay scrolls by a thirtieth of it per call and reduces it by
	 * 80 each time.
	 */
	private int offsetVelocity;
	/**
	 * Offset that updateDisplay eases scrollOffset toward when no fling is running.
	 */
	private int targetOffset;

	/**
	 * Measured width of the waveform view, set in onWaveformMeasured. Until the first measure it
	 * is 0, so centring by half the width does nothing.
	 */
	private int visibleWidth;
	float density;
	private int startMarkerMargin;
	private int endMarkerMargin;

	private int markerTopMargin;
	private int markerBottomMargin;
	boolean endMarkerShown;
	/**
	 * Set while a marker is being moved by a step. It stops onWaveformMeasured from redrawing only
	 * because the scroll target differs.
	 */
	private boolean markerAdjusting;
	private int startMarkerAtTouch;
	private int endMarkerAtTouch;



	private boolean wasGetContentIntent;

	/**
	 * Time of the last waveform touch, compared against 300 ms in onWaveformTap.
	 */
	private long touchDownTime;
	/**
	 * Bounds of the current playback in milliseconds. updateDisplay stops playback at playEndMsec,
	 * and a tap seeks only inside these bounds.
	 */
	private int playStartMsec;
	private int playEndMsec;

	/**
	 * Clamps a position to the range 0 to maxPos, which holds waveformView.maxPos().
	 */
	private int clampToRange(int posToClamp) {
		if (posToClamp < 0) {
			posToClamp = 0;
		} else if (posToClamp > maxPos) {
			posToClamp = maxPos;
		}

		return posToClamp;
	}

	/**
	 * round to two decimal places.
	 */
	private String formatSeconds(double time) {
		int integerPart = (int) time;
		// Rounds to hundredths. For example, 1.234 gives 23 and then "1.23", and 1.05 gives 5 and
		// then "1.05".
		int fractionalPart = (int) (100.0 * (time - integerPart) + 0.5);

		// A value such as 2.996 rounds to 100 hundredths, so it carries into the whole part and
		// gives "3.00".
		if (fractionalPart >= 100) {
			integerPart++;
			fractionalPart -= 100;
			if (fractionalPart < 10) {
				fractionalPart *= 10;
			}
		}

		return fractionalPart < 10 ? integerPart + ".0" + fractionalPart
				: integerPart + "." + fractionalPart;
	}

	/**
	 * Builds a not yet existing file path from the letters and digits of the title,
	 * or returns null if none was found.
	 */
	String buildOutputPath(CharSequence title, String extension) {
		String sdCardRoot = Environment.getExternalStorageDirectory().getPath();
		if (!sdCardRoot.endsWith("/")) {
			sdCardRoot += "/";
		}
		// The clip goes into an app folder on external storage. If that folder cannot be created,
		// the storage root is used instead.
		String outPath = sdCardRoot + "marketing/media/audio/music/";
		File dir = new File(outPath);
		dir.mkdirs();
		if (!dir.isDirectory()) {
			outPath = sdCardRoot;
		}

		// Only letters and digits of the title are kept, so "My Song!" becomes "MySong".
		String letterOnlyTitle = "";
		for (int i = 0; i < title.length(); i++) {
			if (Character.isLetterOrDigit(title.charAt(i))) {
				letterOnlyTitle += title.charAt(i);
			}
		}

		String fullLocalPath;
		// Tries "MySong.mp3", then "MySong1.mp3" up to "MySong99.mp3". The first name that cannot
		// be opened for reading counts as free and is returned.
		for (int i = 0; i < 100; i++) {
			if (i > 0) {
				fullLocalPath = outPath + letterOnlyTitle + i + extension;
			} else {
				fullLocalPath = outPath + letterOnlyTitle + extension;
			}

			try {
				RandomAccessFile raf = new RandomAccessFile(new File(fullLocalPath), "r");
				raf.close();
			} catch (Exception e) {
				return fullLocalPath;
			}
		}

		return null;
	}


	/**
	 * Saves the selection between the markers in a background thread.
	 */
	private void saveClip(CharSequence title) {
		// Marker pixels go to seconds and then to frames, which is the unit SaveRingtoneThread
		// receives.
		double startTime = waveformView.pixelsToSeconds(startMarkerPos);
		double endTime = waveformView.pixelsToSeconds(endMarkerPos);
		int startFrame = waveformView.secondsToFrames(startTime);
		int endFrame = waveformView.secondsToFrames(endTime);

		// The non-cancellable spinner stays up while the save thread runs.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(R.string.progress_dialog_saving);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();

		// The duration is rounded to whole seconds, so a 14.6 s selection is passed as 15.
		saveThread = new SaveRingtoneThread(this, title, startFrame, endFrame, (int) (endTime - startTime + 0.5));
		saveThread.start();
	}

	private String stackTraceToString(Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		return sw.toString();
	}

	/**
	 * Sends the written file to dataApi.uploadMusic under its own file name. The result arrives in
	 * uploadCallback.
	 */
	void uploadFile(CharSequence title, String outPath, int duration) {
		outputFile = new File(outPath);
		WeldeTro.dataApi.uploadMusic(uploadCallback, outputFile, outputFile.getName());

	}

	/**
	 * Show a dialog for the given exception with a message from resources.
	 */
	void showErrorResId(Exception exception, int message) {
		CharSequence errorMessage = getResources().getText(message);
		showResultDialog(exception, errorMessage);
	}

	/**
	 * show a dialog with exception.
	 */
	void showResultDialog(Exception exception, CharSequence message) {
		// With an exception, the dialog shows the failure title and the activity result is set to
		// cancelled. Without one, the success title is shown. The OK button is handled by
		// EditorFinishListener in both cases.
		CharSequence title;
		if (exception != null) {
			Log.e("Ringdroid", "Error: " + message);
			Log.e("Ringdroid", stackTraceToString(exception));
			title = getResources().getText(R.string.alert_title_failure);
			setResult(RESULT_CANCELED, new Intent());
		} else {
			Log.v("Ringdroid", "Success: " + message);
			title = getResources().getText(R.string.alert_title_success);
		}
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.alert_ok_button, new EditorFinishListener(this))
				.setCancelable(false)
				.show();
	}


	/**
	 * Called when the activity is first created. Reads the intent, sets up
	 * the views and then loads the file or starts recording.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		Log.v("Ringdroid", "EditActivity OnCreate");

		super.onCreate(icicle);

		player = null;
		isPlaying = false;

		dialog = null;

		progressDialog = null;
		loadThread = null;
		recordThread = null;
		saveThread = null;

		// Load the sound file the user might want to edit.
		Intent intent = getIntent();
		// Read before initViews because initViews and updateDisplay use musicData's name and size.
		wasGetContentIntent = intent.getBooleanExtra("was_get_content_intent", false);

		musicData = intent.getParcelableExtra("music");

		filePath = intent.getData().toString();
		filePath = filePath.replaceFirst("file://", "");
		filePath = filePath.replaceAll("%20", " ");

		soundFile = null;
		markerAdjusting = false;
		// The handler must exist before initViews, because updateDisplay posts the marker fade-in
		// tasks through it.
		handler = new Handler();
		initViews();

		// Starts the periodic ProgressTickTask 100 ms from now.
		handler.postDelayed(progressTickTask, 100);

		// The special data value "record" switches to recording instead of loading a file.
		if (!filePath.equals("record")) {
			loadFile();
		} else {
			startRecording();
		}
	}

	/**
	 * This is a field initializer, so the task already exists when onCreate posts it, even though
	 * the field is declared after onCreate.
	 */
	Runnable progressTickTask = new ProgressTickTask(this);

	/**
	 * Monotonic milliseconds from System.nanoTime. These are only useful for measuring intervals,
	 * not as wall-clock time.
	 */
	final long nowMillis() {
		return System.nanoTime() / 1000000L;
	}

	private void loadFile() {
		audioFile = new File(filePath);
		SongMetadataReader metadataReader = new SongMetadataReader(this, filePath);

		title = metadataReader.title;
		artist = metadataReader.artist;

		// The window title shows "title - artist" when an artist is known, and otherwise the title
		// alone.
		String titleLabel = title;
		if (artist != null && artist.length() > 0) {
			titleLabel += " - " + artist;
		}
		setTitle(titleLabel);

		loadStartTime = nowMillis();
		isLoading = true;
		cancelled = false;
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(R.string.progress_dialog_loading);
		progressDialog.setCancelable(true);
		// Cancelling the progress dialog is handed to CancelLoadListener. LoadAudioFileThread then
		// reports progress to LoadProgressListener.
		progressDialog.setOnCancelListener(new CancelLoadListener(this));
		progressDialog.show();

		LoadProgressListener listener = new LoadProgressListener(this);
		loadThread = new LoadAudioFileThread(this, listener);
		loadThread.start();
	}
	/**
	 * Starts recording audio.
	 */
	private void startRecording() {
		audioFile = null;
		title = null;
		artist = null;

		// Recording has no source file, so the file, title and artist are cleared, and the elapsed
		// time is measured from this point.
		recordStartTime = nowMillis();
		isRecording = true;
		cancelled = false;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getText(R.string.progress_dialog_recording));
		builder.setCancelable(true);
		builder.setNegativeButton(getResources().getText(R.string.progress_dialog_cancel),
				new RingdroidCancelConfirmListener(this));
		builder.setPositiveButton(getResources().getText(R.string.progress_dialog_stop),
				new RingdroidDismissListener(this));
		builder.setView(getLayoutInflater().inflate(R.layout.record_audio, null));
		dialog = builder.show();
		// The timer text is looked up only after show(), because the dialog's content views are
		// created when it is shown.
		recordTimerText = (TextView) dialog.findViewById(R.id.record_audio_timer);

		RingdroidProgressListener listener = new RingdroidProgressListener(this);
		recordThread = new RecordAudioThread(this, listener);
		recordThread.start();
	}

	/**
	 * Called once the load process finished.
	 */
	final void onSoundFileLoaded() {
		// Called after loading completes. It sets the sound file on the waveform, takes the new
		// maxPos and resets the scroll.
		waveformView.setSoundFile(soundFile);
		waveformView.recomputeHeights(density);
		maxPos = waveformView.maxPos();
		prevStartPos = -1;
		prevEndPos = -1;

		isDragging = false;

		scrollOffset = 0;
		targetOffset = 0;
		offsetVelocity = 0;

		resetMarkers();
		// Markers start at 0 s and 15 s. For a file shorter than 15 s, the end marker is pulled
		// back to maxPos.
		if (endMarkerPos > maxPos) {
			endMarkerPos = maxPos;
		}
		// The info line joins the file type, sample rate, average kbps, total length and the
		// time_seconds text.
		String createInformation = getResources().getString(R.string.time_seconds);
		infoMessage = soundFile.getFiletype() + ", " +
				soundFile.getSampleRate() + " Hz, " +
				soundFile.getAvgBitrateKbps() + " kbps, " +
				formatTimeAt(maxPos) + " " + createInformation;
		infoText.setText(infoMessage);

		updateDisplay();
	}

	/**
	 * Returns "" until the waveform is initialized, so the time texts stay blank before loading
	 * finishes.
	 */
	final String formatTimeAt(int offset) {
		return (waveformView != null && waveformView.isInitialized()) ?
				formatSeconds(waveformView.pixelsToSeconds(offset)) : "";
	}

	/**
	 * Toggles playback; playing starts from startPosition.
	 */
	final synchronized void playFrom(final int startPosition) {
		// A second call while playing stops playback instead, which makes this a toggle.
		if (isPlaying) {
			stopPlayback();
			return;
		}
		try {
			// Without a player nothing plays, and isPlaying stays false.
			if (player == null) {
				return;
			}

			playStartMsec = waveformView.pixelsToMillisecs(startPosition);

			// The end point depends on where play starts. Before the start marker, play runs up to
			// the start marker. After the end marker, it runs to the end of the file. Otherwise it
			// runs to the end marker.
			if (startPosition < startMarkerPos) {
				playEndMsec = waveformView.pixelsToMillisecs(startMarkerPos);
			} else if (startPosition > endMarkerPos) {
				playEndMsec = waveformView.pixelsToMillisecs(maxPos);
			} else {
				playEndMsec = waveformView.pixelsToMillisecs(endMarkerPos);
			}

			// The completion callback is set before isPlaying becomes true and before the seek and
			// start calls.
			player.setOnCompletionListener(new EditorCompletionCallback(this));
			isPlaying = true;

			player.seekTo(playStartMsec);
			player.start();
			updateDisplay();
			updatePlayButton();
		} catch (Exception e) {
			showErrorResId(e,R.string.play_error);
		}
	}

	final synchronized void stopPlayback() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
		// Passes -1 as the playback position while nothing plays, then switches the button back to
		// the play icon.
		waveformView.setPlayback(-1);
		isPlaying = false;
		updatePlayButton();
	}

	/**
	 * Playback is stopped first, so the save works on fixed marker positions. The clip is named
	 * after musicData's music name.
	 */
	final void saveAsRingtone() {
		if (isPlaying) {
			stopPlayback();
		}
		saveClip(musicData.mMusicName);
	}

	/**
	 * Also called after a configuration change. Margins convert dp to pixels; at density 2.0 the
	 * start margin is 92 px. maxPos is reset to 0 and restored only if a loaded sound file is
	 * not yet on the waveform.
	 */
	private void initViews() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		startMarkerMargin = (int) (46 * density);
		endMarkerMargin = (int) (48 * density);
		markerTopMargin = (int) (10 * density);
		markerBottomMargin = (int) (10 * density);

		playButton = (ImageView) findViewById(R.id.play);
		// playButton must be found before updatePlayButton, which sets its icon.
		playButton.setOnClickListener(playClickListener);

		updatePlayButton();

		waveformView = (WaveformView) findViewById(R.id.waveform);
		waveformView.setListener(this);

		infoText = (TextView) findViewById(R.id.info);
		infoText.setText(infoMessage);

		maxPos = 0;
		prevStartPos = -1;
		prevEndPos = -1;

		// When a sound file is already loaded but the freshly found waveform view has none, it is
		// set up again, which happens after a configuration change.
		if (soundFile != null && !waveformView.hasSoundFile()) {
			waveformView.setSoundFile(soundFile);
			waveformView.recomputeHeights(density);
			maxPos = waveformView.maxPos();
		}

		startMarker = (MarkerView) findViewById(R.id.startmarker);
		startMarker.setListener(this);
		startMarker.setAlpha(1f);
		startMarker.setFocusable(true);
		startMarker.setFocusableInTouchMode(true);
		startMarkerShown = true;

		endMarker = (MarkerView) findViewById(R.id.endmarker);
		endMarker.setListener(this);
		endMarker.setAlpha(1f);
		endMarker.setFocusable(true);
		endMarker.setFocusableInTouchMode(true);
		endMarkerShown = true;

		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(saveClickListener);

		musicNameText = (TextView) findViewById(R.id.music_name);
		musicStartText = (TextView) findViewById(R.id.music_start);
		musicEndText = (TextView) findViewById(R.id.music_end);
		// musicData must be non-null here and in updateDisplay, which reads its name and size.
		musicNameText.setText(musicData.mMusicName);

		musicSizeText = (TextView) findViewById(R.id.music_size);

		updateDisplay();
	}

	// handle save button click
	private View.OnClickListener saveClickListener = new AudioSizeCheckListener(this);

	// Called by the "play" button handler.
	private View.OnClickListener playClickListener = new PlayClickListener(this);


	/**
	 * Updates the scroll position, the waveform, the time texts and the marker positions.
	 */
	final synchronized void updateDisplay() {
		// The single redraw path. It runs after every scroll, marker, zoom or playback change.
		if (isPlaying) {
			int now = player.getCurrentPosition();
			int frames = waveformView.millisecsToPixels(now);
			waveformView.setPlayback(frames);
			// While playing, the view is asked to centre on the playback cursor, and playback
			// stops once playEndMsec is reached.
			setTargetOffset(frames - visibleWidth / 2);
			// Playback stops once the position reaches playEndMsec.
			if (now >= playEndMsec) {
				stopPlayback();
			}
		}
		if (!isDragging) {
			if (offsetVelocity != 0) {
				int offsetDelta = offsetVelocity;
				final int slowDownFactor = 30;
				int viscosity = 80;

				// For a fling at velocity 2000, this step scrolls 66 px and lowers the velocity to
				// 1920. Any velocity within ±80 drops to 0 after the step.
				offsetDelta /= slowDownFactor;
				if (offsetVelocity > viscosity) {
					offsetVelocity -= viscosity;
				} else if (offsetVelocity < -viscosity) {
					offsetVelocity += viscosity;
				} else {
					offsetVelocity = 0;
				}

				scrollOffset += offsetDelta;

				// A fling stops when the centre of the view would pass maxPos or when the left
				// edge would go below 0.
				if (scrollOffset + visibleWidth / 2 > maxPos) {
					scrollOffset = maxPos - visibleWidth / 2;
					offsetVelocity = 0;
				}
				if (scrollOffset < 0) {
					scrollOffset = 0;
					offsetVelocity = 0;
				}

				targetOffset = scrollOffset;
			} else {
				// Easing covers a tenth of the remaining distance per call, or 1 px when the
				// remaining distance is 10 px or less. For example, from 300 toward 500 it moves
				// 20 px, while 7 px away it moves 1 px.
				int offsetDelta = targetOffset - scrollOffset;

				final int slowDownFactor = 10;

				if (offsetDelta > 10) {
					offsetDelta = offsetDelta / slowDownFactor;
				} else if (offsetDelta > 0) {
					offsetDelta = 1;
				} else if (offsetDelta < -10) {
					offsetDelta = offsetDelta / slowDownFactor;
				} else if (offsetDelta < 0) {
					offsetDelta = -1;
				} else {
					offsetDelta = 0;
				}

				scrollOffset += offsetDelta;
			}
		}

		// show and location the markers.
		waveformView.setParameters(startMarkerPos, endMarkerPos, scrollOffset);
		waveformView.invalidate();
		String startTime = formatTimeAt(startMarkerPos);
		String endTime = formatTimeAt(endMarkerPos);
		String totalTime = formatTimeAt(maxPos);

		// Clip size comes from StringUtils.calculateClipSize using the formatted start, end and
		// total times together with the file size.
		String finalSize = StringUtils.formatFileSize(
				StringUtils.calculateClipSize(startTime, endTime, totalTime, musicData.mMusicSize));

		musicStartText.setText(StringUtils.formatDuration(formatTimeAt(startMarkerPos)));

		musicEndText.setText(StringUtils.formatDuration(formatTimeAt(endMarkerPos)));

		musicSizeText.setText(finalSize);

		startMarker.setContentDescription(
				getResources().getText(R.string.start_marker) + " " + formatTimeAt(startMarkerPos));
		endMarker.setContentDescription(
				getResources().getText(R.string.end_marker) + " " + formatTimeAt(endMarkerPos));


		// The start marker's screen x is its waveform pixel, minus the scroll, minus its margin.
		int startX = startMarkerPos - scrollOffset - startMarkerMargin;
		// A marker that scrolls fully off the left edge is hidden at once at alpha 0 and pinned at
		// x 0. When it comes back, a fade-in task is posted through the handler.
		if (startX + startMarker.getWidth() >= 0) {
			if (!startMarkerShown) {
				handler.postDelayed(new EditorFadeInCompleteRunnable(this), 0);
			}
		} else {
			if (startMarkerShown) {
				// no fading transitions.
				final float alpha = 0f;
				startMarker.setAlpha(alpha);
				startMarkerShown = false;
			}
			startX = 0;
		}

		// The end marker is placed so that its right side lines up with its pixel, shifted by
		// endMarkerMargin.
		int endX = endMarkerPos - scrollOffset - endMarker.getWidth() + endMarkerMargin;
		if (endX + endMarker.getWidth() >= 0) {
			if (!endMarkerShown) {
				handler.postDelayed(new EditorFadeInRunnable(this), 0);
			}
		} else {
			if (endMarkerShown) {
				// no fading transitions
				final float alpha = 0f;
				endMarker.setAlpha(alpha);
				endMarkerShown = false;
			}
			endX = 0;
		}

		RelativeLayout.LayoutParams startLayoutParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		startLayoutParams.setMargins(
				startX,
				markerTopMargin,
				-startMarker.getWidth(),
				-startMarker.getHeight());
		startMarker.setLayoutParams(startLayoutParams);

		RelativeLayout.LayoutParams endLayoutParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The end marker sits at the bottom of the waveform, markerBottomMargin above its measured
		// height.
		endLayoutParams.setMargins(
				endX,
				waveformView.getMeasuredHeight() - endMarker.getHeight() - markerBottomMargin,
				-startMarker.getWidth(),
				-startMarker.getHeight());
		endMarker.setLayoutParams(endLayoutParams);
	}

	private void updatePlayButton() {
		if (isPlaying) {
			playButton.setBackgroundResource(R.drawable.ic_media_pause);
		} else {
			playButton.setBackgroundResource(R.drawable.ic_media_play);
		}
	}

	private void resetMarkers() {
		// Markers start at 0 s and 15 s.
		startMarkerPos = waveformView.secondsToPixels(0.0);
		endMarkerPos = waveformView.secondsToPixels(15.0);
	}

	// Scrolling helpers.
	private void scrollToStartMarker() {
		scrollTo(startMarkerPos - visibleWidth / 2);
	}

	private void scrollTo(int pos) {
		setTargetOffset(pos);
		updateDisplay();
	}

	/**
	 * Requests are ignored while dragging. Otherwise the target is clamped so the view centre
	 * stays at or before maxPos and the offset is at least 0. For example, with maxPos 1000 and
	 * width 600 the highest target is 700. If maxPos is smaller than half the width, the target
	 * ends up at 0.
	 */
	private void setTargetOffset(int targetOffset) {
		if (!isDragging) {
			this.targetOffset = targetOffset;

			if (this.targetOffset + visibleWidth / 2 > maxPos) {
				this.targetOffset = maxPos - visibleWidth / 2;
			}
			if (this.targetOffset < 0) {
				this.targetOffset = 0;
			}
		}
	}

	/**
	 * Centres the start marker through the eased target without an immediate redraw, unlike
	 * scrollToStartMarker.
	 */
	private void setOffsetToStart() {
		int offset = startMarkerPos - visibleWidth / 2;
		setTargetOffset(offset);
	}

	private void scrollToEndMarker() {
		scrollTo(endMarkerPos - visibleWidth / 2);
	}

	private void setOffsetToEnd() {
		int offset = endMarkerPos - visibleWidth / 2;

		setTargetOffset(offset);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
		Log.v("Ringdroid", "EditActivity onActivityResult");
		// Returning from the request with code 1 closes the editor, whatever the result.
		if (requestCode == REQUEST_CODE_CHOOSE_TYPE) {
			finish();
		}
	}

	/**
	 * Called on an orientation change. Sets up the views again and restores the zoom level afterwards.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.v("Ringdroid", "EditActivity onConfigurationChanged");
		// The zoom level is saved before initViews runs. InitZoomRunnable reapplies it 500 ms
		// later, once the new layout has had time to settle.
		int zoomLevel = waveformView.getZoomLevel();

		super.onConfigurationChanged(newConfig);
		initViews();

		handler.postDelayed(new InitZoomRunnable(this, zoomLevel), 500);
	}

	/**
	 * The space key plays from the start marker.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_SPACE) {
			playFrom(startMarkerPos);
			handled = true;
		}

		if (!handled) {
			return super.onKeyDown(keyCode, msg);
		}

		return true;
	}


	/**  Called when the activity dies.
	 * Stops the threads and releases the player.
	 */
	@Override
	protected void onDestroy() {
		Log.v("Ringdroid", "EditActivity OnDestroy");

		// just abandon all activity immediately.
		isLoading = false;
		isRecording = false;

		// Each join blocks the calling thread until that worker ends. The flags are cleared first.
		joinThread(loadThread);
		joinThread(recordThread);
		joinThread(saveThread);

		loadThread = null;
		recordThread = null;
		saveThread = null;

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		// The player is stopped only if it is playing or paused, and it is then released and
		// dropped.
		if (player != null) {
			if (player.isPlaying() || player.isPaused()) {
				player.stop();
			}
			player.release();

			player = null;
		}

		super.onDestroy();
	}

	private void joinThread(Thread th) {
		// Null or finished threads are skipped. An interrupt ends the wait early without an error.
		if (th != null && th.isAlive()) {
			try {
				th.join();
			} catch (InterruptedException e) {
				// do nothing
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_music_editor;
	}

	@Override
	public void onWaveformDrag(float x) {
		// Dragging right scrolls left. The result is clamped to 0 to maxPos, not to the
		// centre limit that setTargetOffset uses.
		int newOffset = (int) (offsetAtTouch + (touchStartX - x));
		scrollOffset = clampToRange(newOffset);
		updateDisplay();
	}

	@Override
	public void onWaveformTouchStart(float x) {
		// Saves the touch point, the offset and the time, which later drag, fling and tap
		// callbacks need. Any running fling is stopped.
		isDragging = true;
		touchStartX = x;
		offsetAtTouch = scrollOffset;
		offsetVelocity = 0;
		touchDownTime = nowMillis();
	}

	@Override
	public void onWaveformFling(float x) {
		isDragging = false;
		targetOffset = scrollOffset;
		// The fling speed is reversed in sign so that the content follows the finger.
		// updateDisplay then decays it.
		offsetVelocity = (int)-x;			// speed (ignoring accurate velocity over time)
		updateDisplay();
	}

	@Override
	public void onWaveformTap() {
		isDragging = false;
		targetOffset = scrollOffset;

		// a short touch counts as a tap
		boolean played = nowMillis() - touchDownTime < 300;
		// Only a touch shorter than 300 ms counts as a tap. The tapped waveform pixel is
		// touchStartX plus scrollOffset.
		if (played) {
			if (isPlaying) {
				int clickPosition = (int) (touchStartX + scrollOffset);
				int seekMsec = waveformView.pixelsToMillisecs(clickPosition);
				// While playing, a tap inside the current play range seeks there. A tap outside it
				// stops playback. When not playing, a tap starts playback from the tapped pixel.
				if (seekMsec >= playStartMsec && seekMsec < playEndMsec) {
					player.seekTo(seekMsec);
					return;
				} else {
					stopPlayback();
				}
			} else {
				playFrom((int) (touchStartX + scrollOffset));
			}
		}
	}

	@Override
	public void onZoomIn() {
		// Zooming rescales every pixel position, so the markers, maxPos and offset are read back
		// from the waveform. Setting the target equal to the offset avoids an eased scroll.
		waveformView.zoomIn();
		startMarkerPos = waveformView.getStart();
		endMarkerPos = waveformView.getEnd();
		maxPos = waveformView.maxPos();
		scrollOffset = waveformView.getOffset();
		targetOffset = scrollOffset;
		updateDisplay();
	}

	@Override
	public void onZoomOut() {
		// Same read-back as zooming in, for the opposite direction.
		waveformView.zoomOut();
		startMarkerPos = waveformView.getStart();
		endMarkerPos = waveformView.getEnd();
		maxPos = waveformView.maxPos();
		scrollOffset = waveformView.getOffset();
		targetOffset = scrollOffset;
		updateDisplay();
	}

	@Override
	public void onWaveformIdle() {
	}

	@Override
	public void onMarkerRelease() {
		// Ends step adjustment so that onWaveformMeasured may redraw for scroll differences again.
		markerAdjusting = false;
		updateDisplay();
	}

	@Override
	public void onMarkerFocusChanged(MarkerView marker) {
		// Focusing a marker scrolls so that the marker is centred.
		isDragging = false;
		if (marker == startMarker) {
			scrollToStartMarker();
		} else {
			scrollToEndMarker();
		}
	}

	// called when marker is moved.
	@Override
	public void onMarkerMoved(MarkerView marker, int delta) {
		markerAdjusting = true;
		// A step moves the start marker and shifts the end marker by the distance the start
		// actually moved. With start 100, end 400 and delta 10, they become 90 and 390. If the
		// start is clamped at 0, the end moves only as far as the start did.
		final boolean start = (marker == startMarker);
		if (start) {
			int oldStartPos = startMarkerPos;
			startMarkerPos = clampToRange(startMarkerPos - delta);
			endMarkerPos = clampToRange(endMarkerPos - (oldStartPos - startMarkerPos));
			scrollToStartMarker();
		}
		final boolean end = (marker == endMarker);
		if (end) {
			// When both markers share a pixel, stepping the end marker moves them together, so the
			// end never passes the start.
			if (endMarkerPos == startMarkerPos) {
				startMarkerPos = clampToRange(startMarkerPos - delta);
				endMarkerPos = startMarkerPos;
			} else {
				endMarkerPos = clampToRange(endMarkerPos - delta);
			}
			scrollToEndMarker();
		}
		updateDisplay();
	}

	// when marker is touched.
	@Override
	public void onMarkerTouchStart(MarkerView marker, float x) {
		// Saves both marker positions at touch, because onMarkerDrag offsets from these rather
		// than accumulating changes.
		isDragging = true;
		touchStartX = x;
		startMarkerAtTouch = startMarkerPos;
		endMarkerAtTouch = endMarkerPos;
	}

	// when marker is released.
	@Override
	public void onMarkerTouchEnd(MarkerView marker) {
		isDragging = false;
		markerAdjusting = false;
		if (marker == startMarker) {
			// After release, the view eases to centre the released marker, and RefreshRunnable
			// runs 100 ms later.
			setOffsetToStart();
		} else {
			setOffsetToEnd();
		}
		handler.postDelayed(new RefreshRunnable(this), 100);
	}

	@Override
	public void onMarkerEnter(MarkerView marker) {
	}

	@Override
	public void onMarkerDrag(MarkerView marker, float x) {
		// Dragging the start marker moves the whole selection. With 100 and 400 at touch and a 50
		// px drag, they become 150 and 450. Each marker is clamped separately, so near maxPos the
		// selection shrinks.
		float deltaX = x - touchStartX;
		if (marker == startMarker) {
			startMarkerPos = clampToRange((int) (startMarkerAtTouch + deltaX));
			endMarkerPos = clampToRange((int) (endMarkerAtTouch + deltaX));
		} else {
			endMarkerPos = clampToRange((int) (endMarkerAtTouch + deltaX));
			// Dragging the end marker alone cannot take it before the start marker.
			if (endMarkerPos < startMarkerPos) {
				endMarkerPos = startMarkerPos;
			}
		}
		updateDisplay();
	}

	@Override
	public void onMarkerMovedForward(MarkerView marker, int delta) {
		// Positions are clamped only at maxPos, not at 0.
		markerAdjusting = true;
		final boolean start = (marker == startMarker);
		if (start) {
			int oldStartPos = startMarkerPos;
			startMarkerPos = startMarkerPos + delta;
			if (startMarkerPos > maxPos) {
				startMarkerPos = maxPos;
			}
			// The end marker shifts by the distance the start actually moved, so the selection
			// length is kept unless maxPos cuts it short.
			endMarkerPos = endMarkerPos + (startMarkerPos - oldStartPos);
			if (endMarkerPos > maxPos) {
				endMarkerPos = maxPos;
			}
			scrollToStartMarker();
		}
		final boolean end = (marker == endMarker);
		if (end) {
			endMarkerPos = endMarkerPos + delta;
			if (endMarkerPos > maxPos) {
				endMarkerPos = maxPos;
			}
			scrollToEndMarker();
		}
		updateDisplay();
	}

	@Override
	public void onWaveformMeasured() {
		// This is the only place visibleWidth is set. A redraw follows only while easing is
		// pending without step adjustment, during playback, or during a fling.
		visibleWidth = waveformView.getMeasuredWidth();
		// Whether or not to need to redraw the view.
		if (targetOffset != scrollOffset && !markerAdjusting) {
			updateDisplay();
		} else if (isPlaying) {
			updateDisplay();
		} else if (offsetVelocity != 0) {
			updateDisplay();
		}
	}

}
