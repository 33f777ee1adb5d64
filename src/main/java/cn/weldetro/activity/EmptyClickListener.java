/*
 * Click listener for the load-more footer; its click does nothing, so taps on the footer have no
 * effect.
 */
package cn.weldetro.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final BusinessAppFragment fragment;

	EmptyClickListener(BusinessAppFragment businessFragment) {
		this.fragment = businessFragment;
	}

	@Override
	public void onClick(View v) {
	}
}
