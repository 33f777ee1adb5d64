/*
 * One step of the home carousel's auto-advance: it moves indexPager to the next page, wrapping
 * after the last, and reposts itself on the activity's handler.
 */
package cn.weldetro.activity;

class IndexSwitchRunnable implements Runnable {
    final MarketingHomeActivity activity;
    private final int count;

    IndexSwitchRunnable(MarketingHomeActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        // With count 3 the pages go 0, 1, 2, then (2+1)%3 = 0.
        int next = (activity.indexPager.getCurrentItem() + 1) % count;
        activity.indexPager.setCurrentItem(next);
        activity.handler.postDelayed(this, MarketingHomeActivity.SWITCH_INTERVAL);
    }
}
