/*
 * Backs a list of WeldeTroEntity apps in which each row shows the app name and has two click
 * areas. One opens the app in ScenePreviewActivity through AppOpenClickListener, and the other
 * calls shareApp through AppShareClickListener. The list is kept by reference in the public apps
 * field, so callers that change it must notify the adapter.
 */
package cn.weldetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weldetro.R;
import cn.weldetro.entity.WeldeTroEntity;
import cn.sharesdk.framework.ShareSDK;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	public List<WeldeTroEntity> apps;

	Context context;

	public AppListAdapter(Context context, List<WeldeTroEntity> apps) {
		this.context = context;
		this.apps = apps;
	}

	public WeldeTroEntity getApp(int position) {
		return apps.get(position);
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeldeTroEntity app = apps.get(position);
		// A row is inflated only when no recycled view is offered. The name and both listeners are
		// set on every call, so a recycled row shows and acts on its current position's app.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_applist_layout,
					null);
		}

		TextView appName = (TextView) convertView
				.findViewById(R.id.appclass_name);
		RelativeLayout viewLayout = (RelativeLayout) convertView
				.findViewById(R.id.myapp_view);
		RelativeLayout shareLayout = (RelativeLayout) convertView
				.findViewById(R.id.myapp_share);
		appName.setText(app.getName());

		viewLayout.setOnClickListener(new AppOpenClickListener(this, app));
		shareLayout.setOnClickListener(new AppShareClickListener(this, app));

		return convertView;
	}

	// 通过 ShareSDK 分享应用
	void shareApp(WeldeTroEntity app) {
		// ShareSDK is initialized with the adapter's context before each share. The app name then
		// goes to four setters on the new object, its url to one, and a fixed default image URL to
		// another, before a final call with the context.
		ShareSDK.initSDK(context);
		cn.sharesdk.a.c oks = new cn.sharesdk.a.c();
		oks.a();
		oks.b(app.getName());
		oks.a(app.getName());
		oks.e(app.getName());
		oks.f(app.getName());
		oks.d(app.getUrl());
		oks.c("http://static.app-host.example:80/images/scene_default.jpg");
		oks.a(context);
	}
}
