package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.entity.BusinessApplicationWapper;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.animation.JsonUtil;

class BusinessAppListCallback extends BaseCallback {

	final BusinessAppFragment fragment;

	BusinessAppListCallback(BusinessAppFragment businessFragment) {
		this.fragment = businessFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Status 2 marks a request in flight, and onScrollStateChanged will not load while it
		// holds.
		fragment.loadMoreFooter.setStatus(2);
		fragment.hostActivity.setProgressVisibility(View.VISIBLE);
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		if ("0".equals(response.errcode)) {
			BusinessApplicationWapper wrapper = JsonUtil.fromJson(
					response._response, BusinessApplicationWapper.class);
			// More pages need a full page of 10 and a count that differs from the total. The count
			// includes this page, e.g. 0 shown, 10 received and a total of 35 means more.
			boolean morePage = wrapper.getData().size() >= 10 && fragment.appAdapter.getCount() + wrapper.getData().size() != wrapper.getTotal_num();
			if (!morePage) {
				fragment.noMoreData = true;
				fragment.loadMoreFooter.setStatus(0);
			} else {
				fragment.loadMoreFooter.setStatus(1);
			}

			fragment.appAdapter.applications.addAll(wrapper.getData());
			fragment.appAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(fragment.hostActivity, response.errmsg, Toast.LENGTH_SHORT)
					.show();
			// Back to 1 on error so a later scroll can retry. noMoreData is left unchanged.
			fragment.loadMoreFooter.setStatus(1);
		}
		fragment.hostActivity.setProgressVisibility(View.GONE);
	}
}
