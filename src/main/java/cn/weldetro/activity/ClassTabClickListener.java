/*
 * Switches the listed class when a tab is tapped. A tap on the current class only logs. Any other
 * class becomes selectedClass, is highlighted, and replaces the list by clearing the adapter and
 * loading again.
 */
package cn.weldetro.activity;

import android.util.Log;
import android.view.View;

import cn.weldetro.R;
import cn.weldetro.entity.MarketingClassEntity;

class ClassTabClickListener implements View.OnClickListener {
	final BusinessAppFragment fragment;

	ClassTabClickListener(BusinessAppFragment businessFragment) {
		this.fragment = businessFragment;
	}

	@Override
	public void onClick(View v) {
		MarketingClassEntity classification = (MarketingClassEntity) v
				.getTag();
		if (classification.equals(fragment.selectedClass)) {
			Log.e("return", "return");
		} else {
			fragment.selectedClass = classification;
			fragment.highlightSelectedClass(fragment.classMenuScroll, v,
					R.drawable.marketing_select_class_pass_bg);
			fragment.appAdapter.applications.clear();
			fragment.appAdapter.notifyDataSetChanged();
			// The adapter was just emptied, so this asks for page 1.
			fragment.loadNextPage();
			fragment.noMoreData = false;
		}
	}
}
