/*
 * Implements SceneRefreshCallback for the scene editor. Each onRefresh first hides the scene menu,
 * then calls refresh on its viewPager.
 */
package cn.weldetro.activity;

class SceneRefreshHandler implements SceneRefreshCallback {
    final MarkeingPageViewSceneUEDActivity activity;

    SceneRefreshHandler(MarkeingPageViewSceneUEDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.hideSceneMenu();
        activity.viewPager.refresh();
    }
}
