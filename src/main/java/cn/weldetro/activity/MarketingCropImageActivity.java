/*
 * Loads an image from the intent's data Uri and shows it in one of four crop screens, chosen by
 * the "state" extra, with the requested crop width and height. onCreate reads the extras and calls
 * loadImage. loadImage decodes the stream into a drawable and calls the matching setup method.
 * That method sets the content view, hands the drawable to the crop view, and wires the save and
 * back buttons to listeners built with this activity. uploadImage sends a file to the data API,
 * and the reply reaches uploadCallback.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.ui.widget.circular.CircularProgressBar;
import cn.weldetro.ui.widget.crop.CropImageView;
import cn.weldetro.ui.widget.crop.CropImageView2;
import cn.weldetro.ui.widget.crop.CropImageView3;
import cn.weldetro.ui.widget.crop.CropImageView4;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

// 裁剪
public class MarketingCropImageActivity extends Activity {
	/**
	 * Shows one of four crop layouts, picked by the "state" extra. Each layout has its own crop
	 * view class.
	 */
	private Uri imageUri;
	/**
	 * Crop box size passed to the crop view. Both default to 50 when the extra is missing.
	 */
	private int cropWidth;
	private int cropHeight;
	/**
	 * Values 1 to 4 select a layout, and the default is 1. Any other value decodes the image but
	 * sets no layout.
	 */
	int state;
	CropImageView cropView1;
	CropImageView2 cropView2;
	CropImageView3 cropView3;
	CropImageView4 cropView4;
	private Button backButton;
	Button saveButton;
	private Drawable drawable;
	CircularProgressBar loadingBar;

	/**
	 * Shared by every upload started from this activity.
	 */
	private BaseCallback uploadCallback = new UploadImageCallback(this);

	/**
	 * Layout 1 saves through CropSaveClickListener and goes back through CropFinishListener.
	 * Layout 2 uses the same pair. Layout 3 has its own save listener and uses CropCancelListener
	 * for back. Layout 4 saves through CropSaveClickListener and uses CropCancelListener for back.
	 */
	private void setupCropView1() {
		setContentView(R.layout.fragment_cropimage);
		cropView1 = (CropImageView) findViewById(R.id.cropImg);
		cropView1.setDrawable(drawable, cropWidth, cropHeight);

		loadingBar = (CircularProgressBar) findViewById(R.id.loading);

		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(new CropSaveClickListener(this));

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new CropFinishListener(this));
	}

	/**
	 * A null file is ignored, so callers may pass one without checking.
	 */
	final void uploadImage(File file) {
		if (file != null) {
			WeldeTro.dataApi.uploadImage(uploadCallback, file);
		}
	}

	private void setupCropView2() {
		setContentView(R.layout.fragment_cropimage2);
		cropView2 = (CropImageView2) findViewById(R.id.cropImg);
		loadingBar = (CircularProgressBar) findViewById(R.id.loading);
		cropView2.setDrawable(drawable, cropWidth, cropHeight);

		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(new CropSaveClickListener(this));

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new CropFinishListener(this));
	}

	private void setupCropView3() {
		setContentView(R.layout.fragment_cropimage3);
		cropView3 = (CropImageView3) findViewById(R.id.cropImg);
		loadingBar = (CircularProgressBar) findViewById(R.id.loading);
		cropView3.setDrawable(drawable, cropWidth, cropHeight);

		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(new CropImage3SaveListener(this));

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new CropCancelListener(this));
	}

	private void setupCropView4() {
		setContentView(R.layout.fragment_cropimage4);
		cropView4 = (CropImageView4) findViewById(R.id.cropImg);
		cropView4.setDrawable(drawable, cropWidth, cropHeight);

		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(new CropSaveClickListener(this));

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new CropCancelListener(this));
	}

	private void loadImage() {
		// 1.得到图片的Uri,将其变为BitmapDrawable;
		// 2.加载到ImageView中
		if (imageUri != null) {
			Bitmap bitmap = null;
			try {
				// The stream is opened through the ContentResolver, so both content: and file:
				// Uris can be read.
				InputStream in = getContentResolver().openInputStream(imageUri);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				drawable = new BitmapDrawable(bitmap);
				if (state == 1) {
					setupCropView1();
				} else if (state == 2) {
					setupCropView2();
				} else if (state == 3) {
					setupCropView3();
				} else if (state == 4) {
					setupCropView4();
				}
			} catch (IOException e) {
				// On an IOException the stack trace is printed and no crop layout is set.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		state = intent.getIntExtra("state", 1);
		imageUri = intent.getData();
		cropWidth = intent.getIntExtra("cropWidth", 50);
		cropHeight = intent.getIntExtra("cropHeight", 50);

		loadImage();
	}
}
