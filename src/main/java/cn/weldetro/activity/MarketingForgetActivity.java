/*
 * Hosts password recovery as two tabs, by phone and by email, in a ViewPager linked to a
 * TabPageIndicator, with a back button wired to ForgetFinishListener. It extends FragmentActivity
 * directly, so getSupportFragmentManager is available to back the TabPagerAdapter.
 */
package cn.weldetro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.weldetro.R;
import cn.weldetro.adapter.TabPagerAdapter;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码
 *
 */

public class MarketingForgetActivity extends FragmentActivity {
	private Button backButton;
	private View.OnClickListener backListener = new ForgetFinishListener(this);

	/**
	 * Titles pair with createFragments by position, so the phone page must come first and the
	 * email page second.
	 */
	private String[] titles = new String[] { "手机找回", "邮箱找回" };

	private List<Fragment> createFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		Fragment phoneFragment = new PhoneForgetFragment();
		fragments.add(phoneFragment);
		Fragment emailFragment = new EmailForgetFragment();
		fragments.add(emailFragment);
		return fragments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marketing_forget_layout);
		TabPagerAdapter tPagerAdapter = new TabPagerAdapter(
				getSupportFragmentManager(), createFragments(), titles);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(tPagerAdapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(backListener);
	}

}
