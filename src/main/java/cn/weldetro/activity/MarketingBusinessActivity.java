/*
 * Hosts two tabbed pages, a scene library and business apps, in a ViewPager driven by a
 * TabPageIndicator. The pages can toggle a shared progress indicator through
 * setProgressVisibility. This activity sets its own content view in onCreate and wires the back
 * button to FinishOnClickListener.
 */
package cn.weldetro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.weldetro.R;
import cn.weldetro.adapter.TabPagerAdapter;
import cn.weldetro.ui.widget.circular.CircularProgressBar;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销模板
 *
 */
public class MarketingBusinessActivity extends BaseProgressActivity {
	/**
	 * Tab titles match fragments by position, so this array and createFragments must keep the same
	 * order and length: index 0 is the scene library and index 1 is business apps.
	 */
	private String[] titles = new String[]{"场景库", "企业应用"};
	private Button backButton;
	private View.OnClickListener backListener = new FinishOnClickListener(this);
	
	private List<Fragment> createFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		Fragment sceneFragment = new SceneLibraryFragment(); 
		fragments.add(sceneFragment);
		Fragment appFragment = new BusinessAppFragment();
		fragments.add(appFragment);
		return fragments;
	}
	
	/**
	 * VISIBLE shows the progress bar; any other value hides it.
	 */
	public void setProgressVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			showProgress();
		} else {
			hideProgress();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marketing_business_layout);
		TabPagerAdapter tPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 
				createFragments(),titles);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(tPagerAdapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		
		// progressBar is inherited from the base class and is filled here from this activity's
		// layout.
		progressBar = (CircularProgressBar) findViewById(R.id.loading);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(backListener);
	}
	
}
