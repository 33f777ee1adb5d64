/*
 * Handles the reply to the version check on the home screen. On success it parses _response into a
 * MarketingVersionEntityn and stores it on the activity. Type 3 then shows the update dialog and
 * type 2 the upgrade dialog, each with the entity's description; any other type, or a failed
 * reply, shows nothing.
 */
package cn.weldetro.activity;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingVersionEntityn;

class VersionCallback extends BaseCallback {
	
	final MarketingHomeActivity activity;
	
	VersionCallback(MarketingHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		String errcode = response.errcode;
		if ("0".equals(errcode)) {
			// The entity is kept on the activity, so the dialogs and any later code there can
			// reach the rest of the version data.
			activity.versionEntity = JsonUtil.fromJson(response._response,
					MarketingVersionEntityn.class);
			int type = activity.versionEntity.getType();
			if (3 == type) {
				activity.showUpdateDialog(activity.versionEntity.getDesc());
			} else if (2 == type) {
				activity.showUpgradeDialog(activity.versionEntity.getDesc());
			}
		}
	}

}
