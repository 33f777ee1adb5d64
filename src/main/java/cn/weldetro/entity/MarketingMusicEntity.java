/*
 * Serializable record for one music-library track, with its id, voice id, name, type and URL, plus
 * a local isSelect flag set through setSelect. Arrays from a response become lists through
 * toArrays, which keeps their order.
 */
package cn.weldetro.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐库 MarketingMusicEntity
 * 
 */
public class MarketingMusicEntity implements Serializable {

	private int id;

	private String voice_id;

	private String voice_name;

	private String type;

	private String voice_url;

	/**
	 * False on a new instance until setSelect or parsed data changes it; toString includes it.
	 */
	private boolean isSelect;

	public static List<MarketingMusicEntity> toArrays(
			MarketingMusicEntity[] arrays) {
		List<MarketingMusicEntity> lists = new ArrayList<MarketingMusicEntity>();
		for (int i = 0; i < arrays.length; i++)
			lists.add(i, arrays[i]);
		return lists;
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getVoice_id() {
		return voice_id;
	}

	public String getVoice_name() {
		return voice_name;
	}

	public String getVoice_url() {
		return voice_url;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVoice_id(String voice_id) {
		this.voice_id = voice_id;
	}

	public void setVoice_name(String voice_name) {
		this.voice_name = voice_name;
	}

	public void setVoice_url(String voice_url) {
		this.voice_url = voice_url;
	}

	/**
	 * Prints every field, the select flag included, in declaration order.
	 */
	@Override
	public String toString() {
		return "MarketingMusicEntity [id=" + id + ", voice_id=" + voice_id
				+ ", voice_name=" + voice_name + ", type=" + type
				+ ", voice_url=" + voice_url + ", isSelect=" + isSelect + "]";
	}

}
