/*
 * Starts MarketingHomeActivity from the guide's activity and then finishes that activity, so
 * pressing back from the new screen does not return to the guide.
 */
package cn.weldetro.adapter;

import android.content.Intent;
import android.view.View;

import cn.weldetro.activity.MarketingHomeActivity;

class GuideStartClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    GuideStartClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        intent.setClass(adapter.activity, MarketingHomeActivity.class);
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
    }
}
