/*
 * Backs a list of WeldeTroClassEntity app classes, showing each name and a check image on the
 * class whose id equals the number in selectedUrlData.sceneappid. selectedUrlData is public and
 * read on every getView call, so replacing it and notifying the adapter moves the check.
 */
package cn.weldetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weldetro.R;
import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.entity.WeldeTroClassEntity;
import cn.weldetro.animation.StringUtils;

import java.util.List;

public class SceneAppClassAdapter extends BaseAdapter {

	public List<WeldeTroClassEntity> appClasses;

	private Context context;

	public MaSceneDetailElement.UrlData selectedUrlData;

	public SceneAppClassAdapter(Context context, List<WeldeTroClassEntity> appClasses,MaSceneDetailElement.UrlData selectedUrlData) {
		this.context = context;
		this.appClasses = appClasses;
		this.selectedUrlData=selectedUrlData;
	}

	public WeldeTroClassEntity getAppClass(int position) {
		return appClasses.get(position);
	}

	@Override
	public int getCount() {
		return appClasses.size();
	}

	@Override
	public Object getItem(int position) {
		return getAppClass(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeldeTroClassEntity appClass = appClasses.get(position);

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_appclass_layout,
					null);
		}
		RelativeLayout appLayout = (RelativeLayout) convertView
				.findViewById(R.id.app_class_layout);
		TextView appClassName = (TextView) convertView
				.findViewById(R.id.appclass_name);
		ImageView selectImage = (ImageView) convertView
				.findViewById(R.id.select);
		appClassName.setText(appClass.getName());
		// When selectedUrlData is null, the check is hidden. A sceneappid that passes isNotEmpty
		// is parsed with Integer.parseInt, which throws NumberFormatException for text that is not
		// a decimal int. For example, "12" shows the check on rows whose getId() is 12 and hides
		// it on the others.
		if (selectedUrlData!=null) {
			if (StringUtils.isNotEmpty(selectedUrlData.sceneappid)) {
				if(Integer.parseInt(selectedUrlData.sceneappid)==appClass.getId()){
					selectImage.setVisibility(View.VISIBLE);
				}else{
					selectImage.setVisibility(View.GONE);
				}
			}
		} else {
			selectImage.setVisibility(View.GONE);
		}

		return convertView;
	}

}
