/*
 * Lets the user edit a marketing scene's settings and save them to the server. onCreate reads the
 * scene and the effect list from the intent extras and bindScene copies the scene into the form.
 * The cover image comes from the gallery (request 3) or the camera (request 2). Either result goes
 * to MarketingCropImageActivity (request 4), whose result writes the new image id and URL back
 * into the same scene object. submitScene takes the name, description and share text from the
 * inputs, but the effect, image id and switch values from scene, and sends them through
 * dataApi.updateScene.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.animation.AppPaths;
import cn.weldetro.animation.DimensionUtils;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MarketingEffectsEntity;
import cn.weldetro.entity.MarketingFileUploadEntity;
import cn.weldetro.ui.widget.circular.CircularProgressBar;
import cn.weldetro.ui.widget.material.RippleView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MarketingPublishSettingActivity extends BaseActivity {
	// 场景对象
	MaScene scene;
	// 设置按钮
	private RippleView settingButton;
	// 用户头像
	private ImageView avatarImage;
	// 选择账号
	private RelativeLayout accountLayout;
	// 场景名称
	private EditText sceneNameInput;
	// 场景描述
	private EditText sceneDescInput;
	// 场景分享
	private EditText sceneShareInput;
	// 场景特效
	private RelativeLayout sceneEffectsLayout;
	// 设置显示文字
	private TextView effectText;
	// 朋友圈开关
	private ImageView switchImage;
	// 相册按钮
	private ImageView albumButton;
	// 照相按钮
	private ImageView cameraButton;
	// 取消按钮
	private Button cleanButton;
	// 设置账号
	private Button accountButton;
	// 弹出窗口
	private PopupWindow popupWindow;
	// 显示点击照相
	private ImageView pictureOption;
	// 文件对象
	private File photoFile;
	// Uri地址
	private Uri photoUri;
	private File pendingFile = null;
	// 场景特效
	private EffectsDialog effectsDialog;
	// 特效列表
	private ArrayList<MarketingEffectsEntity> effects;
	// 弹出窗口布局
	private View popupView;
	// 照片
	private MarketingFileUploadEntity uploadEntity;

	/**
	 * Built once and bound to this activity. It is handed to the effects dialog again each time
	 * the dialog opens.
	 */
	private OnEffectSelectedListener effectSelectListener = new PublishSettingSceneListener(
			this);

	/**
	 * Receives the result of the updateScene request sent by submitScene.
	 */
	private BaseCallback submitCallback = new PublishCallback(this);

	/**
	 * 用当前时间给取得的图片命名
	 * 
	 */
	private String createImageFileName(Date date) {
		// Names the photo by the current time: 24-hour clock, every field zero-padded.
		return new StringBuilder(
				new SimpleDateFormat("yyyyMMddHHmmss").format(date)).append(".jpg")
				.toString();
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_publish_setting_layout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 3 is the gallery, 2 is the camera and 4 is the crop screen. Any result
		// that is not RESULT_OK is ignored. The camera branch reads photoUri and not data, because
		// openCamera set it before launching the camera.
		if (resultCode == Activity.RESULT_OK && requestCode == 3) {
			// 访问相册
			photoUri = data.getData();
			// The picked URI is not shown directly. It goes through the crop screen, which then
			// comes back here with request 4.
			startCrop(photoUri);
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			// 照相机照相
			startCrop(photoUri);
		} else if (requestCode == 4 && resultCode == Activity.RESULT_OK
				&& data != null) {
			// The crop screen returns the uploaded image as the "file" extra. Its id is stored on
			// the scene so that submitScene sends it, and its URL for the preview that follows.
			Bundle bundle = data.getExtras();
			uploadEntity = (MarketingFileUploadEntity) bundle
					.getSerializable("file");
			WeldeTro.bitmapUtils.display(avatarImage,
					uploadEntity.getImage_url());
			scene.setScene_img_id(uploadEntity.getImage_id());
			scene.setScene_img_url(uploadEntity.getImage_url());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 选择账号
		case R.id.account_layout:
			// The account row and the account button act the same way. The first tap inflates the
			// popup, and every tap then shows it or hides it.
			ensurePopupView();
			togglePopup();
			break;
		// 点击弹出账号设定
		case R.id.account_name:
			ensurePopupView();
			togglePopup();
			break;
		// 访问相册
		case R.id.album:
			// Album, camera and cancel live only inside the popup, so popupWindow already exists
			// and is showing when they are tapped. Here togglePopup closes it.
			openGallery();
			togglePopup();
			break;
		// 照相机拍照
		case R.id.camera:
			openCamera();
			togglePopup();
			break;
		// 取消
		case R.id.clean_btn:
			togglePopup();
			break;
		// 场景特效
		case R.id.scene_effects:
			// The dialog is created once with the scene and effects as they are at that moment.
			// Later taps reuse the same instance.
			if (effectsDialog == null) {
				effectsDialog = new EffectsDialog(this, R.style.emailForgetDialog,scene,effects);
			}
			effectsDialog.setListener(effectSelectListener);
			effectsDialog.show();
			break;
		// 朋友圈开关
		case R.id.secene_switch:
			// Any value other than "ON", null included, becomes "ON". For example, "OFF" becomes
			// "ON" and "ON" becomes "OFF".
			if ("ON".equals(scene.getCircle_switch())) {
				scene.setCircle_switch("OFF");
			} else {
				scene.setCircle_switch("ON");
			}
			// bindScene redraws everything, including resetting the name, description and share
			// inputs from scene.
			bindScene(scene);
			break;
		// 设置点击
		case R.id.setting_btn:
			submitScene();
			break;
		}
	}

	/**
	 * Copies every field of the scene into the views. It needs initViews to have run and effects
	 * to be set, which is the order onCreate follows.
	 */
	void bindScene(MaScene scene) {
		String imgurl = scene.getScene_img_url();
		WeldeTro.bitmapUtils.display(avatarImage, imgurl);
		int effectId = scene.getScene_effects();
		String text = "上下翻页(默认)";
		// The whole list is scanned without stopping, so if two effects share an id the last one's
		// name is shown. If no id matches, the default label stays.
		for (int i = 0; i < effects.size(); i++) {
			MarketingEffectsEntity effect = effects.get(i);
			if (effect.getEffects_id() == effectId) {
				text = effect.getName();
			}
		}
		effectText.setText(text);
		// 是否开启朋友圈
		if ("ON".equals(scene.getCircle_switch())) {
			switchImage.setBackgroundResource(R.drawable.marketing_on);
		} else {
			switchImage.setBackgroundResource(R.drawable.marketing_off);
		}
		String sceneName = scene.getScene_name();
		sceneNameInput.setText(sceneName);
		String sceneDesc = scene.getScene_desc();
		sceneDescInput.setText(sceneDesc);
		sceneShareInput.setText(scene.getShare_friends_desc());
	}

	/**
	 * progressBar is not declared in this class. The loading view is assigned to the field that
	 * BaseActivity provides.
	 */
	private void initViews() {
		avatarImage = (ImageView) findViewById(R.id.user_img);
		accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
		sceneNameInput = (EditText) findViewById(R.id.scene_name);
		sceneDescInput = (EditText) findViewById(R.id.scene_desc);
		sceneShareInput = (EditText) findViewById(R.id.scene_share);
		sceneEffectsLayout = (RelativeLayout) findViewById(R.id.scene_effects);
		effectText = (TextView) findViewById(R.id.effect_text);
		switchImage = (ImageView) findViewById(R.id.secene_switch);
		progressBar = (CircularProgressBar) findViewById(R.id.loading);
		settingButton = (RippleView) findViewById(R.id.setting_btn);
		accountButton = (Button) findViewById(R.id.account_name);
	}

	/**
	 * Must run after initViews, because it attaches listeners to the views found there. The text
	 * watchers are added once per activity.
	 */
	private void bindListeners() {
		accountLayout.setOnClickListener(this);
		sceneEffectsLayout.setOnClickListener(this);
		switchImage.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		accountButton.setOnClickListener(this);

		sceneNameInput.addTextChangedListener(new SceneNameWatcher(this));
		sceneDescInput.addTextChangedListener(new SceneDescWatcher(this));
		sceneShareInput.addTextChangedListener(new SceneShareWatcher(this));
	}

	/**
	 * 首次使用时加载弹出窗口布局
	 */
	private void ensurePopupView() {
		// The popup layout, its buttons and the PopupWindow are built only on the first call.
		// Later calls reuse them.
		if (popupView == null) {
			popupView = LayoutInflater.from(this).inflate(
					R.layout.marketing_img_select_layout, null);

			albumButton = (ImageView) popupView.findViewById(R.id.album);
			cameraButton = (ImageView) popupView.findViewById(R.id.camera);
			pictureOption = (ImageView) popupView.findViewById(R.id.picture);
			cleanButton = (Button) popupView.findViewById(R.id.clean_btn);

			setupPopup();
		}
	}

	/**
	 * 设置监听器
	 */
	private void setupPopup() {
		albumButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		pictureOption.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		popupView.setFocusableInTouchMode(true);
		// The popup is full width and as tall as its content. The final true makes it focusable,
		// so it takes key and touch focus while shown.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.MarketingMenuAnimationFade);
		// A background drawable is set because, on older platform versions, PopupWindow closes on
		// an outside touch or the back key only when it has one.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 显示或关闭popupwindow
	 */
	private void togglePopup() {
		// Needs popupWindow to be non-null. Every caller either runs ensurePopupView first or is a
		// button inside the popup.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAtLocation(accountLayout, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 访问图库
	 */
	private void openGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 3);
	}

	/**
	 * 照相
	 */
	private void openCamera() {
		try {
			String imageFileName = createImageFileName(new Date());
			// photoFile and photoUri are kept so that the camera result can find the image. If
			// anything here throws, no camera is started, no result comes back and a toast says so.
			photoFile = new File(AppPaths.getImageDir(), imageFileName);
			photoUri = Uri.fromFile(photoFile);
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the image to photoFile. The result intent may
			// carry no data, which is why the camera branch of onActivityResult uses photoUri.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(takePictureIntent, 2);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 剪切图片
	 * 
	 */
	private void startCrop(Uri uri) {
		// photoUri always ends up as the image being cropped, whether it came from the gallery or
		// the camera.
		photoUri = uri;
		Intent intent = new Intent();
		intent.setClass(this, MarketingCropImageActivity.class);
		// Width and height get the same 400dp value, converted to pixels, so the crop area is
		// square.
		intent.putExtra("cropWidth", (int) DimensionUtils.dpToPx(
				MarketingPublishSettingActivity.this, 400f));
		intent.putExtra("cropHeight", (int) DimensionUtils.dpToPx(
				MarketingPublishSettingActivity.this, 400f));
		intent.putExtra("state", 1);
		intent.setData(photoUri);
		startActivityForResult(intent, 4);
	}

	/**
	 * 提交所有信息，更新场景
	 * 
	 */
	private void submitScene() {
		// Only the name is required. The description and the share text may be empty after
		// trimming.
		String sceneName = sceneNameInput.getText().toString().trim();
		if (StringUtils.isEmpty(sceneName)) {
			Toast.makeText(MarketingPublishSettingActivity.this, "场景名称不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			String sceneDesc = sceneDescInput.getText().toString().trim();
			String sceneShare = sceneShareInput.getText().toString().trim();
			// The effect, image id and friend-circle switch come from scene, not from the inputs.
			// If no new photo was cropped, the scene's existing image id is sent.
			WeldeTro.dataApi.updateScene(submitCallback, scene.getId(),
					sceneName, scene.getScene_effects(), scene.getScene_img_id(),
					sceneDesc, scene.getCircle_switch(), sceneShare);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry both "scene" and "effects" as serializable extras.
		Bundle bundle = getIntent().getExtras();
		scene = (MaScene) bundle.getSerializable("scene");
		effects = (ArrayList<MarketingEffectsEntity>) bundle
				.getSerializable("effects");
		// The order matters: the views must exist before listeners are attached, and both must be
		// in place before bindScene fills them.
		initViews();
		bindListeners();
		bindScene(scene);
	}
}
