/*
 * Handles the reply to scene creation in MarketingCraeteSceneActivity. The creating indicator
 * shows from onStart until the reply, which then goes through handleResponse. On errcode "0" the
 * reply JSON's id field opens MarkeingPageViewSceneUEDActivity as "sceneId".
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingResponseEntity;

/**
 * Handles the reply to creating a scene: on success the new scene opens in the editor and this
 * screen closes.
 */
class CreateSceneCallback extends BaseCallback {
	final MarketingCraeteSceneActivity activity;

	CreateSceneCallback(MarketingCraeteSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showCreating();
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		activity.hideCreating();
		activity.handleResponse(response);
		if ("0".equals(response.errcode)) {
			// 进入新场景的编辑页面
			Intent intent = new Intent(activity, MarkeingPageViewSceneUEDActivity.class);
			intent.putExtra("sceneId", JsonUtil.getString(response._response, "id"));
			activity.startActivity(intent);
			// Finishing after startActivity takes the create screen off the back stack, so Back
			// from the editor does not return here.
			activity.finish();
		} else {
			Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
