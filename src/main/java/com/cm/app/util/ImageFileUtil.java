package com.cm.app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 下载图标的文件缓存，文件名取自图片地址的最后一段.
 */
public final class ImageFileUtil {

	/**
	 * 图片地址或图标名对应的本地文件路径.
	 */
	public static String getPath(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		return Environment.getExternalStorageDirectory() + HBDefine.DOWNLOAD_PIC
				+ HBDefine.MENUPIC + "/" + name;
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).isFile();
	}

	public static Drawable getDrawable(String path) {
		return Drawable.createFromPath(path);
	}

	public static void save(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return;
		}
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
