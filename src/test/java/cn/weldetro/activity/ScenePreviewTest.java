/*
 * Checks the preview activity on its own: open builds it with a fixed scene id, url and share
 * texts, and edit clicks the edit button and returns the intent it started. Where edit goes
 * depends on the static WeldeTro.loggedIn flag and the isEdit extra, so tearDown clears the flag
 * after every test.
 */
package cn.weldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.weldetro.R;
import cn.weldetro.WeldeTro;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScenePreviewTest {

	/**
	 * Never fetched: the tests only check which URL the WebView was asked to load.
	 */
	private static final String URL = "http://127.0.0.1/scene/preview/7";

	@After
	public void tearDown() {
		WeldeTro.loggedIn = false;
	}

	private ScenePreviewActivity open(boolean isEdit) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenePreviewActivity.class)
				.putExtra("sceneId", "7").putExtra("isEdit", isEdit).putExtra("url", URL)
				.putExtra("titleName", "小馆开业").putExtra("friendDesc", "来尝尝我们的新店");
		return Robolectric.buildActivity(ScenePreviewActivity.class, intent).setup().get();
	}

	private Intent edit(ScenePreviewActivity preview) {
		preview.findViewById(R.id.eidt).performClick();
		// Takes the next intent Robolectric recorded; each call consumes one.
		return shadowOf(preview).getNextStartedActivity();
	}

	@Test
	public void editOpensTheEditorTheLoginOrCreateFromScene() {
		WeldeTro.loggedIn = true;
		// Logged in with isEdit true opens the editor on the same scene; with isEdit false, the
		// create activity gets the scene id to start from.
		Intent editor = edit(open(true));
		assertEquals(MarkeingPageViewSceneUEDActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("7", editor.getStringExtra("sceneId"));
		Intent create = edit(open(false));
		assertEquals(MarketingCraeteSceneActivity.class.getName(), create.getComponent().getClassName());
		assertEquals("7", create.getStringExtra("sceneId"));
		// Logged out, the login screen opens even with isEdit true.
		WeldeTro.loggedIn = false;
		assertEquals(MarketingLoginActivity.class.getName(), edit(open(true)).getComponent().getClassName());
	}

	@Test
	public void showsTheSceneAndSharesIt() {
		ScenePreviewActivity preview = open(false);
		// Robolectric's WebView shadow records the URL instead of loading it.
		assertEquals(URL, shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl());
		preview.findViewById(R.id.share_btn).performClick();
		Intent chooser = shadowOf(preview).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual share intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("小馆开业", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("来尝尝我们的新店"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(URL));
	}
}
