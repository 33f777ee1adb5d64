/*
 * Handles the class-list reply. On errcode "0" it stores the parsed classes as type 2, rereads
 * parent 0's children, puts the default class first, rebuilds the tabs and requests the first
 * page; otherwise it only shows the error message. The progress indicator is hidden either way.
 */
package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.data.ClassStore;
import cn.weldetro.entity.MarketingClassEntity;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.animation.JsonUtil;

import java.util.List;

class ClassListCallback extends BaseCallback {
	final BusinessAppFragment businessFragment;

	ClassListCallback(BusinessAppFragment businessFragment) {
		this.businessFragment = businessFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		businessFragment.hostActivity.setProgressVisibility(View.VISIBLE);
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		businessFragment.hostActivity.setProgressVisibility(View.GONE);
		if ("0".equals(response.errcode)) {
			// Type 2 matches the cached read in BusinessAppFragment.setupViews, so both use the
			// same stored classes.
			int type = 2;
			MarketingClassEntity[] entitys = JsonUtil.fromJson(
					response._response, MarketingClassEntity[].class);
			MarketingClassEntity.insertClass(entitys, type);

			List<MarketingClassEntity> localClassList = ClassStore
					.getChildClasses(0, type);
			localClassList.add(0,
					MarketingClassEntity.createDefultClass(type));
			businessFragment.populateClassMenu(localClassList);
			// Must follow populateClassMenu, because loadNextPage reads the selectedClass that
			// populateClassMenu may set.
			businessFragment.loadNextPage();
		} else {
			Toast.makeText(businessFragment.hostActivity, response.errmsg, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
