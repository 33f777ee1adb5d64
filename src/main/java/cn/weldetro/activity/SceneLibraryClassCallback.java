/*
 * Handles the reply listing company scene classes for SceneLibraryFragment, showing the host's
 * progress view while the request runs and hiding it on any reply.
 */
package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingClassEntity;
import cn.weldetro.entity.MarketingResponseEntity;

import java.util.List;

/**
 * 企业场景分类: "全部"在前, 建好菜单后请求第一页
 */
class SceneLibraryClassCallback extends BaseCallback {
	final SceneLibraryFragment fragment;

	SceneLibraryClassCallback(SceneLibraryFragment fragment) {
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
			List<MarketingClassEntity> classes = MarketingClassEntity
					.toArrays(JsonUtil.fromJson(
							response._response, MarketingClassEntity[].class));
			// The default class goes at index 0, so it becomes the first menu tile;
			// populateClassMenu selects whichever entry has id 0.
			classes.add(0, MarketingClassEntity.createDefultClass(4));
			fragment.populateClassMenu(classes);
			// The first page is requested only after the menu is built, because loadNextPage reads
			// the selected class that populateClassMenu sets.
			fragment.loadNextPage();
		} else {
			Toast.makeText(fragment.hostActivity, response.errmsg,
					Toast.LENGTH_SHORT).show();
		}
	}
}
