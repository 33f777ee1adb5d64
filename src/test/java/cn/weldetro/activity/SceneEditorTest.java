/*
 * Drives the scene editor end to end under Robolectric. setUp starts the backend, registers a new
 * user and saves a two-page scene on the server. openEditor launches the editor on that scene, and
 * the helpers click bottom-menu items, tap or drag elements through the pager's own touch
 * dispatch, and press save. The looper is paused, so every UI step is followed by settle or a
 * Backend.await so that posted work runs before the assertions. Results are checked on the
 * editor's live page objects, and again after save by reloading the scene from the server, so that
 * only persisted state counts.
 */
package cn.weldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import cn.weldetro.Backend;
import cn.weldetro.R;
import cn.weldetro.WeldeTro;
import cn.weldetro.animation.CacheUtils;
import cn.weldetro.animation.DimensionUtils;
import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.ElementsComparator;
import cn.weldetro.entity.GroupViewComparator;
import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MaSceneDetail;
import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingUserEntity;
import cn.weldetro.entity.MarketingWidgetEntity;
import cn.weldetro.entity.MenuEntity;
import cn.weldetro.entity.WeldeTroEntity;
import cn.weldetro.ui.widget.RoundRectImageView;
import cn.weldetro.ui.widget.ShapeMaskView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * xhdpi gives two screen pixels per scene pixel, and every drag and box-size assertion below is
 * worked out from that ratio.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "xhdpi")
public class SceneEditorTest {
	/**
	 * Id of the scene the editor opens; setUp fills it, and createEmptyScene or a test may replace
	 * it before openEditor runs.
	 */
	private String sceneId;

	/**
	 * Fails the test unless errcode is "0", with errmsg as the failure message; callers parse the
	 * returned reply's _response.
	 */
	private static MarketingResponseEntity call(Consumer<BaseCallback> request) {
		MarketingResponseEntity reply = Backend.call(request);
		assertEquals(reply.errmsg, "0", reply.errcode);
		return reply;
	}

	/** 一页：一个文字元素，带动画和空链接，与编辑页新建的元素同样齐全 */
	private static String page(String background, String text) {
		// Background and text are spliced into the JSON unescaped, so they must not contain double
		// quotes or backslashes.
		return "{\"background\":\"" + background + "\",\"elements\":[{\"type\":\"text\",\"content\":\"" + text + "\","
				+ "\"css\":{\"left\":\"40px\",\"top\":\"120px\",\"width\":\"240px\",\"height\":\"60px\",\"zIndex\":\"0\"},"
				+ "\"properties\":{\"anim\":{\"type\":2,\"delay\":\"0\",\"duration\":\"1\",\"count\":\"1\"},"
				+ "\"urldata\":{\"sceneappid\":\"\",\"sceneappname\":\"\",\"sceneappparam\":\"\"}}}]}";
	}

	/** 登录一个新用户，在服务器上为他建一个两页的场景 */
	@Before
	public void setUp() {
		// Comes first because every later step of setUp sends a request through the backend.
		Backend.start();
		// The nanoTime suffix gives each test its own address, so no two tests register the same
		// user.
		MarketingResponseEntity user = call(cb -> WeldeTro.dataApi.register(cb, "editor" + System.nanoTime() + "@example.com", "secret1"));
		CacheUtils.save(MarketingUserEntity.class, JsonUtil.fromJson(user._response, MarketingUserEntity.class));
		sceneId = MaScene.asJsonToObj(call(cb -> WeldeTro.dataApi.createScene(cb, "我的场景", 1))._response).getId();
		// The tests rely on this order: page 0 carries 小馆开业啦 and page 1 carries 全场八折.
		String data = "{\"data\":[" + page("rgb(230, 126, 34)", "<p>小馆开业啦</p>") + "," + page("rgb(255, 255, 255)", "<p>全场八折</p>") + "]}";
		// The JSON is URL-encoded as UTF-8 before saveSceneDetail sends it.
		call(cb -> WeldeTro.dataApi.saveSceneDetail(cb, URLEncoder.encode(data, StandardCharsets.UTF_8), sceneId));
	}

