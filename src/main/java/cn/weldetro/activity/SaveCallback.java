/*
 * Handles the response to a save request from MarkeingPageViewSceneUEDActivity. It hides the save
 * progress, then shows a success toast for errcode "0" or the response's errmsg for any other
 * code.
 */
package cn.weldetro.activity;

import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;

class SaveCallback extends BaseCallback {

    final MarkeingPageViewSceneUEDActivity activity;

    SaveCallback(MarkeingPageViewSceneUEDActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResponse(MarketingResponseEntity response) {
        activity.hideSaveProgress();
        if ("0".equals(response.errcode)) {
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, response.errmsg,
                    Toast.LENGTH_SHORT).show();
        }
    }

}
