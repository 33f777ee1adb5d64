/*
 * Routes a numeric menu choice from the scene editor to an action on
 * MarkeingPageViewSceneUEDActivity. The actions are launching a template, URL-input or
 * app-selection screen for a result, setting pickMode before opening the image menu, adding a text
 * element, or just hiding the scene menu. Request codes 11, 14 and 13 let onActivityResult tell
 * the returned screens apart. Values not listed are ignored.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.animation.StringUtils;

/**
 * 场景编辑页菜单项的分派。
 */
class ScenePopupListener implements cn.weldetro.ui.widget.ValueChangeListener {
    final MarkeingPageViewSceneUEDActivity activity;

    ScenePopupListener(MarkeingPageViewSceneUEDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {
        switch (value) {
            case 1:
                Intent intent = new Intent();

                intent.setClass(activity,
                        MarketingSceneTemplateActivity.class);
                activity.startActivityForResult(intent, 11);
                break;
            case 77:
                // pickMode is set before the image menu opens, so it already holds 4 here, or 5 in
                // case 2, when the menu shows. Only case 2 also hides the scene menu.
                activity.pickMode = 4;
                activity.showImageMenu();
                activity.toggleImageMenu();
                break;
            case 2:
                activity.pickMode = 5;
                activity.showImageMenu();
                activity.toggleImageMenu();
                activity.hideSceneMenu();
                break;

            case 8:
                activity.hideSceneMenu();
                break;
            case 3:
                // Adds a text element through onTaskEvent with fixed arguments and a default text
                // asking for a double-click to edit, then closes the scene menu.
                activity.onTaskEvent(230, 45,
                        "text", "双击编辑文字");
                activity.hideSceneMenu();
                break;
            case 39:// 输入一个网址
                Intent intentUrlInput = new Intent();

                intentUrlInput.setClass(activity,
                        MarketingUrlInputActivity.class);
                // The current element's href is passed on only when no sceneappid is set. With an
                // app id present, the input screen starts with an empty url.
                if (StringUtils.isEmpty(activity.pageEditor.element.propertiesObj.urldata.sceneappid)) {
                    intentUrlInput.putExtra("url", activity.pageEditor.element.propertiesObj.href);
                } else {
                    intentUrlInput.putExtra("url", "");
                }
                activity.startActivityForResult(intentUrlInput, 14);
                break;
            case 40:// 从我的应用中选择
                Intent intentApp = new Intent();

                intentApp.setClass(activity,
                        MarketingMyAppClassSelectActivity.class);
                // The element's current urldata goes along as a Serializable extra under
                // appEntity, so the selection screen receives what is already chosen.
                MaSceneDetailElement.UrlData urlData = activity.pageEditor.element.propertiesObj.urldata;
                Bundle bundle = new Bundle();
                bundle.putSerializable("appEntity", urlData);
                intentApp.putExtras(bundle);
                activity.startActivityForResult(intentApp, 13);
                break;
            default:
                break;
        }
    }
}
