/*
 * Backs a list of WeldeTroEntity apps for a selection screen: getView reuses recycled rows, and
 * compares each app's params with urlData's sceneappparam to set the select mark.
 */
package cn.weldetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weldetro.R;
import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.entity.WeldeTroEntity;

import java.util.List;

/**
 * Lists apps for selection and marks the one whose params equal the scene's sceneappparam.
 */
public class AppSelectAdapter extends BaseAdapter{

	private Context context;
	private MaSceneDetailElement.UrlData urlData;
	/**
	 * The list is public and used directly, so a caller that changes it must call
	 * notifyDataSetChanged to redraw the rows.
	 */
	public List<WeldeTroEntity> apps;
	
	public AppSelectAdapter(Context context, List<WeldeTroEntity> apps, MaSceneDetailElement.UrlData urlData) {
		super();
		this.context = context;
		this.apps = apps;
		this.urlData = urlData;
	}
	
	public WeldeTroEntity getApp(int position) {
		return apps.get(position);
	}
	
	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeldeTroEntity app = apps.get(position);
		if(convertView == null){
			// A row is inflated only when no recycled view is given; a recycled row keeps its old
			// select visibility unless urlData is set.
			convertView = View.inflate(context, R.layout.item_applist_select_layout, null);
		}
		TextView app_name = (TextView) convertView.findViewById(R.id.appclass_name);
		ImageView select = (ImageView)convertView.findViewById(R.id.select);
		app_name.setText(app.getName());	
		
		// With no urlData, the select mark's visibility is left untouched.
		if(urlData!=null){
			String sceneappparam = urlData.sceneappparam;
			// A row is marked only when its params string equals sceneappparam exactly.
			if(app.getParams().equals(sceneappparam)){
				select.setVisibility(View.VISIBLE);
			}else{
				select.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