	private MarkeingPageViewSceneUEDActivity openEditor() {
		Intent intent = new Intent(WeldeTro.appContext, MarkeingPageViewSceneUEDActivity.class).putExtra("sceneId", sceneId);
		// setup() takes the activity through create, start, resume and visible, but the scene
		// arrives later, so the helper waits until editor.scene is set.
		MarkeingPageViewSceneUEDActivity editor = Robolectric.buildActivity(MarkeingPageViewSceneUEDActivity.class, intent).setup().get();
		Backend.await(() -> editor.scene != null);
		return editor;
	}

	/** 新建一个没有页面的场景 */
	private void createEmptyScene() {
		// The fresh scene has no saved pages, yet the editor still shows one page for it (see
		// addsAPageFromATemplateToAnEmptyScene).
		sceneId = MaScene.asJsonToObj(call(cb -> WeldeTro.dataApi.createScene(cb, "空场景", 1))._response).getId();
	}

	/** 让主线程处理完已到期的消息和一帧布局 */
	private static void settle() {
		// In PAUSED mode posted messages wait until the main looper is idled; advancing 100 ms
		// runs everything due in that window, including delayed posts shorter than that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** 树中第一个满足条件的视图 */
	private static View find(View root, Predicate<View> match) {
		// Pre-order depth-first search: the root is tested first, then each child's subtree in
		// child order, so the first match in tree order wins; the result is null when nothing
		// matches.
		if (match.test(root)) {
			return root;
		}
		// The instanceof check sits in the loop condition, so a leaf view ends the loop before any
		// cast.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** 依次点底部菜单里的菜单项（以 MenuEntity 为标记） */
	private static void clickMenu(MarkeingPageViewSceneUEDActivity editor, int... ids) {
		for (int id : ids) {
			// Items are matched by the MenuEntity id in their tag, not by position. settle runs
			// after each click so the submenu opened by one id exists before the next id is looked
			// up: clickMenu(editor, 4, 78) clicks item 4, then item 78, which that click reveals.
			find(editor.findViewById(R.id.menu_layout), v -> v.getTag() instanceof MenuEntity && ((MenuEntity) v.getTag()).id == id).performClick();
			settle();
		}
	}

	/**
	 * 在元素上按下，按 (fx, fy) 取元素框内的位置（0..1），移动 (dx, dy) 后抬起。坐标按编辑页的换算
	 * 从窗口坐标转为翻页控件的坐标。
	 */
	private static void touch(MarkeingPageViewSceneUEDActivity editor, MaSceneDetailElement element, float fx, float fy, int dx, int dy) {
		// With steps 1 the only ACTION_MOVE goes straight to (x + dx, y + dy); with dx = dy = 0 no
		// move is sent at all, so the call is a plain tap.
		touch(editor, element, fx, fy, dx, dy, 1);
	}

	/** 同上，移动分 steps 步 */
	private static void touch(MarkeingPageViewSceneUEDActivity editor, MaSceneDetailElement element, float fx, float fy, int dx, int dy, int steps) {
		Rect rect = new Rect();
		// The element's view is the one whose tag is that very element object (identity, not
		// equals); its visible rect is in window coordinates.
		find(editor.viewPager, v -> v.getTag() == element).getGlobalVisibleRect(rect);
		// The pager sits below the status bar and the edit header, so their heights are subtracted
		// from y; x is not shifted, so the pager is taken to start at the window's left edge.
		float top = editor.getResources().getDimension(R.dimen.marketing_edit_header_heigth) + DimensionUtils.getStatusBarHeight(editor);
		// (fx, fy) pick a point inside the box: fx = 0.5 on a box from 100 to 300 gives x = 200.
		float x = rect.left + fx * rect.width(), y = rect.top + fy * rect.height() - top;
		long t = SystemClock.uptimeMillis();
		editor.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// dx * i / steps is int division done before adding to x. With dx = 20 and steps = 20 each
		// move advances exactly 1 px; dx = 7 in 2 steps gives 3, then 7.
		for (int i = 1; (dx != 0 || dy != 0) && i <= steps; i++) {
			editor.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps, 0));
		}
		// The up event lands on the full (x + dx, y + dy) whatever steps is, so the end point
		// never carries the int truncation of the moves; moves are stamped t + 10 and the up t +
		// 20.
		editor.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		settle();
	}

