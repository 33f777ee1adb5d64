/*
 * Creates a scene from a typed name, or, when launched with a sceneId extra, submits the name for
 * that existing scene through copyScene. onCreate reads the extra once. onClick picks create or
 * update by whether sceneId is empty. Each path validates the trimmed name before calling the data
 * API, with replies going to the two callbacks. showCreating and hideCreating switch the submit
 * row between its busy and idle looks and are package-visible.
 */
package cn.weldetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.ui.widget.circular.CircularProgressBar;
import cn.weldetro.ui.widget.circular.CircularProgressDrawable;
import cn.weldetro.animation.StringUtils;

/**
 * 创建(编辑)场景时
 *
 */
public class MarketingCraeteSceneActivity extends BaseActivity {
	private EditText sceneNameInput;
	private RelativeLayout submitButton;
	private CircularProgressBar loadingView;
	private TextView createText;
	
	/**
	 * Null or empty means create mode. It is set only from the launching intent.
	 */
	private String sceneId;
	private BaseCallback createCallback = new CreateSceneCallback(this);
	private BaseCallback updateCallback = new UpdateSceneCallback(this);
	
	/**
	 * Turning off both the field and the submit row blocks edits and further submit taps until
	 * hideCreating turns them back on.
	 */
	private void setInputsEnabled(boolean enabled) {
		sceneNameInput.setEnabled(enabled);
		submitButton.setClickable(enabled);
	}
	
	private void initViews() {
		sceneNameInput = (EditText) findViewById(R.id.scene_name);
		submitButton = (RelativeLayout) findViewById(R.id.submit_btn);
		loadingView = (CircularProgressBar) findViewById(R.id.create_loading);
		createText = (TextView) findViewById(R.id.create_text);
	}
	
	private void bindListeners() {
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.marketing_create_scene;
	}
	
	/**
	 * 提交创建场景
	 */
	private void createScene() {
		String sceneName = sceneNameInput.getText().toString().trim();
		if (StringUtils.isEmpty(sceneName)) {
			Toast.makeText(this, "请输入场景名称", Toast.LENGTH_SHORT).show();
		} else {
			WeldeTro.dataApi.createScene(createCallback, sceneName, 1);
		}
	}
	
	/**
	 * 提交编辑,修改场景
	 */
	private void updateScene() {
		String sceneName = sceneNameInput.getText().toString().trim();
		if (StringUtils.isEmpty(sceneName)) {
			Toast.makeText(this, "请输入场景名称", Toast.LENGTH_SHORT).show();
		} else {
			// In edit mode the existing sceneId and the new name go to copyScene. An empty name is
			// rejected first with the same toast as create.
			WeldeTro.dataApi.copyScene(updateCallback, sceneId, sceneName, 1);
		}
	}
	
	final void showCreating() {
		createText.setText("创建中...");
		((CircularProgressDrawable) loadingView.getIndeterminateDrawable()).start();
		// The spinner's drawable is started before the view is shown. hideCreating stops it before
		// hiding the view and restores the 我要创建 label.
		loadingView.setVisibility(View.VISIBLE);
		setInputsEnabled(false);
	}
	
	final void hideCreating() {
		((CircularProgressDrawable) loadingView.getIndeterminateDrawable()).stopAnimation();
		loadingView.setVisibility(View.GONE);
		createText.setText("我要创建");
		setInputsEnabled(true);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.submit_btn:
				// 无则是创建, 否则是修改
				if (StringUtils.isEmpty(sceneId)) {
					createScene();
				} else {
					updateScene();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 当sceneId不为空,编辑状态
		sceneId = getIntent().getStringExtra("sceneId");
		// sceneId is read before listeners are bound, so onClick always sees the mode chosen at
		// launch.
		initViews();
		bindListeners();
	}
	
}
