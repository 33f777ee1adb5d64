/*
 * Shows the user's scenes as list rows with a thumbnail, name, description and publish status, and
 * turns taps on six areas of each row into callbacks. getView binds each row and tags every
 * clickable area with its position. onClick reads that tag back and passes the position with an
 * action code to the SceneActionListener given to setSceneListener, which must be set before the
 * first tap. updateScene and clearScenes change the backing list in place and refresh the view.
 */
package cn.weldetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.entity.MaScene;
import cn.weldetro.animation.StringUtils;

import java.util.List;

public class SceneListAdapter extends BaseAdapter implements View.OnClickListener{

	private SceneActionListener listener;
	private Context context;
	private List<MaScene> scenes;
	
	public SceneListAdapter(Context context, List<MaScene> scenes){
		this.context = context;
		this.scenes = scenes;
	}
	
	public MaScene getScene(int index){
		return this.scenes.get(index);
	}
	
	public List<MaScene> getScenes(){
		return scenes;
	}
	
	public void setSceneListener(SceneActionListener listener){
		this.listener = listener;
	}
	
	/**
	 * Swaps in the new object at the same index for each scene whose id equals the given one, so
	 * the order is kept. If nothing matches, the list is not changed and no refresh is sent.
	 */
	public void updateScene(MaScene scene){
		for(int i = 0; i < scenes.size(); i++){
			MaScene s = scenes.get(i);
			if(s.getId().equals(scene.getId())){
				scenes.remove(i);
				scenes.add(i, scene);
				this.notifyDataSetChanged();
			}
		}
	}
	
	public void clearScenes(){
		scenes.clear();
		this.notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MaScene scene = scenes.get(position);
		// A recycled row is bound again in place, so its text, image and publish-button state are
		// all set again below.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_scenelist_layout, null);
		}
		ImageView sceneimg = (ImageView) convertView.findViewById(R.id.scene_img);
		TextView pageviewtext = (TextView) convertView.findViewById(R.id.scene_page_view);
		TextView scenename = (TextView) convertView.findViewById(R.id.scene_name);
		TextView scenestate = (TextView) convertView.findViewById(R.id.scene_state);
		ImageView publishicon = (ImageView) convertView.findViewById(R.id.publish_icon);
		TextView publishtext = (TextView) convertView.findViewById(R.id.publish_text);
		RelativeLayout parentLayout = (RelativeLayout) convertView.findViewById(R.id.myscene_root);
		RelativeLayout editLayout = (RelativeLayout) convertView.findViewById(R.id.myscene_edit);
		RelativeLayout viewLayout = (RelativeLayout) convertView.findViewById(R.id.myscene_view);
		RelativeLayout publishLayout = (RelativeLayout) convertView.findViewById(R.id.myscene_publish);
		RelativeLayout shareLayout = (RelativeLayout) convertView.findViewById(R.id.myscene_share);
		RelativeLayout moreLayout = (RelativeLayout) convertView.findViewById(R.id.myscene_more);
		pageviewtext.setText(scene.getScene_desc());
		scenename.setText(scene.getScene_name());
		// Scenes without an image URL show a bundled placeholder instead of going through the
		// bitmap loader.
		if(StringUtils.isNotEmpty(scene.getScene_img_url())){
			WeldeTro.bitmapUtils.display(sceneimg, scene.getScene_img_url());		
		}else{
			sceneimg.setImageResource(R.drawable.marketing_img_loading_defalut);
		}
		String scene_switch = scene.getScene_switch();
		// "NO" shows as unpublished in orange and "ON" as published in green. "OFF" shows as
		// closed in red, with the publish area greyed out and disabled.
		if("NO".equals(scene_switch)){
			scenestate.setText("未发布");
			scenestate.setTextColor(0xffff7713);
		}else if("ON".equals(scene_switch)){
			scenestate.setText("已发布");
			scenestate.setTextColor(0xff69b133);
		}else if("OFF".equals(scene_switch)){
			scenestate.setText("已关闭");
			scenestate.setTextColor(Color.RED);
			publishLayout.setBackgroundResource(R.xml.marketing_my_scene_edit_selector);
			publishicon.setBackgroundResource(R.drawable.marketing_myscene_publish_pass);
			publishtext.setTextColor(0xffd5d5d5);
			publishLayout.setEnabled(false);

		}

		int publish_at = scene.getPublish_at();
		//更新时间大于发布时间，判定为已保存
		if((scene.getUpdate_at() > publish_at && !"OFF".equals(scene_switch)) || "NO".equals(scene_switch)){
			publishLayout.setBackgroundResource(R.xml.marketing_publish_selector);
			publishicon.setBackgroundResource(R.drawable.marketing_myscene_publish);
			publishtext.setTextColor(Color.WHITE);
			publishLayout.setEnabled(true);
		}else{
			publishLayout.setBackgroundResource(R.xml.marketing_my_scene_edit_selector);
			publishicon.setBackgroundResource(R.drawable.marketing_myscene_publish_pass);
			publishtext.setTextColor(0xffd5d5d5);
			publishLayout.setEnabled(false);

		}
		
		// This adapter is the single click listener for every row, so each area carries its row
		// position as a tag for onClick to know which scene was tapped.
		parentLayout.setTag(position);
		editLayout.setTag(position);
		viewLayout.setTag(position);
		publishLayout.setTag(position);
		shareLayout.setTag(position);
		moreLayout.setTag(position);
		
		parentLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		viewLayout.setOnClickListener(this);
		publishLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		int index = (Integer)v.getTag();
		// each clicked area reports its own action code to the listener
		switch (vid) {
		case R.id.myscene_root:
			listener.onSceneAction(index, 1);
			break;
		case R.id.myscene_edit:
			listener.onSceneAction(index, 2);
			break;
		case R.id.myscene_view:
			listener.onSceneAction(index, 6);
			break;
		case R.id.myscene_publish:
			listener.onSceneAction(index, 4);
			break;
		case R.id.myscene_share:
			listener.onSceneAction(index, 5);
			break;
		case R.id.myscene_more:
			listener.onSceneAction(index, 3);
			break;
		default:
			break;
		}
	}
}
