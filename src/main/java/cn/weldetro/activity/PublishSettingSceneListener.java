/*
 * When a scene is picked, stores it as the activity's current scene and rebinds the screen to it;
 * the which index is not used.
 */
package cn.weldetro.activity;

import cn.weldetro.entity.MaScene;

class PublishSettingSceneListener implements OnEffectSelectedListener {
	final MarketingPublishSettingActivity activity;

	PublishSettingSceneListener(MarketingPublishSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEffectSelected(int which, MaScene scene) {
		activity.scene = scene;
		activity.bindScene(activity.scene);
	}
}
