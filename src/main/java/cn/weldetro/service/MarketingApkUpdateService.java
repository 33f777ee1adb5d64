/*
 * Downloads a file from the URL in the start intent into the app's external files directory on a
 * background thread. When the download succeeds it opens the system installer. Each start request
 * then stops itself using its own startId.
 */
package cn.weldetro.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版本安装包, 完成后打开安装界面
 */
public class MarketingApkUpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// Both extras are read on the main thread before the task starts, and the task then uses
		// them as final values.
		final String appName = intent.getStringExtra("Key_App_Name");
		final String downUrl = intent.getStringExtra("Key_Down_Url");
		new AsyncTask<Void, Void, File>() {
			@Override
			protected File doInBackground(Void... params) {
				// 保存到应用自己的存储目录
				File apk = new File(getExternalFilesDir(null), appName);
				try {
					InputStream in = new URL(downUrl).openStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					return apk;
				} catch (Exception e) {
					Log.e("MarketingApkUpdateService", "下载失败: " + downUrl, e);
					// A failure returns null, which skips the install step, and the service still
					// stops.
					return null;
				}
			}

			@Override
			protected void onPostExecute(File apk) {
				// 调用系统安装
				if (apk != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(apk),
							"application/vnd.android.package-archive");
					// Needed because the activity is started from a service context, which has no
					// task of its own.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				}
				// stopSelf(startId) stops the service only if no later start request has come in,
				// so parallel downloads are not cut short.
				stopSelf(startId);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// NOT_STICKY means the system will not restart the service and re-run the download after
		// killing it.
		return START_NOT_STICKY;
	}
}
