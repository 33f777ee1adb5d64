/*
 * Handles the class-selection screen's load of the user's app classes. Progress shows from onStart
 * until the reply arrives, and the reply goes to handleResponse. On errcode "0" the parsed classes
 * are added to the adapter.
 */
package cn.weldetro.activity;

import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.WeldeTroClassEntity;

import java.util.Arrays;

/**
 * Fills the class list with the user's app classes.
 */
class ClassSelectCallback extends BaseCallback {
	final MarketingMyAppClassSelectActivity activity;

	ClassSelectCallback(MarketingMyAppClassSelectActivity activity) {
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
			WeldeTroClassEntity[] classes = JsonUtil.fromJson(response._response, WeldeTroClassEntity[].class);
			// Arrays.asList wraps the parsed array and addAll copies its items. The list is not
			// cleared, so each reply adds to the existing rows.
			activity.adapter.appClasses.addAll(Arrays.asList(classes));
			activity.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
