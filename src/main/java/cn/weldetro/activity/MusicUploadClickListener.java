/*
 * Uploads the local music file selected in MarketingLocalMusicPlayActivity. A toast refuses the
 * upload when nothing is selected (selectedPosition is -1) or when the file is larger than
 * maxMusicSize. Otherwise the file and its display name go to dataApi.uploadMusic with the
 * activity's uploadCallback.
 */
package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.entity.MusicData;

import java.io.File;

class MusicUploadClickListener implements View.OnClickListener {
	
	final MarketingLocalMusicPlayActivity activity;
	
	MusicUploadClickListener(MarketingLocalMusicPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedPosition == -1) {
			Toast.makeText(activity, "请选择要上传的文件", Toast.LENGTH_SHORT)
					.show();
		} else {
			MusicData music = activity.musicAdapter.getMusic(activity.selectedPosition);
			String path = music.mMusicPath;
			File musicFile = new File(path);
			// File.length() returns 0 for a path that no longer exists, so such a file passes the
			// size check below.
			long size = musicFile.length();
			// The comparison is strict, so a file of exactly maxMusicSize bytes is accepted.
			if (size > MarketingLocalMusicPlayActivity.maxMusicSize) {
				Toast.makeText(activity, "仅能上传3M以内的MP3文件",
						Toast.LENGTH_SHORT).show();
			} else {
				WeldeTro.dataApi.uploadMusic(activity.uploadCallback, musicFile, music.mMusicName);
			}
		}
	}

}
