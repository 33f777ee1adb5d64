/*
 * Loads the user's apps into AppListFragment's list. The host activity's progress view shows while
 * the request runs and hides when the reply arrives. A successful reply then replaces the
 * adapter's contents with the parsed apps; any other reply shows the server's message.
 */
package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.WeldeTroEntity;

/**
 * Handles the user's apps and shows them in the app list.
 */
class AppListCallback extends BaseCallback {
	final AppListFragment fragment;

	AppListCallback(AppListFragment fragment) {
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
		// handleResponse runs before the errcode check, so it sees failed replies as well.
		fragment.handleResponse(response);
		if ("0".equals(response.errcode)) {
			WeldeTroEntity[] apps = JsonUtil.fromJson(response._response, WeldeTroEntity[].class);
			// Clearing first means a repeated load replaces the rows instead of appending
			// duplicates.
			fragment.appAdapter.apps.clear();
			fragment.appAdapter.apps.addAll(WeldeTroEntity.toArrays(apps));
			fragment.appAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(fragment.hostActivity, response.errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
