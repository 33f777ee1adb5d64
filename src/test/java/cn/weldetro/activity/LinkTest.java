/*
 * Checks the link pickers of the rich-text editor: the URL input screen, and the two-step app
 * picker that chooses a class, then an app, and hands the choice back through nested results.
 * Screens are started and clicked through helpers in RichTextTest. The app test signs in against
 * the local backend, whose classes and apps fill the lists.
 */
package cn.weldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cn.weldetro.Backend;
import cn.weldetro.R;
import cn.weldetro.entity.WeldeTroEntity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkTest {

	static String enterUrl(String url, String typed) {
		MarketingUrlInputActivity activity = RichTextTest.start(MarketingUrlInputActivity.class, new Intent().putExtra("url", url));
		EditText edit = activity.findViewById(R.id.scene_name);
		// A null typed leaves the field as the screen prefilled it.
		if (typed != null) {
			edit.setText(typed);
		}
		RichTextTest.click(activity, R.id.save);
		return shadowOf(activity).getResultIntent().getStringExtra("url");
	}

	// 网址：空链接预填 "http://"，不改直接保存返回 ""；输入的网址原样返回
	@Test
	public void urlInput() {
		assertEquals("", enterUrl("", null));
		// The typed value has spaces around it and the returned one does not, so the screen trims
		// the input.
		assertEquals("http://b.example/x", enterUrl("http://a.example", " http://b.example/x "));
	}

	static void tap(ListView list, int position) {
		// Builds a fresh view for the position, with no view to reuse, because performItemClick
		// needs a view to pass on.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	// 我的应用：分类与应用都来自服务器，选中的应用连同分类 id 返回；清除返回空的 appParams
	@Test
	public void appLink() {
		Backend.start();
		Backend.signIn();
		// A null appEntity opens the picker with nothing chosen yet.
		Intent open = new Intent().putExtra("appEntity", (Serializable) null);
		MarketingMyAppClassSelectActivity classes = RichTextTest.start(MarketingMyAppClassSelectActivity.class, open);
		ListView classList = classes.findViewById(R.id.appclass_list);
		Backend.await(() -> classList.getCount() == 3);
		tap(classList, 1);
		Intent next = shadowOf(classes).getNextStartedActivityForResult().intent;
		// Tapping the class at position 1 opens the app list for class id 12.
		assertEquals(12, next.getIntExtra("classID", 0));

		MarketingMyAppSelectActivity apps = RichTextTest.start(MarketingMyAppSelectActivity.class, next);
		ListView appList = apps.findViewById(R.id.appclass_list);
		Backend.await(() -> appList.getCount() > 0);
		tap(appList, 0);
		// The app screen's result is handed back to the class screen, which then sets its own
		// result for the editor.
		shadowOf(classes).receiveResult(next, Activity.RESULT_OK, shadowOf(apps).getResultIntent());
		Intent picked = shadowOf(classes).getResultIntent();
		assertEquals(12, picked.getIntExtra("appid", 0));
		// The chosen app travels as appParams, together with its id under appid.
		assertEquals("投票", ((WeldeTroEntity) picked.getSerializableExtra("appParams")).getName());

		MarketingMyAppClassSelectActivity clean = RichTextTest.start(MarketingMyAppClassSelectActivity.class, open);
		RichTextTest.click(clean, R.id.clean_app);
		assertEquals(Activity.RESULT_OK, shadowOf(clean).getResultCode());
		// Clear still returns RESULT_OK, but with no appParams.
		assertNull(shadowOf(clean).getResultIntent().getSerializableExtra("appParams"));
	}
}
