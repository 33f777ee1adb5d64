/*
 * Handles the app-selection screen's load of one class of apps. It shows and hides that screen's
 * progress and passes the reply to handleResponse. On errcode "0" it parses the JSON into
 * WeldeTroEntity objects for the adapter.
 */
package cn.weldetro.activity;

import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.WeldeTroEntity;

/**
 * Fills the app list with the apps of the chosen class.
 */
class AppSelectCallback extends BaseCallback {
	final MarketingMyAppSelectActivity activity;

	AppSelectCallback(MarketingMyAppSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress();
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		activity.handleResponse(response);
		activity.hideProgress();
		if ("0".equals(response.errcode)) {
			WeldeTroEntity[] apps = JsonUtil.fromJson(response._response, WeldeTroEntity[].class);
			// The list is not cleared first, so each successful reply adds to whatever rows are
			// already there.
			activity.adapter.apps.addAll(WeldeTroEntity.toArrays(apps));
			activity.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
