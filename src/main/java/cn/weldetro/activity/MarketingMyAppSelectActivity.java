/*
 * Lists the apps of one category and returns the tapped app to the caller. onCreate reads
 * "classID", "className" and "appEntity" from the launching intent, shows the name as the title
 * and requests that category's apps from WeldeTro.dataApi through AppSelectCallback. A tap stores
 * the chosen WeldeTroEntity under "appParams", sets RESULT_OK and finishes. The category screen
 * then adds "appid" to that intent.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.adapter.AppSelectAdapter;
import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.entity.WeldeTroEntity;
import cn.weldetro.ui.widget.circular.CircularProgressBar;

import java.util.ArrayList;

public class MarketingMyAppSelectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView appList;
	/**
	 * Defaults to 0 when the "classID" extra is missing; the value is passed unchanged to
	 * loadApps.
	 */
	private int classId;
	private String className;
	private TextView titleView;
	private BaseCallback callback = new AppSelectCallback(this);

	AppSelectAdapter adapter;
	
	private MaSceneDetailElement.UrlData appEntity;

	private void initViews() {
		appList = (ListView) findViewById(R.id.appclass_list);
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(className);
		progressBar= (CircularProgressBar) findViewById(R.id.loading);
		adapter = new AppSelectAdapter(this, new ArrayList<>(),appEntity);
		appList.setAdapter(adapter);
	}

	private void bindListeners() {
		appList.setOnItemClickListener(this);
	}

	private void requestApps() {
		WeldeTro.dataApi.loadApps(callback, classId);
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_app_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classId =getIntent().getIntExtra("classID", 0);
		className =getIntent().getStringExtra("className");
		Bundle bundle =getIntent().getExtras();
		appEntity = (MaSceneDetailElement.UrlData) bundle.getSerializable("appEntity");
		// The extras must be read first, because initViews uses className for the title and
		// appEntity for the adapter.
		initViews();
		bindListeners();
		requestApps();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		WeldeTroEntity app = adapter.getApp(position);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("appParams", app);
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
		finish();
	}

}
