/*
 * Drives the version check for MarketingAboutActivity. onStart shows the activity's progress
 * indicator. onResponse hides it, then on errcode "0" parses _response into the activity's
 * versionEntity and picks an action by its type. Any other errcode shows errmsg in a short toast.
 */
package cn.weldetro.activity;

import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingVersionEntityn;
import cn.weldetro.animation.JsonUtil;

class AboutVersionCallback extends BaseCallback {
	final MarketingAboutActivity activity;

	AboutVersionCallback(MarketingAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();

		activity.showProgress();
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		activity.hideProgress();
		// Progress is hidden before branching so that it clears on success and on error alike.
		if ("0".equals(response.errcode)) {
			activity.versionEntity = JsonUtil.fromJson(response._response,
					MarketingVersionEntityn.class);
			int type = activity.versionEntity.getType();
			// Type 3 opens the update dialog and type 2 the upgrade dialog, each with the entity's
			// desc. Every other type, 0 or 1 for example, falls through to a long toast saying the
			// app is already current.
			if (3 == type) {
				activity.showUpdateDialog(activity.versionEntity.getDesc());
			} else if (2 == type) {
				activity.showUpgradeDialog(activity.versionEntity.getDesc());
			} else {
				Toast.makeText(activity, "当前已经是最新版本",
						Toast.LENGTH_LONG).show();

			}
		} else {
			Toast.makeText(activity, response.errmsg,
					Toast.LENGTH_SHORT).show();
		}
	}

}
