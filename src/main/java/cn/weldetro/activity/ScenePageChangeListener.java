/*
 * Tracks ViewPager swipes in MarkeingPageViewSceneUEDActivity so that, when a new page is
 * selected, the page being left has its elements deactivated and the selection is cleared.
 * onPageScrollStateChanged keeps isDragging. onPageScrolled derives the swipe direction from
 * successive pixel offsets while dragging. onPageSelected uses that direction to work out which
 * page was left.
 */
package cn.weldetro.activity;

import android.support.v4.view.ViewPager;

final class ScenePageChangeListener
        implements ViewPager.OnPageChangeListener {

    final MarkeingPageViewSceneUEDActivity activity;

    ScenePageChangeListener(MarkeingPageViewSceneUEDActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Only the dragging state counts; settling and idle both clear the flag, so the direction
        // stops changing once the finger lifts.
        if (i == ViewPager.SCROLL_STATE_DRAGGING) {
            activity.isDragging = true;
        } else {
            activity.isDragging = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
        if (activity.isDragging) {
            // The direction comes from comparing the previous pixel offset with the new one.
            if (activity.lastScrollOffset > offsetPixels) {
                activity.scrollingToPrevious = true;
                activity.scrollingToNext = false;
            } else if (activity.lastScrollOffset < offsetPixels) {
                activity.scrollingToPrevious = false;
                activity.scrollingToNext = true;
            } else if (activity.lastScrollOffset == offsetPixels) {
                activity.scrollingToNext = activity.scrollingToPrevious = false;
            }
        }
        // Updated on every callback, dragging or not, so the first comparison in a new drag uses
        // the last offset seen.
        activity.lastScrollOffset = offsetPixels;
    }

    /**
     * index：位置下标
     */
    @Override
    public void onPageSelected(int index) {
        // When no direction is known, page 0 is treated as the page left.
        int page = 0;
        // Moving back means the page left was one higher: selecting 2 gives 3. The result is
        // clamped to the last index, so with 4 pages, selecting 3 gives 4, which becomes 3.
        if (activity.scrollingToPrevious) {
            page = index + 1;
            int lastIndex = activity.adapter.getCount() - 1;
            if (page > lastIndex) {
                page = activity.adapter.getCount() - 1;
            }
        } else if (activity.scrollingToNext) {
            // Moving forward means the page left was one lower: selecting 0 gives -1, which is
            // clamped to 0.
            page = index - 1;
            if (page < 0) {
                page = 0;
            }
        }
        // The left page's elements are deactivated, the menu is reset and pageEditor is cleared,
        // so no selection carries over to the new page.
        activity.adapter.getWidget(page).setElementsActive(false);
        activity.sceneMenu.reset();
        activity.pageEditor = null;
        activity.sceneMenu.update(activity.adapter
                .getWidget(activity.viewPager.getCurrentItem()));
        activity.refreshPage(index);
    }

}
