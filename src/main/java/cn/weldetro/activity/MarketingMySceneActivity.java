/*
 * Hosts two swipeable tabs, a scene list and an app list, under a tab indicator, together with
 * back and create buttons. onCreate builds the fragments, wraps them and the titles in a
 * TabPagerAdapter, and binds the pager to the indicator. The create button opens the
 * scene-creation screen when WeldeTro.loggedIn is set and the login screen otherwise.
 * setProgressVisibility lets callers drive the loading spinner with a View visibility constant.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.adapter.TabPagerAdapter;
import cn.weldetro.ui.widget.circular.CircularProgressBar;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MarketingMySceneActivity extends BaseProgressActivity implements
		View.OnClickListener {
	/**
	 * Titles pair with fragments by position: the first is the scene list and the second is the
	 * app list.
	 */
	private String[] tabTitles = { "我的场景", "我的应用" };
	private Button backButton,createButton;

	/**
	 * The order of this list must match tabTitles, or the tabs would show the wrong labels.
	 */
	private List<Fragment> createFragments() {

		List<Fragment> fragments = new ArrayList<Fragment>();

		SceneListFragment sceneListFragment = new SceneListFragment();
		AppListFragment appListFragment=new AppListFragment();

		fragments.add(sceneListFragment);
		fragments.add(appListFragment);


		return fragments;
	}

	/* VISIBLE shows the progress bar, any other value hides it */
		public void setProgressVisibility(int visibility) {
			if (visibility == View.VISIBLE) {
				showProgress();
			} else {
				hideProgress();
			}
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: {
			finish();
			break;
		}
		case R.id.marketing_scene_create: {
			Intent intent=new Intent();
			// Login state is checked on every click, so a login made after this screen opened is
			// honoured on the next tap.
			if(WeldeTro.loggedIn){
			intent.setClass(this, MarketingCraeteSceneActivity.class);
			}
			else{
				intent.setClass(this, MarketingLoginActivity.class);
			}
			startActivity(intent);
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.marketing_scene_layout);

		TabPagerAdapter adapter = new TabPagerAdapter(
				getSupportFragmentManager(), createFragments(), tabTitles);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);

		indicator.setViewPager(pager);

		createButton = (Button) findViewById(R.id.marketing_scene_create);
		createButton.setOnClickListener(this);
		// progressBar is an inherited field; here it is bound to this layout's loading view.
		progressBar= (CircularProgressBar) findViewById(R.id.loading);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
	}

}
