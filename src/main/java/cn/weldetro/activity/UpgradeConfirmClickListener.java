/*
 * Confirms the upgrade dialog of a BaseActivity; versionEntity and upgradeDialog are read at click
 * time, so both must be set before the dialog is shown.
 */
package cn.weldetro.activity;

import android.view.View;

class UpgradeConfirmClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public void onClick(View view)
	{
		// Starts the update with the stored version entity, then closes the upgrade dialog.
		owner.startApkUpdate(owner.versionEntity);
		owner.upgradeDialog.cancel();
	}

	final BaseActivity owner;

	UpgradeConfirmClickListener(BaseActivity owner)
	{
		super();
		this.owner = owner;
	}
}
