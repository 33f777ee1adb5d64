/*
 * Confirms the update dialog of a BaseActivity; versionEntity and updateDialog are read at click
 * time, so both must be set before the dialog is shown.
 */
package cn.weldetro.activity;

import android.view.View;

class UpdateConfirmClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public void onClick(View view)
	{
		// Starts the update with the stored version entity, then closes the update dialog.
		owner.startApkUpdate(owner.versionEntity);
		owner.updateDialog.cancel();
	}

	final BaseActivity owner;

	UpdateConfirmClickListener(BaseActivity owner)
	{
		super();
		this.owner = owner;
	}
}
