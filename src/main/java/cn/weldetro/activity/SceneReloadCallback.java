/*
 * Shows the host's progress view around a scene request and always releases the fragment's request
 * lock before the reply is read.
 */
package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;

/**
 * Handles the reply to publishing or copying a scene: on success the list is loaded again from
 * its first page, since the server holds the new state.
 */
class SceneReloadCallback extends BaseCallback {
	final SceneListFragment fragment;
	/**
	 * Shown only on success; an error shows the server's errmsg instead.
	 */
	private final String message;

	SceneReloadCallback(SceneListFragment fragment, String message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.hostActivity.setProgressVisibility(View.VISIBLE);
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		fragment.hostActivity.setProgressVisibility(View.GONE);
		// finishRequest runs before errcode is checked, so a failed publish or copy still lets the
		// user try again.
		fragment.finishRequest();
		if ("0".equals(response.errcode)) {
			Toast.makeText(fragment.hostActivity, message, Toast.LENGTH_SHORT).show();
			fragment.reloadScenes();
		} else {
			Toast.makeText(fragment.hostActivity, response.errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
