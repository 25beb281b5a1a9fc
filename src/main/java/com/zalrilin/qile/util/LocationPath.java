package com.zalrilin.qile.util;

import android.content.Context;

import java.io.File;

public class LocationPath {

	/**
	 * 在应用 files 目录下创建 dir 目录，返回其中 name 文件的路径（qile_file_paths 覆盖该目录）
	 */
	public static String creatRootFile(Context context, String dir, String name) {
		File folder = new File(context.getFilesDir(), dir);
		folder.mkdirs();
		return new File(folder, name).getAbsolutePath();
	}
}
