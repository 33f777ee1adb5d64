/*
 * Tests both rich-text editors. The editor opened by double-tapping text writes size, colour,
 * bold, alignment and line height into the returned HTML. The toolbar editor's commands rewrite
 * getHtml() and its preview at once. `start` builds and idles an activity, `pickRed` touches the
 * colour panel, and `result` checks that the editor finished with RESULT_OK before reading the
 * "text" extra.
 */
package cn.weldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import cn.weldetro.R;

/**
 * Paused looper: each step idles it so the editors' posted work has run before asserting.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RichTextTest {

	/**
	 * The looper is idled after setup so that posted initialisation is done before the first
	 * click.
	 */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static void click(Activity activity, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
	}

	/** Opens the colour panel and touches its middle row at the left edge: pure red. */
	static void pickRed(Activity activity, int toggleId) {
		click(activity, toggleId);
		shadowOf(Looper.getMainLooper()).idle();
		View picker = activity.findViewById(R.id.color_picker_view);
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent; that touch alone is taken as the picked colour.
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, picker.getHeight() / 2f, 0));
	}

	static String result(Activity activity) {
		// Reading the extra is only meaningful once the editor has finished with RESULT_OK.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent().getStringExtra("text");
	}

	// 双击文字打开的编辑器：字号、颜色、加粗、对齐都写进返回的 HTML，加粗不改字号
	@Test
	@Config(qualifiers = "xhdpi")
	public void styledTextComesBack() {
		// The input is size 5 in a dark colour. lineHeight is passed separately and reappears in
		// the div style.
		Intent intent = new Intent().putExtra("text", "<font size=\"5\" color=\"#404449\">Hello</font>")
				.putExtra("lineHeight", "1.1");
		MarketingRicheditorActivity2 activity = start(MarketingRicheditorActivity2.class, intent);
		click(activity, R.id.action_heading7);
		// 字号 7 显示为 48sp
		assertEquals(48 * activity.getResources().getDisplayMetrics().scaledDensity, activity.editor.getTextSize(), 0.5f);
		pickRed(activity, R.id.action_txt_color);
		// Bold is applied after size 7 and the output still says size 7. Right alignment and
		// line-height 1.1 end up together in the wrapping div.
		click(activity, R.id.action_bold, R.id.action_align_right, R.id.save);
		assertEquals("<div style=\"text-align: right; line-height: 1.1;\"><font size=\"7\" color=#FF0000><b>Hello</b></font></div>",
				result(activity));

		// 居中的文字另有 margin-left 时仍是居中
		MarketingRicheditorActivity2 centered = start(MarketingRicheditorActivity2.class, new Intent()
				.putExtra("text", "<div style=\"text-align: center;margin-left: 10px;\">Hi</div>").putExtra("lineHeight", "1.1"));
		click(centered, R.id.save);
		// Saving without edits keeps the centre alignment, drops margin-left and adds the line
		// height.
		assertEquals("<div style=\"text-align: center;line-height: 1.1;\"><font size=\"5\" color=\"#404449\">Hi</font></div>",
				result(centered));
	}

	// 工具栏编辑器：每个命令立即改写 getHtml()，预览跟着更新，撤销退回一步，保存返回编辑后的 HTML
	@Test
	public void toolbarEditsComeBack() {
		Intent intent = new Intent().putExtra("text", "<font size=\"5\" color=\"#404449\">Hello</font>")
				.putExtra("width", 400).putExtra("height", 300);
		MarketingRicheditorActivity activity = start(MarketingRicheditorActivity.class, intent);
		// Undo takes back only the last command, the italic. Bold stays, heading 2 wraps the text
		// in h2, and centring wraps it in a div.
		click(activity, R.id.action_bold, R.id.action_italic, R.id.action_undo, R.id.action_heading2, R.id.action_align_center);
		pickRed(activity, R.id.action_txt_color);
		click(activity, R.id.action_insert_link);
		String html = activity.editor.getHtml();
		// The preview's last loaded data must contain the editor's current HTML.
		assertTrue(shadowOf(activity.previewView).getLastLoadDataWithBaseURL().data.contains(html));
		click(activity, R.id.save);
		// Whitespace between tags is collapsed so the comparison ignores formatting.
		String text = result(activity).replaceAll(">\\s+<", "><");
		assertEquals("<font color=\"#FF0000\"><div style=\"text-align: center;\"><h2><b><font size=\"5\" color=\"#FF0000\">Hello</font></b></h2></div></font>"
				+ "<a href=\"https://links.example/sample\">sample</a>", text);
	}
}
