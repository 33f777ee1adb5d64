/*
 * Keeps the publish-setting scene's name in step with its input field as the user types.
 */
package cn.weldetro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 场景名称输入：输入内容同步到场景对象
 */
class SceneNameWatcher implements TextWatcher {
	final MarketingPublishSettingActivity activity;

	SceneNameWatcher(MarketingPublishSettingActivity activity) {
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
		// Runs after every edit, so the name always holds the whole field text, including an empty
		// string once the field is cleared.
		activity.scene.setScene_name(s.toString());
	}
}
