/*
 * Pages a fixed list of prebuilt guide views in a ViewPager. instantiateItem adds the view at a
 * position to the container and returns it as the page key. isViewFromObject matches by identity,
 * and destroyItem removes the view again. A start button found while adding a page gets a
 * GuideStartClickListener, which opens MarketingHomeActivity.
 */
package cn.weldetro.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.weldetro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuidePagerAdapter extends PagerAdapter {
	private List<View> views = new ArrayList<View>();

	@SuppressLint("UseSparseArrays")
	private Map<Integer, View> viewCache = new HashMap<Integer, View>();

	Activity activity;

	public GuidePagerAdapter(Activity activity, List<View> views) {
		this.views = views;
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		viewCache.remove(Integer.valueOf(position));
		container.removeView((View) object);
	}

	public View instantiatePage(ViewGroup container, int position) {
		container.addView(views.get(position));

		// The lookup runs on the whole container, so it finds the start button on any attached
		// page. When no attached page has one, button is null and nothing is wired.
		Button button = (Button) container.findViewById(R.id.start);
		if (button != null) {
			button.setOnClickListener(new GuideStartClickListener(this));
		}
		return views.get(position);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return instantiatePage(container, position);
	}

	@Override
	public int getItemPosition(Object object) {
		//PagerAdapter默认使用getItemPosition()的返回值来判断该Item的位置是否有发生变化，被加入到Adapter中的item默认就是返回POSITION_UNCHANGED
		return POSITION_NONE;
	}
}
