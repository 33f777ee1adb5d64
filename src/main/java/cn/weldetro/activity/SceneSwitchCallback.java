/*
 * Handles the reply to a scene open or close request: progress is shown on start and hidden on
 * reply, and the fragment's finishRequest runs. On success the fragment's selected scene has its
 * switch flipped on the device and the adapter is updated with it; on failure the server message
 * is toasted.
 */
package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;

class SceneSwitchCallback extends BaseCallback {
	final SceneListFragment fragment;

	SceneSwitchCallback(SceneListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.hostActivity.setProgressVisibility(View.VISIBLE);
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		fragment.hostActivity.setProgressVisibility(View.GONE);
		fragment.finishRequest();
		String errorCode = response.errcode;
		String message = response.errmsg;
		if ("0".equals(errorCode)) {
			// The flip happens on the device: OFF becomes ON and ON becomes OFF, while any other
			// value is kept and the toast text is empty.
			String sceneSwitch = fragment.selectedScene.getScene_switch();
			String msg = "";
			if ("OFF".equals(sceneSwitch)) {
				sceneSwitch = "ON";
				msg = "场景已开启";
			} else if ("ON".equals(sceneSwitch)) {
				sceneSwitch = "OFF";
				msg = "场景已关闭";
			}
			fragment.selectedScene.setScene_switch(sceneSwitch);
			fragment.sceneAdapter.updateScene(fragment.selectedScene);
			Toast.makeText(fragment.hostActivity, msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.hostActivity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
