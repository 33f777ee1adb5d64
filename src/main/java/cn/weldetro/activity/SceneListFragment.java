/*
 * Lists the user's own scenes and runs the actions on them. loadScenes asks for the page after the
 * last shown scene, SceneListCallback appends it, and onScroll asks for more until noMoreData is
 * set; onResume and a successful publish or copy start over through reloadScenes. Row taps arrive
 * through the adapter's listener and more-dialog choices through the second onSceneAction. The
 * requesting flag allows one publish, switch, copy or delete at a time until a reply calls
 * finishRequest.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.adapter.SceneActionListener;
import cn.weldetro.adapter.SceneListAdapter;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MarketingEffectsEntity;
import cn.sharesdk.framework.ShareSDK;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.util.ArrayList;

/**
 * 我的场景：用户的场景列表，滑到底部时按游标加载下一页（每页10条）
 */
public class SceneListFragment extends LoginExpiredFragment implements
		SceneActionListener, SceneMoreDialogListener, AbsListView.OnScrollListener {
	/**
	 * Set in onAttach, so the host must be a MarketingMySceneActivity or the cast fails.
	 */
	MarketingMySceneActivity hostActivity;
	SceneListAdapter sceneAdapter;
	// 当前操作的场景
	MaScene selectedScene;
	// 删除确认对话框
	NiftyDialogBuilder confirmDialog;
	// 特效列表，随场景列表返回，发布设置使用
	ArrayList<MarketingEffectsEntity> effects = new ArrayList<MarketingEffectsEntity>();
	// 正在加载一页
	boolean loading;
	// 已无下一页
	boolean noMoreData;
	// 有场景操作请求未完成
	boolean requesting;
	/**
	 * Created on first use and then reused; only its scene changes between uses.
	 */
	private SceneMoreDialog moreDialog;

	private BaseCallback listCallback = new SceneListCallback(this);
	private BaseCallback switchCallback = new SceneSwitchCallback(this);
	private BaseCallback deleteCallback = new SceneDeleteCallback(this);
	/**
	 * Copy and publish share one callback type and differ only in the toast shown on success.
	 */
	private BaseCallback copyCallback = new SceneReloadCallback(this, "复制成功");
	private BaseCallback publishCallback = new SceneReloadCallback(this, "发布成功");
	private View.OnClickListener confirmListener = new ConfirmCancelListener(this);
	private View.OnClickListener cancelListener = new CancelDialogListener(this);

	/**
	 * 游标为已显示的最后一个场景id，首页为空
	 */
	final void loadScenes() {
		// Example: with three scenes shown, the cursor is the id of the scene at index 2.
		int count = sceneAdapter.getCount();
		String cursor = count == 0 ? "" : sceneAdapter.getScene(count - 1).getId();
		// loading is set before the request and cleared by SceneListCallback, which keeps onScroll
		// from sending the same cursor twice.
		loading = true;
		WeldeTro.dataApi.fetchUserScenes(listCallback, cursor);
	}

	final void reloadScenes() {
		// Clearing first makes loadScenes start without a cursor, and resetting noMoreData reopens
		// paging.
		sceneAdapter.clearScenes();
		noMoreData = false;
		loadScenes();
	}

	/**
	 * SceneReloadCallback calls this on every reply, which lets the next scene action through.
	 */
	void finishRequest() {
		requesting = false;
	}

	/**
	 * 确认删除所选场景
	 */
	void confirmAction() {
		// The flag is set only when the user confirms, so cancelling the dialog leaves actions
		// open.
		requesting = true;
		WeldeTro.dataApi.removeScene(deleteCallback, selectedScene.getId());
	}

	private void showConfirmDialog() {
		confirmDialog = NiftyDialogBuilder.getInstance(hostActivity);
		confirmDialog.withTitle("删除场景").withTitleColor("#FF666666")
				.withDividerColor("#11000000")
				.withMessage("确定删除场景“" + selectedScene.getScene_name() + "”吗？")
				.withMessageColor("#FF666666").withDialogColor("#FFEEEEEE")
				.withIcon(icon).withDuration(700).withEffect(Effectstype.Newspager)
				.withButton1Text("确定").withButton2Text("取消")
				.setButton1Click(confirmListener).setButton2Click(cancelListener);
		confirmDialog.show();
	}

	private void openPreview(MaScene scene) {
		Intent intent = new Intent(hostActivity, ScenePreviewActivity.class);
		intent.putExtra("sceneId", scene.getId());
		intent.putExtra("titleName", scene.getScene_name());
		intent.putExtra("isEdit", true);
		intent.putExtra("url", scene.getPreview_url());
		intent.putExtra("imageUrl", scene.getScene_img_url());
		intent.putExtra("sceneDesc", scene.getScene_desc());
		intent.putExtra("friendDesc", scene.getShare_friends_desc());
		startActivity(intent);
	}

	// 通过 ShareSDK 分享场景，没有好友描述时用场景名称代替
	private void shareScene(MaScene scene) {
		String friendDesc = scene.getShare_friends_desc();
		if (StringUtils.isEmpty(friendDesc)) {
			friendDesc = scene.getScene_name();
		}
		// The SDK is initialised with the host activity before each share.
		ShareSDK.initSDK(hostActivity);
		// The scene's name, descriptions, preview url and image url go to oks, which is then
		// called with the host activity.
		cn.sharesdk.a.c oks = new cn.sharesdk.a.c();
		oks.a();
		oks.b(scene.getScene_name());
		oks.a(friendDesc);
		oks.e(scene.getScene_name());
		oks.f(scene.getScene_desc());
		oks.d(scene.getPreview_url());
		oks.c(scene.getScene_img_url());
		oks.a(hostActivity);
	}

	/**
	 * 列表行操作：1 整行、6 预览，2 编辑，3 更多，4 发布，5 分享
	 */
	@Override
	public void onSceneAction(int position, int action) {
		// The scene is looked up before the switch, so every action, even an unknown one, needs a
		// valid position.
		MaScene scene = sceneAdapter.getScene(position);
		switch (action) {
		case 1:
		case 6:
			openPreview(scene);
			break;
		case 2:
			Intent intent = new Intent(hostActivity, MarkeingPageViewSceneUEDActivity.class);
			intent.putExtra("sceneId", scene.getId());
			startActivity(intent);
			break;
		case 3:
			if (moreDialog == null) {
				moreDialog = new SceneMoreDialog(hostActivity, R.style.emailForgetDialog);
				moreDialog.setActionListener(this);
			}
			moreDialog.setScene(scene);
			moreDialog.show();
			break;
		case 4:
			// Publish is skipped while another scene request is pending; publishCallback clears
			// the flag when it replies.
			if (!requesting) {
				requesting = true;
				WeldeTro.dataApi.publishScene(publishCallback, scene.getId());
			}
			break;
		case 5:
			shareScene(scene);
			break;
		default:
			break;
		}
	}

	/**
	 * 更多对话框操作：1 开启/关闭，2 发布设置，3 复制，4 删除（先确认）
	 */
	@Override
	public void onSceneAction(int action, MaScene scene) {
		// Every dialog action, even opening the settings, is ignored while a request is pending.
		if (requesting) {
			return;
		}
		// selectedScene is kept for the delete confirmation, which names it and removes it later.
		selectedScene = scene;
		switch (action) {
		case 1:
			requesting = true;
			// Example: a scene whose switch is "ON" is sent "OFF"; any other value, including
			// null, is sent "ON".
			WeldeTro.dataApi.switchScene(switchCallback, scene.getId(),
					"ON".equals(scene.getScene_switch()) ? "OFF" : "ON");
			break;
		case 2:
			Intent intent = new Intent(hostActivity, MarketingPublishSettingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("scene", scene);
			// The effects from the latest list page go along so the settings screen has them.
			bundle.putSerializable("effects", effects);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case 3:
			requesting = true;
			WeldeTro.dataApi.copyScene(copyCallback, scene.getId(), scene.getScene_name(), 0);
			break;
		case 4:
			// Delete sets no flag here; confirmAction does that once the user confirms.
			showConfirmDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity acti) {
		super.onAttach(acti);
		hostActivity = (MarketingMySceneActivity) acti;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.marketing_myscene_list_layout, container, false);
		ListView listView = (ListView) view.findViewById(R.id.scene_list);
		// The adapter starts empty and nothing is requested here, because onResume loads the first
		// page.
		sceneAdapter = new SceneListAdapter(hostActivity, new ArrayList<MaScene>());
		sceneAdapter.setSceneListener(this);
		listView.setAdapter(sceneAdapter);
		listView.setOnScrollListener(this);
		return view;
	}

	/**
	 * 每次回到本页（如从编辑、发布设置返回）都从第一页重新加载
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The current list is dropped on each return, so loaded pages are fetched again from the
		// start.
		reloadScenes();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 滑到底部且不在加载中时加载下一页
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !noMoreData && !loading) {
			loadScenes();
		}
	}
}
