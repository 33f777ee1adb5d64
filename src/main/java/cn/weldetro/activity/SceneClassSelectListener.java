package cn.weldetro.activity;

import android.util.Log;
import android.view.View;

import cn.weldetro.R;
import cn.weldetro.entity.MarketingClassEntity;

class SceneClassSelectListener implements View.OnClickListener {
    final MarketingSceneTemplateActivity this$0;

    SceneClassSelectListener(MarketingSceneTemplateActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        // Each class button carries its MarketingClassEntity as the view tag.
        MarketingClassEntity clazz = (MarketingClassEntity) v.getTag();
        // Tapping the class that is already selected returns early and triggers no reload.
        if (clazz.equals(this.this$0.selectedClass)) {
            Log.e("return", "return");
            return;
        }
        this.this$0.selectedClass = clazz;
        this.this$0.updateClassBackground(this.this$0.classScroll, v, R.drawable.marketing_select_class_pass_bg);
        // Old scenes are cleared and the list is redrawn before the new class's scenes are
        // requested.
        this.this$0.adapter.items.clear();
        this.this$0.adapter.notifyDataSetChanged();
        this.this$0.loadScenes();
    }
}
