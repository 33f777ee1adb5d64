/*
 * Page-change listener for the guide pager. It ignores scroll callbacks, and each page selection
 * asks MarketingGuideActivity to redraw its indicator dots.
 */
package cn.weldetro.activity;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final MarketingGuideActivity activity;

    GuidePageChangeListener(MarketingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    /**
     * 三个引导页，点亮当前页的小圆点
     */
    @Override
    public void onPageSelected(int index) {
        // The page count of 3 is fixed here, so it has to match the number of guide pages.
        activity.updatePoints(3, index);
    }
}
