/*
 * Covers the two ways out of the welcome screen, chosen by the preference is_first. With no stored
 * flag, welcome opens the three-page guide, which stores is_first false and whose start button
 * opens home. Once is_first is false, welcome goes straight home. Each screen is built on its own,
 * and the next one is read from the recorded start intent rather than launched.
 */
package cn.weldetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.weldetro.activity.MarketingGuideActivity;
import cn.weldetro.activity.MarketingHomeActivity;
import cn.weldetro.activity.MarketingWelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	// 欢迎页渐变 2 秒后打开的下一个界面
	private Intent afterWelcome() {
		Activity welcome = Robolectric.buildActivity(MarketingWelcomeActivity.class).setup().get();
		// 2.1 s of looper time covers the two-second fade, after which welcome starts the next
		// screen and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity();
	}

	// 第一次启动：欢迎 → 引导，翻到第三页点“立即体验” → 首页
	@Test
	public void firstRunGoesThroughTheGuideToHome() {
		Intent next = afterWelcome();
		assertEquals(MarketingGuideActivity.class.getName(), next.getComponent().getClassName());

		Activity guide = Robolectric.buildActivity(MarketingGuideActivity.class, next).setup().get();
		// Merely building the guide stores is_first false, so the next launch skips it even if
		// start is never tapped.
		assertFalse(WeldeTro.preferences.getBoolean("is_first", true));
		ViewPager pager = (ViewPager) guide.findViewById(R.id.marketing_guide_pagerview);
		assertEquals(3, pager.getAdapter().getCount());
		// Page indexes start at 0, so 2 is the third page; its dot shows the passed drawable and
		// the first dot the plain one.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.marketing_guide_point_pass,
				shadowOf(guide.findViewById(R.id.point_3).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.marketing_guide_point,
				shadowOf(guide.findViewById(R.id.point_1).getBackground()).getCreatedFromResId());

		guide.findViewById(R.id.start).performClick();
		assertEquals(MarketingHomeActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	// 以后的启动：欢迎页直接进入首页
	@Test
	public void laterRunGoesStraightHome() {
		// commit writes before returning, so welcome reads false when it is built.
		WeldeTro.preferences.edit().putBoolean("is_first", false).commit();
		assertEquals(MarketingHomeActivity.class.getName(), afterWelcome().getComponent().getClassName());
	}
}
