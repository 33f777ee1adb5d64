/*
 * Home screen. In onCreate it starts a version check and a load of recommended scenes, which are
 * shown in a ViewPager carousel. Its buttons route to other screens. VersionCallback and
 * HomeIndexCallback are built with this activity and handle the replies. autoSwitchPicture starts
 * the carousel by posting an IndexSwitchRunnable on the shared handler. That runnable reposts
 * itself until it is removed, which happens on the next autoSwitchPicture call and in onDestroy.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.adapter.IndexPagerAdapter;
import cn.weldetro.entity.MarketingIndexEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：推荐场景轮播，版本检查，进入帐号、我的场景、企业与帮助
 *
 */
public class MarketingHomeActivity extends BaseActivity {
	// 轮播间隔
	static final long SWITCH_INTERVAL = 4000;

	ViewPager indexPager;
	// 加载中与加载失败的遮罩
	View loadingLayout;
	View loadingProgress;
	View loadFailedView;

	List<MarketingIndexEntity> indexList = new ArrayList<MarketingIndexEntity>();
	IndexPagerAdapter indexAdapter;

	/**
	 * It is created while the activity is built, so it uses the UI thread's looper and posted
	 * carousel steps run on the UI thread.
	 */
	Handler handler = new Handler();
	private Runnable switchTask;

	private BaseCallback versionCallback = new VersionCallback(this);
	private BaseCallback indexCallback = new HomeIndexCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.marketing_home_layout;
	}

	private void initViews() {
		indexPager = (ViewPager) findViewById(R.id.index_pager);
		loadingLayout = findViewById(R.id.loading_layout);
		loadingProgress = findViewById(R.id.loading_progress);
		loadFailedView = findViewById(R.id.load_failed);
		indexAdapter = new IndexPagerAdapter(this, indexList);
		indexPager.setAdapter(indexAdapter);
	}

	private void bindListeners() {
		// The load-failed view is clickable, so tapping it retries the index load.
		loadFailedView.setOnClickListener(this);
		findViewById(R.id.home_login).setOnClickListener(this);
		findViewById(R.id.home_help).setOnClickListener(this);
		findViewById(R.id.home_my_scene).setOnClickListener(this);
		findViewById(R.id.home_business).setOnClickListener(this);
	}

	// 加载推荐场景
	private void loadIndex() {
		WeldeTro.dataApi.fetchRecommendedScenes(indexCallback);
	}

	/**
	 * 从 start 开始，每隔 SWITCH_INTERVAL 轮换到下一张，到最后一张后回到第一张
	 */
	void autoSwitchPicture(int count, int start) {
		// Removing the previous task first keeps only one auto-advance chain running; without it
		// each call would add a chain and pages would advance faster.
		if (switchTask != null) {
			handler.removeCallbacks(switchTask);
		}
		indexPager.setCurrentItem(start);
		// With one page or none there is nothing to rotate, so only the start page is set. This
		// also keeps count above zero for the modulo in IndexSwitchRunnable.
		if (count > 1) {
			switchTask = new IndexSwitchRunnable(this, count);
			handler.postDelayed(switchTask, SWITCH_INTERVAL);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.load_failed:
				loadIndex();
				break;
			case R.id.home_login:
				// 已登录进入我的帐号，否则去登录
				if (WeldeTro.loggedIn) {
					intent.setClass(this, MarketingAccountActivity.class);
				} else {
					intent.setClass(this, MarketingLoginActivity.class);
				}
				startActivity(intent);
				break;
			case R.id.home_my_scene:
				if (WeldeTro.loggedIn) {
					intent.setClass(this, MarketingMySceneActivity.class);
				} else {
					intent.setClass(this, MarketingLoginActivity.class);
				}
				startActivity(intent);
				break;
			case R.id.home_business:
				intent.setClass(this, MarketingBusinessActivity.class);
				startActivity(intent);
				break;
			case R.id.home_help:
				intent.setClass(this, MarketingAboutActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		// The version check and the index load are separate requests started together; neither
		// waits for the other.
		WeldeTro.dataApi.checkVersion(versionCallback);
		loadIndex();
	}

	@Override
	protected void onDestroy() {
		if (switchTask != null) {
			handler.removeCallbacks(switchTask);
		}
		super.onDestroy();
	}
}
