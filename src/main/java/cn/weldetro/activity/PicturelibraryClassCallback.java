/*
 * Handles the picture-library category request. It shows the spinner when the request starts. On
 * success it stores the received classes under type 3, saves a user class for the same type, fills
 * the top menu with the classes under parent 0, and then asks for the next picture page.
 */
package cn.weldetro.activity;

import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.animation.JsonUtil;
import cn.weldetro.data.ClassStore;
import cn.weldetro.entity.MarketingClassEntity;
import cn.weldetro.entity.MarketingResponseEntity;

import com.lidroid.xutils.exception.DbException;

import java.util.List;

class PicturelibraryClassCallback extends BaseCallback {
	final MarketingPicturelibraryActivity activity;

	PicturelibraryClassCallback(MarketingPicturelibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress();
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		// handleResponse runs first so that an expired session raises its dialog; the spinner is
		// hidden for every reply.
		activity.handleResponse(response);
		activity.hideProgress();
		if ("0".equals(response.errcode)) {
			MarketingClassEntity[] classes = JsonUtil.fromJson(
					response._response, MarketingClassEntity[].class);
			MarketingClassEntity.insertClass(classes, 3);
			// If the save throws, the exception is only printed, and both the menu fill and the
			// page load are skipped.
			try {
				WeldeTro.dbUtils.save(MarketingClassEntity
						.createUserClass(3));
				List<MarketingClassEntity> rootClasses = ClassStore.getChildClasses(0, 3);
				activity.fillClassMenu(rootClasses, activity.classMenu, activity.parentMenuLayout);
				activity.loadNextPage();
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
