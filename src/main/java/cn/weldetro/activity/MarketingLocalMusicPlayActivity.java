/*
 * Builds its list once in onCreate from a MediaStore query and keeps one MediaPlayer for the
 * screen's life, released in onDestroy. selectedPosition and playState together work as a small
 * state machine: tapping the selected row toggles pause and resume, tapping another row resets the
 * player for the new file, and onCompletion marks the row stopped. Every change is pushed to the
 * adapter so the row icons follow it. The trim button hands the selected file to
 * RingdroidEditActivity, and a RESULT_OK from there goes straight back to this screen's caller.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.weldetro.R;
import cn.weldetro.adapter.LocalMusicListAdapter;
import cn.weldetro.entity.MusicData;
import cn.weldetro.ui.widget.circular.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐。列出媒体库中的音频文件，点一首即选中并播放（再点暂停或继续）。
 * 选中的文件可以直接上传（不超过 3 MB），也可以先在 RingdroidEditActivity 里裁剪再上传；
 * 上传成功后以 "fileEntity" 返回。
 */
public class MarketingLocalMusicPlayActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, MediaPlayer.OnCompletionListener {

	private static final int REQUEST_EDIT = 1;
	// 与列表图标一致：3 播放中，2 暂停，0 停止
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 2;
	private static final int STATE_STOPPED = 0;

	// 上传文件的大小上限：3 MB
	static long maxMusicSize = 3 * 1024 * 1024;

	// -1 表示未选中
	int selectedPosition = -1;
	LocalMusicListAdapter musicAdapter;
	BaseCallback uploadCallback = new LocalMusicUploadCallback(this);

	private ListView musicList;
	private MediaPlayer mediaPlayer;
	private int playState = STATE_STOPPED;

	@Override
	public int getLayoutId() {
		return R.layout.marketing_local_music_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressBar = (CircularProgressBar) findViewById(R.id.loading);
		musicList = (ListView) findViewById(R.id.music_list);
		musicAdapter = new LocalMusicListAdapter(this, queryMusic());
		musicList.setAdapter(musicAdapter);
		musicList.setOnItemClickListener(this);
		findViewById(R.id.music_upload).setOnClickListener(new MusicUploadClickListener(this));
		findViewById(R.id.music_edit).setOnClickListener(this);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
	}

	// 媒体库中的音频文件，按标题排序
	private List<MusicData> queryMusic() {
		List<MusicData> musics = new ArrayList<MusicData>();
		Cursor cursor = getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
						MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.SIZE,
						MediaStore.Audio.Media.DURATION },
				null, null, MediaStore.Audio.Media.TITLE);
		// ContentResolver.query can return null; the screen then shows an empty list instead of
		// failing.
		if (cursor == null) {
			return musics;
		}
		while (cursor.moveToNext()) {
			MusicData music = new MusicData();
			// getColumnIndexOrThrow cannot throw here, because every column read is in the
			// projection above.
			music.mMusicName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
			music.mMusicPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
			music.mMusicAritst = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
			music.mMusicSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
			music.mMusicTime = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
			musics.add(music);
		}
		cursor.close();
		return musics;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: row 2 is playing, so a tap on row 2 pauses it, another tap resumes it, and a
		// tap on row 5 moves the selection and restarts the player on that file. A selected row
		// that is stopped, after completion or a failed play, falls to the last branch and plays
		// again from the start.
		if (position == selectedPosition && playState == STATE_PLAYING) {
			mediaPlayer.pause();
			playState = STATE_PAUSED;
		} else if (position == selectedPosition && playState == STATE_PAUSED) {
			mediaPlayer.start();
			playState = STATE_PLAYING;
		} else {
			selectedPosition = position;
			// If play fails, the row stays selected but is marked stopped, so the trim button can
			// still use it.
			playState = play(musicAdapter.getMusic(position).mMusicPath) ? STATE_PLAYING
					: STATE_STOPPED;
		}
		// After the branches, position always equals selectedPosition, so the icon updated is the
		// selected row's.
		musicAdapter.setPlayingState(position, playState);
	}

	private boolean play(String path) {
		try {
			// reset returns the player to its idle state, which makes setDataSource legal even
			// when a file was already loaded or playing.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			// prepare is synchronous and blocks the UI thread until the file is ready. Any
			// exception in these steps is logged and reported as false.
			mediaPlayer.prepare();
			mediaPlayer.start();
			return true;
		} catch (Exception e) {
			Log.e("LocalMusic", "cannot play " + path, e);
			return false;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Playback ended by itself, so the selected row is marked stopped and the next tap on it
		// replays from the start.
		playState = STATE_STOPPED;
		musicAdapter.setPlayingState(selectedPosition, playState);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.music_edit) {
			if (selectedPosition == -1) {
				Toast.makeText(this, "请选择要裁剪的文件", Toast.LENGTH_SHORT).show();
				return;
			}
			// Playback pauses before the editor opens, and the row icon is updated to match.
			if (playState == STATE_PLAYING) {
				mediaPlayer.pause();
				playState = STATE_PAUSED;
				musicAdapter.setPlayingState(selectedPosition, playState);
			}
			// 编辑页从 data 读文件路径，从 "music" 读音乐信息
			MusicData music = musicAdapter.getMusic(selectedPosition);
			Intent intent = new Intent(this, RingdroidEditActivity.class);
			intent.setData(Uri.parse(music.mMusicPath));
			intent.putExtra("music", music);
			startActivityForResult(intent, REQUEST_EDIT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 裁剪后上传成功，把结果交给调用者
		if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
			// The editor's data is passed on unchanged, so the caller reads the same "fileEntity"
			// extra as after a direct upload.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// release frees the native player, and the field is not used after this.
		mediaPlayer.release();
		super.onDestroy();
	}
}
