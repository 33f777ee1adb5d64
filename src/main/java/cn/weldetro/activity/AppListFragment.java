/*
 * Shows the user's apps in a list inside MarketingMySceneActivity. onAttach keeps the host, and
 * onCreateView builds the list with an empty adapter and starts the load. AppListCallback later
 * fills that adapter and drives the host's progress view.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.adapter.AppListAdapter;
import cn.weldetro.entity.WeldeTroEntity;

import java.util.ArrayList;

/**
 * 我的应用：用户的应用列表，每行可预览或分享
 */
public class AppListFragment extends LoginExpiredFragment {
	MarketingMySceneActivity hostActivity;
	AppListAdapter appAdapter;

	private BaseCallback appCallback = new AppListCallback(this);

	@Override
	public void onAttach(Activity acti) {
		super.onAttach(acti);
		// Because of this cast, the fragment works only inside MarketingMySceneActivity; any other
		// host throws ClassCastException.
		hostActivity = (MarketingMySceneActivity) acti;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.marketing_myapp_list_layout, container, false);
		ListView listView = (ListView) view.findViewById(R.id.app_list);
		// The adapter must exist before loadApps is called, because the callback writes into
		// appAdapter.apps.
		appAdapter = new AppListAdapter(hostActivity, new ArrayList<WeldeTroEntity>());
		listView.setAdapter(appAdapter);
		// 0 为全部分类
		WeldeTro.dataApi.loadApps(appCallback, 0);
		return view;
	}
}
