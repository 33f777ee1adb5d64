/*
 * Backs a list of BusinessSceneEntity rows in the business scene layout. A scene whose scene_id is
 * "0" shows its text view instead of an image. Every other scene shows its img_url image, loaded
 * through the shared WeldeTro.bitmapUtils. Each row's create button gets a
 * BusinessSceneClickListener bound to that scene.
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
import cn.weldetro.entity.BusinessSceneEntity;
import cn.weldetro.ui.widget.material.RippleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessSceneAdapter extends BaseAdapter {

	public List<BusinessSceneEntity> scenes;

	private Map<Integer, View> viewCache = new HashMap<Integer, View>();

	Context context;

	public BusinessSceneAdapter(Context context, List<BusinessSceneEntity> scenes) {
		this.context = context;
		this.scenes = scenes;
	}

	public BusinessSceneEntity getScene(int position) {
		return scenes.get(position);
	}

	@Override
	public int getCount() {
		return scenes.size();
	}

	@Override
	public Object getItem(int position) {
		return getScene(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusinessSceneEntity scene = scenes.get(position);
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_business_scenelist_layout, null);
		}

		RippleView createBtn = (RippleView) convertView
				.findViewById(R.id.create_btn);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.scene_img);
		TextView sceneText = (TextView) convertView
				.findViewById(R.id.scene_text);
		// Both visibilities are set in each branch, so a recycled row that last showed the other
		// kind of scene switches over. A null scene_id takes the image branch. The text view's
		// content is not set here.
		if ("0".equals(scene.getScene_id())) {
			imageView.setVisibility(View.GONE);
			sceneText.setVisibility(View.VISIBLE);
			
		} else {
			imageView.setVisibility(View.VISIBLE);
			sceneText.setVisibility(View.GONE);
			WeldeTro.bitmapUtils.display(imageView,
					scene.getImg_url());
		}
		createBtn.setOnClickListener(new BusinessSceneClickListener(this, scene));
		return convertView;
	}
}
