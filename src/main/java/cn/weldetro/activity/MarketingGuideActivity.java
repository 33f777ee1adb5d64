/*
 * Shows a three-page first-launch guide in a ViewPager with three indicator dots, and records in
 * preferences that the guide has been shown. The pages list is given to GuidePagerAdapter while
 * still empty and is filled afterwards by inflatePages. Page changes are reported to
 * GuidePageChangeListener, which is built with this activity. updatePoints lights the dot at a
 * given index.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次登陆引导界面
 *
 */
public class MarketingGuideActivity extends Activity {
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private ImageView point1, point2, point3;
	List<View> pages = new ArrayList<View>();
	private ImageView[] pointViews = new ImageView[3];
	private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

	private void inflatePages() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View page1 = inflater.inflate(R.layout.marketing_guide_1, null);
		View page2 = inflater.inflate(R.layout.marketing_guide_2, null);
		View page3 = inflater.inflate(R.layout.marketing_guide_3, null);
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);
		// The pages are added after the adapter was built from this list, so the pager is told to
		// query the adapter again.
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * 控制小圆点的亮和灭
	 * 
	 * @param lenght
	 *            长度
	 * @param currentIndex
	 *            当前位置
	 */
	final void updatePoints(int lenght, int currentIndex) {
		// Example: lenght 3 with currentIndex 1 makes all three dots visible, with only point_2
		// lit. lenght must not exceed the three slots in pointViews.
		for (int i = 0; i < lenght; i++) {
			ImageView currentImage = pointViews[i];
			currentImage.setVisibility(View.VISIBLE);
			if (i == currentIndex) {
				// 亮
				currentImage
						.setBackgroundResource(R.drawable.marketing_guide_point_pass);
			} else {
				// 灭
				currentImage
						.setBackgroundResource(R.drawable.marketing_guide_point);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marketing_guide_activity);
		viewPager = (ViewPager) findViewById(R.id.marketing_guide_pagerview);
		pagerAdapter = new GuidePagerAdapter(this, pages);
		viewPager.setAdapter(pagerAdapter);
		// is_first is cleared as soon as the guide opens, not when it is finished. commit writes
		// the change synchronously.
		WeldeTro.preferences.edit().putBoolean("is_first", false).commit();

		point1 = (ImageView) findViewById(R.id.point_1);
		point2 = (ImageView) findViewById(R.id.point_2);
		point3 = (ImageView) findViewById(R.id.point_3);
		pointViews[0] = point1;
		pointViews[1] = point2;
		pointViews[2] = point3;
		// The dots are stored in pointViews before the pages are inflated and before the page
		// listener is attached.
		inflatePages();
		viewPager.setOnPageChangeListener(pageChangeListener);

	}
}
