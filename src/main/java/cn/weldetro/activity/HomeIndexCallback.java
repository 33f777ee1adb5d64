/*
 * Loads the home index for MarketingHomeActivity. At start it shows the loading layout and spinner
 * and hides the failure view. On errcode "0" it hides the loading layout, parses _response as an
 * array of MarketingIndexEntity, turns that into the activity's indexList, refreshes the adapter
 * and starts autoSwitchPicture with the item count and 0. Otherwise it shows errmsg in a toast and
 * swaps the spinner for the failure view.
 */
package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingIndexEntity;
import cn.weldetro.entity.MarketingResponseEntity;

class HomeIndexCallback extends BaseCallback {
	
	final MarketingHomeActivity activity;
	
	HomeIndexCallback(MarketingHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadingProgress.setVisibility(View.VISIBLE);
		activity.loadFailedView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		String errcode = response.errcode;
		if ("0".equals(errcode)) {
			activity.loadingLayout.setVisibility(View.INVISIBLE);
			MarketingIndexEntity[] indexArray = JsonUtil.fromJson(
					response._response, MarketingIndexEntity[].class);
			// The list is stored on the activity before it reaches the adapter, so the activity
			// and the adapter share the same data.
			activity.indexList = MarketingIndexEntity.toArrays(indexArray);
			activity.indexAdapter.setData(activity.indexList);
			// The adapter is given the new list first, then told to redraw; without
			// notifyDataSetChanged the old rows would stay on screen.
			activity.indexAdapter.notifyDataSetChanged();
			activity.autoSwitchPicture(
					activity.indexList.size(),
					0);
		} else {
			Toast.makeText(activity, response.errmsg,
					Toast.LENGTH_SHORT).show();
			// The loading layout stays visible in this branch; only the spinner inside it gives
			// way to the failure view.
			activity.loadingProgress.setVisibility(View.INVISIBLE);
			activity.loadFailedView.setVisibility(View.VISIBLE);
		}
	}

}