	private MaScene reload() {
		// Reads the scene back from the server, apart from the editor's in-memory objects, so
		// assertions on it see only what save persisted.
		return MaScene.asJsonToObj(call(cb -> WeldeTro.dataApi.getSceneDetail(cb, sceneId))._response);
	}

	private static void save(MarkeingPageViewSceneUEDActivity editor) {
		editor.findViewById(R.id.save).performClick();
		// Returns only after save_loading is GONE; callers reload the scene only after that.
		Backend.await(() -> editor.findViewById(R.id.save_loading).getVisibility() == View.GONE);
	}

	@Test
	public void opensTheScenePagesAndPagesThroughThem() throws Exception {
		MarkeingPageViewSceneUEDActivity editor = openEditor();
		// getWidget(i).getDetail() is the editor's live page model; element 0 of each page is the
		// text seeded in setUp.
		assertEquals("我的场景", editor.sceneName.getText().toString());
		assertEquals(2, editor.adapter.getCount());
		assertEquals("<p>小馆开业啦</p>", editor.adapter.getWidget(0).getDetail().getElements().get(0).content);
		assertEquals("<p>全场八折</p>", editor.adapter.getWidget(1).getDetail().getElements().get(0).content);
		// 选中第 1 页的文字，翻到第 2 页时选中取消
		touch(editor, editor.adapter.getWidget(0).getDetail().getElements().get(0), 0.5f, 0.5f, 0, 0);
		// A tap with no movement on the element selects it and sets pageEditor.
		assertNotNull(editor.pageEditor);
		editor.viewPager.setCurrentItem(1);
		// settle lets the posted page change run before the selection is checked.
		settle();
		assertNull(editor.pageEditor);

		// 同样的一页读作页面组件（带背景链接）后可以序列化
		JsonObject widget = JsonParser.parseString(page("rgb(255, 255, 255)", "<p>全场八折</p>")).getAsJsonObject();
		// page() writes no bgurldata, so an empty object is added before the JSON is read as a
		// widget.
		widget.add("bgurldata", new JsonObject());
		JsonArray widgets = new JsonArray();
		widgets.add(widget);
		// Passes only if writeObject throws nothing; Java serialization throws
		// NotSerializableException when any object reached from the widget is not Serializable.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(MarketingWidgetEntity.asJSONArrayList(widgets).get(0));
	}

