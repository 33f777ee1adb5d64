/*
 * Handles the upload started from MarketingLocalMusicPlayActivity. Progress shows from onStart
 * until the reply, which first goes to handleResponse. On errcode "0" the reply JSON becomes a
 * MarketingMusicEntity returned with RESULT_OK. Otherwise the server's message is shown and the
 * screen stays open.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingMusicEntity;
import cn.weldetro.entity.MarketingResponseEntity;

/**
 * Upload of a local music file. On success the uploaded music goes back to the caller as
 * "fileEntity".
 */
class LocalMusicUploadCallback extends BaseCallback {
	final MarketingLocalMusicPlayActivity activity;

	LocalMusicUploadCallback(MarketingLocalMusicPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress();
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		activity.handleResponse(response);
		activity.hideProgress();
		if ("0".equals(response.errcode)) {
			MarketingMusicEntity music = JsonUtil.fromJson(response._response,
					MarketingMusicEntity.class);
			// MarketingMusicSelectActivity reads this "fileEntity" extra and returns it to its own
			// caller as the chosen background music.
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("fileEntity", music));
			activity.finish();
		} else {
			Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
