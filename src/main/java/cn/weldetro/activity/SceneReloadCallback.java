package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;

/**
 * Handles the reply to publishing or copying a scene: on success the list is loaded again from
 * its first page, since the server holds the new state.
 */
class SceneReloadCallback extends BaseCallback {
	final SceneListFragment activity;
	private final String message;

	SceneReloadCallback(SceneListFragment activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.hostActivity.setProgressVisibility(View.VISIBLE);
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		activity.hostActivity.setProgressVisibility(View.GONE);
		activity.finishRequest();
		if ("0".equals(response.errcode)) {
			Toast.makeText(activity.hostActivity, message, Toast.LENGTH_SHORT).show();
			activity.reloadScenes();
		} else {
			Toast.makeText(activity.hostActivity, response.errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
