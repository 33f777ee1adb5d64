/*
 * Drives the about screen against the local backend: the about, help and rate entries are clicked
 * and the screens they start are checked, then the version check is run through its outcomes.
 * Backend.server.version and type are static state shared by all tests, and the update tests raise
 * them to provoke a dialog. tearDown puts them back so the next test again sees the app as
 * current. The forced-update test follows the download through MarketingApkUpdateService to the
 * install intent and compares the saved APK with what the server serves.
 */
package cn.weldetro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import cn.weldetro.Backend;
import cn.weldetro.R;
import cn.weldetro.service.MarketingApkUpdateService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/**
	 * Ids of the first and second buttons in the NiftyDialogBuilder layout, used to press confirm
	 * and cancel on the update dialogs.
	 */
	private static final int OK = com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1;
	private static final int CANCEL = com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2;

	private MarketingAboutActivity about;

	@Before
	public void setUp() {
		Backend.start();
		// setup() runs create, start and resume, so the click listeners exist before any test
		// clicks.
		about = Robolectric.buildActivity(MarketingAboutActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Without this reset, a version raised by one test would make the "already latest" toast
		// in another test never appear.
		Backend.server.version = "1.0.2";
		Backend.server.type = 2;
	}

	@Test
	public void aboutAndHelpOpenTheirPagesAndRateOpensTheMarket() {
		about.findViewById(R.id.marketing_about).performClick();
		Intent page = shadowOf(about).getNextStartedActivity();
		assertEquals(ScenePreviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("关于", page.getStringExtra("titleName"));
		about.findViewById(R.id.marketing_help).performClick();
		assertEquals("帮助与反馈", shadowOf(about).getNextStartedActivity().getStringExtra("titleName"));
		about.findViewById(R.id.marketing_score).performClick();
		Intent market = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=cn.weldetro"), market.getData());
	}

	@Test
	public void versionCheckSaysCurrentOrOffersTheUpdate() {
		about.findViewById(R.id.marketing_setting).performClick();
		// The check answers asynchronously, so the test waits for the toast; no upgrade dialog may
		// have been built on this path.
		Backend.await(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(about.upgradeDialog);

		// an optional update: cancel starts nothing
		Backend.server.version = "1.0.3";
		about.findViewById(R.id.marketing_setting).performClick();
		// Version 1.0.3 with type left at 2 builds upgradeDialog, not updateDialog.
		Backend.await(() -> about.upgradeDialog != null && about.upgradeDialog.isShowing());
		about.upgradeDialog.findViewById(CANCEL).performClick();
		assertFalse(about.upgradeDialog.isShowing());
		assertNull(shadowOf(about).getNextStartedService());
	}

	@Test
	public void forcedUpdateDownloadsTheApkAndAsksToInstallIt() throws Exception {
		Backend.server.version = "1.0.4";
		// Type 3 with a higher version leads to updateDialog instead, whose OK button starts the
		// download service.
		Backend.server.type = 3;
		about.findViewById(R.id.marketing_setting).performClick();
		Backend.await(() -> about.updateDialog != null && about.updateDialog.isShowing());
		about.updateDialog.findViewById(OK).performClick();
		Intent start = shadowOf(about).getNextStartedService();
		assertEquals(MarketingApkUpdateService.class.getName(), start.getComponent().getClassName());
		// The file name is built from the served version, so 1.0.4 gives markegingapp_1.0.4.apk.
		assertEquals("markegingapp_1.0.4.apk", start.getStringExtra("Key_App_Name"));

		// The started intent is handed to a real service instance; startCommand(0, 1) passes flags
		// 0 and start id 1.
		MarketingApkUpdateService service = Robolectric.buildService(MarketingApkUpdateService.class, start)
				.create().startCommand(0, 1).get();
		// The service stops itself only after the download is done, so waiting for that means the
		// file is complete.
		Backend.await(() -> shadowOf(service).isStoppedBySelf());
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install is started from the application context rather than an activity, so NEW_TASK
		// must be set.
		assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		File apk = new File(install.getData().getPath());
		assertEquals("markegingapp_1.0.4.apk", apk.getName());
		// The bytes fetched again from Key_Down_Url must equal the saved file, which proves the
		// whole APK was written.
		try (InputStream served = new URL(start.getStringExtra("Key_Down_Url")).openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
	}
}
