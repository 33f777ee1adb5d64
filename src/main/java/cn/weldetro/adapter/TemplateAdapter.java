/*
 * Lists marketing templates as cells that show either the template's preview image, loaded by the
 * shared bitmap loader, or a text view in its place.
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
import cn.weldetro.entity.MarketingTemplateEntity;

import java.util.ArrayList;
import java.util.List;

public class TemplateAdapter extends BaseAdapter{

	private Context context;
	public List<MarketingTemplateEntity> items = new ArrayList<MarketingTemplateEntity>();
	
	public TemplateAdapter(Context context, List<MarketingTemplateEntity> templates) {
		super();
		this.context = context;
		// Keeps the caller's list itself, so changes the caller makes to it show up here once the
		// view is refreshed.
		this.items = templates;
	}
	
	public MarketingTemplateEntity getTemplate(int position) {
		return items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getTemplate(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarketingTemplateEntity template = items.get(position);
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_template_layout, null);
		}
		ImageView sceneimg = (ImageView) convertView.findViewById(R.id.scene_img);
		TextView scenetext = (TextView) convertView.findViewById(R.id.scene_text);
		// An image URL of exactly "-1" marks a template with no preview, so the image view is
		// hidden and the text view is shown. Both visibilities are set in each branch because a
		// recycled row may arrive in either state.
		if("-1".equals(template.getTemplates_img_url())){
			sceneimg.setVisibility(View.GONE);
			scenetext.setVisibility(View.VISIBLE);
		}else{			
			sceneimg.setVisibility(View.VISIBLE);
			scenetext.setVisibility(View.GONE);
			WeldeTro.bitmapUtils.display(sceneimg, template.getTemplates_img_url());
		}
		return convertView;
	}

}
