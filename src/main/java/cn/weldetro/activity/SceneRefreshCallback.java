/*
 * Declares a single no-argument onRefresh callback, which SceneRefreshHandler implements.
 */
package cn.weldetro.activity;

public interface SceneRefreshCallback {
	public void onRefresh();
}
