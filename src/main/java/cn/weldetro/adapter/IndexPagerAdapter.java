/*
 * Pages MarketingIndexEntity entries in a ViewPager. Each page is built once and kept in viewCache
 * by position until the pager destroys it or setData clears the cache. A page shows the entry's
 * name, tag and img_url image, and a click opens a preview through IndexEntryClickListener.
 * Returning POSITION_NONE from getItemPosition makes notifyDataSetChanged rebuild every page,
 * which is how setData puts new entries on screen.
 */
package cn.weldetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.entity.MarketingIndexEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexPagerAdapter extends PagerAdapter {
	private List<MarketingIndexEntity> entries = new ArrayList<MarketingIndexEntity>();

	@SuppressLint("UseSparseArrays")
	private Map<Integer, View> viewCache = new HashMap<Integer, View>();

	Context context;

	public IndexPagerAdapter(Context context, List<MarketingIndexEntity> entries) {
		this.entries = entries;
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		viewCache.remove(Integer.valueOf(position));
		container.removeView((View) object);
	}

	public View instantiatePage(ViewGroup container, int position) {
		// A cached view skips inflation and binding. Its click listener is still replaced on every
		// call, so it points at the current entry.
		View convertView = viewCache.get(position);
		final MarketingIndexEntity entry = entries.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_index_layout,
					null);
			ImageView indexImage = (ImageView) convertView.findViewById(R.id.index_img);
			TextView indexTagText = (TextView) convertView.findViewById(R.id.index_tag_text);
			TextView sceneNameText = (TextView) convertView.findViewById(R.id.scene_name);
			sceneNameText.setText(entry.getScene_name());
			
			WeldeTro.bitmapUtils.display(indexImage,
					entry.getImg_url());
			indexTagText.setText(entry.getTag_name());
			viewCache.put(position, convertView);
		}
		convertView.setOnClickListener(new IndexEntryClickListener(this, entry));
		// Index 0 inserts the page before the container's existing children. The view itself is
		// returned as the key that isViewFromObject compares against.
		container.addView(convertView, 0);
		return convertView;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return instantiatePage(container, position);
	}

	public void setData(List<MarketingIndexEntity> entries) {
		this.entries = entries;
		// The cache is cleared before notifying; otherwise pages rebuilt for the new list would
		// reuse views bound to the old entries.
		viewCache.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		//PagerAdapter默认使用getItemPosition()的返回值来判断该Item的位置是否有发生变化，被加入到Adapter中的item默认就是返回POSITION_UNCHANGED
		return POSITION_NONE;
	}
}
