/*
 * Handles a user-scene page reply for SceneListFragment, showing the host's progress view while
 * the request runs.
 */
package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MaSceneWapper;
import cn.weldetro.entity.MarketingResponseEntity;

/**
 * Handles one page of the user's scenes and appends it to the list.
 */
class SceneListCallback extends BaseCallback {
	final SceneListFragment fragment;

	SceneListCallback(SceneListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.hostActivity.setProgressVisibility(View.VISIBLE);
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		// loading is cleared before anything else, so a failed page does not block onScroll from
		// asking again.
		fragment.loading = false;
		fragment.hostActivity.setProgressVisibility(View.GONE);
		fragment.handleResponse(response);
		if ("0".equals(response.errcode)) {
			MaSceneWapper wrapper = JsonUtil.fromJson(response._response, MaSceneWapper.class);
			// effects is replaced by each reply's list, so the publish settings always get the
			// latest one.
			fragment.effects = wrapper.getEffects_all();
			fragment.sceneAdapter.getScenes().addAll(wrapper.getData());
			// 不足一页或已取完全部场景时不再加载
			fragment.noMoreData = wrapper.getData().size() < 10
					|| fragment.sceneAdapter.getCount() >= wrapper.getTotal_num();
			fragment.sceneAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(fragment.hostActivity, response.errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
