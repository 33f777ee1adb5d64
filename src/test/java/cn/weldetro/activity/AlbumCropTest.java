package cn.weldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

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
import cn.weldetro.entity.MarketingEffectsEntity;
import cn.weldetro.entity.MarketingFileUploadEntity;
import cn.weldetro.entity.MarketingResponseEntity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AlbumCropTest {

	@Test
	public void anAlbumImageIsCroppedIntoTheScenesCover() throws Exception {
		Backend.start();
		CropImageTest.signIn();
		final MarketingResponseEntity[] created = new MarketingResponseEntity[1];
		WeldeTro.dataApi.createScene(new BaseCallback() {
			@Override
			public void onResponse(MarketingResponseEntity response) {
				created[0] = response;
			}
		}, "封面", 1);
		Backend.await(() -> created[0] != null);
		Intent open = new Intent().putExtra("scene", JsonUtil.fromJson(created[0]._response, MaScene.class))
				.putExtra("effects", new ArrayList<MarketingEffectsEntity>());
		MarketingPublishSettingActivity settings = Robolectric
				.buildActivity(MarketingPublishSettingActivity.class, open).setup().get();
		ShadowActivity shadow = shadowOf(settings);

		settings.findViewById(R.id.account_layout).performClick();
		shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.album).performClick();
		ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		Uri picked = CropImageTest.image();
		shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));

		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(picked, crop.intent.getData());
		final MarketingCropImageActivity cropper = Robolectric
				.buildActivity(MarketingCropImageActivity.class, crop.intent).setup().get();
		cropper.findViewById(R.id.save).performClick();
		Backend.await(cropper::isFinishing);
		shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

		MarketingFileUploadEntity file = (MarketingFileUploadEntity) shadowOf(cropper).getResultIntent()
				.getSerializableExtra("file");
		assertEquals(file.getImage_id(), settings.scene.getScene_img_id());
	}
}
