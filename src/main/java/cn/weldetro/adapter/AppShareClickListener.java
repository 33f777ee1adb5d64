/*
 * Bound to one app per row, it hands that app to AppListAdapter.shareApp when its share area is
 * clicked.
 */
package cn.weldetro.adapter;

import android.view.View;

import cn.weldetro.entity.WeldeTroEntity;

class AppShareClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final WeldeTroEntity app;

	AppShareClickListener(AppListAdapter adapter, WeldeTroEntity app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		adapter.shareApp(app);
	}
}
