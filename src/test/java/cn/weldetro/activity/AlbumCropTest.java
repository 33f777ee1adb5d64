/*
 * Follows a picture from the album picker through MarketingCropImageActivity into two places: the
 * cover of a newly created scene and a new picture element in the scene editor. pickAndCrop plays
 * both sides of the album and crop result round trips, so each caller handles the upload just as
 * it would after a real pick. The looper is paused, so posted work runs only while the test idles
 * or waits in Backend.await.
 */
package cn.weldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import cn.weldetro.Backend;
import cn.weldetro.R;
import cn.weldetro.WeldeTro;
import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.entity.MarketingEffectsEntity;
import cn.weldetro.entity.MarketingFileUploadEntity;
import cn.weldetro.entity.MarketingResponseEntity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AlbumCropTest {

	/** Answers the album request with a picture, saves the crop it opens and hands its result back. */
	static MarketingFileUploadEntity pickAndCrop(Activity screen, String action) throws Exception {
		ShadowActivity shadow = shadowOf(screen);
		// The settings screen asks the album with ACTION_GET_CONTENT, while the editor uses
		// ACTION_PICK.
		ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
		assertEquals(action, album.intent.getAction());
		Uri picked = CropImageTest.image();
		// The temporary PNG from CropImageTest.image() is returned as the album's choice.
		shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		// The crop request must carry the same URI that was picked.
		assertEquals(picked, crop.intent.getData());
		final MarketingCropImageActivity cropper = Robolectric
				.buildActivity(MarketingCropImageActivity.class, crop.intent).setup().get();
		cropper.findViewById(R.id.save).performClick();
		Backend.await(cropper::isFinishing);
		// The cropper's own result code and intent are handed back, which ends the round trip on
		// the calling screen.
		shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		return (MarketingFileUploadEntity) shadowOf(cropper).getResultIntent().getSerializableExtra("file");
	}

	@Test
	public void anAlbumImageIsCroppedIntoTheCoverAndIntoAPictureElement() throws Exception {
		Backend.start();
		Backend.signIn();
		// The scene is created directly through dataApi, and its raw _response is parsed into the
		// MaScene that settings opens with.
		MarketingResponseEntity created = Backend.call(cb -> WeldeTro.dataApi.createScene(cb, "封面", 1));
		Intent open = new Intent().putExtra("scene", JsonUtil.fromJson(created._response, MaScene.class))
				.putExtra("effects", new ArrayList<MarketingEffectsEntity>());
		MarketingPublishSettingActivity settings = Robolectric
				.buildActivity(MarketingPublishSettingActivity.class, open).setup().get();
		settings.findViewById(R.id.account_layout).performClick();
		shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.album).performClick();
		MarketingFileUploadEntity cover = pickAndCrop(settings, Intent.ACTION_GET_CONTENT);
		// The uploaded image's id becomes the scene's cover image id.
		assertEquals(cover.getImage_id(), settings.scene.getScene_img_id());

		final MarkeingPageViewSceneUEDActivity editor = Robolectric.buildActivity(MarkeingPageViewSceneUEDActivity.class,
				new Intent().putExtra("sceneId", settings.scene.getId())).setup().get();
		// The editor loads the scene asynchronously, so the test waits before it sets pickMode.
		Backend.await(() -> editor.scene != null);
		// the image menu as the picture item opens it (pickMode 5: a picture element)
		editor.pickMode = 5;
		editor.showImageMenu();
		// showImageMenu builds the menu and toggleImageMenu shows it as a popup window, whose
		// album entry is then clicked.
		editor.toggleImageMenu();
		shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.album).performClick();
		MarketingFileUploadEntity picture = pickAndCrop(editor, Intent.ACTION_PICK);
		List<MaSceneDetailElement> elements = editor.adapter.getWidget(0).getDetail().getElements();
		// The new element is appended last to the first widget's element list.
		MaSceneDetailElement img = elements.get(elements.size() - 1);
		assertEquals("img", img.type);
		assertTrue(img.content.contains(picture.getImage_url()));
		// The width of 80 matches the crop width that CropImageTest sees the crop screen report.
		assertEquals(80, (int) img.cssObj.getWidth());
	}
}
