/*
 * Lets the user pick an app category and then an app within it, and returns that choice to whoever
 * started this screen. onCreate reads the current "appEntity" from the launching intent, builds
 * the list with an empty adapter and asks WeldeTro.dataApi for the categories through
 * ClassSelectCallback. Tapping a category opens MarketingMyAppSelectActivity with request code 3.
 * When that screen answers RESULT_OK, the intent it returned gets an "appid" extra and is passed
 * back as this screen's result. The clean button instead finishes with a result whose "appParams"
 * is null.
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
import cn.weldetro.adapter.SceneAppClassAdapter;
import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.entity.WeldeTroClassEntity;
import cn.weldetro.ui.widget.circular.CircularProgressBar;

import java.util.ArrayList;

public class MarketingMyAppClassSelectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView classList;
	SceneAppClassAdapter adapter;

	private BaseCallback callback = new ClassSelectCallback(this);

	/**
	 * Set by onItemClick just before request 3 is started, so in onActivityResult it is the
	 * category whose app list produced the result.
	 */
	WeldeTroClassEntity selectedClass;

	TextView cleanButton;
	
	/**
	 * The current selection as passed in under "appEntity". It is handed to the adapter, forwarded
	 * to the app screen and cleared by the clean button.
	 */
	MaSceneDetailElement.UrlData appEntity;
	
	private void initViews() {
		classList = (ListView) findViewById(R.id.appclass_list);
		progressBar= (CircularProgressBar) findViewById(R.id.loading);
		adapter = new SceneAppClassAdapter(this, new ArrayList<>(),appEntity);
		classList.setAdapter(adapter);
		cleanButton = (TextView) findViewById(R.id.clean_app);
	}

	private void bindListeners() {
		classList.setOnItemClickListener(this);
		cleanButton.setOnClickListener(this);
	}

	private void requestAppClasses() {
		WeldeTro.dataApi.loadAppClasses(callback);
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_appclass_select_layout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent app) {
		super.onActivityResult(requestCode, resultCode, app);
		// Request code 3 matches the one used in onItemClick; a cancelled or other result leaves
		// this screen open.
		if (requestCode == 3
				&& resultCode == RESULT_OK) {
			// The returned intent already carries "appParams" from the app screen, so the caller
			// receives both the app and its category id.
			app.putExtra("appid", selectedClass.getId());
			setResult(RESULT_OK, app);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.clean_app:
			// Both the local copy and the adapter's selection are cleared, and the list is redrawn
			// before the screen closes.
			appEntity=null;
			adapter.selectedUrlData = null;
			adapter.notifyDataSetChanged();
			cleanButton.setVisibility(View.GONE);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Uses the same "appParams" key the app screen returns, but with null and no "appid",
			// so the caller gets an empty selection.
			bundle.putSerializable("appParams", null);
			intent.putExtras(bundle);
			setResult(RESULT_OK,intent);
			finish();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle  = getIntent().getExtras();
		// This must run before initViews, because the adapter is built with appEntity.
		appEntity = (MaSceneDetailElement.UrlData) bundle.getSerializable("appEntity");
		initViews();
		bindListeners();
		requestAppClasses();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		selectedClass = adapter.getAppClass(position);
		Intent intent = new Intent();
		intent.setClass(MarketingMyAppClassSelectActivity.this,
				MarketingMyAppSelectActivity.class);
		intent.putExtra("classID", selectedClass.getId());
		intent.putExtra("className", selectedClass.getName());
		Bundle bundle = new Bundle();
		bundle.putSerializable("appEntity", appEntity);
		intent.putExtras(bundle);
		// This is the request code that onActivityResult checks.
		startActivityForResult(intent,
				3);

	}

}
