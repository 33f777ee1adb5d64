/*
 * Opens ScenePreviewActivity for one index entry, copying its id, name, share title, share
 * description, preview url and image url into extras. The share title goes to friendDesc and the
 * share description to sceneDesc.
 */
package cn.weldetro.adapter;

import android.content.Intent;
import android.view.View;

import cn.weldetro.activity.ScenePreviewActivity;
import cn.weldetro.entity.MarketingIndexEntity;

class IndexEntryClickListener implements View.OnClickListener {
    final IndexPagerAdapter adapter;
    private final MarketingIndexEntity entry;

    IndexEntryClickListener(IndexPagerAdapter adapter, MarketingIndexEntity entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, ScenePreviewActivity.class);
        // Concatenating with "" turns scene_id into a String extra whatever its type, so the
        // receiver reads sceneId as a string.
        intent.putExtra("sceneId", "" + entry.getScene_id());
        intent.putExtra("titleName", entry.getScene_name());
        intent.putExtra("friendDesc", entry.getShare_title());
        intent.putExtra("sceneDesc", entry.getShare_desc());
        intent.putExtra("url", entry.getPreview_url());
        intent.putExtra("imageUrl", entry.getImg_url());
        adapter.context.startActivity(intent);
    }
}
