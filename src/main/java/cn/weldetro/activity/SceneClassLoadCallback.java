/*
 * Network callback for the scene class list. It shows a progress indicator when the request
 * starts. On a response it calls handleResponse and hides the indicator. On errcode "0" it parses
 * the classes, shows the class menu and loads scenes; otherwise it toasts errmsg.
 */
package cn.weldetro.activity;

import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingClassEntity;
import cn.weldetro.entity.MarketingResponseEntity;

import java.util.List;

class SceneClassLoadCallback extends BaseCallback {
    final MarketingSceneTemplateActivity activity;

    SceneClassLoadCallback(MarketingSceneTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgress();
    }

    @Override
    public void onResponse(MarketingResponseEntity response) {
        activity.handleResponse(response);
        activity.hideProgress();
        // A null errcode makes this false and falls through to the toast.
        if ("0".equals(response.errcode)) {
            List<MarketingClassEntity> results = MarketingClassEntity.toArrays(JsonUtil.fromJson(response._response, MarketingClassEntity[].class));
            activity.showClassMenu(results);
            activity.loadScenes();
            return;
        }
        // The server's errmsg is shown as is.
        Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT).show();
    }
}
