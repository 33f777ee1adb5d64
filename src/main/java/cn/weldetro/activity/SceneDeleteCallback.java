/*
 * Handles the scene-delete reply: the host's progress view is shown on start and hidden on reply,
 * and the fragment's finishRequest runs. On success the fragment's selected scene is removed from
 * the adapter's list and the list is redrawn.
 */
package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;

class SceneDeleteCallback extends BaseCallback {
	final SceneListFragment fragment;

	SceneDeleteCallback(SceneListFragment fragment) {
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
			// The scene is removed by the fragment's selectedScene at reply time, so that field
			// must still point to the scene that was deleted.
			fragment.sceneAdapter.getScenes().remove(fragment.selectedScene);
			fragment.sceneAdapter.notifyDataSetChanged();
			Toast.makeText(fragment.hostActivity, "删除成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.hostActivity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
