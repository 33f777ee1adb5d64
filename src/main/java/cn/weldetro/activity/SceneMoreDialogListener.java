/*
 * Receives taps from SceneMoreDialog: action is a code from 1 to 4 as sent by its onClick,
 * together with the scene the dialog holds.
 */
package cn.weldetro.activity;

import cn.weldetro.entity.MaScene;

public interface SceneMoreDialogListener {

	public void onSceneAction(int action, MaScene scene);
}
