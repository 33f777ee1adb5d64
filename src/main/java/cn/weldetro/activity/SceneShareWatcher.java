/*
 * Copies the text of a scene-sharing description field into the activity's scene as
 * share_friends_desc after every edit; the other two TextWatcher callbacks do nothing.
 */
package cn.weldetro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 场景分享描述输入：输入内容同步到场景对象
 */
class SceneShareWatcher implements TextWatcher {
	final MarketingPublishSettingActivity activity;

	SceneShareWatcher(MarketingPublishSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.scene.setShare_friends_desc(s.toString());
	}
}
