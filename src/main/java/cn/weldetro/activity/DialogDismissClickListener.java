/*
 * Click listener that cancels the owning BaseActivity's upgradeDialog, reading the field when the
 * click happens.
 */
package cn.weldetro.activity;

import android.view.View;

class DialogDismissClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public void onClick(View view)
	{
		owner.upgradeDialog.cancel();
	}

	final BaseActivity owner;

	DialogDismissClickListener(BaseActivity owner)
	{
		super();
		this.owner = owner;
	}
}
