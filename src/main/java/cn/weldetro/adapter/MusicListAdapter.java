/*
 * Backs a list of MarketingMusicEntity items, showing each name and a check image on entries
 * marked selected. selectMusic moves the mark by rewriting every entry's select flag and then
 * notifying. getView reads that flag on each call, so the selection lives in the entities, not in
 * the views.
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
import cn.weldetro.entity.MarketingMusicEntity;

import java.util.List;

public class MusicListAdapter extends BaseAdapter {

	public List<MarketingMusicEntity> musics;

	private Context context;
	public MusicListAdapter(Context context, List<MarketingMusicEntity> musics) {
		this.context = context;
		this.musics = musics;
	}

	public MarketingMusicEntity getMusic(int position) {
		return musics.get(position);
	}
	public void selectMusic(int position){
		MarketingMusicEntity musicEntity = getMusic(position);
		// Every entry is visited, so the previous mark is cleared in the same pass. Entries whose
		// getId() compares == to the chosen entry's are marked, and all others are cleared.
		for (int i = 0; i < musics.size(); i++) {
			MarketingMusicEntity temp = musics.get(i);
			if(musicEntity.getId()==temp.getId()){
				temp.setSelect(true);
			}else{
				temp.setSelect(false);
			}
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return musics.size();
	}

	@Override
	public Object getItem(int position) {
		return getMusic(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarketingMusicEntity music = musics.get(position);

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_music_list_layout,
					null);
		}
		TextView musicName = (TextView) convertView
				.findViewById(R.id.music_name);
		RelativeLayout musicLayout=(RelativeLayout)convertView.findViewById(R.id.music_layout);
		ImageView selectImage=(ImageView) convertView.findViewById(R.id.select_img);
		// Visibility is set in both branches so that a recycled row never keeps the check image of
		// the entry it last showed.
		if(music.isSelect()){
			selectImage.setVisibility(View.VISIBLE);
		}else{
			selectImage.setVisibility(View.GONE);
		}
		
		musicName.setText(music.getVoice_name());

		return convertView;
	}

}
