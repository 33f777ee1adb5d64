/*
 * Pages a list of SceneBuilder objects in a ViewPager, one page per builder. instantiateItem
 * builds a page once through its builder, wraps it in a full-size FrameLayout and caches it by
 * position, so later visits add the cached frame again instead of rebuilding it. getItemPosition
 * returns POSITION_NONE for every page, so notifyDataSetChanged drops and recreates all pages;
 * setWidgets clears the cache first so that the replaced builders are built fresh.
 */
package cn.weldetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MaSceneDetail;
import cn.weldetro.ui.widget.SceneBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScenePagerAdapter extends PagerAdapter{

	private Context context;
	private MaScene scene;
	private List<SceneBuilder> widgets = new ArrayList<SceneBuilder>();
	
	@SuppressLint("UseSparseArrays")
	private Map<Integer, FrameLayout> viewCache = new HashMap<Integer, FrameLayout>();
	
	public ScenePagerAdapter(Context context, List<SceneBuilder> widgets){
		this.widgets = widgets;
		this.context = context;
	}
	
	/**
	 * The frame stays cached after destroyItem removes it from the container, so a page keeps its
	 * built views when it comes back; index 0 inserts it ahead of the container's other children.
	 */
	public View createPageView(ViewGroup container, int position){
		FrameLayout layout = viewCache.get(position);
		if (layout == null) {
			layout = new FrameLayout(context);
			int w = RelativeLayout.LayoutParams.MATCH_PARENT;
			int h = RelativeLayout.LayoutParams.MATCH_PARENT;
			layout.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
			SceneBuilder builder = widgets.get(position);
			ViewGroup wPage = builder.buildView();
			layout.addView(wPage);
			viewCache.put(position, layout);
		}
		container.addView(layout, 0);
		return layout;
	}
	
	public SceneBuilder getWidget(int position){
		return widgets.size() > 0 ? widgets.get(position) : null;
	}
	
	/**
	 * Collects one detail per builder in page order, whether or not that page was ever built.
	 */
	public List<MaSceneDetail> getSceneDetails(){
		List<MaSceneDetail> details = new ArrayList<MaSceneDetail>();
		for(int i = 0; i < widgets.size(); i++){
			SceneBuilder builder = widgets.get(i);
			details.add(builder.getDetail());
		}
		return details;
	}
	
	public void setScene(MaScene scene){
		this.scene = scene;
	}
	
	public void setWidgets(List<SceneBuilder> widgets){
		this.widgets = widgets;
		this.viewCache.clear();
		this.notifyDataSetChanged();
	}
	
	public List<SceneBuilder> getWidgets(){
		return this.widgets;
	}
	
	/**
	 * Drops the cached frame for this position so that its next instantiation builds it again from
	 * its builder.
	 */
	public void removeCachedView(int position){
		if (viewCache.size() >= position) {
			viewCache.remove(position);
		}
		
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return widgets.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
