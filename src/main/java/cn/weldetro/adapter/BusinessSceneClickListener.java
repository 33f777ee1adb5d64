/*
 * Sends a click on a scene's create button to MarketingCraeteSceneActivity with that scene's
 * sceneId when WeldeTro.loggedIn is set, and otherwise to MarketingLoginActivity with no extras.
 * The flag is read at click time, not when the row was built, so logging in later changes where
 * the same button leads.
 */
package cn.weldetro.adapter;

import android.content.Intent;
import android.view.View;

import cn.weldetro.WeldeTro;
import cn.weldetro.activity.MarketingCraeteSceneActivity;
import cn.weldetro.activity.MarketingLoginActivity;
import cn.weldetro.entity.BusinessSceneEntity;

class BusinessSceneClickListener implements View.OnClickListener {
	final BusinessSceneAdapter adapter;
	private final BusinessSceneEntity scene;

	BusinessSceneClickListener(BusinessSceneAdapter adapter, BusinessSceneEntity scene) {
		this.adapter = adapter;
		this.scene = scene;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if(WeldeTro.loggedIn){//已登陆
			intent.setClass(adapter.context, MarketingCraeteSceneActivity.class);
			intent.putExtra("sceneId", scene.getScene_id());
		}else{
			
			intent.setClass(adapter.context, MarketingLoginActivity.class);
		}
		adapter.context.startActivity(intent);
	}
}
