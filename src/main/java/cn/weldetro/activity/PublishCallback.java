/*
 * Handles the save-and-publish reply for the scene that MarketingPublishSettingActivity holds. On
 * success it reads preview_url from the reply, fills in fallback descriptions and opens
 * ScenePreviewActivity with the scene's details, then finishes the settings screen. On failure it
 * toasts the server message.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.entity.MarketingResponseEntity;

class PublishCallback extends BaseCallback {
	final MarketingPublishSettingActivity activity;

	PublishCallback(MarketingPublishSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress();
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		activity.hideProgress();
		String errorCode = response.errcode;
		String message = response.errmsg;
		if ("0".equals(errorCode)) {
			Toast.makeText(activity, "保存并发布成功", Toast.LENGTH_SHORT)
					.show();
			// Only the preview URL comes from the reply; the image and the descriptions come from
			// the activity's local scene.
			String sceneUrl = JsonUtil.getString(
					response._response, "preview_url");
			String imageUrl = activity.scene.getScene_img_url();
			String friendDesc = activity.scene.getShare_friends_desc();
			String sceneDesc = activity.scene.getScene_desc();
			// An empty scene description falls back to a fixed welcome text, and an empty friend
			// description falls back to the scene name.
			if (StringUtils.isEmpty(sceneDesc)) {
				sceneDesc = "欢迎访问showcase.example场景";
			}
			if (StringUtils.isEmpty(friendDesc)) {
				friendDesc = activity.scene.getScene_name();
			}
			// 直接进入场景预览页面
			Intent intent = new Intent();
			intent.setClass(activity, ScenePreviewActivity.class);

			intent.putExtra("sceneId", activity.scene.getId());
			intent.putExtra("titleName", activity.scene.getScene_name());
			// isEdit is always true on this path.
			intent.putExtra("isEdit", true);
			intent.putExtra("url", sceneUrl);
			intent.putExtra("imageUrl", imageUrl);
			intent.putExtra("sceneDesc", sceneDesc);
			intent.putExtra("friendDesc", friendDesc);
			activity.startActivity(intent);
			// Finishing after startActivity removes the settings screen from the back stack, so
			// pressing back from the preview skips it.
			activity.finish();
		} else {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
