/*
 * Takes the cropped bitmap from the activity's cropImg view and encodes it to PNG in memory. It
 * writes the bytes to publsh.png in a "marketing" folder under the app root directory, then hands
 * that file to the activity's uploadImage, but only if the file is not empty.
 */
package cn.weldetro.activity;

import android.graphics.Bitmap;

import cn.weldetro.R;
import cn.weldetro.animation.AppPaths;
import cn.weldetro.ui.widget.crop.CropImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Same as CropSaveTask but reads the crop view of the layout shown (1, 2 or 4); it runs on the
 * worker thread started by CropSaveClickListener.
 */
class CropSaveRunnable implements Runnable {
	
	final CropSaveClickListener listener;
	
	CropSaveRunnable(CropSaveClickListener listener) {
		this.listener = listener;
	}

		@Override
		public void run() {
			Bitmap bitmap = ((CropImageView) listener.activity.findViewById(R.id.cropImg)).getCropImage();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] bs = baos.toByteArray();
			String unique = "marketing";
			AppPaths.createDirectory(AppPaths.rootDir + "/" + unique);
			// The file name is fixed, so each save overwrites the previous image in the same
			// folder.
			File ssFile = new File(AppPaths.rootDir + "/" + unique + "/"
					+ "publsh.png");
			BufferedOutputStream bos = null;
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(ssFile);
				bos = new BufferedOutputStream(fileOutputStream);
				bos.write(bs);
			} catch (Exception e) {
				// A failure while opening or writing is only logged; the length check below then
				// decides whether an upload happens.
				e.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// File.length() is 0 when the file does not exist or nothing was written, so a failed
			// save leads to no upload.
			if (ssFile != null && ssFile.length() != 0) {
				// uploadImage is called on this worker thread, not on the UI thread.
				listener.activity.uploadImage(ssFile);
			}
		}
	}
