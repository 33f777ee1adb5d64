/*
 * Looks up a file path in the media store and keeps its title and artist as public fields. The
 * defaults stay in place when the query returns null or finds no row.
 */
package cn.weldetro.audio;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

/**
 * 从媒体库读出文件的标题和艺术家；媒体库中没有该文件时，标题取文件名（不含扩展名）。
 */
public class SongMetadataReader {

	public String title;
	public String artist = "";

	public SongMetadataReader(Activity activity, String path) {
		// Removes only the last extension: "live.set.mp3" becomes "live.set".
		title = new File(path).getName().replaceFirst("\\.[^.]*$", "");
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST },
				MediaStore.Audio.Media.DATA + "=?", new String[] { path }, null);
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				// The column indexes follow the order of the projection: 0 is the title and 1 is
				// the artist.
				title = cursor.getString(0);
				artist = cursor.getString(1);
			}
		} finally {
			cursor.close();
		}
	}
}
