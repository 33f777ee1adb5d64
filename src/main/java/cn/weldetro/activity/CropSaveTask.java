/*
 * Runs the same encode, write and upload sequence as CropSaveRunnable, but takes the bitmap from
 * the activity's cropView3 field, reached through CropImage3SaveListener. The PNG bytes go to the
 * shared marketing/publsh.png path under the app root directory, which any previous save is
 * overwritten by.
 */
package cn.weldetro.activity;

import android.graphics.Bitmap;

import cn.weldetro.animation.AppPaths;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class CropSaveTask implements Runnable {
	
	final CropImage3SaveListener owner;
	
	CropSaveTask(CropImage3SaveListener owner) {
		this.owner = owner;
	}

		@Override
		public void run() {
			Bitmap bitmap = owner.activity.cropView3.getCropImage();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The whole PNG is built in memory first, so a failure while encoding never leaves a
			// partly written file behind.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] bs = baos.toByteArray();
			String unique = "marketing";
			AppPaths.createDirectory(AppPaths.rootDir + "/" + unique);
			File ssFile = new File(AppPaths.rootDir + "/" + unique + "/"
					+ "publsh.png");
			BufferedOutputStream bos = null;
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(ssFile);
				bos = new BufferedOutputStream(fileOutputStream);
				bos.write(bs);
			} catch (Exception e) {
				// Errors are only logged; a file that ends up empty or missing has length 0, and
				// the check below then skips the upload.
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
			if (ssFile != null && ssFile.length() != 0) {
				// uploadImage gets the file on whatever thread runs this task.
				owner.activity.uploadImage(ssFile);
			}
		}
	}