	@Test
	public void addsMovesStylesAndDeletesElements() {
		MarkeingPageViewSceneUEDActivity editor = openEditor();
		// This is the live element list of page 0, so elements added through the menus appear in
		// it: the seeded text stays at index 0 and the new square lands at 1.
		List<MaSceneDetailElement> elements = editor.adapter.getWidget(0).getDetail().getElements();
		MaSceneDetailElement seeded = elements.get(0);
		// 形状 → 正方形，选中后拖开（xhdpi：屏幕上 2px 为场景 1px）
		clickMenu(editor, 4, 78);
		MaSceneDetailElement shape = elements.get(1);
		// The square is selected by a tap before the drag in the next call.
		touch(editor, shape, 0.5f, 0.5f, 0, 0);
		touch(editor, shape, 0.5f, 0.5f, 200, 300);
		// Worked example: the square starts at (50, 50); a 200 × 300 screen drag is 100 × 150
		// scene px at xhdpi, giving left 150 and top 200.
		assertEquals(150, (int) shape.cssObj.getLeft());
		assertEquals(200, (int) shape.cssObj.getTop());
		// 拖右下角放大：屏幕上的框仍是 css 的大小和位置
		touch(editor, shape, 0.9f, 0.9f, 300, 300);
		View box = find(editor.viewPager, v -> v.getTag() == shape);
		assertTrue(shape.cssObj.getHeight() > 200);
		// The box is 40 screen px larger than the css frame on each side: height = css height × 2
		// + 80, and top = css top 200 × 2 − 40 = 360.
		assertEquals((int) shape.cssObj.getHeight() * 2 + 80, box.getHeight());
		assertEquals(200 * 2 - 40, box.getTop());
		// 样式 → 透明度 50%，颜色取色板左边正中（纯红）；边框 → 大小 3
		clickMenu(editor, 10, 42);
		((SeekBar) editor.findViewById(R.id.menu_seekbar1)).setProgress(50);
		clickMenu(editor, 41);
		View picker = editor.findViewById(R.id.color_picker_view);
		long t = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at x = 0, half the picker's height, is all the picker gets; the
		// colour saved from it is checked after reload.
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, picker.getHeight() / 2f, 0));
		clickMenu(editor, 11, 50);
		((SeekBar) editor.findViewById(R.id.menu_seekbar1)).setProgress(3);
		// 完成；再加文字和按钮
		clickMenu(editor, 8, 3, 5, 101);
		// 选中原有文字，按它左下角的删除
		touch(editor, seeded, 0.85f, 0.5f, 0, 0);
		// The first touch selects the text; 0.02, 0.98 is its bottom-left corner, where the delete
		// handle of a selected element sits.
		touch(editor, seeded, 0.02f, 0.98f, 0, 0);
		save(editor);

		// The seeded text is gone, so what remains is the square, the new text and the button, in
		// that order.
		List<MaSceneDetailElement> saved = reload().getData().get(0).getElements();
		List<String> types = new ArrayList<>();
		for (MaSceneDetailElement e : saved) {
			types.add(e.type);
		}
		assertEquals("[graph, text, btn]", types.toString());
		assertEquals("square", saved.get(0).propertiesObj.typebtn);
		assertEquals(150, (int) saved.get(0).cssObj.getLeft());
		assertEquals(200, (int) saved.get(0).cssObj.getTop());
		// Seek bar progress 50 is saved as opacity "0.5".
		assertEquals("0.5", saved.get(0).cssObj.opacity);
		assertEquals("rgb(255, 0, 0)", saved.get(0).cssObj.color);
		assertEquals(3, (int) saved.get(0).cssObj.getBorderSize());
	}

	@Test
	public void tapsSelectTheTopElementAndFollowLayerChanges() {
		MarkeingPageViewSceneUEDActivity editor = openEditor();
		List<MaSceneDetailElement> elements = editor.adapter.getWidget(0).getDetail().getElements();
		// 正方形和按钮都放在 (50, 50)，按钮在上
		clickMenu(editor, 4, 78, 5, 101);
		MaSceneDetailElement shape = elements.get(1), button = elements.get(2);
		touch(editor, shape, 0.5f, 0.5f, 0, 0);
		// Both elements share one spot, so a tap on the square's centre hits the button, which
		// lies above it.
		assertSame(button, editor.pageEditor.element);
		// 图层 → 置于底层，同一处再点选中的是正方形
		clickMenu(editor, 12, 59);
		// The layer command applied to the selected button, so the same point now reaches the
		// square.
		touch(editor, shape, 0.5f, 0.5f, 0, 0);
		assertSame(shape, editor.pageEditor.element);
		// 按 zIndex 排序：同一层的元素和视图比较为相等
		assertEquals(0, new ElementsComparator().compare(shape, shape));
		assertEquals(0, new GroupViewComparator().compare(editor.pageEditor, editor.pageEditor));
		save(editor);

		List<String> types = new ArrayList<>();
		for (MaSceneDetailElement e : reload().getData().get(0).getElements()) {
			types.add(e.type);
		}
		// After reload the button comes first, following its move to the bottom layer.
		assertEquals("[btn, graph, text]", types.toString());
	}

	@Test
	public void copiesAndDeletesPages() {
		MarkeingPageViewSceneUEDActivity editor = openEditor();
		// 复制第 1 页：副本插在它后面并成为当前页
		editor.findViewById(R.id.operation_layout).performClick();
		// The operation panel is opened first, then its copy entry is clicked.
		editor.findViewById(R.id.copy_layout).performClick();
		settle();
		assertEquals(3, editor.adapter.getCount());
		// Copying page 0 inserts the copy at index 1 and shows it; the pages are now original,
		// copy, 全场八折.
		assertEquals(1, editor.viewPager.getCurrentItem());
		// 在副本上加一个正方形，选中后按左下角删除
		clickMenu(editor, 4, 78);
		// Index 1 of the copy's elements: its copied text is at 0 and the new square comes after
		// it.
		MaSceneDetailElement shape = editor.adapter.getWidget(1).getDetail().getElements().get(1);
		touch(editor, shape, 0.5f, 0.5f, 0, 0);
		// After the selecting tap, 0.1, 0.9 hits the delete handle at the bottom-left corner.
		touch(editor, shape, 0.1f, 0.9f, 0, 0);
		// Only the copied text is left on the copy.
		assertEquals(1, editor.adapter.getWidget(1).getDetail().getElements().size());
		// 删除最后一页
		editor.viewPager.setCurrentItem(2);
		settle();
		editor.findViewById(R.id.operation_layout).performClick();
		editor.findViewById(R.id.delete_layout).performClick();
		settle();
		assertEquals(2, editor.adapter.getCount());
		save(editor);

		List<MaSceneDetail> pages = reload().getData();
		assertEquals(2, pages.size());
		MaSceneDetailElement original = pages.get(0).getElements().get(0), copy = pages.get(1).getElements().get(0);
		assertEquals("<p>小馆开业啦</p>", copy.content);
		// The copy must get its own id and inside_id rather than share the original's.
		assertNotEquals(original.id, copy.id);
		assertNotEquals(original.inside_id, copy.inside_id);
	}

	@Test
	public void addsAPageFromATemplateToAnEmptyScene() {
		createEmptyScene();
		MarkeingPageViewSceneUEDActivity editor = openEditor();
		// An empty scene still opens with one page.
		assertEquals(1, editor.adapter.getCount());
		// 模板 → 选择页：第 0 个是空白模板，第 1 个是“新春”
		clickMenu(editor, 1);
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		// The editor tells the template result apart by request code 11.
		assertEquals(11, request.requestCode);
		// The picker is built from the very intent the editor started, so it gets the same extras.
		MarketingSceneTemplateActivity picker = Robolectric.buildActivity(MarketingSceneTemplateActivity.class, request.intent).setup().get();
		// Waits until the picker's adapter holds its three templates.
		Backend.await(() -> picker.adapter.getCount() == 3);
		GridView grid = (GridView) picker.findViewById(R.id.gridview);
		// settle lays out the grid so that getChildAt(1) exists before the click.
		settle();
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		// Idles a full second, longer than settle, before checking that the picker is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(picker.isFinishing());
		// Activities built separately by Robolectric do not pass results to each other, so the
		// picker's result code and intent are handed to the editor by hand.
		shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
		assertEquals(2, editor.adapter.getCount());
		// The template page is added after the blank one and becomes the current page.
		assertEquals(1, editor.viewPager.getCurrentItem());
		save(editor);

		List<MaSceneDetail> pages = reload().getData();
		assertEquals(2, pages.size());
		assertEquals(0, pages.get(0).getElements().size());
		assertEquals("<p>新春快乐</p>", pages.get(1).getElements().get(0).content);
		// The element taken from the template must carry this scene's id, not the template's.
		assertEquals(sceneId, pages.get(1).getElements().get(0).scene_id);
	}

	@Test
	public void textAndLinksComeBackIntoTheElement() {
		MarkeingPageViewSceneUEDActivity editor = openEditor();
		MaSceneDetailElement text = editor.adapter.getWidget(0).getDetail().getElements().get(0);
		// 双击打开富文本编辑
		touch(editor, text, 0.5f, 0.5f, 0, 0);
		// A second tap on the already selected text opens the rich text editor.
		touch(editor, text, 0.5f, 0.5f, 0, 0);
		ShadowActivity.IntentForResult rich = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(MarketingRicheditorActivity2.class.getName(), rich.intent.getComponent().getClassName());
		// Request code 12 belongs to text elements; a button uses 15 (see
		// aButtonTakesRichTextWhoseAlignmentEndsItsStyle).
		assertEquals(12, rich.requestCode);
		// The current content goes out in the "text" extra.
		assertTrue(rich.intent.getStringExtra("text").contains("小馆开业啦"));
		// receiveResult runs onActivityResult at once, which is why the checks on text below need
		// no settle.
		shadowOf(editor).receiveResult(rich.intent, Activity.RESULT_OK, new Intent().putExtra("text", "<b>盛大开业</b>"));
		// 链接 → 网址
		clickMenu(editor, 14, 39);
		ShadowActivity.IntentForResult url = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(14, url.requestCode);
		shadowOf(editor).receiveResult(url.intent, Activity.RESULT_OK, new Intent().putExtra("url", "https://shop.example/open"));
		assertEquals("https://shop.example/open", text.propertiesObj.href);
		// 链接 → 应用：应用的地址取代网址
		clickMenu(editor, 40);
		ShadowActivity.IntentForResult app = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(13, app.requestCode);
		WeldeTroEntity lottery = JsonUtil.fromJson("{\"name\":\"幸运抽奖\",\"url\":\"https://apps.example/lottery\",\"params\":\"times=3\"}", WeldeTroEntity.class);
		// appid is sent as an int and comes back saved as the string "11"; appParams carries the
		// entity parsed above.
		shadowOf(editor).receiveResult(app.intent, Activity.RESULT_OK, new Intent().putExtra("appid", 11).putExtra("appParams", lottery));
		save(editor);

		MaSceneDetailElement saved = reload().getData().get(0).getElements().get(0);
		assertEquals("<b>盛大开业</b>", saved.content);
		// The app's url has replaced the web address set before.
		assertEquals("https://apps.example/lottery", saved.propertiesObj.href);
		assertEquals("11", saved.propertiesObj.urldata.sceneappid);
		assertEquals("times=3", saved.propertiesObj.urldata.sceneappparam);
	}

	@Test
	public void picturesComeBackAsAnImageAndAsThePageBackground() {
		MarkeingPageViewSceneUEDActivity editor = openEditor();
		// Both image URLs point at the local test server.
		String image = Backend.server.baseUrl() + "images/a.png", background = Backend.server.baseUrl() + "images/b.png";
		// 图片 → 图库：请求码 5，带回的图片成为图片元素
		clickMenu(editor, 2);
		// The clicked item shows a popup, and the picture entry of the latest popup starts the
		// gallery request.
		shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.picture).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(5, pick.requestCode);
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("picture", image).putExtra("pictureWidth", 120).putExtra("pictureHeight", 90));
		// 图片画完，画布的保存层数复原
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		find(editor.viewPager, v -> v instanceof RoundRectImageView).draw(canvas);
		// A fresh canvas has a save count of 1, so 1 after drawing means every save the view made
		// was restored.
		assertEquals(1, canvas.getSaveCount());
		// 背景 → 背景图片 → 图库：请求码 4，带回的图片成为页面背景
		clickMenu(editor, 15, 77);
		shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.picture).performClick();
		pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(4, pick.requestCode);
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("picture", background));
		save(editor);

		MaSceneDetail page = reload().getData().get(0);
		assertEquals(background, page.getBackground());
		// Index 1, because the seeded text stays at 0.
		MaSceneDetailElement img = page.getElements().get(1);
		assertEquals("img", img.type);
		assertTrue(img.content.contains(image));
		// The css width is the pictureWidth sent back, 120, with no density scaling.
		assertEquals(120, (int) img.cssObj.getWidth());
	}

	@Test
	public void aShapeRedrawsAtItsSizeAndFollowsTheRotateHandle() {
		MarkeingPageViewSceneUEDActivity editor = openEditor();
		clickMenu(editor, 4, 78);
		MaSceneDetailElement shape = editor.adapter.getWidget(0).getDetail().getElements().get(1);
		View box = find(editor.viewPager, v -> v.getTag() == shape);
		// content is the ShapeMaskView inside the square's box; drawing it alone counts only its
		// own paths.
		View content = find(box, v -> v instanceof ShapeMaskView);
		// 画完画布的保存层数复原；放大后重画，路径不比原来多
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		content.draw(canvas);
		assertEquals(1, canvas.getSaveCount());
		// Baseline count of path draws at the original size.
		int paths = shadowOf(canvas).getPathPaintHistoryCount();
		touch(editor, shape, 0.5f, 0.5f, 0, 0);
		touch(editor, shape, 0.9f, 0.9f, 100, 100);
		canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		content.draw(canvas);
		// The same count after the resize: the redraw at the new size adds no paths.
		assertEquals(paths, shadowOf(canvas).getPathPaintHistoryCount());
		// 左上角的旋转柄慢慢拖：每步转不到 1 度，20 步合起来仍转了好几度
		touch(editor, shape, 40f / box.getWidth(), 40f / box.getHeight(), 20, -20, 20);
		int angle = shape.cssObj.getRotateZ();
		// The small turns must add up to between 5 and 15 degrees; the angle itself is the failure
		// message.
		assertTrue(angle + "", angle >= 5 && angle <= 15);
	}

	@Test
	public void aButtonTakesRichTextWhoseAlignmentEndsItsStyle() {
		MarkeingPageViewSceneUEDActivity editor = openEditor();
		// 新按钮双击进富文本编辑，带回的样式以 text-align 结尾、没有分号；再放大
		clickMenu(editor, 5, 101);
		MaSceneDetailElement button = editor.adapter.getWidget(0).getDetail().getElements().get(1);
		touch(editor, button, 0.5f, 0.5f, 0, 0);
		touch(editor, button, 0.5f, 0.5f, 0, 0);
		ShadowActivity.IntentForResult rich = shadowOf(editor).getNextStartedActivityForResult();
		// Buttons use request code 15, not the 12 of text elements.
		assertEquals(15, rich.requestCode);
		shadowOf(editor).receiveResult(rich.intent, Activity.RESULT_OK, new Intent().putExtra("text", "<div style=\"text-align:left\">立即购买</div>"));
		// A 40 × 40 screen drag on the corner handle enlarges the button by 20 scene px each way
		// at xhdpi.
		touch(editor, button, 0.9f, 0.9f, 40, 40);
		save(editor);

		MaSceneDetailElement saved = reload().getData().get(0).getElements().get(1);
		// The style with no trailing semicolon comes back unchanged after the resize and the save.
		assertEquals("<div style=\"text-align:left\">立即购买</div>", saved.content);
		assertTrue(saved.cssObj.getWidth() > 125);
	}

	@Test
	public void aLongPageTakesANewBackgroundColour() {
		// Replaces the scene from setUp with one created with 2 as createScene's second argument
		// instead of 1.
		sceneId = MaScene.asJsonToObj(call(cb -> WeldeTro.dataApi.createScene(cb, "长页", 2))._response).getId();
		MarkeingPageViewSceneUEDActivity editor = openEditor();
		// 背景 → 背景颜色，取色板左边正中（纯红）：颜色落在滚动区里的页面上
		clickMenu(editor, 15, 76);
		View picker = editor.findViewById(R.id.color_picker_view);
		long t = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, picker.getHeight() / 2f, 0));
		// The first child of view 888 is the scroll area, and the scroll area's first child is the
		// page whose background is checked.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) find(editor.viewPager, v -> v.getId() == 888)).getChildAt(0);
		// 0xffff0000 is opaque red; no settle runs before this check, so the colour must already
		// be set when the picker's touch returns.
		assertEquals(0xffff0000, ((ColorDrawable) scroll.getChildAt(0).getBackground()).getColor());
	}

	@Test
	public void showSavesAndOpensThePreview() throws Exception {
		MarkeingPageViewSceneUEDActivity editor = openEditor();
		// A text element is added first, so page 0 holds two elements that only a save can
		// persist.
		clickMenu(editor, 3);
		editor.findViewById(R.id.operation_layout).performClick();
		editor.findViewById(R.id.show_layout).performClick();
		// Show saves before it starts the preview, so the test waits until some activity has been
		// started.
		Backend.await(() -> shadowOf(editor).peekNextStartedActivity() != null);
		Intent preview = shadowOf(editor).getNextStartedActivity();
		assertEquals(ScenePreviewActivity.class.getName(), preview.getComponent().getClassName());
		String url = preview.getStringExtra("url");
		assertTrue(preview.getBooleanExtra("isShow", false));
		// Two elements on the server show that the new text was saved before the preview opened.
		assertEquals(2, reload().getData().get(0).getElements().size());
		// 本地服务给出这个场景的页面
		try (InputStream page = new URL(url).openStream()) {
			// The preview url is fetched over HTTP from the local server and must contain page 0's
			// text.
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("小馆开业啦"));
		}
		// 预览不显示分享时，“编辑”仍在标题栏右端
		ScenePreviewActivity shown = Robolectric.buildActivity(ScenePreviewActivity.class, preview).setup().get();
		settle();
		View edit = shown.findViewById(R.id.eidt);
		// The right edge of the edit button equals its parent's width, so it is flush with the
		// right end.
		assertEquals(((View) edit.getParent()).getWidth(), edit.getRight());
	}
}
