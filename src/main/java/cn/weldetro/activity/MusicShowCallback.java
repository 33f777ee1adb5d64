/*
 * Handles one music-type request of MarketingMusicSelectActivity; a new instance is created per
 * request and keeps the type it asked for. Progress shows from onStart until the reply. On errcode
 * "0" the parsed music is appended, the list and playlist refresh, and a type "1" reply triggers
 * the type "2" load.
 */
package cn.weldetro.activity;

import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingMusicEntity;
import cn.weldetro.entity.MarketingResponseEntity;

/**
 * Adds one type of music to the chooser's list. The library (type 1) is followed by the user's
 * uploads (type 2), so the list keeps that order.
 */
class MusicShowCallback extends BaseCallback {
	final MarketingMusicSelectActivity activity;
	private final String type;

	MusicShowCallback(MarketingMusicSelectActivity activity, String type) {
		this.activity = activity;
		this.type = type;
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
			MarketingMusicEntity[] musics = JsonUtil.fromJson(response._response,
					MarketingMusicEntity[].class);
			activity.adapter.musics.addAll(MarketingMusicEntity.toArrays(musics));
			activity.adapter.notifyDataSetChanged();
			activity.updatePlaylist();
			// Only type 1 starts another load, so the chain ends after type 2; if type 1 fails,
			// type 2 is never requested.
			if ("1".equals(type)) {
				activity.loadMusic("2");
			}
		} else {
			Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
