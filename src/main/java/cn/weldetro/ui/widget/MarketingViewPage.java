/*
 * Decides, gesture by gesture, whether the pager pages or an element of the current page gets the
 * touch. On ACTION_DOWN onInterceptTouchEvent hit-tests the current SceneBuilder. A hit makes this
 * view take the whole gesture: onTouchEvent selects the element, reports it, and forwards events
 * only if the element was already selected before the press. A miss deactivates all elements,
 * reports onAddElement and leaves paging to ViewPager. touched and editing last for one gesture
 * and are reset on up or cancel.
 */
package cn.weldetro.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.weldetro.R;
import cn.weldetro.adapter.ScenePagerAdapter;

/**
 * 场景编辑的翻页控件。按下时在当前页的元素里找触点下的元素：找到则选中它并通知监听器，这一手势
 * 不再翻页；已选中的元素还会收到整个手势，用来拖动、缩放、旋转和删除。没按在元素上则取消选中并通知
 * 监听器，照常翻页。
 */
public class MarketingViewPage extends ViewPager {
	private SceneItemListener touchCallback;
	/**
	 * 状态栏高度。元素的边框矩形是窗口坐标，触点要加上状态栏和标题栏的高度才能与之比较
	 */
	private int statusHeight;
	/**
	 * 本次手势按中的元素，手势结束时清空
	 */
	private EditableElementView touched;
	/**
	 * 按下前已经选中时为true，此时手势交给元素处理
	 */
	private boolean editing;

	public MarketingViewPage(Context context) {
		super(context);
	}

	public MarketingViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchCallbak(SceneItemListener callback) {
		this.touchCallback = callback;
	}

	/**
	 * statusHeight starts at 0, so until this is called every hit test is shifted by the status
	 * bar height.
	 */
	public void setStatusHeight(int statusHeight) {
		this.statusHeight = statusHeight;
	}

	/**
	 * 删除元素后重绘当前页
	 */
	public void refresh() {
		requestLayout();
		invalidate();
	}

	/**
	 * Returns null with no adapter or no pages; the adapter has to be a ScenePagerAdapter for the
	 * cast to work.
	 */
	private SceneBuilder currentPage() {
		ScenePagerAdapter adapter = (ScenePagerAdapter) getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return null;
		}
		return adapter.getWidget(getCurrentItem());
	}

	/**
	 * 与EditableElementView.onTouchEvent相同的换算：纵坐标加上标题栏和状态栏的高度
	 */
	private EditableElementView findElement(MotionEvent ev) {
		SceneBuilder page = currentPage();
		if (page == null) {
			return null;
		}
		// Example: a touch at y 100 with a 48 px header and a 24 px status bar is tested at y 172
		// against the elements' window-coordinate rectangles.
		int headerHeight = (int) getResources().getDimension(R.dimen.marketing_edit_header_heigth);
		return page.findElementAt((int) ev.getX(), (int) ev.getY() + headerHeight + statusHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touched = findElement(ev);
			SceneBuilder page = currentPage();
			if (touched == null && page != null) {
				page.setElementsActive(false);
				if (touchCallback != null) {
					touchCallback.onAddElement();
				}
			}
		}
		// 按在元素上的手势由本控件处理，不交给页面里的滚动视图
		if (touched != null) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}
		if (touched == null) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// Read before setElementSelected, so the first press on an element only selects it,
			// and a later press on the selected element starts editing.
			editing = touched.selected;
			currentPage().setElementSelected(touched, true);
			if (touchCallback != null) {
				touchCallback.onItemSelected(touched);
			}
		}
		if (editing) {
			// The down event that started the gesture is forwarded too, so the element receives a
			// complete event sequence.
			touched.onTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Cleared so the next gesture is hit-tested from scratch.
			touched = null;
			editing = false;
		}
		return true;
	}
}
