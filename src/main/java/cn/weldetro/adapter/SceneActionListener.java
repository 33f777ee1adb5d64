/*
 * Callback that receives a scene's list position and a numeric action code.
 */
package cn.weldetro.adapter;

public interface SceneActionListener {
	void onSceneAction(int position, int action);
}
