/*
 * Loading is chained: onCreate requests type "1", and MusicShowCallback requests type "2" once
 * type 1 succeeds. Each reply appends to adapter.musics and calls updatePlaylist so the player's
 * positions match the rows. selectedMusic is what Save returns, and tapping a row updates it along
 * with the highlight and the preview. A successful local upload skips Save and is returned at
 * once.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.adapter.MusicListAdapter;
import cn.weldetro.animation.MusicPlayer;
import cn.weldetro.entity.MarketingMusicEntity;
import cn.weldetro.ui.widget.circular.CircularProgressBar;

import java.util.ArrayList;

/**
 * 背景音乐选择。列出曲库（type 1）和用户上传的音乐（type 2），点一首即选中并试听，
 * 确定后以 "fileEntity" 和 "voice_type"（音乐的 type）返回；不使用音乐时返回 id 为 0 的音乐。
 * 本地音乐经 MarketingLocalMusicPlayActivity 上传后同样返回。
 */
public class MarketingMusicSelectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private static final int REQUEST_LOCAL_MUSIC = 1;

	private ListView musicList;
	MusicListAdapter adapter;
	MusicPlayer musicPlayer;
	private MarketingMusicEntity selectedMusic;

	private TextView cleanMusic;
	private TextView localMusic;

	@Override
	public int getLayoutId() {
		return R.layout.marketing_music_select_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadMusic("1");
	}

	private void initViews() {
		musicList = (ListView) findViewById(R.id.music_list);
		progressBar = (CircularProgressBar) findViewById(R.id.loading);
		adapter = new MusicListAdapter(this, new ArrayList<MarketingMusicEntity>());
		musicList.setAdapter(adapter);
		musicList.setOnItemClickListener(this);
		// The player is created before updatePlaylist, which does nothing while musicPlayer is
		// null.
		musicPlayer = new MusicPlayer(this);
		updatePlaylist();
		cleanMusic = (TextView) findViewById(R.id.clean_music);
		cleanMusic.setOnClickListener(this);
		localMusic = (TextView) findViewById(R.id.local_music);
		localMusic.setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
	}

	// 播放列表是列表数据的副本（MusicPlayer.clear 会清空它），位置一一对应；
	// 关闭后才到的列表不再交给已释放的播放器
	void updatePlaylist() {
		if (musicPlayer != null) {
			musicPlayer.setPlaylist(new ArrayList<MarketingMusicEntity>(adapter.musics));
		}
	}

	// 按类型加载音乐：1 曲库，2 我上传的
	void loadMusic(String type) {
		WeldeTro.dataApi.fetchMusicByType(new MusicShowCallback(this, type), type);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.selectMusic(position);
		// Example: tapping row 3 selects the fourth entry, and since the playlist is a same-order
		// copy, playAt(3) previews that same entry.
		selectedMusic = adapter.getMusic(position);
		// 试听
		musicPlayer.playAt(position);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.save:
			// Nothing is returned until a row has been tapped.
			if (selectedMusic == null) {
				Toast.makeText(this, "请选择背景音乐", Toast.LENGTH_SHORT).show();
			} else {
				returnMusic(selectedMusic);
			}
			break;
		case R.id.clean_music:
			// id 为 0 表示不使用背景音乐
			Intent intent = new Intent();
			// Unlike Save, this adds no "voice_type" extra, so the caller has to allow for it
			// being absent.
			intent.putExtra("fileEntity", new MarketingMusicEntity());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.local_music:
			// 停止试听；clear 同时清空播放列表，回来后再设置
			musicPlayer.clear();
			startActivityForResult(new Intent(this, MarketingLocalMusicPlayActivity.class),
					REQUEST_LOCAL_MUSIC);
			break;
		default:
			break;
		}
	}

	private void returnMusic(MarketingMusicEntity music) {
		Intent intent = new Intent();
		intent.putExtra("fileEntity", music);
		// The type string becomes an int here, so "2" for an uploaded track gives 2.
		intent.putExtra("voice_type", Integer.parseInt(music.getType()));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 上传成功的本地音乐直接作为背景音乐返回
		if (requestCode == REQUEST_LOCAL_MUSIC && resultCode == RESULT_OK) {
			// The local screen sets "fileEntity" on RESULT_OK, both after a direct upload and when
			// it passes on the trim editor's result.
			returnMusic((MarketingMusicEntity) data.getSerializableExtra("fileEntity"));
		} else if (requestCode == REQUEST_LOCAL_MUSIC) {
			// If the local screen is left without a result, the list is unchanged, so the playlist
			// that clear emptied is rebuilt from it.
			updatePlaylist();
		}
	}

	@Override
	protected void onDestroy() {
		// 停止试听并释放播放器
		musicPlayer.clear();
		musicPlayer.release();
		musicPlayer = null;
		super.onDestroy();
	}
}
