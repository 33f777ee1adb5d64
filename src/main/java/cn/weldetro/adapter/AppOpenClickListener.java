/*
 * Opens ScenePreviewActivity for one app from AppListAdapter, using the adapter's context. The
 * app's name fills titleName, sceneDesc and friendDesc, and its url fills url. imageUrl is the
 * same default scene image for every app.
 */
package cn.weldetro.adapter;

import android.content.Intent;
import android.view.View;

import cn.weldetro.activity.ScenePreviewActivity;
import cn.weldetro.entity.WeldeTroEntity;

class AppOpenClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final WeldeTroEntity app;

	AppOpenClickListener(AppListAdapter adapter, WeldeTroEntity app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, ScenePreviewActivity.class);
		intent.putExtra("titleName", app.getName());
		intent.putExtra("url", app.getUrl());
		intent.putExtra("imageUrl", "http://static.app-host.example:80/images/scene_default.jpg");
		intent.putExtra("sceneDesc", app.getName());
		intent.putExtra("friendDesc", app.getName());
		adapter.context.startActivity(intent);
	}
}
