/*
 * Checks the two tabs of the business screen against the local backend. The scene library lists
 * the server's scenes, opens a preview on tap, and sends create to login while signed out or to
 * the create screen once signed in. The apps tab loads ten apps a page, loads the next page when
 * the grid reaches its footer, and filters by class tab. Both searches are made directly through
 * dataApi. tearDown resets WeldeTro.loggedIn because one test sets it by hand.
 */
package cn.weldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cn.weldetro.Backend;
import cn.weldetro.R;
import cn.weldetro.WeldeTro;
import cn.weldetro.adapter.TabPagerAdapter;
import cn.weldetro.animation.JsonUtil;
import cn.weldetro.data.ClassStore;
import cn.weldetro.entity.BusinessApplicationWapper;
import cn.weldetro.entity.BusinessSceneWapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

	private MarketingBusinessActivity business;

	@Before
	public void setUp() {
		Backend.start();
		business = Robolectric.buildActivity(MarketingBusinessActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		WeldeTro.loggedIn = false;
	}

	private Object tab(int index) {
		// Returns the fragment that the pager's TabPagerAdapter holds at that index.
		return ((TabPagerAdapter) ((ViewPager) business.findViewById(R.id.pager)).getAdapter()).getItem(index);
	}

	/** The grid's visible cell for an item of its own adapter (after the header row of 2). */
	private static View cell(GridView grid, int item) {
		// Idles 100 ms so the grid lays out its cells; the child index skips the two header cells
		// and any scrolled-off rows, so item 1 with the first visible position 0 is child 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return grid.getChildAt(2 + item - grid.getFirstVisiblePosition());
	}

	@Test
	public void sceneLibraryListsTheServersScenesAndCreatesFromThem() {
		SceneLibraryFragment library = (SceneLibraryFragment) tab(0);
		// The library is filled asynchronously, and the server holds three scenes.
		Backend.await(() -> library.sceneAdapter.getCount() == 3);
		assertEquals("暑期招生", library.sceneAdapter.getScene(2).getScene_name());
		GridView grid = (GridView) library.getView().findViewById(R.id.gridview);

		// Position 2 is adapter item 0, because the grid's positions count the two header cells
		// first.
		grid.performItemClick(cell(grid, 0), 2, 0);
		Intent preview = shadowOf(business).getNextStartedActivity();
		assertEquals(ScenePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(library.sceneAdapter.getScene(0).getPreview_url(), preview.getStringExtra("url"));

		cell(grid, 0).findViewById(R.id.create_btn).performClick();
		// While signed out, create opens the login screen instead.
		assertEquals(MarketingLoginActivity.class.getName(), shadowOf(business).getNextStartedActivity().getComponent().getClassName());
		WeldeTro.loggedIn = true;
		cell(grid, 1).findViewById(R.id.create_btn).performClick();
		Intent create = shadowOf(business).getNextStartedActivity();
		assertEquals(MarketingCraeteSceneActivity.class.getName(), create.getComponent().getClassName());
		// Once signed in, create opens the create screen with that scene's id.
		assertEquals(library.sceneAdapter.getScene(1).getScene_id(), create.getStringExtra("sceneId"));

		// 按名称搜索
		BusinessSceneWapper found = JsonUtil.fromJson(Backend.call(cb -> WeldeTro.dataApi.fetchCompanyScenes(cb, 0, "午茶", 1))._response,
				BusinessSceneWapper.class);
		assertEquals(1, found.getTotal_num());
		assertEquals("下午茶菜单", found.getData().get(0).getScene_name());
	}

	@Test
	public void appsTabPagesThroughTheFooterAndFiltersByClass() {
		BusinessAppFragment apps = (BusinessAppFragment) tab(1);
		// The first page holds ten of the twelve apps.
		Backend.await(() -> apps.appAdapter.getCount() == 10);
		ViewGroup tabs = (ViewGroup) ((HorizontalScrollView) apps.getView().findViewById(R.id.horizontal_select)).getChildAt(0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			names.add(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText().toString());
		}
		assertEquals("[全部, 营销, 互动, 工具]", names.toString());
		// ClassStore returns three entries here, as many as the tabs besides 全部.
		assertEquals(3, ClassStore.getChildClasses(0, 2).size());

		// the footer reached: page 2 holds the last 2 of 12
		GridView grid = (GridView) apps.getView().findViewById(R.id.gridview);
		grid.setSelection(grid.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Selecting the last cell and reporting an idle scroll is what triggers loading the next
		// page.
		apps.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Backend.await(() -> apps.appAdapter.getCount() == 12);
		// The footer's status is back to 0 after page 2 has loaded.
		assertEquals(0, apps.loadMoreFooter.getStatus());

		tabs.getChildAt(2).performClick();
		// Tab 2, 互动, narrows the list to four apps.
		Backend.await(() -> apps.appAdapter.getCount() == 4);
		assertEquals("投票", apps.appAdapter.getApplication(0).getApp_name());

		grid.setSelection(0);
		// Position 5 is adapter item 3, again two header cells ahead.
		grid.performItemClick(cell(grid, 3), 5, 0);
		// The preview is not started within the click, so 700 ms of looper time are run first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		Intent preview = shadowOf(business).getNextStartedActivity();
		assertEquals(ScenePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("https://apps.example/quiz", preview.getStringExtra("url"));

		// 按名称搜索
		BusinessApplicationWapper found = JsonUtil.fromJson(Backend.call(cb -> WeldeTro.dataApi.getBusinessApplications(cb, 0, "砍价", 1))._response,
				BusinessApplicationWapper.class);
		assertEquals(1, found.getTotal_num());
		assertEquals("砍价", found.getData().get(0).getApp_name());
	}
}
