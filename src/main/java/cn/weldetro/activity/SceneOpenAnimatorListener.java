/*
 * Opens ScenePreviewActivity for the tapped application once the item's zoom animation ends; the
 * other animation callbacks do nothing.
 */
package cn.weldetro.activity;

import android.animation.Animator;
import android.content.Intent;

import cn.weldetro.entity.BusinessApplicationEntity;

class SceneOpenAnimatorListener implements Animator.AnimatorListener {
	final BusinessAppFragment fragment;
	/**
	 * Grid position captured at click time and looked up in the adapter only when the animation
	 * ends.
	 */
	private final int position;

	SceneOpenAnimatorListener(BusinessAppFragment businessFragment, int position) {
		super();
		this.fragment = businessFragment;
		this.position = position;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BusinessApplicationEntity application = fragment.appAdapter
				.getApplication(position);
		Intent intent = new Intent();
		intent.setClass(fragment.hostActivity, ScenePreviewActivity.class);
		intent.putExtra("titleName", application.getApp_name());
		intent.putExtra("url", application.getApp_url());
		intent.putExtra("imageUrl", application.getImg_url());
		intent.putExtra("sceneDesc", application.getApp_name());
		intent.putExtra("sceneDesc", application.getApp_name());
		// No sceneId, isShow or friendDesc extra is sent. The preview therefore hides its edit
		// button, shows its share button and shares with the title as the friend text.
		fragment.startActivity(intent);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
