/*
 * Walks the app as a user would, starting from the manifest's launcher intent. Robolectric builds
 * each screen, and the test drives it onward: it waits out the welcome fade, or jumps to the
 * guide's last page and taps start. The intent that screen launches becomes the next screen. The
 * loop ends at the home screen, where showHome prints the carousel pages and the version-check
 * outcome. A screen that starts nothing fails the test; everything else is printed rather than
 * asserted, and Backend.start must run before any screen loads.
 */
package cn.weldetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.weldetro.activity.MarketingGuideActivity;
import cn.weldetro.activity.MarketingHomeActivity;

/**
 * 启动应用：本地服务端，清单里的启动界面，依次打开的每个界面，首页轮播的内容。
 * mvn -B -ntp -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Backend.start();
		System.out.println("server: " + Backend.server.baseUrl());
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Each pass builds the screen named by the intent the previous screen recorded.
		while (true) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			System.out.println("screen: " + screen.getSimpleName());
			if (activity instanceof MarketingHomeActivity) {
				showHome((MarketingHomeActivity) activity);
				return;
			}
			if (activity instanceof MarketingGuideActivity) {
				// 翻到最后一页，点“立即体验”
				ViewPager pager = (ViewPager) activity.findViewById(R.id.marketing_guide_pagerview);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				activity.findViewById(R.id.start).performClick();
			} else {
				// 欢迎页渐变 2 秒
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
			}
			// Pops the next recorded start; null means the screen opened nothing.
			intent = shadowOf(activity).getNextStartedActivity();
			if (intent == null) {
				throw new AssertionError(screen.getSimpleName() + " opened no screen");
			}
		}
	}

	private static void showHome(MarketingHomeActivity home) throws InterruptedException {
		ViewPager pager = (ViewPager) home.findViewById(R.id.index_pager);
		View failed = home.findViewById(R.id.load_failed);
		// Either outcome ends the wait, pages loaded or the failed view shown; Backend.await fails
		// after 15 s.
		Backend.await(() -> pager.getAdapter().getCount() > 0 || failed.getVisibility() == View.VISIBLE);
		if (failed.getVisibility() == View.VISIBLE) {
			System.out.println("  carousel: " + ((TextView) failed).getText());
		}
		// After a failed load the count can be 0, and then the loop below prints nothing.
		int count = pager.getAdapter().getCount();
		System.out.println("  carousel: " + count + " recommended scenes");
		// 逐页翻过去，打印当前显示的那一页
		for (int i = 0; i < count; i++) {
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			for (int c = 0; c < pager.getChildCount(); c++) {
				View page = pager.getChildAt(c);
				// ViewPager also keeps neighbouring pages as children; the one whose left edge
				// equals the pager's scroll position is the page on screen.
				if (page.getLeft() == pager.getScrollX()) {
					System.out.println("  " + (i + 1) + ". [" + text(page, R.id.index_tag_text) + "] "
							+ text(page, R.id.scene_name));
				}
			}
		}
		// 版本检查与轮播同时请求；有更新时再给它一点时间弹框
		long end = System.currentTimeMillis() + 1000;
		// Polls for up to one second; no dialog appearing is a normal outcome, not a failure.
		while (!showing(home) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// updateDialog is checked first, so a forced update wins if both dialogs show.
		if (home.updateDialog != null && home.updateDialog.isShowing()) {
			System.out.println("  dialog: forced update");
		} else if (home.upgradeDialog != null && home.upgradeDialog.isShowing()) {
			System.out.println("  dialog: optional upgrade");
		} else {
			System.out.println("  version: up to date");
		}
	}

	private static boolean showing(MarketingHomeActivity home) {
		return (home.updateDialog != null && home.updateDialog.isShowing())
				|| (home.upgradeDialog != null && home.upgradeDialog.isShowing());
	}

	private static String text(View page, int id) {
		// Assumes the id exists inside the page and names a TextView.
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
