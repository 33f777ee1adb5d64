/*
 * Feeds a list of picture entities to an Android list or grid, one image per row, with each row's
 * image view filled by the shared bitmap loader from that entity's image URL.
 */
package cn.weldetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.entity.PicturelibraryEntity;

import java.util.List;

public class PictureAdapter extends BaseAdapter{
	private Context context;
	public List<PicturelibraryEntity> pictures;
	
	public PictureAdapter(Context context, List<PicturelibraryEntity> pictures) {
		super();
		this.context = context;
		this.pictures = pictures;
	}

	public PicturelibraryEntity getPicture(int position) {
		return pictures.get(position);
	}
	
	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return getPicture(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PicturelibraryEntity pic = pictures.get(position);
		// Only new rows are inflated; a recycled row is reused as it is, and its image is set
		// again below so it shows the picture for the current position rather than the old one.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_picture_list_layout, null);
		}
		ImageView sceneimg = (ImageView) convertView.findViewById(R.id.scene_img);		
		WeldeTro.bitmapUtils.display(sceneimg, pic.getImg_url());		
		return convertView;
	}
}
