/*
 * Thin forwarders to FileUtil for formatting a byte count and for reading an asset as text; they
 * add no logic of their own.
 */
package com.fenrobex.utils;

import android.content.res.Resources;

import com.fenrobex.user.common.pub.FileUtil;

/**
 * 文件工具：文件大小的显示和 assets 文件的读取。
 */
public class FileUtils {

	/**
	 * A size for people: "0B", "512B", "1.50KB", "3.20MB", "1.00GB".
	 */
	public static String formatFileSize(long size) {
		return FileUtil.formatFileSize(size);
	}

	/**
	 * The text of an asset file; "" when it cannot be read.
	 */
	public static String getFromAssets(Resources resources, String fileName) {
		return FileUtil.getFromAssets(resources, fileName);
	}
}
