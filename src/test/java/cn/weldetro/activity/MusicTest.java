/*
 * Drives the music screens end to end under Robolectric: choosing library or uploaded music for a
 * scene, uploading local media-store audio under a size cap, trimming a WAV in the audio editor,
 * and refusing a non-audio file. Static helpers build WAV fixtures, media-store rows and editor
 * activities, and `fetch` downloads served files so uploads can be compared byte for byte.
 * Activities built separately do not pass results to each other, so the test hands each result
 * intent back with `receiveResult`, together with the intent that started the activity. Each test
 * that calls the data API signs in first, after `setUp` has started the backend.
 */
package cn.weldetro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.weldetro.Backend;
import cn.weldetro.R;
import cn.weldetro.WeldeTro;
import cn.weldetro.animation.MusicPlayer;
import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MarketingMusicEntity;
import cn.weldetro.entity.MusicData;

/**
 * The main looper is paused, so work the activities post to it does not run by itself. Every
 * asynchronous outcome is therefore waited on through `Backend.await`, not read right after the
 * click.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MusicTest {

	@Before
	public void setUp() {
		// The backend is started for every test, but only the tests that call the data API sign
		// in. The unsupported-type test never signs in.
		Backend.start();
	}

	/** A 16-bit mono PCM WAV of the given length whose samples count up. */
	static File wav(String name, int rate, int samples) throws Exception {
		// Each call makes its own temp directory, so the file can have exactly the given name. The
		// editor judges the type by the extension, as the "txt" refusal shows. The header is the
		// standard 44-byte RIFF/WAVE layout: PCM format 1, one channel, byte rate rate*2, block
		// align 2, 16 bits. For example, 8000 samples give 16000 data bytes, a RIFF size of 16036
		// and a file of 16044 bytes.
		File file = new File(Files.createTempDirectory("music").toFile(), name);
		ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
				.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
		for (int i = 0; i < samples; i++) {
			// Sample i is (short)(i*7), which wraps past 32767 and repeats only every 65536
			// samples. A slice of the data therefore shows where in the file it was cut.
			b.putShort((short) (i * 7));
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(b.array());
		}
		return file;
	}

	/**
	 * Reads the whole response body. `getInputStream` throws on an HTTP error status, so a missing
	 * upload fails the test instead of returning empty bytes.
	 */
	static byte[] fetch(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = conn.getInputStream()) {
			return in.readAllBytes();
		}
	}

	/** A row of the device's media store; the file goes where the store puts it. */
	static File addAudio(String title, String name) {
		// Inserting into the external audio table and reading back DATA gives the path the store
		// chose. Only the parent directories are created here; the caller writes or sizes the file
		// itself.
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Audio.Media.TITLE, title);
		values.put(MediaStore.Audio.Media.ARTIST, "歌手");
		Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		try (Cursor cursor = resolver.query(uri, new String[] { MediaStore.Audio.Media.DATA }, null, null, null)) {
			cursor.moveToFirst();
			File file = new File(cursor.getString(0));
			file.getParentFile().mkdirs();
			return file;
		}
	}

	/**
	 * Every music result intent carries the chosen piece as a serialized MarketingMusicEntity
	 * under "fileEntity".
	 */
	static MarketingMusicEntity music(Intent result) {
		return (MarketingMusicEntity) result.getSerializableExtra("fileEntity");
	}

	/**
	 * Opens the editor the way the local list does, with the plain file path as the data Uri and a
	 * MusicData under "music". Its name "tone" is what the trim test later expects as the uploaded
	 * voice name.
	 */
	static RingdroidEditActivity editor(File file) {
		MusicData music = new MusicData();
		music.mMusicName = "tone";
		music.mMusicPath = file.getPath();
		music.mMusicSize = file.length();
		Intent intent = new Intent().setData(Uri.parse(file.getPath())).putExtra("music", music);
		return Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
	}

	/**
	 * All three events share the down time t, so they form one gesture at y=5. Only the change in
	 * x between down and up moves a marker.
	 */
	static void drag(View marker, float from, float to) {
		long t = SystemClock.uptimeMillis();
		marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 5, 0));
		marker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 5, 0));
		marker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 5, 0));
	}

	/**
	 * The user's upload must appear in the chooser after the library pieces and be stored with the
	 * scene, and clearing the music must return id 0.
	 */
	@Test
	public void theChosenMusicIsSavedWithTheSceneAndNoMusicGoesBackAsIdZero() throws Exception {
		// Signing in first puts the upload and the scene under the same account, so the chooser
		// lists that upload.
		Backend.signIn();
		File mine = wav("mine.wav", 8000, 8000);
		Backend.call(cb -> WeldeTro.dataApi.uploadMusic(cb, mine, "我的音乐"));
		// The scene is created through the API and its id is read from the JSON response. That id
		// is passed to the scene editor and later used to read the saved scene back.
		String sceneId = MaScene.asJsonToObj(Backend.call(cb -> WeldeTro.dataApi.createScene(cb, "有音乐的场景", 1))._response).getId();
		Intent open = new Intent(WeldeTro.appContext, MarkeingPageViewSceneUEDActivity.class).putExtra("sceneId", sceneId);
		MarkeingPageViewSceneUEDActivity editor = Robolectric.buildActivity(MarkeingPageViewSceneUEDActivity.class, open).setup().get();
		// The scene loads asynchronously, so the music button is used only after it has arrived.
		Backend.await(() -> editor.scene != null);

		editor.findViewById(R.id.music_select).performClick();
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(3, request.requestCode);
		MarketingMusicSelectActivity chooser = Robolectric
				.buildActivity(MarketingMusicSelectActivity.class, request.intent).setup().get();
		// the three library pieces, then the user's upload
		Backend.await(() -> chooser.adapter.getCount() == 4);
		((ListView) chooser.findViewById(R.id.music_list)).performItemClick(null, 3, 3);
		// Position 3 is the fourth row, the upload that follows the three library pieces.
		assertTrue(chooser.adapter.getMusic(3).isSelect());
		// the host can't play the piece: a second tap prepares it again and reports no playback
		assertFalse(chooser.musicPlayer.playAt(3));
		// a player that never had a playlist can be emptied
		MusicPlayer idle = new MusicPlayer(chooser);
		// Clearing and releasing a player whose playlist was set to null must not throw.
		idle.setPlaylist(null);
		idle.clear();
		idle.release();
		chooser.findViewById(R.id.save).performClick();
		assertTrue(chooser.isFinishing());
		Intent result = shadowOf(chooser).getResultIntent();
		assertEquals("我的音乐", music(result).getVoice_name());
		// voice_type 2 travels with the user's upload and is expected again in the saved scene's
		// properties below.
		assertEquals(2, result.getIntExtra("voice_type", 0));
		// The chooser's result goes back with the request's own intent, as the framework would do
		// for request code 3.
		shadowOf(editor).receiveResult(request.intent, shadowOf(chooser).getResultCode(), result);
		assertEquals("我的音乐", editor.musicText.getText().toString());
		editor.findViewById(R.id.save).performClick();
		// The editor shows save_loading while saving; its return to GONE marks the save as
		// finished.
		Backend.await(() -> editor.findViewById(R.id.save_loading).getVisibility() == View.GONE);

		MaScene saved = MaScene.asJsonToObj(Backend.call(cb -> WeldeTro.dataApi.getSceneDetail(cb, sceneId))._response);
		MarketingMusicEntity chosen = chooser.adapter.getMusic(3);
		assertEquals(chosen.getVoice_id(), saved.getScene_voice_id());
		assertEquals("我的音乐", saved.getVoice_name());
		assertEquals(2, saved.getPropertiesObj().voice_type);

		// The one-element array lets the listener lambda keep the shadow of the player the next
		// activity creates. A later player would overwrite it.
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// The listener is set before the activity is built so that it sees that activity's
		// MediaPlayer.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> {
			player[0] = shadow;
			// a call in the wrong state throws, as on a device
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		});
		ActivityController<MarketingMusicSelectActivity> closed = Robolectric
				.buildActivity(MarketingMusicSelectActivity.class).setup();
		MarketingMusicSelectActivity none = closed.get();
		// clean_music ends the chooser with RESULT_OK and an entity whose id is 0, meaning no
		// music.
		none.findViewById(R.id.clean_music).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
		assertEquals(0, music(shadowOf(none).getResultIntent()).getId());
		// closing releases the player, and a list that comes in afterwards leaves it alone
		closed.destroy();
		// END is the state MediaPlayer enters after release().
		assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
		// The list request completes after destroy. Because the shadow is set to ASSERT, any call
		// on the released player would throw, so reaching 8 rows shows none was made.
		none.loadMusic("1");
		Backend.await(() -> none.adapter.getCount() == 8);
	}

	@Test
	public void localMusicUnderTheLimitIsUploadedAndOverItRefused() throws Exception {
		Backend.signIn();
		// 16000 samples give 44 + 32000 = 32044 bytes, far under the limit.
		byte[] tone = Files.readAllBytes(wav("small.wav", 8000, 16000).toPath());
		File big = addAudio("大文件", "big.mp3");
		// 3*1024*1024+1 = 3145729 bytes is exactly one byte over 3 MB. The file's length is all
		// that matters, so no content is written.
		try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
			raf.setLength(3 * 1024 * 1024 + 1);
		}
		Files.write(addAudio("小文件", "small.wav").toPath(), tone);

		MarketingMusicSelectActivity chooser = Robolectric
				.buildActivity(MarketingMusicSelectActivity.class).setup().get();
		chooser.findViewById(R.id.local_music).performClick();
		Intent started = shadowOf(chooser).getNextStartedActivityForResult().intent;
		MarketingLocalMusicPlayActivity local = Robolectric
				.buildActivity(MarketingLocalMusicPlayActivity.class, started).setup().get();
		ListView list = local.findViewById(R.id.music_list);
		// Both store rows are listed, the big one at position 0, as the name check further down
		// confirms.
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		local.findViewById(R.id.music_upload).performClick();
		// The over-limit file is refused with a toast and the screen stays open.
		assertEquals("仅能上传3M以内的MP3文件", ShadowToast.getTextOfLatestToast());
		assertFalse(local.isFinishing());
		// it can be trimmed in the audio editor instead
		local.findViewById(R.id.music_edit).performClick();
		Intent edit = shadowOf(local).getNextStartedActivityForResult().intent;
		assertEquals(RingdroidEditActivity.class.getName(), edit.getComponent().getClassName());
		// The editor receives the store path as its data and a MusicData carrying the store title.
		assertEquals(big.getPath(), edit.getData().toString());
		assertEquals("大文件", ((MusicData) edit.getParcelableExtra("music")).mMusicName);

		list.performItemClick(null, 1, 1);
		local.findViewById(R.id.music_upload).performClick();
		// A successful upload finishes the local screen with the uploaded entity.
		Backend.await(local::isFinishing);
		Intent result = shadowOf(local).getResultIntent();
		assertEquals("小文件", music(result).getVoice_name());
		// The bytes served at voice_url equal the WAV written into the store row.
		assertArrayEquals(tone, fetch(music(result).getVoice_url()));

		// the chooser hands the upload on to the editor
		shadowOf(chooser).receiveResult(started, Activity.RESULT_OK, result);
		// The chooser passes on the same entity id and marks it voice_type 2.
		assertEquals(music(result).getId(), music(shadowOf(chooser).getResultIntent()).getId());
		assertEquals(2, shadowOf(chooser).getResultIntent().getIntExtra("voice_type", 0));
	}

	@Test
	public void theMarkersTrimAWavWhichIsSavedAsAShorterWavAndUploaded() throws Exception {
		Backend.signIn();
		// 20 s at 8 kHz: 157 frames of 1024 samples, one pixel each; the end marker starts at 15 s
		File file = wav("tone.wav", 8000, 160000);
		// 160000 samples / 1024 = 156.25, rounded up to 157 frames. The end marker's start at 15 s
		// is 120000 / 1024 = 117.2, giving frame 117.
		RingdroidEditActivity editor = editor(file);
		Backend.await(() -> editor.maxPos == 157);
		assertEquals(117, editor.endMarkerPos);
		// play from the start marker, and the same button pauses
		editor.findViewById(R.id.play).performClick();
		// Play starts the editor's player and a second tap on the same button pauses it.
		assertTrue(editor.player.isPlaying());
		editor.findViewById(R.id.play).performClick();
		assertFalse(editor.player.isPlaying());

		// the start marker moves the selection along: 20..137; then the end marker alone: 20..100
		drag(editor.startMarker, 100, 120);
		// The start drag of +20 moved both markers, giving 0→20 and 117→137. This end drag of
		// 163-200 = -37 moves only the end: 137-37 = 100.
		drag(editor.endMarker, 200, 163);
		assertEquals(20, editor.startMarkerPos);
		assertEquals(100, editor.endMarkerPos);

		editor.findViewById(R.id.save).performClick();
		Backend.await(editor::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		MarketingMusicEntity uploaded = music(shadowOf(editor).getResultIntent());
		assertEquals("tone", uploaded.getVoice_name());
		// The trimmed output file is deleted after the upload, but its name shows it was written
		// as WAV.
		assertFalse(editor.outputFile.exists());
		assertTrue(editor.outputFile.getName().endsWith(".wav"));

		byte[] served = fetch(uploaded.getVoice_url());
		byte[] original = Files.readAllBytes(file.toPath());
		// 80 frames from frame 20, same format
		assertEquals(44 + 80 * 1024 * 2, served.length);
		// Bytes 24..27 of the header hold the sample rate, so the trimmed file keeps 8000 Hz.
		assertEquals(8000, ByteBuffer.wrap(served, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
		// Frames 20..100 are bytes 44+40960 to 44+204800 of the original. Thanks to the counting
		// samples, matching bytes prove the cut is at the right place.
		assertArrayEquals(Arrays.copyOfRange(original, 44 + 20 * 1024 * 2, 44 + 100 * 1024 * 2),
				Arrays.copyOfRange(served, 44, served.length));
	}

	@Test
	public void aFileOfAnUnsupportedTypeIsRefused() throws Exception {
		// The content is irrelevant; the editor refuses the file by its "txt" extension, which
		// appears in the message.
		File file = new File(Files.createTempDirectory("music").toFile(), "notes.txt");
		Files.write(file.toPath(), "not audio".getBytes());
		RingdroidEditActivity editor = editor(file);
		// ProgressDialog is a subclass of AlertDialog, so the loading dialog is excluded to wait
		// for the error dialog instead.
		Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("不支持的音频格式: txt", shadowOf(dialog).getMessage().toString());
		// No result is set before the dialog is confirmed, so the code is still RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
		// Confirming the error dialog finishes the editor.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.await(editor::isFinishing);
	}
}
