/*
 * Backs a list of BusinessApplicationEntity items using the business scene row layout, but shows
 * only each item's image. The create button is hidden, and no text or click listener is set. The
 * list is the public applications field, which is read on each getCount and getView call.
 */
package cn.weldetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.entity.BusinessApplicationEntity;
import cn.weldetro.ui.widget.material.RippleView;

import java.util.List;

public class BusinessAppAdapter extends BaseAdapter {

	public List<BusinessApplicationEntity> applications;

	private Context context;

	public BusinessAppAdapter(Context context,
			List<BusinessApplicationEntity> applications) {
		this.context = context;
		this.applications = applications;
	}

	public BusinessApplicationEntity getApplication(int position) {
		return applications.get(position);
	}

	@Override
	public int getCount() {
		return applications.size();
	}

	@Override
	public Object getItem(int position) {
		return getApplication(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusinessApplicationEntity application = applications.get(position);
		// A new row is inflated only when none is recycled. The create button is hidden and the
		// image made visible on every call, so a row looks the same whether it is new or recycled.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_business_scenelist_layout, null);
		}

		RippleView createBtn = (RippleView) convertView
				.findViewById(R.id.create_btn);
		TextView sceneText = (TextView) convertView
				.findViewById(R.id.scene_text);
		createBtn.setVisibility(View.GONE);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.scene_img);
		// The image comes from img_url through the shared WeldeTro.bitmapUtils. It is loaded
		// again on every call, including for recycled rows.
		WeldeTro.bitmapUtils.display(imageView,
				application.getImg_url());
		imageView.setVisibility(View.VISIBLE);
		return convertView;
	}

}
