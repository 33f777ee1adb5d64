/*
 * Popup of actions for one scene: open or close, publish settings, copy and delete. setScene must
 * be called before the first show, because onCreate binds the views and reads the scene's switch
 * state straight away. Later shows read the state again, so a reused dialog reflects the scene it
 * currently holds. Each tap sends an action code and the scene to the listener from
 * setActionListener, then dismisses the dialog.
 */
package cn.weldetro.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weldetro.R;
import cn.weldetro.entity.MaScene;

public class SceneMoreDialog extends Dialog implements View.OnClickListener {

	public SceneMoreDialog(Context context, int theme) {
		super(context, theme);
	}

	private RelativeLayout openLayout, publishSettingLayout, copyLayout,
			deleteLayout;

	private ImageView openIcon;
	private TextView openText;
	private View divider;

	private SceneMoreDialogListener actionListener;

	private void bindViews() {
		openLayout = (RelativeLayout) findViewById(R.id.scene_open_layout);
		publishSettingLayout = (RelativeLayout) findViewById(R.id.scene_publish_setting_layout);
		copyLayout = (RelativeLayout) findViewById(R.id.scene_copy_layout);
		deleteLayout = (RelativeLayout) findViewById(R.id.scene_delete_layout);

		openIcon = (ImageView) findViewById(R.id.myscene_open_icon);
		openText = (TextView) findViewById(R.id.scene_open_text);
		divider = findViewById(R.id.line1);
		refreshState();
	}

	private void refreshState() {
		String sceneState = scene.getScene_switch();
		Log.e("scene_switch", sceneState);
		// NO hides the open row and its divider; any other value, null included, shows them.
		if("NO".equals(sceneState)){
			openLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}else{
			openLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
		// OFF offers to open the scene and ON offers to close it; any other value keeps the text
		// and icon from before.
		if ("OFF".equals(sceneState)) {
			openText.setText("开启场景");
			openIcon.setBackgroundResource(R.drawable.markeing_myscene_open);
		} else if ("ON".equals(sceneState)) {
			openText.setText("关闭场景");
			openIcon.setBackgroundResource(R.drawable.markeing_myscene_close);
		}
	}

	private void bindClickListeners() {
		openLayout.setOnClickListener(this);
		publishSettingLayout.setOnClickListener(this);
		copyLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
	}

	public void setActionListener(SceneMoreDialogListener actionListener) {
		this.actionListener = actionListener;
	}

	private MaScene scene;

	public void setScene(MaScene scene) {
		this.scene = scene;
	}

	// action codes: 1 switch, 2 publish setting, 3 copy, 4 delete
	@Override
	public void onClick(View v) {
		// Every branch notifies the listener before dismissing, so actionListener must be set
		// before any tap or a NullPointerException is thrown.
		switch (v.getId()) {
		case R.id.scene_open_layout:
			actionListener.onSceneAction(1, scene);
			dismiss();
			break;
		case R.id.scene_publish_setting_layout:
			actionListener.onSceneAction(2, scene);
			dismiss();
			break;
		case R.id.scene_copy_layout:
			actionListener.onSceneAction(3, scene);
			dismiss();
			break;
		case R.id.scene_delete_layout:
			actionListener.onSceneAction(4,
					scene);
			dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews, which looks up its rows by id.
		setContentView(R.layout.marketing_myscene_more_dialog);
		bindViews();
		bindClickListeners();
	}

	@Override
	public void show() {
		super.show();
		// Running this after super.show re-reads the scene on every show; on the first show,
		// onCreate has already run it once.
		refreshState();
	}
}
