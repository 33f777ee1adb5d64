/*
 * Drives MarketingHomeActivity under Robolectric against the shared local BackendServer, covering
 * what loads into the carousel, what the screen shows when loading fails, version dialogs, and
 * where home entries lead. Tests overwrite the server's fields, so setUp saves version and type,
 * and restoreServer puts them and recommendFails back after each test. answer replaces DataApi's
 * HTTP client, so later requests get a scripted callback synchronously and never reach the server.
 */
package cn.weldetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.weldetro.activity.MarketingAboutActivity;
import cn.weldetro.activity.MarketingAccountActivity;
import cn.weldetro.activity.MarketingBusinessActivity;
import cn.weldetro.activity.MarketingHomeActivity;
import cn.weldetro.activity.MarketingLoginActivity;
import cn.weldetro.activity.MarketingMySceneActivity;
import cn.weldetro.activity.ScenePreviewActivity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private String version;
	private int type;

	@Before
	public void setUp() {
		Backend.start();
		// Saved because the server is shared across tests in the JVM, and tests here overwrite
		// these fields.
		version = Backend.server.version;
		type = Backend.server.type;
	}

	@After
	public void restoreServer() {
		Backend.server.recommendFails = false;
		Backend.server.version = version;
		Backend.server.type = type;
	}

	private MarketingHomeActivity home() {
		// setup runs the lifecycle up to resume, so the screen is live before the test touches it.
		return Robolectric.buildActivity(MarketingHomeActivity.class).setup().get();
	}

	// 此后的请求不发出，都以 reply 作答
	@SuppressWarnings("unchecked")
	private static void answer(Consumer<RequestCallBack<Object>> reply) {
		// Replaces the shared dataApi's client field. Every later send, from any screen, calls
		// onStart and then reply on the calling thread.
		WeldeTro.dataApi.http = new HttpUtils() {
			@Override
			public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
				callBack.onStart();
				// The unchecked cast lets one reply answer requests of any response type.
				reply.accept((RequestCallBack<Object>) callBack);
			}
		};
	}

	// 轮播中显示某个场景的那一页
	private static View page(ViewPager pager, String sceneName) {
		// Searches only the pages the pager has built as children; returns null if the scene's
		// page is not built.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (sceneName.equals(((TextView) child.findViewById(R.id.scene_name)).getText().toString())) {
				return child;
			}
		}
		return null;
	}

	// 推荐场景装进轮播，定时翻页，点一页打开场景预览
	@Test
	public void carouselShowsTheRecommendedScenes() {
		MarketingHomeActivity home = home();
		ViewPager pager = (ViewPager) home.findViewById(R.id.index_pager);
		Backend.await(() -> pager.getAdapter().getCount() > 0);
		// The test expects the local server to recommend three scenes, the first named 小馆开业 and
		// tagged 热门.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.loading_layout).getVisibility());
		View first = page(pager, "小馆开业");
		assertEquals("热门", ((TextView) first.findViewById(R.id.index_tag_text)).getText().toString());
		assertNull(home.updateDialog);
		assertNull(home.upgradeDialog);

		// Advancing the looper four seconds makes exactly one automatic page turn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, pager.getCurrentItem());

		// first was found before the page turn and is still a child; clicking it opens the scene
		// preview with the scene name as titleName.
		first.performClick();
		Intent preview = shadowOf(home).getNextStartedActivity();
		assertEquals(ScenePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("小馆开业", preview.getStringExtra("titleName"));
	}

	// 服务端出错时显示加载失败，点它重新加载
	@Test
	public void failedLoadShowsTheFailedViewAndRetries() {
		// Set before the screen is built so its first request fails.
		Backend.server.recommendFails = true;
		MarketingHomeActivity home = home();
		View failed = home.findViewById(R.id.load_failed);
		Backend.await(() -> failed.getVisibility() == View.VISIBLE);
		// When loading fails the spinner hides while loading_layout stays visible.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.loading_progress).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.loading_layout).getVisibility());

		Backend.server.recommendFails = false;
		failed.performClick();
		ViewPager pager = (ViewPager) home.findViewById(R.id.index_pager);
		// The retry asks the now-healthy server again.
		Backend.await(() -> pager.getAdapter().getCount() == 3);
		assertEquals(View.INVISIBLE, home.findViewById(R.id.loading_layout).getVisibility());

		// 不带消息的失败、空的回答同样显示加载失败
		answer(cb -> cb.onFailure(new HttpException((String) null), null));
		// With answer in place the callback runs inside the request, so the new screen is already
		// failed when setup returns and no await is needed.
		assertEquals(View.VISIBLE, home().findViewById(R.id.load_failed).getVisibility());
		// An empty response body also counts as a failed load.
		answer(cb -> cb.onSuccess(new ResponseInfo<Object>("")));
		assertEquals(View.VISIBLE, home().findViewById(R.id.load_failed).getVisibility());
	}

	// 新版本类型 3 弹强制更新框，类型 2 弹可选升级框
	@Test
	public void newerVersionShowsTheUpdateOrUpgradeDialog() {
		// A version the app takes as newer; type selects which dialog appears.
		Backend.server.version = "9.9.9";
		Backend.server.type = 3;
		MarketingHomeActivity forced = home();
		Backend.await(() -> forced.updateDialog != null && forced.updateDialog.isShowing());
		// A forced update uses only updateDialog; type 2 below uses only upgradeDialog.
		assertNull(forced.upgradeDialog);

		Backend.server.type = 2;
		MarketingHomeActivity optional = home();
		Backend.await(() -> optional.upgradeDialog != null && optional.upgradeDialog.isShowing());
		assertNull(optional.updateDialog);
	}

	// 点首页的一个入口后打开的界面
	private static String open(MarketingHomeActivity home, int id) {
		home.findViewById(id).performClick();
		// Pops the next recorded start, so successive calls each see the screen their own click
		// opened.
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	// 帐号与我的场景未登录时去登录；企业与帮助不需要登录
	@Test
	public void waysFromHomeFollowTheLoginState() {
		MarketingHomeActivity home = home();
		assertEquals(MarketingLoginActivity.class.getName(), open(home, R.id.home_login));
		assertEquals(MarketingLoginActivity.class.getName(), open(home, R.id.home_my_scene));
		assertEquals(MarketingBusinessActivity.class.getName(), open(home, R.id.home_business));
		assertEquals(MarketingAboutActivity.class.getName(), open(home, R.id.home_help));

		// Flips the flag on the same screen instance; the next two checks show the click handlers
		// read it at click time.
		WeldeTro.loggedIn = true;
		assertEquals(MarketingAccountActivity.class.getName(), open(home, R.id.home_login));
		assertEquals(MarketingMySceneActivity.class.getName(), open(home, R.id.home_my_scene));
	}
}
