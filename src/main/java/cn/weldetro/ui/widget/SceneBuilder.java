/*
 * Builds and edits the view tree of one scene page from its MaSceneDetail, keeping the detail's
 * element list and the list of EditableElementView objects in step. buildView must run first. It
 * sorts the elements, numbers their zIndex and lays them out either directly in a RelativeLayout
 * container (scene type 1) or inside a scroll view holding a FixedHeightLayout (other types).
 * Later additions, removals, background changes and animations reach the views through that same
 * container. Every element view gets the shared removal callback, which deletes the element and
 * then asks refreshCallback to refresh.
 */
package cn.weldetro.ui.widget;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.activity.SceneRefreshCallback;
import cn.weldetro.animation.DimensionUtils;
import cn.weldetro.animation.LayoutAnimations;
import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MaSceneDetail;
import cn.weldetro.entity.MaSceneDetailElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SceneBuilder {

	RectF bounds = new RectF();
	private RelativeLayout container;
	private MaSceneDetail detail;
	private MaScene scene;
	/**
	 * Kept in the order views were added; findElementAt treats later entries as lying on top.
	 */
	private List<EditableElementView> elementViews = new ArrayList<EditableElementView>();
	
	/**
	 * Shared by every element view this builder creates.
	 */
	private EditCallback removeListener = new ElementRemoveListener(this);
	/**
	 * Package-private so ElementRemoveListener can read it.
	 */
	SceneRefreshCallback  refreshCallback;
	
    public SceneBuilder(MaSceneDetail detail, MaScene scene) {
		this.scene  = scene;
		this.detail = detail;
	} 
	
    @SuppressLint("NewApi") 
	private void applyBackground(View container) {
    	int color = detail.getMaSceneColor();
    	// The value -2 selects the image background. The detail's background path is loaded
    	// asynchronously by the shared bitmap utility and set by SceneBackgroundCallback. Any
    	// other value is used directly as a colour.
    	if(color!=-2) {
    		container.setBackgroundColor(color);
    	} else if(color==-2) {
    		WeldeTro.bitmapUtils.display(container, detail.getBackground(),
    				new SceneBackgroundCallback(this));
    	}
    }

    public RelativeLayout buildView() {
		
		int[] screenSize = DimensionUtils.getScreenSize();
		container = new RelativeLayout(WeldeTro.appContext);
		RelativeLayout.LayoutParams viewParams = 
				new RelativeLayout.LayoutParams(screenSize[0], screenSize[1]);

		int spaceTop = (int) WeldeTro.appContext.getResources()
				.getDimension(R.dimen.marketing_ued_margintop);
		int spaceLeft = (int) WeldeTro.appContext.getResources()
				.getDimension(R.dimen.marketing_ued_marginleft);
		viewParams.setMargins(spaceLeft, spaceTop, 0, 0);

		viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setLayoutParams(viewParams);
		container.setClipChildren(false);
		
		// Sorting comes before assignZIndex so that zIndex values 0, 1, 2… follow the sorted
		// order. It also comes before the views are added, so they are stacked in that order.
		Collections.sort(detail.getElements());
		assignZIndex();
    	
    	// Type 1 places element views straight in the container. Any other type builds a scroll
    	// view as the container's first child, which later methods reach with getChildAt(0).
    	if(1==scene.getScene_type()) {
    		addElements(detail.getElements());
    		applyBackground(container);
    	}
    	else {
    		addGroupedElements(detail.getElements());
    		applyBackground(((FixedHeightScrollView) container.getChildAt(0)).getChildAt(0));
    	}
    	
    	container.setId(888);
    	// Sorts elementViews and the element list again, each by its own comparison.
    	sortElements();
    	return container;
    }

	public EditableElementView findElementAt(int x, int y) {
		EditableElementView view = null;
		// Walks from the last view back, so where views overlap the most recently added one wins.
		// Returns null when no content rectangle holds the point.
		for (int i = elementViews.size() - 1; i >= 0; i--) {
			view = elementViews.get(i);
			view.updateHandleRects();
			if (view.contentRect.contains(x, y)) {
				break;
			} else {
				view = null;
			}
		}
		return view;
	}

    /**
     * The view that carries the page background: the container, or for a long page the inner
     * layout of its scroll view, as buildView sets it.
     */
    private View backgroundView() {
    	// Valid only after buildView has created the container and, for scenes not of type 1, its
    	// scroll view.
    	return 1==scene.getScene_type() ? container : ((FixedHeightScrollView) container.getChildAt(0)).getChildAt(0);
    }

    public void setDetailBackground(int color) {
    	detail.setDetailBackground(color);
    	applyBackground(backgroundView());
    }
    
	public void setRefreshCallback(SceneRefreshCallback  refreshCallback) {
		this.refreshCallback = refreshCallback;
	}
	
	public void addElement(MaSceneDetailElement element) {
		// Type 1 adds the view to the container; type 2 adds it to the scroll layout, shifted by
		// the current scroll.
		int scene_type = scene.getScene_type();
		int[] screenSize = DimensionUtils.getScreenSize();
    	EditableElementView ev = null;
    	if(1==scene_type) {
    		
    		ev = new EditableElementView(WeldeTro.appContext, element, screenSize[0], screenSize[1]);
        	RelativeLayout elementView = ev.buildView();
    		container.addView(elementView);
    	
    	} else if(2==scene_type) {
    		
    		FixedHeightScrollView  scrollView = (FixedHeightScrollView) container.getChildAt(0);
    		int scrollY = (int) DimensionUtils.toPx(WeldeTro.appContext, scrollView.getScrollY());
    		// 长页场景：新元素的top加上当前滚动位置
    		int top = scrollY + Integer.parseInt(element.cssObj.top.substring(0,element.cssObj.top.indexOf("p")));
    		element.cssObj.top = top + "px";
    		ev = new EditableElementView(WeldeTro.appContext, element, screenSize[0], screenSize[1]);
    		RelativeLayout elementView = ev.buildView();
    		((FixedHeightLayout) scrollView.getChildAt(0)).addView(elementView);
    	}
    	
    	elementViews.add(ev);
    	detail.getElements().add(element);
    	// The new element is last in the list, so it gets the highest zIndex, the list size minus
    	// one.
    	reassignZIndex();
    	ev.setCallback(removeListener);
	}
	
	/**
	 * 移除元素视图及其对应的数据
	 * @param el
	 */
	public void removeElement(EditableElementView el) {
		int scene_type = scene.getScene_type();
		// Matching uses equals on both the element views and the element data. The view is
		// detached from whichever layout the scene type uses.
		for (int i = 0; i < elementViews.size(); i++) {
			EditableElementView ev = elementViews.get(i);
			if(ev.equals(el)) {
				if(1 == scene_type) {
					container.removeView(ev.rootLayout);
				} else if(2 == scene_type) {
					FixedHeightScrollView scrollView = (FixedHeightScrollView) container.getChildAt(0);
					((FixedHeightLayout)scrollView.getChildAt(0)).removeView(ev.rootLayout);
				}
				
				MaSceneDetailElement remove = ev.element;
				List<MaSceneDetailElement> elements = detail.getElements();
				for (int j = 0; j < elements.size(); j++) {
					MaSceneDetailElement el2 = elements.get(j);
					if(el2.equals(remove)) {
						elements.remove(el2);
					}
				}

				elementViews.remove(i);
			}
		}
	}
	
	/**
	 * The given view gets selected and every other view gets the opposite. So true selects only
	 * that view, while false deselects it and selects all others.
	 */
	public void setElementSelected(EditableElementView editableElementView, boolean selected) {
		for (int i = elementViews.size() - 1; i >= 0; i--) {
			EditableElementView view = elementViews.get(i);
			if (editableElementView.equals(view)) {
				view.setSelected(selected);
			} else {
				view.setSelected(!selected);
			}
		}
	}

	/**
	 * Stores the new background on the detail and re-applies it to the view backgroundView
	 * returns.
	 */
	public void setSceneBackground(String background) {
		detail.setBackground(background);
		applyBackground(backgroundView());
	}

	/**
	 * 添加元素顺序，依照组装元素时的传入顺序（z索引）
	 * @param elements
	 */
	public void addElements(List<MaSceneDetailElement> elements) {
		
		int[] screenSize = DimensionUtils.getScreenSize();
		for (int i = 0; i < elements.size(); i++) {
			MaSceneDetailElement element = elements.get(i);
			
			EditableElementView ev = new EditableElementView(WeldeTro.appContext, element, screenSize[0], screenSize[1]);
			RelativeLayout elementView = ev.buildView();
			// A view whose buildView returns null is skipped: its element stays in the detail list
			// but gets no view and no callback.
			if (null != elementView) {
				container.addView(elementView);
				elementViews.add(ev);
				ev.setCallback(removeListener);
			}
		}
	}

	public void setElementsActive(boolean active) {
		for (int i = elementViews.size() - 1; i >= 0; i--) {
			EditableElementView editableElementView = elementViews.get(i);
			editableElementView.setSelected(active);
		}
	}

	public void sortElements() {
		Collections.sort(elementViews);
		Collections.sort(detail.getElements());
	}

	/**
	 * 长页场景：元素放入固定高度的可滚动布局
	 * @param elements
	 */
	public void addGroupedElements(List<MaSceneDetailElement> elements) {
		
		int[] screenSize = DimensionUtils.getScreenSize();
		int sceneHeight = 600;
		// Takes half of scene_height from the properties, or 600 when there are none, then scales
		// it by screen height over 504. So scene_height 1008 gives 504 and a scroll height equal
		// to the screen height.
		sceneHeight = null != detail.getPropertiesObj() ? detail.getPropertiesObj().scene_height/2 : sceneHeight;
		int curSceneHeight = (int) (sceneHeight / 504.0 * screenSize[1]);
		
		FixedHeightScrollView  scrollView = new FixedHeightScrollView(WeldeTro.appContext, curSceneHeight);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenSize[0], curSceneHeight);
		scrollView.setLayoutParams(params);
		
		// The scroll view and its layout share one LayoutParams object of full screen width and
		// the scaled height.
		FixedHeightLayout scrollLayout = new FixedHeightLayout(WeldeTro.appContext, curSceneHeight);
		scrollLayout.setLayoutParams(params);
		scrollLayout.setEnabled(false);
		scrollLayout.setClipChildren(false);
		
		for (int i = 0; i < elements.size(); i++) {
			MaSceneDetailElement element = elements.get(i);
			EditableElementView ev = new EditableElementView(WeldeTro.appContext, element, screenSize[0], screenSize[1]);
			RelativeLayout elementView = ev.buildView();
			if (null != elementView) {
				scrollLayout.addView(elementView);
				elementViews.add(ev);
				ev.setCallback(removeListener);
			}
		}
		
		scrollView.addView(scrollLayout);
		container.addView(scrollView);
	}
	
	/**
	 * 统一调用，设置z索引
	 */
	private void assignZIndex() {
		// zIndex is the string form of the list position, e.g. "0" for the first element.
		for(int i=0;i<detail.getElements().size();i++) {
			detail.getElements().get(i).cssObj.zIndex = "" + i;
		}
	}
	
	/**
	 * Same numbering as assignZIndex, run after an element is appended.
	 */
	private void reassignZIndex() {
		List<MaSceneDetailElement> elements = detail.getElements();
		for(int i=0;i<elements.size();i++) {
			elements.get(i).cssObj.zIndex = "" + i;
		}
	}
	
    /**
     * 服务于场景页面的动画播放
     */
	public static void playAnimations(SceneBuilder director, int sceneType) {
		// Scene type 1 animates the container's direct children and type 2 the children of the
		// scroll layout; any other type does nothing.
		if(1==sceneType)
			startElementAnimations(director);
		else if(2 == sceneType) {
			startScrollAnimations(director);
		}
    }

	private static void startElementAnimations(SceneBuilder director) {
		if(null!=director.container) {
			
			int childCount = director.container.getChildCount();
			for(int i=0;i<childCount;i++) {
				// Each container child must be a RelativeLayout tagged with its
				// MaSceneDetailElement. The animation runs on its descendant with id 6565656.
				RelativeLayout rl = (RelativeLayout) director.container.getChildAt(i);
				MaSceneDetailElement el = (MaSceneDetailElement) rl.getTag();
				int type = el.getPropertiesObj().anim.type;
				float opacity = el.cssObj.getOpacity();
				String anim_duration = el.propertiesObj.anim.getAnimDuration();
				// The duration is text in seconds: "0.5" gives 500 ms, truncated toward zero.
				// Float.parseFloat throws on text that isn't a number.
				int duration = (int) (Float.parseFloat(anim_duration) * 1000);
				AnimatorSet animatorSet = LayoutAnimations.createAnimation(
						(RelativeLayout) rl.findViewById(6565656), type, opacity, duration, 1);
				// A null AnimatorSet means nothing plays for that element.
				if(null!=animatorSet)
					animatorSet.start();
			}
		}
	}
	
	private static void startScrollAnimations(SceneBuilder director) {
		// Requires buildView to have created the container and its scroll view. The grouped
		// children are animated the same way as in startElementAnimations.
		FixedHeightScrollView scrollContainer = (FixedHeightScrollView) director.container.getChildAt(0);
		FixedHeightLayout grouped = (FixedHeightLayout) scrollContainer.getChildAt(0);
		int childCount = grouped.getChildCount();
		for(int i = 0;i<childCount;i++) {
			RelativeLayout rl = (RelativeLayout) grouped.getChildAt(i);
			MaSceneDetailElement el = (MaSceneDetailElement) rl.getTag();
			int type = el.getPropertiesObj().anim.type;
			float opacity = el.cssObj.getOpacity();
			String anim_duration = el.propertiesObj.anim.getAnimDuration();
			int duration = (int) (Float.parseFloat(anim_duration) * 1000);
			AnimatorSet animatorSet = LayoutAnimations.createAnimation(
					(RelativeLayout) rl.findViewById(6565656), type, opacity, duration, 1);
			if(null!=animatorSet)
				animatorSet.start();
		}
	}

	/**
	 * Returns the detail being edited, whose element list this builder has sorted and changed.
	 */
	public MaSceneDetail getDetail() {
		return detail;
	}
}
