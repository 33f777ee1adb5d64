/*
 * Appends one page of library pictures to the activity's adapter. The footer status is 2 while a
 * page loads, 0 once everything is in, and 1 when more can be loaded or after an error. allLoaded
 * is set when the last page arrives.
 */
package cn.weldetro.activity;

import android.util.Log;
import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.PicturelibraryWapper;

class PicturelibraryPageCallback extends BaseCallback {
	final MarketingPicturelibraryActivity activity;

	PicturelibraryPageCallback(MarketingPicturelibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.footerView.setStatus(2);
		activity.showProgress();
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		activity.hideProgress();
		if ("0".equals(response.errcode)) {
			PicturelibraryWapper wapper = JsonUtil.fromJson(
					response._response, PicturelibraryWapper.class);
			Log.e("wapper.getTotal_num()",
					wapper.getTotal_num() + "");
			// a page smaller than 10 or all items loaded means there is nothing more
			if (wapper.getData().size() < 10
					|| activity.pictureAdapter.getCount() == wapper.getTotal_num()) {
				// Reached when this page has fewer than 10 items, or when the count taken before
				// appending equals the total. With a total of 25, pages of 10, 10 and 5 leave
				// allLoaded false, false and then true.
				activity.allLoaded = true;
				activity.footerView.setStatus(0);
			} else {
				activity.footerView.setStatus(1);
			}
			// Appending happens after the check, so the getCount above is the size before this
			// page.
			activity.pictureAdapter.pictures.addAll(wapper.getData());
			activity.pictureAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT)
					.show();
			// allLoaded is left unchanged after an error.
			activity.footerView.setStatus(1);
		}
	}
}
