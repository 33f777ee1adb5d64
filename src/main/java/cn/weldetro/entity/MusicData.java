/*
 * A local music file that can be passed between components as a Parcelable. writeToParcel and
 * CREATOR handle the same five fields in the same order: name, path, artist, size and time.
 * Changing the order or the types on one side only would make the other side read the wrong
 * values.
 */
package cn.weldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地音乐文件
 */
public class MusicData implements Parcelable {

	public String mMusicName;
	public String mMusicPath;
	public String mMusicAritst;
	/**
	 * LocalMusicListAdapter passes this to StringUtils.formatFileSize for display.
	 */
	public long mMusicSize;
	public int mMusicTime;

	public static final Parcelable.Creator<MusicData> CREATOR = new Parcelable.Creator<MusicData>() {
		@Override
		public MusicData createFromParcel(Parcel in) {
			// The fields are read in exactly the order that writeToParcel writes them.
			MusicData data = new MusicData();
			data.mMusicName = in.readString();
			data.mMusicPath = in.readString();
			data.mMusicAritst = in.readString();
			data.mMusicSize = in.readLong();
			data.mMusicTime = in.readInt();
			return data;
		}

		@Override
		public MusicData[] newArray(int size) {
			return new MusicData[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because the object holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mMusicName);
		dest.writeString(mMusicPath);
		dest.writeString(mMusicAritst);
		dest.writeLong(mMusicSize);
		dest.writeInt(mMusicTime);
	}
}
