package cn.weldetro.activity;

import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingClassEntity;
import cn.weldetro.entity.MarketingResponseEntity;

import java.util.List;

class SceneClassLoadCallback extends BaseCallback {
    final MarketingSceneTemplateActivity this$0;

    SceneClassLoadCallback(MarketingSceneTemplateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.this$0.showProgress();
    }

    @Override
    public void onResponse(MarketingResponseEntity response) {
        // handleResponse runs before errcode is checked, so it sees failed responses too.
        this.this$0.handleResponse(response);
        this.this$0.hideProgress();
        // errcode "0" means success. Scenes are requested only after the class menu is built.
        if ("0".equals(response.errcode)) {
            List<MarketingClassEntity> results = MarketingClassEntity.toArrays((MarketingClassEntity[]) JsonUtil.fromJson(response._response, MarketingClassEntity[].class));
            this.this$0.showClassMenu(results);
            this.this$0.loadScenes();
            return;
        }
        // 0 is Toast.LENGTH_SHORT. The server's errmsg is shown as is.
        Toast.makeText(this.this$0, response.errmsg, 0).show();
    }
}
