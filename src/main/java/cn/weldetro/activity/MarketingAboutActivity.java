/*
 * Shows the about screen. Its four rows open a preview page for the about content, open one for
 * the help content, run a version check, or open this app's page in an app store. onCreate looks
 * up the views and then binds this activity as their click listener. onClick routes each tap by
 * view id. The version check hands updateCallback to the shared data API, so AboutVersionCallback
 * handles the reply.
 */
package cn.weldetro.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.ui.widget.circular.CircularProgressBar;

/**
 * 关于界面
 *
 */
public class MarketingAboutActivity extends BaseActivity {
	private RelativeLayout aboutLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout scoreLayout;
	private TextView versionName;
	
	/**
	 * Built once per activity with this activity passed in, and reused for every tap on the
	 * setting row.
	 */
	private BaseCallback updateCallback = new AboutVersionCallback(this);
	
	private void initViews() {
		// progressBar is not declared in this class, so it is a field inherited from the base
		// class. It is filled from the same layout as the rows.
		progressBar = (CircularProgressBar) findViewById(R.id.loading);
		aboutLayout =  (RelativeLayout) findViewById(R.id.marketing_about);
		helpLayout =  (RelativeLayout) findViewById(R.id.marketing_help);
		settingLayout =  (RelativeLayout) findViewById(R.id.marketing_setting);
		versionName = (TextView) findViewById(R.id.version_name);
		scoreLayout = (RelativeLayout) findViewById(R.id.marketing_score);
	}
	
	private void bindListeners() {
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		// The version label is a fixed string set here rather than read from the package info, so
		// it changes only when this literal is edited.
		versionName.setText("营销云 1.0.2");
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.marketing_about_layout;
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// A fresh Intent is built on each click, but only the two preview cases use it. Both cases
		// put the same five extra keys: titleName, url, imageUrl, sceneDesc and friendDesc.
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.marketing_about:
				intent.setClass(this, ScenePreviewActivity.class);
				intent.putExtra("titleName", "关于");
				intent.putExtra("url", "http://h5.example/v-WnG7rLD5");
				intent.putExtra("imageUrl", "http://img.example/aac65758b8fe0fac8e32d23f6479bf45");
				intent.putExtra("sceneDesc", "营销云帮您快速制作H5页面,轻松完成图文动效/音效展示,海量模板,分分钟发布传播.");
				intent.putExtra("friendDesc", "营销云帮您快速制作H5页面,轻松完成图文动效/音效展示,海量模板,分分钟发布传播.");
				startActivity(intent);
				break;
			case R.id.marketing_help:
				intent.setClass(this, ScenePreviewActivity.class);
				intent.putExtra("titleName", "帮助与反馈");
				intent.putExtra("url", "http://h5.example/v-W4XtnLVg");
				intent.putExtra("imageUrl", "http://img.example/519f43e1dc48854f5344b895b49f623e");
				intent.putExtra("sceneDesc", "营销云帮您快速制作H5页面,营销模板一键使用 ,PC电脑同步,随时随地发布传播");
				intent.putExtra("friendDesc", "营销云帮您快速制作H5页面,营销模板一键使用 ,PC电脑同步,随时随地发布传播");
				startActivity(intent);
				break;
			case R.id.marketing_setting:
				checkVersion();
				break;
			case R.id.marketing_score:
				openMarket();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
	}
	
	private void openMarket() {
		try {
			// The market: scheme asks any installed store app for this package's page. With no app
			// to handle it, startActivity throws ActivityNotFoundException, and the catch turns
			// that into a long toast.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());  
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
            // Starts the store activity in its own task rather than stacking it on this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            startActivity(intent); 
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "您目前没有安装应用市场", Toast.LENGTH_LONG).show();
		}
	}
	
	private void checkVersion() {
		WeldeTro.dataApi.checkVersion(updateCallback);
	}
	
	
}
