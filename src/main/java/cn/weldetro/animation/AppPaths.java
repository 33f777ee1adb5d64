/*
 * Builds paths under rootDir on external storage and creates each directory on demand, so callers
 * get a directory that exists.
 */
package cn.weldetro.animation;

import android.os.Environment;

import java.io.File;

/**
 * 应用在外部存储上的目录
 */
public class AppPaths {

	// 应用根目录
	public static String rootDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/WeldeTro";

	/**
	 * mkdirs also creates any missing parent directories. An existing path is left unchanged.
	 */
	public static void createDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	// 拍照图片目录
	public static File getImageDir() {
		String path = rootDir + "/images";
		createDirectory(path);
		return new File(path);
	}
}
