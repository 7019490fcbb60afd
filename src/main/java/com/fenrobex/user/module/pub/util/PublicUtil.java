/*
 * Static helpers for the user app. They format durations, dates, names, reading tags and two-style
 * text, load remote images, and encode bitmaps or files into Base64 upload beans. They also
 * measure and clear the on-disk and WebView caches, insert date header rows into record lists, and
 * launch banner targets, the dialer, app settings or the splash screen. The class keeps no state
 * of its own between calls. Cache sizing and cache cleaning walk the same eight FilePathUtil
 * directories. startApp depends on the -1/1/2 codes returned by getAppRunningState.
 */
package com.fenrobex.user.module.pub.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.FenroBexRequestImage;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.bean.UploadBean;
import com.fenrobex.user.common.constant.BannerType;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.knowledge.activity.KnowledgeDetailActivity;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.sport.api.bean.SportBean;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.rh.android.network_common.Management.BaseManagment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicUtil {
	// 1小时3600秒
	private static final int ONE_HOUR_SECOND = 60 * 60;
	// 1分钟60秒
	private static final int ONE_MINUTE_SECOND = 60;
	/**
	 * Log tag used only by isExistActivity.
	 */
	private static final String TAG = "Publicutil";
	/**
	 * Number dialled by makePhoneCall when the caller passes an empty phone.
	 */
	private static final String DEFAULT_PHONE = "4000000000";

	/**
	 * 格式化秒数 转换为多少天 多少时 多少分
	 *
	 * @param second
	 *            秒数
	 * @return
	 */
	public static String formatSecond2DMSString(long second) {
		// Splits the seconds into days, leftover hours and minutes, rounding any partial minute
		// up. Example: 90061 s is 25 h with remainder 61 s, so mins = 1 + 1 = 2, hours = 1 and
		// days = 1, giving "1天1时2分". A remainder of 3599 s gives "60分" because the round-up does
		// not carry into the hour.
		StringBuilder builder = new StringBuilder();
		long remainder = second % ONE_HOUR_SECOND;
		long totalHours = second / ONE_HOUR_SECOND;
		// 不足一分钟按一分钟计
		long mins = remainder / ONE_MINUTE_SECOND + ((remainder % ONE_MINUTE_SECOND > 0) ? 1
				: 0);
		long hours = totalHours % 24;
		long days = totalHours / 24;
		// With whole days and zero leftover hours, "0时" is written here explicitly, so 86400 s
		// becomes "1天0时0分". The hours > 0 branch below then adds nothing more.
		if (days > 0) {
			builder.append(days).append("天");
			if (hours == 0) {
				builder.append(hours).append("时");
			}

		}

		if (hours > 0) {
			builder.append(hours).append("时");

		}

		// Minutes are always appended, so 0 seconds gives "0分".
		builder.append(mins).append("分");

		String res = builder.toString();
		builder.setLength(0);
		return res;
	}

	/**
	 * 格式化日期
	 *
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static String formatDate(int year, int month, int day) {
		// The year is printed as passed. Month and day go through StringUtil.formatnum with the
		// "00" pattern.
		return String.format("%1s-%2s-%3s", year,
				StringUtil.formatnum(month, "00"),
				StringUtil.formatnum(day, "00"));
	}

	/**
	 * Drops the fraction only when the parsed value is whole, so "3.0" returns "3". Any other
	 * input, such as "3.50", is returned unchanged as the original string.
	 */
	public static String formatFloatNum(String num) {
		float v = StringUtil.StrTrimFloat(num);
		if (v % 1 == 0) {
			return String.valueOf((int) v);
		}
		return num;
	}

	// 判断是否是纯数字
	public static boolean isNum(String str) {
		// An empty string passes the loop and returns true. A null string throws on length().
		for (int i = 0; i < str.length(); i++) {
			char key = str.charAt(i);
			if (key < '0' || key > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 格式化姓名 优先显示姓名
	 *
	 * @param realName
	 * @param nickName
	 * @return
	 */
	public static String formatPatientName(String realName,
			String nickName) {
		// A real name wins over a nickname. If both are blank, the placeholder "匿名" is returned.
		if (!com.fenrobex.user.common.pub.StringUtil.isBlank(realName))
			return realName;
		if (!com.fenrobex.user.common.pub.StringUtil.isBlank(nickName))
			return nickName;
		return "匿名";
	}

	/**
	 * A null patient gets the same anonymous placeholder as a patient with both names blank.
	 */
	public static String formatPatientName(PatientBean patient) {
		if (patient != null) {
			return formatPatientName(
					patient.getRealName(),
					patient.getNickName());
		}
		return "匿名";
	}

	/**
	 * 判断Activity 是否存活,是否已finish,销毁
	 *
	 * @param context
	 * @return true表示状态正常 false表示 状态异常
	 */

	@SuppressLint("NewApi")
	public static boolean isExistActivity(Context context) {
		// Returns true only for a non-null Activity that is not finishing and, on API 17 and
		// above, not destroyed. Callers use it to decide whether UI work on that context is still
		// allowed.
		if (context == null) {
			Log.e(TAG, "isExistActivity: context is null ");
			return false;
		}
		if (!(context instanceof Activity)) {
			Log.e(TAG, "isExistActivity: context is not actrivity ");
			return false;
		}

		Activity activity = (Activity) context;
		if (activity.isFinishing()) {
			Log.e(TAG, "isExistActivity: activiy is finishing ");
			return false;
		}

		// isDestroyed exists only from JELLY_BEAN_MR1 onward, so older devices rely on the
		// isFinishing check alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (activity.isDestroyed()) {
				Log.e(TAG, "isExistActivity: actviity is destroyed");
				return false;
			}
		}

		return true;
	}

	public static void LoadImage(Context context, String imgUrl,
			ImageView headImage, int errorResId) {
		LoadImage(context, imgUrl, headImage, false, errorResId);
	}

	/**
	 * The URL is passed through WAPI.urlFormatRemote before loading. The same resource serves as
	 * both the placeholder and the error image.
	 */
	public static void LoadImage(Context context, String imgUrl,
			ImageView headImage, boolean isCircular, int errorResId) {
		FenroBexRequestImage imageReq = new FenroBexRequestImage();
		imageReq.setUrl(WAPI.urlFormatRemote(imgUrl));
		imageReq.setImageView(headImage);
		imageReq.setCircular(isCircular);
		imageReq.setErrorImageID(errorResId);
		imageReq.setDefaultImageID(errorResId);
		BaseManagment.loadImage(imageReq, context);
	}

	// 临时保存路径
	public static String getTakePhotoTempFilename(String filename) {
		// Builds <image cache dir>/tmp-<filename>.jpg. The caller must pass a name that is unique
		// enough not to overwrite another temporary photo.
		return String.format(Locale.CHINESE, "%s/tmp-%s.jpg", FilePathUtil
				.getImageCachePath().getAbsolutePath(), filename);
	}

	/**
	 * Compresses the bitmap to bytes and Base64-encodes them with the DEFAULT flag, which inserts
	 * line breaks. The user id goes into the bean's type field and the file type is fixed to
	 * "jpg".
	 */
	public static UploadBean getUpload(Bitmap image, int userId) {
		if (image == null)
			return null;
		UploadBean uploadBean = new UploadBean();
		uploadBean.setFileType("jpg");
		uploadBean.setType(userId);
		byte[] datas = ImageUtil.Bitmap2Bytes(image);
		String srcfile = Base64.encodeToString(datas, Base64.DEFAULT);
		uploadBean.setFile(srcfile);
		return uploadBean;
	}

	public static UploadBean getUploadByFile(File f, String type, int userId) {
		// Returns null for a missing path or a directory, and also when encoding fails, so callers
		// can treat null as "nothing to upload".
		if (f == null || !f.isFile() || !f.exists())
			return null;
		UploadBean uploadBean = new UploadBean();
		uploadBean.setFileType(type);
		uploadBean.setType(userId);
		String srcfile = encodeBase64File(f.getAbsolutePath());
		if (TextUtils.isEmpty(srcfile))
			return null;
		uploadBean.setFile(srcfile);
		return uploadBean;
	}

	public static String encodeBase64File(String path) {
		try {
			File file = new File(path);
			// The whole file is read in one read() call into a buffer sized from file.length()
			// cast to int. Any exception makes the method return null instead of a partial string.
			FileInputStream inputFile = new FileInputStream(file);
			byte[] buffer = new byte[(int) file.length()];
			inputFile.read(buffer);
			inputFile.close();

			return Base64.encodeToString(buffer, Base64.DEFAULT);
		} catch (Exception e) {
		}
		return null;
	}

	public static String savesgDataToFile(String fileName, String data,
			boolean clear) {
		try {
			// The shorter of the two arguments becomes the file name and the longer one the
			// content. A call with the arguments in either order therefore writes the same file.
			if (fileName.length() > data.length()) {
				String temp = fileName;
				fileName = data;
				data = temp;
			}
			fileName = fileName + ".txt";
			File file = new File(FilePathUtil.getMainRootPath() + fileName);
			// 判断是否需要删除文件
			if (clear && file.exists()) {
				file.delete();
				MyUtil.showLog("删除文件了");
			}
			FileOutputStream fos = new FileOutputStream(
					FilePathUtil.getMainRootPath() + fileName, true);
			byte[] buffer = data.getBytes();
			fos.write(buffer);
			fos.close();
			// Returns the bare name with ".txt", not the full path. Returns null if the file
			// cannot be opened or written.
			return fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getCacheSize() {
		// Relies on getCacheLongSize, so just displaying the size also deletes any zero-size
		// entries it finds.
		return FileUtil.formatFileSize(getCacheLongSize());
	}

	public static String getLocalIpAddress() {
		try {
			// Returns the first non-loopback IPv4 address in interface enumeration order. Returns
			// null when there is none or the interfaces cannot be listed.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();

					if (!inetAddress.isLoopbackAddress()) {
						if (InetAddressUtils
								.isIPv4Address(inetAddress.getHostAddress())) {
							return inetAddress.getHostAddress()
									.toString();
						}
					}
				}
			}
		} catch (SocketException ex) {
			MyUtil.showLog("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	public static long getCacheLongSize() {
		// This directory list must stay identical to the one in cleanAppCache, or the reported
		// size will not match what gets cleared.
		String[] list = { FilePathUtil.getCachePath(),
				FilePathUtil.getCrashLogPath(),
				FilePathUtil.getDownloadPath(),
				FilePathUtil.getHeadPicPath(),
				FilePathUtil.getImageCachePath().getAbsolutePath(),
				FilePathUtil.getPicPath(), FilePathUtil.getLogPath(),
				FilePathUtil.getVoicePathString() };
		long size = 0;
		for (String filePath : list) {
			File file = new File(filePath);
			if (file.exists()) {
				// Only direct children of each directory are visited; FileUtil.getFileSize
				// measures each child.
				File[] files = file.listFiles();
				if (files != null && files.length > 0) {
					for (File f : files) {
						long result = FileUtil.getFileSize(f);
						// Children measuring zero bytes are deleted here as a side effect of
						// measuring, and are never added to the total.
						if (result == 0) {
							f.delete();
						} else {
							size = size + result;
						}
					}
				}
			}
		}
		return size;
	}

	public static boolean cleanAppCache(Context context) {

		String[] list = { FilePathUtil.getCachePath(),
				FilePathUtil.getCrashLogPath(),
				FilePathUtil.getDownloadPath(),
				FilePathUtil.getHeadPicPath(),
				FilePathUtil.getImageCachePath().getAbsolutePath(),
				FilePathUtil.getPicPath(), FilePathUtil.getLogPath(),
				FilePathUtil.getVoicePathString() };

		// Each directory is emptied through FileUtil.cleanCustomCache before the WebView data is
		// removed.
		for (String filePath : list)
			FileUtil.cleanCustomCache(filePath);

		// Each WebView store is deleted in its own try block, so a failure on one still lets the
		// others run. The method returns true whatever happens.
		try {
			context.deleteDatabase("webview.db");
		} catch (Exception w) {
			w.printStackTrace();
		}
		try {
			context.deleteDatabase("webviewCache.db");
		} catch (Exception w) {
			w.printStackTrace();
		}

		try {
			WebStorage.getInstance().deleteAllData();
		} catch (Exception w) {
			w.printStackTrace();
		}
		return true;
	}

	/**
	 * 根据path获取数据数组
	 *
	 * @param path
	 * @return
	 */
	public static byte[] GetData(String path) {
		byte[] buffer = null;
		try {
			// The buffer is sized from available() and filled with a single read. If the file
			// cannot be opened, the method returns null.
			FileInputStream fin = new FileInputStream(path);
			int length = fin.available();
			buffer = new byte[length];
			fin.read(buffer);
			fin.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * 获取int型数据
	 *
	 * @param key
	 *            关键字
	 * @param defaultVal
	 *            默认值
	 * @return
	 */
	@SuppressWarnings("static-access")
	public static int getIntValue(String key, int defaultVal) {
		// A thin pass-through to SharedUtil, so values saved with setIntValue are read back under
		// the same key.
		return SharedUtil.getInt(key, defaultVal);
	}

	/**
	 * 保存int型数据
	 *
	 * @param key
	 *            关键字
	 * @param value
	 *            值
	 */
	@SuppressWarnings("static-access")
	public static void setIntValue(String key, int value) {
		SharedUtil.setInt(key, value);
	}

	/**
	 * 格式化分类数据
	 *
	 * @param mList
	 * @param clazz
	 * @return
	 */
	public static <T extends BaseBean> List<T> formatData(List<T> mList,
			Class<T> clazz) {
		// Walks the list in order and inserts a fresh clazz instance as a TYPE_CATEGORY header
		// before each run of equal dates. Example: dates A, A, B produce [header A, a1, a2, header
		// B, b1]. The input list must already be sorted by date for the grouping to work. Any
		// exception stops the walk and returns the rows built so far.
		List<T> sourceData = new ArrayList<T>();
		T t;
		try {
			for (int i = 0; i < mList.size(); i++) {
				t = clazz.newInstance();
				// For sport beans, each record's recordDate is first rewritten from getDate via
				// TimeUtil.formatDate2, and that field is used for grouping. The input items are
				// modified in place.
				if (t instanceof SportBean) {
					mList.get(i).setRecordDate(
							TimeUtil.getInstance().formatDate2(
									mList.get(i).getDate()));
					if (i == 0 || i >= 1
							&& !mList.get(i).getRecordDate()
							.equals(mList.get(i - 1).getRecordDate())) {
						t.setRecordDate(mList.get(i).getRecordDate());
						t.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
						sourceData.add(t);
					}
				} else if (t instanceof MedicalRecordBean) {
					if (i == 0 || i >= 1
							&& !mList.get(i).getDate()
							.equals(mList.get(i - 1).getDate())) {
						t.setDate(mList.get(i).getDate());
						t.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
						sourceData.add(t);
					}
				} else {
					// For all other bean types, the date field is overwritten with the formatted
					// getTime value before comparing, again modifying the input items.
					mList.get(i).setDate(
							TimeUtil.getInstance().formatDate2(
									mList.get(i).getTime()));
					if (i == 0 || i >= 1
							&& !mList.get(i).getDate()
							.equals(mList.get(i - 1).getDate())) {
						t.setDate(mList.get(i).getDate());
						t.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
						sourceData.add(t);
					}
				}
				sourceData.add(mList.get(i));
			}
		} catch (Exception e) {

		}
		return sourceData;
	}

	/**
	 * banner 点击处理
	 *
	 * @param context
	 * @param clickType
	 *            跳转方式
	 * @param content
	 *            内容
	 * @param title
	 * @param params
	 */
	public static void doBannerClick(Context context, int clickType,
			String content, String title, Object... params) {
		// params[0] is read as an Integer type code and params[1] as an image URL. A missing or
		// wrong-typed value is swallowed, so type stays 0 and no image is passed.
		if (TextUtils.isEmpty(content))
			return;
		Intent intent = new Intent();
		Bundle data = new Bundle();
		int type = 0;
		String image = null;
		try {
			type = (Integer) params[0];
		} catch (Exception e) {
		}
		// For a URL, clickType 1 hides the title bar. Type 3 sends one specific campaign URL to
		// ShopWebViewActivity and every other URL to KnowledgeDetailActivity. Any other type opens
		// ShopWebViewActivityV2.
		if (com.fenrobex.user.common.pub.StringUtil.isValidURLString(content)) {
			data.putBoolean("hiddentitlebar", clickType == 1);
			if (type == 3) {
				// 原主界面条目跳转
				if ("http://m.partner.example/campaign/index.html".equalsIgnoreCase(content)) {
					intent.setClass(context, ShopWebViewActivity.class);
					data.putString("title", title);
				} else {
					intent.setClass(context, KnowledgeDetailActivity.class);
					try {
						image = (String) params[1];
						data.putString("image", image);
					} catch (Exception e) {
					}
				}

				data.putString("content", content);
			} else {
				intent.setClass(context, ShopWebViewActivityV2.class);
				data.putString("content", content);
				data.putInt("type", 0);
				data.putString("title", title);
				// the V2 page reads its link and title from the intent itself, not from "data"
				intent.putExtra("url", content);
				intent.putExtra("title", title);
			}
		} else {
			// Non-URL content leaves the bundle empty, so the isEmpty check below returns without
			// starting anything.
			if (content.startsWith(BannerType.ClickType.CUSTOM.getType())) {
				content.contains("custom://goto_product/");
			}
		}

		// For URL content the bundle always holds at least hiddentitlebar, so only non-URL content
		// stops here.
		if (data.isEmpty())
			return;
		intent.putExtra("data", data);
		context.startActivity(intent);

	}

	public static void startApp(Context context) {
		// The splash screen is launched only when the app's process was not found (-1). A
		// background or foreground process is left alone.
		int state = getAppRunningState(context);
		if (state == -1) {
			MyUtil.showLog("当前app没有运行  启动 app ");
			Intent intent = new Intent();
			intent.setClass(context, SplashScreenActivity.class);
			context.startActivity(intent);
		}
	}

	public static int getAppRunningState(Context context) {
		// Returns -1 when no running process matches the package name, 1 when the match is not in
		// the foreground, and 2 when it is. Only the first matching process is checked.
		int levelCode = -1;
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = mActivityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : list) {
			if (info.processName.equals(context.getPackageName())) {
				if (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					levelCode = 1;
					MyUtil.showLog(context.getPackageName(), "处于后台"
							+ info.processName);
					break;
				}
				levelCode = 2;
				MyUtil.showLog(context.getPackageName(), "处于前台"
						+ info.processName);
				break;

			}

		}
		return levelCode;

	}

	// 根据传过来的值设置图片的 左边距离
	public static void setLayoutX(View ivFollowNum, int x) {
		// 后去控件的属性
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
				ivFollowNum.getLayoutParams());
		// 设置图片的上下左右的距离
		margin.setMargins(x + 15, 15, x + margin.width, margin.bottomMargin);
		// 根据图片的属性设置
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				margin);
		// 重新设置空间距离
		ivFollowNum.setLayoutParams(layoutParams);
	}

	/**
	 * @param dateFormat
	 *            格式
	 * @param params
	 * @return
	 */
	public static String formatString(String dateFormat, Object params) {
		// Uses the device's default locale, so number formatting follows the user's settings.
		return String.format(Locale.getDefault(), dateFormat, params);
	}

	/**
	 * 根据用户生日 计算年龄
	 *
	 * @param birthday
	 *            可以是 (yyyy-MM-dd yyyy-MM yyyy)
	 */
	@SuppressWarnings("static-access")
	public static int getUserAge(String birthday) {
		// Only the birth year matters. "1990-05-01" and "1990" give the same age, which is the
		// current year minus 1990.
		int year = 0;
		int age = 0;
		if (TextUtils.isEmpty(birthday)) {
			return age;
		}
		// An all-digit string is taken directly as the year. Other forms are parsed by TimeUtil,
		// and an unparseable date returns a fixed age of 50.
		if (com.fenrobex.user.common.pub.StringUtil.pureNum(birthday)) {
			year = Integer.valueOf(birthday);
		} else {
			int dates[] = TimeUtil.getInstance().getTimeCalendarType(birthday,
					null);
			if (dates == null) {
				return 50;
			}
			year = dates[0];
		}
		age = TimeUtil.getInstance().getCurrentYear() - year;
		// A future birth year is reported as age 0 rather than a negative number.
		return (age < 0) ? 0 : age;
	}

	/**
	 * @param context
	 * @param content1
	 *            第一段文字内容
	 * @param content2
	 *            第二段文字内容
	 * @param len
	 *            第二段文字长度
	 * @return
	 */
	public static SpannableString formatTextViewData(Context context,
			String content1, String content2, int len) {
		// len is the length of the trailing part that gets the second style. Example: "120" + "mg"
		// with len 2 gives total 5, styling [0,3) and [3,5). len must lie between 0 and the
		// combined length, or setSpan fails.
		String source = String.valueOf(content1 + content2);
		int total = source.length(); // 字体总长度
		int pos = total - len; // 单位起始位置

		SpannableString ss = new SpannableString(source);
		TextAppearanceSpan tdsValue = new TextAppearanceSpan(context,
				R.style.item_month_sum_text_style1);
		ss.setSpan(tdsValue, 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextAppearanceSpan tdsUtill = new TextAppearanceSpan(context,
				R.style.item_month_sum_text_style2);
		ss.setSpan(tdsUtill, pos, total, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	public static SpannableString formatTextView(Context context,
			String content1, String content2, int style1, int style2, int len) {
		// Same split as formatTextViewData, but the caller supplies both style resources.
		String source = String.valueOf(content1 + content2);
		int total = source.length(); // 字体总长度
		int pos = total - len; // 单位起始位置

		SpannableString ss = new SpannableString(source);
		TextAppearanceSpan tdsValue = new TextAppearanceSpan(context, style1);
		ss.setSpan(tdsValue, 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextAppearanceSpan tdsUtill = new TextAppearanceSpan(context, style2);
		ss.setSpan(tdsUtill, pos, total, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * 给textView设置图片
	 *
	 * @param context
	 * @param resId
	 * @param mDietaryTv
	 * @param type
	 */
	public static void setTextDrawableImage(Context context, int resId,
			TextView mDietaryTv, int type) {
		@SuppressWarnings("deprecation")
		Drawable drawable = ResLoader.Drawable(context, resId);
		drawable.setBounds(ScreenUtil.dip2px(8), 0, 0, 0);
		Drawable resLeftId = type == 1 ? drawable : null;

		Drawable resTopId = type == 2 ? drawable : null;
		Drawable resRightId = type == 3 ? drawable : null;
		Drawable resBottomId = type == 4 ? drawable : null;
		mDietaryTv.setCompoundDrawablesWithIntrinsicBounds(resLeftId, resTopId,
				resRightId, resBottomId);
	}

	public static void saveFile(String content) {

		String filePath = null;

		// Writes to hello.txt at the external storage root when it is mounted, and otherwise under
		// the download cache directory. Each call overwrites the previous content.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			filePath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "hello.txt";
		} else {
			filePath = Environment.getDownloadCacheDirectory().toString()
					+ File.separator + "hello.txt";
		}

		try {
			File file = new File(filePath);
			if (!file.exists()) {
				File dir = new File(file.getParent());
				dir.mkdirs();
				file.createNewFile();
			}
			FileOutputStream outStream = new FileOutputStream(file);
			outStream.write(content.getBytes());
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static String saveCrashLogToFile(String fileName, String data) {
		return null;
	}

	/**
	 * 跳转到本app设置界面 (可修改app设置)
	 */
	public static void goToAppSetting(Activity context, int requestCode) {
		try {
			// Opens the system details page for this app. The result arrives in the activity's
			// onActivityResult with requestCode; failures are only printed.
			Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.parse("package:" + context.getPackageName()));
			i.addCategory(Intent.CATEGORY_DEFAULT);
			context.startActivityForResult(i, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Bundle parseUrl(String url) {
		try {
			// The URL is decoded first, so an encoded "cmd:" marker and the JSON after it are
			// recognised. If decoding fails, the raw string is used.
			url = URLDecoder.decode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Bundle data = new Bundle();
		// Everything after the last "cmd:" is parsed as one JSON object, and each key is stored as
		// a string via StrTrim. No marker yields an empty Bundle, and invalid JSON also leaves the
		// Bundle empty.
		int pos = url.lastIndexOf("cmd:");
		if (pos < 0) {
			return data;
		}
		url = url.substring(pos + "cmd:".length());
		try {
			JSONObject jsonObject = new JSONObject(url);
			Iterator<String> it = jsonObject.keys();
			String key;
			while (it.hasNext()) {
				key = it.next().toString();
				data.putString(key,
						com.fenrobex.user.common.pub.StringUtil.StrTrim(jsonObject.opt(key)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Android 拨号
	 *
	 */
	public static void makePhoneCall(Context context, String phone) {
		String phoneNumber;
		if (CheckUtil.isEmpty(phone)) {
			phoneNumber = DEFAULT_PHONE;
		} else {
			phoneNumber = phone;
		}
		// ACTION_DIAL only fills in the dialer and does not place the call. NEW_TASK lets a
		// non-Activity context start it.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ phoneNumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	/**
	 * 拦截手机号中间字符，替换*
	 */
	public static String showPackagedMobile(String phone) {

		// Masks the four characters starting at index 3. Example: "12345678901" becomes
		// "123****8901".
		return replaceSpecificString(phone, 3, 4, "****");
	}

	/**
	 * 替换特定字符,
	 *
	 * @param source
	 *            原始文本
	 * @param start
	 *            开始位置 (必须大于0)
	 * @param length
	 *            要替换数量
	 * @param packageStr
	 *            包装字符
	 * @return 包装后文本
	 */
	public static String replaceSpecificString(String source, int start,
			int length, String packageStr) {
		// Replaces length characters at start only when at least one character remains after them.
		// Otherwise the source is returned untouched. Example: 11 characters with start 3 and
		// length 4 passes, since 7 <= 10.
		if (!CheckUtil.isEmpty(source)
				&& !CheckUtil.isEmpty(packageStr)
				&& start >= 0
				&& length >= 0
				&& start + length <= (source.length() - 1)) {
			// 只替换指定位置的字符
			source = source.substring(0, start) + packageStr
					+ source.substring(start + length);

		}
		return source;
	}

	/**
	 * 复制文本到剪贴板
	 */
	public static void clip2Clipboard(Context context, String data) {
		// The clip has no label, and a toast confirms the copy.
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, data));
		ToastUtil.showToast(ResLoader.String(context,R.string.clipboard_tip));
	}

	public static String formatTag(int tag) {
		// Codes 1 to 6 map to trend labels, 15 and 16 to meter readings, and any other code to an
		// empty string.
		String result = "";
		if (tag == 1) {
			result = "即刻血糖无标记";
		} else if (tag == 2) {
			result = "即刻血糖下降";
		} else if (tag == 3) {
			result = "即刻血糖平稳";
		} else if (tag == 4) {
			result = "即刻血糖上升";
		} else if (tag == 5) {
			result = "即刻血糖快速上升";
		} else if (tag == 6) {
			result = "即刻血糖快速下降";
		}
		if (tag == 16) {
			result = "血糖仪血糖";
		}
		if (tag == 15) {
			result = "血糖仪血酮";
		}
		return result;

	}

	/**
	 * 根据小时判断是什么时间段
	 *
	 * @param hour
	 *            小时
	 * @return 时间段 返回值 0 : [5,8] 1:(8,10) 2:[10,12) 3:[12,15) 4:[15,18]
	 *         5:(18:21] 6:(21:24) 7:不在以上时间段
	 */
	public static int getTimeTypeIndex(int hour) {
		// Hours 0 to 4, 24 and above, and negative values all fall through to 7.
		if (hour >= 5 && hour <= 8) {
			return 0;
		}
		if (hour > 8 && hour < 10) {
			return 1;
		}

		if (hour >= 10 && hour < 12) {
			return 2;
		}

		if (hour >= 12 && hour < 15) {
			return 3;
		}
		if (hour >= 15 && hour <= 18) {
			return 4;
		}
		if (hour > 18 && hour <= 21) {
			return 5;
		}
		if (hour > 21 && hour < 24) {
			return 6;
		}
		return 7;

	}
}
