/*
 * Click listener that cancels the dialog held by the given BaseProgressActivity, so that field
 * must be set before a click arrives.
 */
package cn.weldetro.activity;

import android.view.View;

class CancelDialogClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public void onClick(View view)
	{
		activity.dialog.cancel();
	}

	final BaseProgressActivity activity;

	CancelDialogClickListener(BaseProgressActivity activity)
	{
		super();
		this.activity = activity;
	}
}
