/*
 * Handles the response to a request made by MarkeingPageViewSceneUEDActivity and hides the
 * activity's temporary progress first. On errcode "0" it opens ScenePreviewActivity for the
 * activity's current scene with the edit and show flags set. Any other code shows the response's
 * errmsg as a short toast.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.http.DataApi;

class PreviewCallback
    extends BaseCallback {
    final MarkeingPageViewSceneUEDActivity activity;


    PreviewCallback(MarkeingPageViewSceneUEDActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(MarketingResponseEntity response) {
        activity.hideTempProgress();
        // Only the literal string "0" counts as success; a null errcode falls through to the toast
        // branch.
        if ("0".equals(response.errcode)) {
            Bundle ackBundle = new Bundle();
            Intent intent = new Intent();
            intent.setClass(activity,
                    ScenePreviewActivity.class);
            // The scene id and name are read from activity.scene when the response arrives, so the
            // scene must already be loaded by then.
            intent.putExtra("sceneId", activity.scene.getId());
            intent.putExtra("titleName",
                    activity.scene.getScene_name());
            intent.putExtra("isEdit", true);
            intent.putExtra("isShow", true);
            // The bundle is new and empty, so this call adds no extras.
            intent.putExtras(ackBundle);
            // The preview URL is DataApi.previewUrl followed by the scene id. Id 42 gives
            // ".../scene_id/42".
            intent.putExtra("url",
                    DataApi.previewUrl
                            + activity.scene.getId());
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, response.errmsg,
                    Toast.LENGTH_SHORT).show();
        }

    }


}
