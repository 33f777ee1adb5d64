package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;

/**
 * Handles the reply to a scene delete request.
 */
class SceneDeleteCallback extends BaseCallback {
	final SceneListFragment activity;

	SceneDeleteCallback(SceneListFragment activity) {
		this.activity = activity;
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
		String errorCode = response.errcode;
		String message = response.errmsg;
		if ("0".equals(errorCode)) {
			// The scene is removed from the adapter's own list by equality and the list redrawn.
			// On error the list is left as it was.
			activity.sceneAdapter.getScenes().remove(activity.selectedScene);
			activity.sceneAdapter.notifyDataSetChanged();
			Toast.makeText(activity.hostActivity, "删除成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.hostActivity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
