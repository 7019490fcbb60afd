/*
 * Static helpers that mostly forward to other utility classes for logging, views, device data,
 * images, files and strings. A few are done here: the memory report, the version lookups and the
 * mobile number check.
 */
package com.fenrobex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.pub.ChooseImageUtils;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ViewUtil;

import java.util.regex.Pattern;

/**
 * 常用工具：调试日志、屏幕与设备信息、版本号、图片与文件读写。
 */
public class MyUtils {

	/**
	 * Mainland mobile numbers: 11 digits starting with 13 to 19.
	 */
	private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * Both forms only forward to MyUtil.showLog.
	 */
	public static void showLog(String msg) {
		MyUtil.showLog(msg);
	}

	public static void showLog(String tag, String msg) {
		MyUtil.showLog(tag, msg);
	}

	/**
	 * Logs the heap of this process and the memory left on the device.
	 */
	public static void showMemory(Context context) {
		// maxMemory, totalMemory and freeMemory are in bytes, so dividing by 1024 logs them in KB;
		// for example, 268435456 bytes becomes 262144KB.
		Runtime runtime = Runtime.getRuntime();
		StringBuilder builder = new StringBuilder();
		builder.append("max=").append(runtime.maxMemory() / 1024).append("KB");
		builder.append(" total=").append(runtime.totalMemory() / 1024).append("KB");
		builder.append(" free=").append(runtime.freeMemory() / 1024).append("KB");
		// A null context skips the device figures, and only the heap is logged.
		ActivityManager am = context == null ? null
				: (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(info);
			builder.append(" availMem=").append(info.availMem / 1024).append("KB");
			builder.append(" lowMemory=").append(info.lowMemory);
		}
		showLog("memory", builder.toString());
	}

	public static int dp2px(float dpValue, Context context) {
		return ViewUtil.dp2px(dpValue, context);
	}

	public static int getScreenWidth(Context context) {
		return AppUtil.getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return AppUtil.getScreenHeight(context);
	}

	public static String getIMEI(Context context) {
		return AppUtil.getIMEI(context);
	}

	public static String getIMSI(Context context) {
		return AppUtil.getIMSI(context);
	}

	/**
	 * "wifi", "mobile" or "none".
	 */
	public static String getNetType(Context context) {
		return AppUtil.getNetType(context);
	}

	/**
	 * The versionName of this app; "" when it cannot be read.
	 */
	public static String getVersionName(Context context) {
		// A failed lookup and a null versionName both give "".
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/**
	 * The versionCode of this app; 0 when it cannot be read.
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		// 0 doubles as the failure value.
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * Looks up this app's own package with no extra flags. A missing package yields null, which
	 * the two callers map to their defaults.
	 */
	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isMobileNO(String mobile) {
		// Null gives false. Spaces around the number are trimmed before matching, so an 11-digit
		// number that starts with 1 followed by 3 to 9 passes. A leading +86 or a twelfth digit
		// makes it fail.
		return mobile != null && MOBILE_PATTERN.matcher(mobile.trim()).matches();
	}

	public static boolean isValidURLString(String url) {
		return StringUtil.isValidURLString(url);
	}

	/**
	 * Decodes the picture file, sampled down for large photos; null when it is no picture.
	 */
	public static Bitmap loadBitmapFromFile(String path) {
		return ImageUtil.loadBitmapFromFile(path);
	}

	/**
	 * Scales the bitmap so its longest side is at most maxSide pixels.
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int maxSide) {
		return ImageUtil.resizeImage(bitmap, maxSide);
	}

	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		return ImageUtil.Bitmap2Bytes(bitmap);
	}

	/**
	 * The file path of a picked picture's Uri; null when there is none.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		return ChooseImageUtils.getPath(context, uri);
	}

	/**
	 * Does the same as getPathFromUri; both forward to ChooseImageUtils.getPath.
	 */
	public static String getImageContentFilePathFromUri(Context context, Uri uri) {
		return ChooseImageUtils.getPath(context, uri);
	}

	/**
	 * The whole text of the file, or null when it cannot be read.
	 */
	public static String readFile(String path) {
		return FileUtil.readFile(path);
	}

	/**
	 * Replaces the file with the text; returns whether it was written.
	 */
	public static boolean writeFile(String path, String content) {
		return FileUtil.writeFile(path, content);
	}
}
