/*
 * All handling is inherited from CreateSceneCallback, so a change there changes this callback too.
 */
package cn.weldetro.activity;

/**
 * Handles the reply to creating a scene from an existing one, the same way as a new scene.
 */
class UpdateSceneCallback extends CreateSceneCallback {

	UpdateSceneCallback(MarketingCraeteSceneActivity activity) {
		super(activity);
	}
}
