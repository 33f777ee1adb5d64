/*
 * Drives the "my scenes" screens against the backend. It covers cursor paging of the scene list
 * and opening the editor, publishing, closing, copying and deleting from a row's menu, and
 * creating a scene from scratch or from a recommended one. It also covers publish settings with a
 * cropped cover image, and the apps tab. `signIn` registers a new account before each test, so the
 * list holds only the scenes that test creates. The helpers read adapters straight from the list
 * views and build rows through `getView`, and `sceneOnServer` reads scenes back through the API so
 * that stored state is checked as well as the UI.
 */
package cn.weldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.weldetro.Backend;
import cn.weldetro.R;
import cn.weldetro.WeldeTro;
import cn.weldetro.adapter.AppListAdapter;
import cn.weldetro.adapter.SceneListAdapter;
import cn.weldetro.adapter.TabPagerAdapter;
import cn.weldetro.animation.CacheUtils;
import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MaSceneWapper;
import cn.weldetro.entity.MarketingFileUploadEntity;
import cn.weldetro.entity.MarketingIndexEntity;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingUserEntity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * No LooperMode is set here, unlike the other music and picture tests, so the runner's configured
 * default applies.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScenesTest {

	// 经服务端注册，并像注册回调那样保存用户
	@Before
	public void signIn() {
		Backend.start();
		// The nanoTime in the address gives every test a new account, so counts such as one row
		// after one createScene hold.
		MarketingResponseEntity r = Backend.call(cb -> WeldeTro.dataApi.register(cb, "s" + System.nanoTime() + "@mail.example", "secret1"));
		CacheUtils.save(MarketingUserEntity.class, JsonUtil.fromJson(r._response, MarketingUserEntity.class));
		// The cached user and the loggedIn flag are what the screens check. The create test clears
		// the flag to see the login redirect.
		WeldeTro.loggedIn = true;
	}

	@Test
	public void sceneListPagesByCursorAndEditOpensTheEditor() throws Exception {
		// Twelve scenes are two more than the first page of ten rows.
		for (int i = 1; i <= 12; i++) {
			createScene("场景" + i);
		}
		Activity a = Robolectric.buildActivity(MarketingMySceneActivity.class).setup().get();
		awaitRows(a, 10);
		// Newest first: the last one created is row 0.
		assertEquals("场景12", scenes(a).getScene(0).getScene_name());
		// 一次快速滑动中，回复到来前两次滑到底：第二页只取一次
		ListView list = (ListView) a.findViewById(R.id.scene_list);
		// The first tab of the pager holds the fragment whose scroll listener loads more rows.
		SceneListFragment fragment = (SceneListFragment) ((TabPagerAdapter) ((ViewPager) a.findViewById(R.id.pager)).getAdapter()).getItem(0);
		list.setSelection(9);
		// setSelection already reached the bottom. This direct call (first 9, visible 1, total 10)
		// is the second hit before page two has arrived.
		fragment.onScroll(list, 9, 1, 10);
		awaitRows(a, 12);
		Thread.sleep(500);
		// The sleep and an always-true await give a duplicate request time to land. A second fetch
		// would append the same two rows again, giving 14 rows instead of 12.
		Backend.await(() -> true);
		assertEquals(12, scenes(a).getCount());
		// The oldest scene comes last once both pages are in.
		assertEquals("场景1", scenes(a).getScene(11).getScene_name());

		row(a, 0).findViewById(R.id.myscene_edit).performClick();
		// Edit starts the scene editor with the row's scene id.
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(MarkeingPageViewSceneUEDActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(scenes(a).getScene(0).getId(), edit.getStringExtra("sceneId"));
	}

	@Test
	public void publishSwitchCopyAndDeleteShowInTheListAfterReload() {
		createScene("活动");
		ActivityController<MarketingMySceneActivity> c = Robolectric.buildActivity(MarketingMySceneActivity.class).setup();
		Activity a = c.get();
		awaitRows(a, 1);
		// A newly created scene is shown as not published.
		assertEquals("未发布", state(a, 0));
		row(a, 0).findViewById(R.id.myscene_publish).performClick();
		// The count is checked too, so publishing must update the row in place rather than add
		// one.
		Backend.await(() -> scenes(a).getCount() == 1 && "已发布".equals(state(a, 0)));

		// The open/close item of the row menu closes the published scene.
		more(a, 0, R.id.scene_open_layout);
		Backend.await(() -> "已关闭".equals(state(a, 0)));
		// Pausing and resuming reloads the list, so the state asserted next comes from the reload.
		c.pause().resume();
		awaitRows(a, 1);
		assertEquals("已关闭", state(a, 0));

		// Copying adds a second row. The copy is row 0, with the same name and unpublished.
		more(a, 0, R.id.scene_copy_layout);
		awaitRows(a, 2);
		c.pause().resume();
		awaitRows(a, 2);
		assertEquals("活动", scenes(a).getScene(0).getScene_name());
		assertEquals("未发布", state(a, 0));

		more(a, 0, R.id.scene_delete_layout);
		// The delete item asks for confirmation in a dialog from the niftymodaldialogeffects
		// library, and its button1 confirms. The copy in row 0 is removed, leaving the original,
		// still closed.
		ShadowDialog.getLatestDialog().findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
		awaitRows(a, 1);
		c.pause().resume();
		awaitRows(a, 1);
		assertEquals("已关闭", state(a, 0));
	}

	@Test
	public void createRefusesAnEmptyNameAndOpensTheNewSceneInTheEditor() {
		Activity a = Robolectric.buildActivity(MarketingMySceneActivity.class).setup().get();
		// With loggedIn cleared, create leads to the login screen instead.
		WeldeTro.loggedIn = false;
		a.findViewById(R.id.marketing_scene_create).performClick();
		assertEquals(MarketingLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		WeldeTro.loggedIn = true;
		a.findViewById(R.id.marketing_scene_create).performClick();
		Activity create = Robolectric.buildActivity(MarketingCraeteSceneActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();

		// An empty name is refused with a toast and nothing is submitted.
		create.findViewById(R.id.submit_btn).performClick();
		assertEquals("请输入场景名称", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.scene_name)).setText("新场景");
		create.findViewById(R.id.submit_btn).performClick();
		Backend.await(create::isFinishing);
		// Submitting finishes the create screen and opens the editor with the new scene id, read
		// back here.
		String id = editorSceneId(create);
		assertEquals("新场景", sceneOnServer(id).getScene_name());

		// 以推荐场景为底创建
		MarketingIndexEntity[] recommended = JsonUtil.fromJson(Backend.call(cb -> WeldeTro.dataApi.fetchRecommendedScenes(cb))._response, MarketingIndexEntity[].class);
		String from = recommended[0].getScene_id() + "";
		Activity copy = Robolectric.buildActivity(MarketingCraeteSceneActivity.class,
				new Intent(a, MarketingCraeteSceneActivity.class).putExtra("sceneId", from)).setup().get();
		((EditText) copy.findViewById(R.id.scene_name)).setText("我的副本");
		copy.findViewById(R.id.submit_btn).performClick();
		Backend.await(copy::isFinishing);
		String copyId = editorSceneId(copy);
		// A copy made from a template gets its own id, not the template's.
		assertNotEquals(from, copyId);
		assertEquals("我的副本", sceneOnServer(copyId).getScene_name());
	}

	@Test
	public void publishSettingsReachTheServer() throws Exception {
		createScene("旧名");
		ActivityController<MarketingMySceneActivity> c = Robolectric.buildActivity(MarketingMySceneActivity.class).setup();
		Activity a = c.get();
		awaitRows(a, 1);
		Activity s = settings(a);
		((EditText) s.findViewById(R.id.scene_name)).setText("新名");
		((EditText) s.findViewById(R.id.scene_desc)).setText("描述");
		((EditText) s.findViewById(R.id.scene_share)).setText("分享语");
		// The effects dialog lists choices. Tapping position 2 stores scene_effects 2.
		s.findViewById(R.id.scene_effects).performClick();
		ListView effects = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.effects);
		effects.performItemClick(effects.getAdapter().getView(2, null, effects), 2, 0);
		// The switch click leads to scene_switch "ON" on the server.
		s.findViewById(R.id.secene_switch).performClick();
		s.findViewById(R.id.setting_btn).performClick();
		Backend.await(s::isFinishing);

		MaScene saved = sceneOnServer(scenes(a).getScene(0).getId());
		assertEquals("新名", saved.getScene_name());
		assertEquals("描述", saved.getScene_desc());
		assertEquals("分享语", saved.getShare_friends_desc());
		assertEquals(2, saved.getScene_effects());
		assertEquals("ON", saved.getCircle_switch());
		assertEquals("ON", saved.getScene_switch());
		// After saving, the preview opens with the stored preview_url and the share text.
		Intent preview = shadowOf(s).getNextStartedActivity();
		assertEquals(ScenePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(saved.getPreview_url(), preview.getStringExtra("url"));
		assertEquals("分享语", preview.getStringExtra("friendDesc"));

		// 再次打开设置，从相册取图裁剪上传为封面后保存：分享语不丢，预览带着新封面
		c.pause().resume();
		awaitRows(a, 1);
		Activity again = settings(a);
		assertEquals("分享语", ((EditText) again.findViewById(R.id.scene_share)).getText().toString());
		again.findViewById(R.id.account_layout).performClick();
		shadowOf(again.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.album).performClick();
		// The popup's album item starts a gallery pick. Answering it with an image Uri starts the
		// crop screen for result.
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(CropImageTest.image()));
		Intent cropRequest = shadowOf(again).getNextStartedActivityForResult().intent;
		Activity crop = Robolectric.buildActivity(MarketingCropImageActivity.class, cropRequest).setup().get();
		crop.findViewById(R.id.save).performClick();
		Backend.await(crop::isFinishing);
		// The crop screen uploads on save and returns a MarketingFileUploadEntity under "file". It
		// is handed back to the settings screen with the crop request.
		shadowOf(again).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		again.findViewById(R.id.setting_btn).performClick();
		Backend.await(again::isFinishing);
		assertEquals("分享语", sceneOnServer(saved.getId()).getShare_friends_desc());
		MarketingFileUploadEntity cover = (MarketingFileUploadEntity) shadowOf(crop).getResultIntent().getSerializableExtra("file");
		// The preview after the second save carries the new cover's image_url as "imageUrl".
		assertEquals(cover.getImage_url(), shadowOf(again).getNextStartedActivity().getStringExtra("imageUrl"));

		// 有封面的一行复用给没有封面的场景：不再显示那张封面
		createScene("无封面");
		// The reload brings the new uncovered scene in as row 0, above the covered one in row 1.
		c.pause().resume();
		awaitRows(a, 2);
		ViewGroup list = (ViewGroup) a.findViewById(R.id.scene_list);
		View row = scenes(a).getView(1, null, list);
		ImageView image = (ImageView) row.findViewById(R.id.scene_img);
		// -1 means the drawable was not made from a resource, so the loaded cover is shown.
		Backend.await(() -> shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
		scenes(a).getView(0, row, list);
		// Reusing that row view for the uncovered scene resets the image to the default loading
		// drawable.
		assertEquals(R.drawable.marketing_img_loading_defalut, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Opens publish settings for row 0 through its menu and builds that activity from the started
	 * intent.
	 */
	private static Activity settings(Activity a) {
		more(a, 0, R.id.scene_publish_setting_layout);
		return Robolectric.buildActivity(MarketingPublishSettingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	@Test
	public void appsTabOpensAndSharesTheUsersApps() {
		Activity a = Robolectric.buildActivity(MarketingMySceneActivity.class).setup().get();
		// The apps adapter exists only once the tab's list is inflated, so both null and an empty
		// list are waited out.
		Backend.await(() -> apps(a) != null && apps(a).getCount() > 0);
		ViewGroup list = (ViewGroup) a.findViewById(R.id.app_list);
		apps(a).getView(0, null, list).findViewById(R.id.myapp_view).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(ScenePreviewActivity.class.getName(), open.getComponent().getClassName());
		// Tapping an app opens the preview with that app's url.
		assertEquals(apps(a).getApp(0).getUrl(), open.getStringExtra("url"));

		apps(a).getView(0, null, list).findViewById(R.id.myapp_share).performClick();
		// Sharing starts a chooser; the actual send intent sits in its EXTRA_INTENT, and its text
		// must contain the app url.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).contains(apps(a).getApp(0).getUrl()));
	}

	private static void createScene(String name) {
		// errcode "0" is checked so that a failed create stops the test here.
		assertEquals("0", Backend.call(cb -> WeldeTro.dataApi.createScene(cb, name, 1)).errcode);
	}

	private static MaScene sceneOnServer(String id) {
		// Scans everything the API returns for the user. An unknown id ends in an AssertionError
		// rather than a null.
		MaSceneWapper all = JsonUtil.fromJson(Backend.call(cb -> WeldeTro.dataApi.fetchUserScenes(cb, ""))._response, MaSceneWapper.class);
		for (MaScene scene : all.getData()) {
			if (scene.getId().equals(id)) {
				return scene;
			}
		}
		throw new AssertionError("no scene " + id);
	}

	private static String editorSceneId(Activity create) {
		Intent editor = shadowOf(create).getNextStartedActivity();
		assertEquals(MarkeingPageViewSceneUEDActivity.class.getName(), editor.getComponent().getClassName());
		return editor.getStringExtra("sceneId");
	}

	private static SceneListAdapter scenes(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.scene_list);
		// Null until the list view exists, so await conditions can poll before the fragment is
		// shown.
		return list == null ? null : (SceneListAdapter) list.getAdapter();
	}

	private static AppListAdapter apps(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.app_list);
		return list == null ? null : (AppListAdapter) list.getAdapter();
	}

	private static void awaitRows(Activity a, int n) {
		Backend.await(() -> scenes(a) != null && scenes(a).getCount() == n);
	}

	private static View row(Activity a, int i) {
		// A null convertView builds a fresh row each time, so it reflects the adapter's current
		// data.
		return scenes(a).getView(i, null, (ViewGroup) a.findViewById(R.id.scene_list));
	}

	private static String state(Activity a, int i) {
		return ((TextView) row(a, i).findViewById(R.id.scene_state)).getText().toString();
	}

	// 点开某行的“更多”，再点对话框中的一项
	private static void more(Activity a, int i, int item) {
		row(a, i).findViewById(R.id.myscene_more).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(item).performClick();
	}
}
