/*
 * Network callback for the scene template list. On start it shows progress. On a response it hides
 * progress and, only when errcode is "0", parses the templates and prepares each scene and its
 * elements. It then puts the list into the adapter with a default template first. Other errcodes
 * leave the adapter unchanged and show nothing.
 */
package cn.weldetro.activity;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MaSceneDetail;
import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingTemplateEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SceneTemplateLoadCallback extends BaseCallback {
    final MarketingSceneTemplateActivity activity;

    SceneTemplateLoadCallback(MarketingSceneTemplateActivity activity) {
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
        if ("0".equals(response.errcode)) {
            MarketingTemplateEntity[] array = JsonUtil.fromJson(response._response, MarketingTemplateEntity[].class);
            MarketingTemplateEntity.toArrays(array);
            for (int i = 0; i < array.length; i++) {
                MaSceneDetail sceneDetail = array[i].getScene_json();
                // Parses each scene's properties string into an object and stores it with
                // setPropertiesObj.
                sceneDetail.setPropertiesObj(sceneDetail.asJSONObjectFromProperties(sceneDetail.getProperties()));
                List<MaSceneDetailElement> maSceneDetailElements = sceneDetail.getElements();
                for (int j = 0; j < maSceneDetailElements.size(); j++) {
                    MaSceneDetailElement element = maSceneDetailElements.get(j);
                    // Each element likewise gets css and properties objects parsed from its own
                    // css and properties strings.
                    element.setCssObj(element.asStringToCss(element.css));
                    element.setPropertiesObj(element.asStringToProperties(element.properties));
                }
            }
            List<MarketingTemplateEntity> result = new ArrayList<>(Arrays.asList(array));
            // Index 0 is the default, so adapter position n holds parsed template n - 1; two
            // parsed templates give three items.
            result.add(0, MarketingTemplateEntity.createDefault());
            activity.adapter.items = result;
            activity.adapter.notifyDataSetChanged();
        }
    }
}
