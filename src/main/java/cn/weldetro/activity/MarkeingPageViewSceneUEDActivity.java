/*
 * Hosts the editor for one marketing scene, whose pages sit in a pager backed by the shared pages
 * list. onCreate sends a load request for the scene id from the intent. Menus, clicks and results
 * from child activities then edit the page on screen, add, copy or delete pages, or change the
 * background music. Page edits keep pages and scene.getData() in step by index. Save and publish
 * both encode the scene with its page details to a file and send it through the data API, each
 * with its own callback.
 */
package cn.weldetro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.adapter.ScenePagerAdapter;
import cn.weldetro.animation.AppPaths;
import cn.weldetro.animation.CacheUtils;
import cn.weldetro.animation.DimensionUtils;
import cn.weldetro.animation.JsonUtil;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MaSceneDetail;
import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.entity.WeldeTroEntity;
import cn.weldetro.entity.MarketingFileUploadEntity;
import cn.weldetro.entity.MarketingMusicEntity;
import cn.weldetro.ui.widget.EditableElementView;
import cn.weldetro.ui.widget.ElementMenuPanel;
import cn.weldetro.ui.widget.Marker;
import cn.weldetro.ui.widget.SceneBuilder;
import cn.weldetro.ui.widget.SceneItemListener;
import cn.weldetro.ui.widget.ValueChangeListener;
import cn.weldetro.ui.widget.MarketingViewPage;
import cn.weldetro.ui.widget.circular.CircularProgressBar;
import cn.weldetro.ui.widget.circular.CircularProgressDrawable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MarkeingPageViewSceneUEDActivity extends BaseActivity implements
		OnClickListener, Marker {
	private LinearLayout backLayout;
	/**
	 * 保存的布局按钮
	 */
	private LinearLayout saveLayout;
	/**
	 * 背景音乐布局按钮
	 */
	private LinearLayout musicLayout;
	/**
	 * 增加一些操作菜单
	 */
	private LinearLayout operationLayout;

	/**
	 * 保存进度条
	 */
	private CircularProgressBar saveProgress;
	private ImageView saveIcon;
	private ImageView operationIcon;
	private CircularProgressBar tempProgress;
	/**
	 * 场景名字
	 */
	TextView sceneName;
	private Uri imageUri;

	/**
	 * 进度条
	 */
	CircularProgressBar sceneProgress;
	MarketingViewPage viewPager;
	ScenePagerAdapter adapter;
	ElementMenuPanel sceneMenu;
	private LinearLayout menuLayout;
	EditableElementView pageEditor;
	private LinearLayout templetLayout;
	private LinearLayout showLayout;
	private LinearLayout copyLayout;
	private LinearLayout deleteLayout;
	/**
	 * 图片选择的请求码，4为背景图，其余为图片元素
	 */
	int pickMode;
	private String sceneId;
	/**
	 * 当前的场景
	 */
	MaScene scene;
	/**
	 * 场景页面详情列表
	 */
	List<SceneBuilder> pages = new ArrayList<SceneBuilder>();
	/**
	 * 背景音乐名字
	 */
	TextView musicText;
	ImageView musicImage;
	LinearLayout operationMenu;

	/**
	 * Passed to getSceneDetail by loadScene.
	 */
	private BaseCallback loadCallback = new SceneLoadCallback(this);
	/**
	 * Handed to the pager in initViews as its touch callback.
	 */
	private SceneItemListener touchCallback = new SceneEditListener(this);
	private File tempImageFile;
	int lastScrollOffset = -1;
	boolean isDragging = false;
	boolean scrollingToPrevious = false;
	boolean scrollingToNext = false;
	/**
	 * Registered on the pager in initViews.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ScenePageChangeListener(this);
	/**
	 * The callback publishScene sends with the save request, kept apart from saveCallback so the
	 * two results go to different handlers.
	 */
	private BaseCallback showCallback = new PreviewCallback(this);
	private BaseCallback saveCallback = new SaveCallback(this);
	private ValueChangeListener menuListener = new ScenePopupListener(this);
	/**
	 * Attached to every SceneBuilder this class creates: added, copied or replacement pages.
	 */
	SceneRefreshCallback refreshCallback = new SceneRefreshHandler(this);
	private PopupWindow menuPopup;
	private View menuView;
	private ImageView albumButton;
	private ImageView cameraButton;
	private ImageView pictureButton;
	private Button cleanButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored globally before any view work because startCrop scales its crop sizes by this
		// density.
		WeldeTro.density = DimensionUtils.getDensity(this);
		sceneId = getIntent().getStringExtra("sceneId");
		// initViews must run first because setControlsEnabled reads fields that it assigns.
		initViews();
		// Pager and toolbar buttons are disabled before the load request is sent.
		setControlsEnabled(false);
		loadScene();
	}

	/**
	 * 创建一个文件名称
	 */
	@SuppressLint("SimpleDateFormat")
	private String createFileName(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		String time = simpleDateFormat.format(date);
		time = time + ".jpg";
		return time;
	}

	@Override
	public int getLayoutId() {
		return R.layout.new_scene_edit;
	}

	/**
	 * Replays the entrance animations of the page widget at position, passing the scene type
	 * along.
	 */
	void refreshPage(int position) {
		int type = scene.getScene_type();
		
		if (type == 2) {
				SceneBuilder.playAnimations(adapter.getWidget(position), type);
		} else
			SceneBuilder.playAnimations(adapter.getWidget(position), type);
	}

	/**
	 * Keeps the source uri and opens the crop screen. The crop size and the result code both
	 * depend on pickMode, so the cropped image returns to the matching branch of onActivityResult.
	 */
	private void startCrop(Uri sourceUri) {
		imageUri = sourceUri;
		Intent cropImageIntent = new Intent();
		cropImageIntent.setClass(MarkeingPageViewSceneUEDActivity.this,
				MarketingCropImageActivity.class);
		// Background mode asks dipToPx for 320 * density by 504 * density with state 1. Any other
		// mode asks for 80 * density by 140 * density with state 3.
		if (pickMode == 4) {
			cropImageIntent.putExtra("cropWidth", DimensionUtils.dipToPx(
					MarkeingPageViewSceneUEDActivity.this, 320 * WeldeTro.density));
			cropImageIntent.putExtra("cropHeight", DimensionUtils.dipToPx(
					MarkeingPageViewSceneUEDActivity.this, 504 * WeldeTro.density));
			cropImageIntent.putExtra("state", 1);
		} else {
			cropImageIntent.putExtra("cropWidth", DimensionUtils.dipToPx(
					MarkeingPageViewSceneUEDActivity.this, 80 * WeldeTro.density));
			cropImageIntent.putExtra("cropHeight", DimensionUtils.dipToPx(
					MarkeingPageViewSceneUEDActivity.this, 140 * WeldeTro.density));
			cropImageIntent.putExtra("state", 3);
		}
		cropImageIntent.setData(imageUri);
		// Result code 8 sets the page background, and 9 inserts an image element.
		if (pickMode == 4)
			startActivityForResult(cropImageIntent, 8);
		else
			startActivityForResult(cropImageIntent, 9);
	}

	/**
	 * Changes only the pager and three toolbar buttons. Other listeners stay active.
	 */
	void setControlsEnabled(boolean enabled) {
		viewPager.setEnabled(enabled);
		operationLayout.setClickable(enabled);
		musicLayout.setClickable(enabled);
		saveLayout.setClickable(enabled);
	}

	@Override
	public void onTaskEvent(int elementWidth, int elementHeight, String type,
			String... params) {
		MaSceneDetailElement elment = new MaSceneDetailElement(type,
				scene.getId(), elementWidth, elementHeight);
		String insideId = StringUtils.randomString(8);
		SceneBuilder pageBuilder = adapter.getWidget(viewPager
				.getCurrentItem());
		MaSceneDetail detail = pageBuilder.getDetail();
		// Redraws the random 8-character inside id until no element on this page already has it,
		// so ids stay unique within the page.
		while (StringUtils.containsInsideId(insideId, detail.getElements())) {
			insideId = StringUtils.randomString(8);
		}
		elment.inside_id = insideId;
		// Each new element starts with this fixed animation value.
		elment.cssObj.animation = "noanimate 0s ease 0s 0";

		if (type.equals("text")) {
			elment.content = params[0];
		} else if (type.equals("graph")) {
			elment.propertiesObj.typebtn = params[0];
			elment.content = "";
			elment.cssObj.color = "rgb(153, 153, 153)";
		} else if ("btn".equals(type)) {
			elment.content = params[0];
			elment.cssObj.background = params[1];
			elment.cssObj.borderRadius = params[2];
			elment.cssObj.boxShadow = params[3];
			elment.cssObj.textAlign = params[4];
			elment.cssObj.lineHeight = params[5];
		} else if ("img".equals(type)) {
			elment.content = params[0];
		}

		pageBuilder.addElement(elment);
	}

	/**
	 * 添加页面
	 */
	public void addPage(MaSceneDetail detail) {
		// Inserts the page just after the current one, at the same index in pages and in
		// scene.getData(), so both lists keep matching positions. For example, on page 2 the new
		// page lands at index 3 and the pager moves there.
		SceneBuilder builder = new SceneBuilder(detail, scene);
		int currentPage = viewPager.getCurrentItem();
		Log.e("createBlankPage", currentPage + "");
		pages.add(currentPage + 1, builder);
		adapter.setWidgets(pages);
		scene.getData().add(currentPage + 1, detail);
		// The adapter receives the new list before the pager moves, so the target index already
		// exists.
		viewPager.setCurrentItem(currentPage + 1);
		builder.setRefreshCallback(refreshCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 3 is the music picker. An entity id of 0 means no music: the label, icon,
		// properties and voice fields are reset.
		if (resultCode == RESULT_OK && requestCode == 3) {
			MarketingMusicEntity uploadEntity = (MarketingMusicEntity) data
					.getSerializableExtra("fileEntity");
			if (uploadEntity.getId() == 0) {
				musicText.setText("背景音乐");
				musicImage
						.setBackgroundResource(R.drawable.marketing_music_empty);
				scene.setPropertiesObj(null);
				scene.setScene_voice_id("");
				scene.setVoice_name("");
			} else {
				// voice_type defaults to 1 when the picker does not send it. Properties are
				// created on demand, then voice_pos is set to 1.
				int voice_type = data.getIntExtra("voice_type", 1);
				musicText.setText(uploadEntity.getVoice_name());
				musicImage.setBackgroundResource(R.drawable.marketing_music);
				scene.setScene_voice_id(uploadEntity.getVoice_id());
				if (scene.getPropertiesObj() == null) {
					MaScene.Properties properties = scene.new Properties();
					scene.setPropertiesObj(properties);
				}
				scene.getPropertiesObj().voice_type = voice_type;
				scene.getPropertiesObj().voice_pos = 1;
			}
		} else if (resultCode == RESULT_OK && requestCode == 4) {
			adapter.getWidget(viewPager.getCurrentItem()).setSceneBackground(
					data.getStringExtra("picture"));
		} else if (resultCode == RESULT_OK && requestCode == 5) {
			String url = data.getStringExtra("picture");
			
			int pictureWidth = data.getIntExtra("pictureWidth", 0);
			int pictureHeight = data.getIntExtra("pictureHeight", 0);
			String content = "<img src=\"" + url
					+ "\" style=\"width: 100%; height: 100%;\">";
			onTaskEvent(pictureWidth, pictureHeight, "img", content);

		} else if (resultCode == RESULT_OK && requestCode == 7) {
			imageUri = data.getData();
			startCrop(imageUri);
		} else if (requestCode == 6
				&& resultCode == RESULT_OK) {
			startCrop(imageUri);
		} else if (requestCode == 8 && resultCode == RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				MarketingFileUploadEntity uploadEntity = (MarketingFileUploadEntity) bundle
						.getSerializable("file");
				adapter.getWidget(viewPager.getCurrentItem())
						.setSceneBackground(uploadEntity.getImage_url());
			}
		} else if (requestCode == 9 && resultCode == RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				MarketingFileUploadEntity uploadEntity = (MarketingFileUploadEntity) bundle
						.getSerializable("file");
				int pictureWidth = bundle.getInt("pictureWidth");
				int pictureHeight = bundle.getInt("pictureHeight");
				String content = "<img src=\"" + uploadEntity.getImage_url()
						+ "\" style=\"width: 100%; height: 100%;\">";
				onTaskEvent(pictureWidth, pictureHeight, "img", content);
			}
		} else if (requestCode == 10 && resultCode == RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				MaSceneDetail detail = (MaSceneDetail) bundle
						.getSerializable("MaSceneDetail");
				detail = prepareDetail(detail);
				int currentPage = viewPager.getCurrentItem();
				List<SceneBuilder> list = adapter.getWidgets();
				SceneBuilder builder = new SceneBuilder(detail, scene);
				builder.setRefreshCallback(refreshCallback);
				list.remove(currentPage);
				list.add(currentPage, builder);
				adapter.removeCachedView(currentPage);
				adapter.notifyDataSetChanged();
				Toast.makeText(this, "替换成功", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 11 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			MaSceneDetail detail = (MaSceneDetail) bundle
					.getSerializable("MaSceneDetail");
			detail = prepareDetail(detail);
			addPage(detail);
		} else if (requestCode == 12 && resultCode == RESULT_OK) {
			if (data != null) {
				String text = data.getStringExtra("text");
				pageEditor.setContent(text);
			}
		} else if (requestCode == 13 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			int appid = data.getIntExtra("appid", 0);
			String id = appid+"";
			WeldeTroEntity appParams = (WeldeTroEntity) bundle
					.getSerializable("appParams");
			if (appParams != null) {
				pageEditor.element.propertiesObj.urldata.sceneappid = id;
				pageEditor.element.propertiesObj.urldata.sceneappname = appParams.getName();
				pageEditor.element.propertiesObj.urldata.sceneappparam = appParams.getParams();
				
				pageEditor.element.propertiesObj.href = appParams.getUrl();
				
			} else {
				pageEditor.element.propertiesObj.href = "";
				pageEditor.element.propertiesObj.urldata.sceneappid = "";
				pageEditor.element.propertiesObj.urldata.sceneappname = "";
				pageEditor.element.propertiesObj.urldata.sceneappparam = "";
			}
		} else if (requestCode == 14 && resultCode == RESULT_OK) {
			String url = data.getStringExtra("url");
			pageEditor.element.propertiesObj.href = url;
			pageEditor.element.propertiesObj.urldata.sceneappid = "";
			pageEditor.element.propertiesObj.urldata.sceneappname = "";
			pageEditor.element.propertiesObj.urldata.sceneappparam = "";
		} else if (requestCode == 15 && resultCode == RESULT_OK) {
			if (data != null) {
				String buttonContent = data.getStringExtra("text");
				pageEditor.setContent(buttonContent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			// The spinner is shown before encoding. The request carries saveCallback.
			showSaveProgress();
			List<MaSceneDetail> list = adapter.getSceneDetails();
			try {
				String filePath = CacheUtils.encodeScene(scene, list);

				WeldeTro.dataApi.saveSceneDetail(saveCallback, filePath, scene.getId());

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		// toggleImageMenu after each launch flips the popup, which closes it when it is open.
		case R.id.album:
			pickImage();
			toggleImageMenu();
			break;
		case R.id.camera:
			captureImage();
			toggleImageMenu();
			break;
		// pickMode is the request code, so the result takes the background branch (4) or an
		// element branch.
		case R.id.picture:
			toggleImageMenu();
			Intent intent = new Intent();
			intent.setClass(MarkeingPageViewSceneUEDActivity.this,
					MarketingPicturelibraryActivity.class);
			startActivityForResult(intent, pickMode);
			break;
		case R.id.clean_btn:
			toggleImageMenu();
			break;
		case R.id.back_layout:
			finish();
			break;
		case R.id.operation_layout:
			int visibility = operationMenu.getVisibility();
			operationMenu.bringToFront();
			// The menu switches between visible and invisible and is brought in front of the pager.
			if (visibility == View.VISIBLE)
				operationMenu.setVisibility(View.INVISIBLE);
			else
				operationMenu.setVisibility(View.VISIBLE);
			break;
		// Result code 10 replaces the current page with the chosen template.
		case R.id.templet_layout:
			Intent templateIntent = new Intent();
			templateIntent.setClass(MarkeingPageViewSceneUEDActivity.this,
					MarketingSceneTemplateActivity.class);
			startActivityForResult(templateIntent, 10);
			operationMenu.setVisibility(View.GONE);
			break;
		case R.id.show_layout:
			// The operation icon is swapped for a spinner while the scene is sent for preview.
			showTempProgress();
			publishScene();
			operationMenu.setVisibility(View.GONE);
			break;
		case R.id.copy_layout:
			copyPage();
			operationMenu.setVisibility(View.GONE);
			break;
		case R.id.delete_layout:
			deletePage();
			operationMenu.setVisibility(View.GONE);
			break;
		// Result code 3 returns the chosen music.
		case R.id.music_select:
			Intent musicIntent = new Intent();
			musicIntent.setClass(MarkeingPageViewSceneUEDActivity.this,
					MarketingMusicSelectActivity.class);
			startActivityForResult(musicIntent, 3);

			break;

		default:
			break;
		}
	}

	private void initViews() {
		int statusHeight = DimensionUtils
				.getStatusBarHeight(this);
		// The adapter wraps the same pages list this activity changes, so later setWidgets calls
		// pass that same list back.
		adapter = new ScenePagerAdapter(this, pages);
		viewPager = (MarketingViewPage) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setOnTouchCallbak(touchCallback);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setStatusHeight(statusHeight);
		// Keeps one page on each side of the current one alive in the pager.
		viewPager.setOffscreenPageLimit(1);
		menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		saveLayout = (LinearLayout) findViewById(R.id.save);
		saveLayout.setOnClickListener(this);
		musicLayout = (LinearLayout) findViewById(R.id.music_select);
		musicLayout.setOnClickListener(this);
		musicText = (TextView) findViewById(R.id.music_text);
		operationMenu = (LinearLayout) findViewById(R.id.operation_menu);
		operationLayout = (LinearLayout) findViewById(R.id.operation_layout);
		operationLayout.setOnClickListener(this);
		templetLayout = (LinearLayout) findViewById(R.id.templet_layout);
		showLayout = (LinearLayout) findViewById(R.id.show_layout);
		copyLayout = (LinearLayout) findViewById(R.id.copy_layout);
		deleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
		templetLayout.setOnClickListener(this);
		showLayout.setOnClickListener(this);
		copyLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);

		musicImage = (ImageView) findViewById(R.id.music_image);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);

		saveProgress = (CircularProgressBar) findViewById(R.id.save_loading);
		tempProgress = (CircularProgressBar) findViewById(R.id.temp_loading);
		saveIcon = (ImageView) findViewById(R.id.save_icon);
		operationIcon = (ImageView) findViewById(R.id.operation);
		sceneProgress = (CircularProgressBar) findViewById(R.id.scene_loading);
		// The scene loading spinner starts animating here.
		CircularProgressDrawable circularProgressDrawable = (CircularProgressDrawable) sceneProgress
				.getIndeterminateDrawable();
		circularProgressDrawable.start();
		sceneProgress.setVisibility(View.VISIBLE);
		sceneName = (TextView) findViewById(R.id.scene_name);

	}

	private void loadScene() {
		WeldeTro.dataApi.getSceneDetail(loadCallback, sceneId);
	}

	/**
	 * Needs scene to be set, so it can only run after loading. Type 2 scenes hide the copy and
	 * delete entries.
	 */
	final void initSceneMenu() {
		sceneMenu = new ElementMenuPanel(this, menuLayout, scene.getScene_type());
		sceneMenu.setMarker(this);
		sceneMenu.setValueChangeListener(menuListener);
		if (scene.getScene_type() == 2) {
			copyLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears pageEditor, so the element results (12 to 15) must come while an element is still
	 * being edited.
	 */
	final void hideSceneMenu() {
		sceneMenu.restoreMainMenu();
		pageEditor = null;

		sceneMenu.hideSubMenus();
		operationMenu.setVisibility(View.GONE);
	}

	/**
	 * 选择图像
	 */
	private void pickImage() {
		// Returns through result code 7, which leads to cropping.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 7);
	}

	/**
	 * 捕捉图像
	 */
	private void captureImage() {
		// The camera writes its photo to a new file in the app image folder. Its uri is kept in
		// imageUri for result code 6. Any failure shows a toast in place of the camera.
		try {
			String fileName = createFileName(new Date());
			tempImageFile = new File(AppPaths.getImageDir(), fileName);

			imageUri = Uri.fromFile(tempImageFile);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 6);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	private void copyPage() {
		SceneBuilder pageBuilder = adapter.getWidget(viewPager
				.getCurrentItem());
		// Works on a deep copy so that changes to the new page leave the source page untouched.
		MaSceneDetail detail = pageBuilder.getDetail().deepCopy();
		List<MaSceneDetailElement> elements = detail.getElements();

		// Page and element ids are cleared, so the copy has no link to stored records.
		detail.setId("");
		for (int i = 0; i < elements.size(); i++) {
			MaSceneDetailElement element = elements.get(i);
			element.id = "";
			element.scene_detail_id = "";
			String insideId = StringUtils.randomString(8);
			// The check runs against the copy's own elements, which start with the same inside ids
			// as the source. Each element therefore gets an id unused in this page.
			while (StringUtils.containsInsideId(insideId, elements)) {
				insideId = StringUtils.randomString(8);
			}
			element.inside_id = insideId;
		}
		SceneBuilder builder = new SceneBuilder(detail, scene);
		int currentPage = viewPager.getCurrentItem();
		// Inserts after the current page at the same index in pages and in scene.getData(), as
		// addPage does.
		pages.add(currentPage + 1, builder);
		adapter.setWidgets(pages);
		scene.getData().add(currentPage + 1, detail);
		viewPager.setCurrentItem(currentPage + 1);
		builder.setRefreshCallback(refreshCallback);
		Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 让模板页面归属当前场景，并清空页面和元素原有的标识
	 */
	private MaSceneDetail prepareDetail(MaSceneDetail detail) {
		// Changes the given detail in place and returns the same object. Its elements get the
		// current scene id and fresh inside ids.
		detail.setScene_id(scene.getId());
		detail.setUid(scene.getUid());
		detail.setId("");
		List<MaSceneDetailElement> elements = detail.getElements();
		String insideId;
		for (int i = 0; i < elements.size(); i++) {
			MaSceneDetailElement element = elements.get(i);
			element.id = "";
			element.scene_id = scene.getId();
			insideId = StringUtils.randomString(8);
			while (StringUtils.containsInsideId(insideId, elements)) {
				insideId = StringUtils.randomString(8);
			}
			element.inside_id = insideId;
			element.scene_detail_id = "";
		}

		return detail;
	}

	/**
	 * Removes the page from the pager list and from the scene's pages.
	 */
	private void deletePage() {
		// Uses the same index in both lists, so they stay aligned.
		int currentPage = viewPager.getCurrentItem();
		pages.remove(currentPage);
		scene.getData().remove(currentPage);
		adapter.setWidgets(pages);
	}

	private void publishScene() {
		// Sends the same encoded save as the save button, but with showCallback, and logs the
		// scene as JSON.
		List<MaSceneDetail> list = adapter.getSceneDetails();
		try {
			String filePath = CacheUtils.encodeScene(scene, list);
			WeldeTro.dataApi.saveSceneDetail(showCallback, filePath, scene.getId());
			Log.e("OLD", JsonUtil.toJson(scene));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swaps the save icon for a running spinner. hideSaveProgress reverses this.
	 */
	private void showSaveProgress() {
		saveIcon.setVisibility(View.GONE);
		CircularProgressDrawable circularProgressDrawable = (CircularProgressDrawable) saveProgress
				.getIndeterminateDrawable();
		circularProgressDrawable.start();
		saveProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Stops the spinner animation before hiding it, then shows the save icon again.
	 */
	final void hideSaveProgress() {
		CircularProgressDrawable circularProgressDrawable = (CircularProgressDrawable) saveProgress
				.getIndeterminateDrawable();
		circularProgressDrawable.stopAnimation();
		saveProgress.setVisibility(View.GONE);
		saveIcon.setVisibility(View.VISIBLE);
	}

	private void showTempProgress() {
		operationIcon.setVisibility(View.GONE);
		CircularProgressDrawable circularProgressDrawable = (CircularProgressDrawable) tempProgress
				.getIndeterminateDrawable();
		circularProgressDrawable.start();
		tempProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Reverses showTempProgress: stops the spinner and shows the operation icon again.
	 */
	final void hideTempProgress() {
		CircularProgressDrawable circularProgressDrawable = (CircularProgressDrawable) tempProgress
				.getIndeterminateDrawable();
		circularProgressDrawable.stopAnimation();
		tempProgress.setVisibility(View.GONE);
		operationIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Inflates the image source popup only on the first call and never shows it. toggleImageMenu
	 * does that.
	 */
	final void showImageMenu() {
		if (menuView == null) {
			menuView = LayoutInflater.from(this).inflate(
					R.layout.marketing_img_select_layout, null);
			albumButton = (ImageView) menuView.findViewById(R.id.album);
			cameraButton = (ImageView) menuView.findViewById(R.id.camera);
			pictureButton = (ImageView) menuView.findViewById(R.id.picture);
			cleanButton = (Button) menuView.findViewById(R.id.clean_btn);
			initImageMenu();
		}
	}

	private void initImageMenu() {
		albumButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		menuView.setFocusableInTouchMode(true);
		// The popup is created focusable and given a background drawable, so it can take input and
		// be closed from outside it.
		menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		menuPopup.setAnimationStyle(R.style.MarketingMenuAnimationFade);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		menuPopup.setBackgroundDrawable(dw);
	}

	/**
	 * Needs showImageMenu to have run first, since menuPopup is created there. Each call shows the
	 * popup at the bottom of the pager or dismisses it.
	 */
	final void toggleImageMenu() {
		if (menuPopup.isShowing())
			menuPopup.dismiss();
		else {
			menuPopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
		}
	}
}
