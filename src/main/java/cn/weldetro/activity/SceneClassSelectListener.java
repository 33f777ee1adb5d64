/*
 * Click handler for a class entry on the scene template screen. It reads the class from the view's
 * tag and ignores a click on the class already selected. Otherwise it selects that class, restyles
 * the class list, empties and refreshes the adapter, then reloads scenes.
 */
package cn.weldetro.activity;

import android.util.Log;
import android.view.View;

import cn.weldetro.R;
import cn.weldetro.entity.MarketingClassEntity;

class SceneClassSelectListener implements View.OnClickListener {
    final MarketingSceneTemplateActivity activity;

    SceneClassSelectListener(MarketingSceneTemplateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        MarketingClassEntity clazz = (MarketingClassEntity) v.getTag();
        // equals against a null selectedClass is false, so the first click proceeds.
        if (clazz.equals(activity.selectedClass)) {
            Log.e("return", "return");
            return;
        }
        activity.selectedClass = clazz;
        activity.updateClassBackground(activity.classScroll, v, R.drawable.marketing_select_class_pass_bg);
        activity.adapter.items.clear();
        activity.adapter.notifyDataSetChanged();
        activity.loadScenes();
    }
}
