/*
 * Checks the picture library chooser: the order of the class menu, paging of the user's own
 * pictures, moving through a sub-class menu, and picking a picture, which returns its URL and
 * size. Eleven uploads are made first so the own class spans two pages of ten. Menus are compared
 * as comma-joined label strings built by `names`.
 */
package cn.weldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cn.weldetro.Backend;
import cn.weldetro.R;
import cn.weldetro.WeldeTro;
import cn.weldetro.entity.MarketingResponseEntity;

/**
 * Paused looper: scroll and pick handlers run only when the test idles the main looper or waits in
 * Backend.await.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PicturelibraryTest {

	/**
	 * Each menu item is a LinearLayout whose first child holds the label. Joining the labels with
	 * commas gives the whole menu order in one string.
	 */
	static String names(LinearLayout menu) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < menu.getChildCount(); i++) {
			s.append(i == 0 ? "" : ",").append(((TextView) ((LinearLayout) menu.getChildAt(i)).getChildAt(0)).getText());
		}
		return s.toString();
	}

	@Test
	public void classesSubClassSecondPageAndPick() throws Exception {
		Backend.start();
		Backend.signIn();
		// eleven own pictures, so that "我的图片" has a second page
		File file = File.createTempFile("own", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The upload callbacks may arrive on another thread, so the count is atomic.
		final AtomicInteger uploaded = new AtomicInteger();
		for (int i = 0; i < 11; i++) {
			WeldeTro.dataApi.uploadImage(new BaseCallback() {
				@Override
				public void onResponse(MarketingResponseEntity response) {
					uploaded.incrementAndGet();
				}
			}, file);
		}
		Backend.await(() -> uploaded.get() == 11);

		final MarketingPicturelibraryActivity activity = Robolectric
				.buildActivity(MarketingPicturelibraryActivity.class).setup().get();
		// "我的图片" (id -2) sorts first and is chosen: the first page of the own pictures
		Backend.await(() -> activity.pictureAdapter.getCount() == 10);
		assertEquals("我的图片,背景,装饰", names(activity.parentMenuLayout));
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		grid.setSelection(grid.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// After scrolling to the end and letting the looper run, the idle scroll state is reported
		// by hand. That triggers the second page, which holds one picture.
		activity.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Backend.await(() -> activity.pictureAdapter.getCount() == 11);
		assertEquals(0, activity.footerView.getStatus());

		// a class with sub-classes shows its pictures and opens its sub-class menu
		activity.parentMenuLayout.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, activity.childClassMenu.getVisibility());
		assertEquals("返回,纯色,渐变", names(activity.childMenuLayout));
		Backend.await(() -> activity.pictureAdapter.getCount() == 5);
		activity.childMenuLayout.getChildAt(1).performClick();
		Backend.await(() -> activity.pictureAdapter.getCount() == 3);
		// Item 0 of the sub-class menu is the way back; it brings the class menu back.
		activity.childMenuLayout.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, activity.classMenu.getVisibility());

		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// Advancing the looper by 700 ms lets delayed work after the tap run before the activity
		// finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		Backend.await(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(activity.pictureAdapter.getPicture(0).getImg_url(),
				shadowOf(activity).getResultIntent().getStringExtra("picture"));
		// The returned width and height are 80 × 80.
		assertEquals(80, shadowOf(activity).getResultIntent().getIntExtra("pictureWidth", 0));
		assertEquals(80, shadowOf(activity).getResultIntent().getIntExtra("pictureHeight", 0));
	}
}
