/*
 * Checks MarketingCropImageActivity for each of its four layouts: back finishes with no result,
 * and save uploads the crop and returns the uploaded file with the picture's size. Helpers build a
 * temporary one-colour PNG, open the crop screen with a 160 × 280 frame, and fetch a URL over
 * HTTP; AlbumCropTest uses the first two as well.
 */
package cn.weldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cn.weldetro.Backend;
import cn.weldetro.R;
import cn.weldetro.entity.MarketingFileUploadEntity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CropImageTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	/** A 600 × 400 PNG of one colour, as an album or camera would hand it over. */
	static Uri image() throws Exception {
		// The file is written to a new temporary file each call, and that file's URI is returned.
		File file = File.createTempFile("album", ".png");
		Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	static MarketingCropImageActivity crop(Uri uri, int state) {
		Intent intent = new Intent().setData(uri).putExtra("state", state)
				.putExtra("cropWidth", 160).putExtra("cropHeight", 280);
		return Robolectric.buildActivity(MarketingCropImageActivity.class, intent).setup().get();
	}

	static byte[] fetch(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Anything other than 200 fails before the body is read.
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void eachLayoutSavesTheCropToTheServerAndBackLeavesWithoutResult() throws Exception {
		Backend.signIn();
		Uri uri = image();
		// State values 1 to 4 each select a layout, and every layout must pass both the back and
		// the save checks.
		for (int state = 1; state <= 4; state++) {
			MarketingCropImageActivity back = crop(uri, state);
			back.findViewById(R.id.back).performClick();
			assertTrue(back.isFinishing());
			// Back sets no result code, so the default RESULT_CANCELED is what comes back.
			assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());

			final MarketingCropImageActivity activity = crop(uri, state);
			activity.findViewById(R.id.save).performClick();
			Backend.await(activity::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
			Intent result = shadowOf(activity).getResultIntent();
			MarketingFileUploadEntity file = (MarketingFileUploadEntity) result.getSerializableExtra("file");
			// 80 wide, as the library gives it; the frame keeps 160:280
			assertEquals(80, result.getIntExtra("pictureWidth", 0));
			// A tolerance of 1 allows for rounding around 140.
			assertEquals(140, result.getIntExtra("pictureHeight", 0), 1);
			// The uploaded image is downloaded again to check its real size on the server.
			byte[] png = fetch(file.getImage_url());
			Bitmap served = BitmapFactory.decodeByteArray(png, 0, png.length);
			// the 600 × 400 picture fills the 320 wide view, so the frame is 400 px of it high
			assertEquals(400, served.getHeight());
		}
	}

	@Test
	public void anImageThatCannotBeOpenedLeavesTheScreenEmpty() {
		// A file that cannot be opened leaves the layout without a save button, and the screen
		// stays open.
		MarketingCropImageActivity activity = crop(Uri.fromFile(new File("/nonexistent/album.png")), 3);
		assertNull(activity.findViewById(R.id.save));
		assertFalse(activity.isFinishing());
	}
}
