/*
 * Handles one page reply for SceneLibraryFragment. The host's progress view is shown while the
 * request runs. On success the page is appended, and the fragment's noMoreData flag and footer
 * status are set.
 */
package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.BusinessSceneWapper;
import cn.weldetro.entity.MarketingResponseEntity;

/**
 * 一页企业场景, 加到列表末尾
 */
class SceneLibraryPageCallback extends BaseCallback {
	final SceneLibraryFragment fragment;

	SceneLibraryPageCallback(SceneLibraryFragment fragment) {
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
		if ("0".equals(response.errcode)) {
			BusinessSceneWapper wrapper = JsonUtil
					.fromJson(response._response, BusinessSceneWapper.class);
			// Appending keeps earlier pages, which loadNextPage relies on when it counts entries
			// to pick the page.
			fragment.sceneAdapter.scenes.addAll(wrapper.getData());
			// 不足一页或已全部加载: 没有更多
			if (wrapper.getData().size() < 10
					|| fragment.sceneAdapter.getCount() >= wrapper.getTotal_num()) {
				fragment.noMoreData = true;
				fragment.loadMoreFooter.setStatus(0);
			} else {
				fragment.loadMoreFooter.setStatus(1);
			}
			fragment.sceneAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(fragment.hostActivity, response.errmsg,
					Toast.LENGTH_SHORT).show();
			// On error the footer leaves status 2, so onScrollStateChanged can ask again on the
			// next scroll.
			fragment.loadMoreFooter.setStatus(1);
		}
	}
}
