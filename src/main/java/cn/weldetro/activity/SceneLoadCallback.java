/*
 * Turns the scene-load response into the editor's pages. On errcode "0" it parses the JSON into
 * activity.scene, sets up the scene menu and adds one SceneBuilder per page to activity.pages. It
 * then refreshes the adapter, menu and controls and shows page 0. Any other code shows errmsg. The
 * scene progress spinner is stopped and hidden in both cases.
 */
package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.R;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MaSceneDetail;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.ui.widget.SceneBuilder;
import cn.weldetro.ui.widget.circular.CircularProgressDrawable;

import java.util.ArrayList;
import java.util.List;

class SceneLoadCallback
        extends BaseCallback {
    final MarkeingPageViewSceneUEDActivity activity;

    SceneLoadCallback(MarkeingPageViewSceneUEDActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResponse(MarketingResponseEntity response) {
        if ("0".equals(response.errcode)) {
            // _response carries the scene JSON. activity.scene is set first because the page
            // builders below receive it.
            String jsonscene = response._response;
            activity.scene = MaScene
                    .asJsonToObj(jsonscene);
            activity.initSceneMenu();
            activity.sceneName.setText(activity.scene.getScene_name());
            List<MaSceneDetail> tmpPagesData = activity.scene.getData();
            // A scene with pages gets one builder per page, each wired to the activity's refresh
            // callback and appended to whatever activity.pages already holds. Three pages give
            // three builders, in order.
            if (tmpPagesData.size() > 0) {
                SceneBuilder sceneBuilder = null;
                for (int i = 0; i < tmpPagesData.size(); i++) {

                    MaSceneDetail pageData = tmpPagesData.get(i);
                    sceneBuilder = new SceneBuilder(
                            pageData, activity.scene);
                    sceneBuilder.setRefreshCallback(activity.refreshCallback);
                    activity.pages.add(sceneBuilder);
                }
                // The music label and icon change only for a scene that has pages and a non-empty
                // voice name; a scene with no pages leaves them untouched here.
                if (StringUtils.isNotEmpty(activity.scene.getVoice_name())) {
                    activity.musicText.setText(activity.scene.getVoice_name());
                    activity.musicImage.setBackgroundResource(R.drawable.marketing_music);
                }
            } else {
                // A scene with no pages gets one empty page. A new detail with an empty element
                // list is wrapped in a builder and also added to the list returned by
                // scene.getData().
                MaSceneDetail pageData = new MaSceneDetail();
                SceneBuilder sceneBuilder = new SceneBuilder(
                        pageData, activity.scene);
                sceneBuilder.setRefreshCallback(activity.refreshCallback);
                pageData.setElements(new ArrayList<>());
                activity.pages.add(sceneBuilder);
                tmpPagesData.add(pageData);
            }
            // The adapter gets the full page list and the scene. The menu is updated for whichever
            // page the pager currently shows, then controls are enabled and page 0 is refreshed.
            activity.adapter.setWidgets(activity.pages);
            activity.adapter.setScene(activity.scene);
            activity.sceneMenu.update(activity.adapter.getWidget(activity.viewPager.getCurrentItem()));
            activity.setControlsEnabled(true);
            activity.refreshPage(0);
        } else {
            Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT)
                    .show();
        }
        ((CircularProgressDrawable) activity.sceneProgress
                .getIndeterminateDrawable()).stopAnimation();
        // Runs after both branches, following the animation stop, so the spinner is hidden after
        // success and failure alike.
        activity.sceneProgress.setVisibility(View.GONE);

    }

}
