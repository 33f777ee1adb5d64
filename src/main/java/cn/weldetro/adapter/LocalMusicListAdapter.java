/*
 * Adapter that feeds a list of MusicData to a ListView and marks at most one row as the current
 * track. Each row gets its number, name, artist and formatted file size in getView, which also
 * calls updatePlayIcon to show or hide the state icon. The adapter keeps two values about the
 * current track, playingPosition and playState. setPlayingState and setMusics change this state or
 * the list and then call notifyDataSetChanged, so every visible row is bound again with the new
 * values.
 */
package cn.weldetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weldetro.R;
import cn.weldetro.entity.MusicData;
import cn.weldetro.animation.StringUtils;

import java.util.List;

/**
 * Music list that marks the current track with a play or pause icon.
 */
public class LocalMusicListAdapter extends BaseAdapter{

	/**
	 * The list is held by reference, so getCount, getMusic and getView all read this same list
	 * until setMusics replaces it.
	 */
	private List<MusicData> musics;
	private LayoutInflater inflater;
	/**
	 * Row index of the current track. No bounds check is made, so a position past the end simply
	 * matches no row.
	 */
	private int playingPosition;
	private int playState;
	
	public LocalMusicListAdapter(Context context, List<MusicData> musics) {
		super();
		this.musics = musics;
		this.inflater = LayoutInflater.from(context);
		// -1 means no track is current, so no row shows the icon.
		this.playingPosition = -1;
		// Any state other than 3 shows the play icon.
		this.playState = 1;
	}

	/**
	 * Called from getView for every row. Only the row whose position equals playingPosition shows
	 * the icon, and all other rows hide it with GONE so that they take no space.
	 */
	private void updatePlayIcon(View convertView, int position){
		ImageView icon = (ImageView) convertView.findViewById(R.id.musicplaystate);
		if(position != playingPosition){
			icon.setVisibility(View.GONE);
		}else{
			icon.setVisibility(View.VISIBLE);
			// State 3 is the only one that shows the pause icon.
			if(playState == 3){
				icon.setBackgroundResource(R.drawable.list_pause_icon);
			}else{
				icon.setBackgroundResource(R.drawable.list_play_icon);
			}
		}
	}
	
	/**
	 * No range check: an index outside 0..size-1 throws from List.get.
	 */
	public MusicData getMusic(int index){
		return this.musics.get(index);
	}
	
	/**
	 * Refreshes the whole list so the previously marked row loses its icon.
	 */
	public void setPlayingState(int position, int state){
		// The position and state are stored before the refresh, so the rebuilt rows read the new
		// values.
		this.playingPosition = position;
		this.playState = state;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Replaces the list reference and rebuilds every row. playingPosition is kept, so after the
	 * change it marks the same index in the new list.
	 */
	public void setMusics(List<MusicData> musics){
		this.musics = musics;
		this.notifyDataSetChanged();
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
		// Unlike the other adapters here, the id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// A new row is inflated only when there is no view to reuse, and it has no parent.
			convertView = inflater.inflate(R.layout.music_listview_item, null);
		}
		// Run on every bind because a recycled row may still show another track's icon.
		updatePlayIcon(convertView, position);
		TextView pos = (TextView) convertView.findViewById(R.id.musiclistPos);
		// Numbering is one-based: position 0 shows "1.".
		pos.setText(String.valueOf(position+1).concat("."));
		TextView name = (TextView)convertView.findViewById(R.id.musicName);
		name.setText(musics.get(position).mMusicName);
		TextView time = (TextView)convertView.findViewById(R.id.musicTime);
		int duration = musics.get(position).mMusicTime;
		// Read as a long and handed to StringUtils.formatFileSize for the text shown in the time
		// view.
		long size = musics.get(position).mMusicSize;
		// The time view shows the formatted file size.
		String sSize = StringUtils.formatFileSize(size);
		time.setText(sSize);		
		TextView aritst = (TextView)convertView.findViewById(R.id.musicAritst);
		aritst.setText(musics.get(position).mMusicAritst);
		return convertView;
	}

}
