/*
 * Helpers for the blood sugar module: storing per-patient flags, bounds and device state through
 * SharedUtil, mapping record hours to meal-time slots, and rating a reading against stored bounds.
 * Most keys append the patient id so each patient's values stay apart; the four bound keys have no
 * suffix and the doctor name key uses the session user id. analysisSaveSugarBound writes the
 * bounds that getSugarBound and judgeSugarRecord read later.
 */
package com.fenrobex.user.module.sugar.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.UplowValueBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SugarUtil {
	/** OTG是否读取血糖 **/
	private final static String KEY_OTGSEARCHED = "otgsearched";
	/** 二代血糖仪提醒 **/
	private final static String KEY_ACCU_TIME = "accu_time";
	private final static String KEY_ACCU_REMAIN = "accu_remain";
	/**
	 * Held only in memory, so it returns to false whenever the process restarts.
	 */
	private static boolean isUpdateSugar = false;
	/** 血糖值提醒边际 **/
	private final static String UPBOUND_BEFORE = "upbound_before", DOWNBOUND_BEFORE = "downbound_before",
			UPBOUND_AFTER = "upbound_after", DOWNBOUND_AFTER = "downbound_after";
	private final static String DOCTORNAME = "doctorname";
	private static final String PHONE = "phone";

	public static final class SugarRecordStatus
	{
	  /**
	   * Status codes returned by judgeSugarRecord; SugarNotifyDialog takes the same 1, 2, 3 values
	   * as its type.
	   */
	  public final static int StatusLow = 1,

		StatusNormal = 2,

		StatusHigh = 3;
	}

	public final class SugarTimeType
	{
	  /**
	   * Meal-time slots 0 to 8; getTimeType and getTimeTypeIndex return only values from 0 to 7.
	   */
	  public final static int TypeBeforeBreakfest = 0,

		TypeAfterBreakfest = 1,

		TypeBeforeLunch = 2,

		TypeAfterLunch = 3,

		TypeBeforeDinner = 4,

		TypeAfterDinner = 5,

		TypeBeforeSleep = 6,

		TypeEarlyMorning = 7,

		/**随机*/
		TypeRandom = 8;
	}

	public static boolean isBefore(final int type){
	  // True only for slot 0; judgeSugarRecord uses the after-meal bounds for every other slot.
	  return type == SugarTimeType.TypeBeforeBreakfest;
	}

	/** 虚拟血糖值：[value, recordTime]  date = "yyyy-MM-dd"*/
	public static String formatVirtualData(long time, String date) {
		return String.format(Locale.getDefault(), "[%1s,%2s]", time+"", date == null? "null":date);
	}

	/** 虚拟血糖值：[value, ]  date = "yyyy-MM-dd"*/
	public static String formatVirtualData(long time) {
		return formatVirtualData(time, null);
	}

	/** 今天是否已签到 **/
	public static boolean isSignIn() {
		String date = SharedUtil.getString("signin"+GlobeConfig.getPatientId(), "");
		// signin overwrites the stored date each time, so this check turns false again on the next
		// calendar day.
		return TimeUtil.getInstance().isToday(date);
	}

	/** 签到 **/
	public static void signin() {
		SharedUtil.setString("signin"+GlobeConfig.getPatientId(), TimeUtil.getInstance().getStandardDate("yyyy-MM-dd"));
	}

	/** 格式化血糖值数据，判空返回0.0 **/
	public static float formatSugarValue(SugarValueBean bean) {
		if(bean == null) return 0;
		// A null bean and a null value both yield 0.
		return bean.getValue() != null ? bean.getValue().floatValue() : 0;
	}

	/** 是否更新血糖 **/
	public static boolean isUpdateSugar() {
		return isUpdateSugar;
	}

	/** 设置是否更新血糖 **/
	public static void setUpdateSugar(boolean isUpdateSugar) {
		SugarUtil.isUpdateSugar = isUpdateSugar;
	}

	/** 设置血糖上下限 **/
	public static void setSugarBoundBefore(float upBound, float downBound) {
		SharedUtil.setFloat(UPBOUND_BEFORE, upBound);
		SharedUtil.setFloat(DOWNBOUND_BEFORE, downBound);
	}
	/** 设置血糖上下限 **/
	public static void setSugarBoundAfter(float upBound, float downBound) {
		SharedUtil.setFloat(UPBOUND_AFTER, upBound);
		SharedUtil.setFloat(DOWNBOUND_AFTER, downBound);
	}

	/** 获取血糖上下限 **/
	public static float[] getSugarBound() {
		// The order is upper before, lower before, upper after, lower after; the defaults 7.0,
		// 4.4, 10.0 and 4.4 apply until a bound has been saved.
		float[] array = new float[4];
		array[0] = SharedUtil.getFloat(UPBOUND_BEFORE, 7.0f);
		array[1] = SharedUtil.getFloat(DOWNBOUND_BEFORE, 4.4f);
		array[2] = SharedUtil.getFloat(UPBOUND_AFTER, 10.0f);
		array[3] = SharedUtil.getFloat(DOWNBOUND_AFTER, 4.4f);
		return array;
	}

	/** 解析保存服务器返回的血糖边际 **/
	public static void analysisSaveSugarBound(List<UplowValueBean> beans) {
		// Entries with limit 3 set the after-meal bounds and entries with limit 2 the before-meal
		// ones; other limits are skipped, and a later entry of the same limit overwrites an
		// earlier one.
		if(beans == null || beans.size() <= 0) return;
		UplowValueBean bean;
		for(int i=0; i<beans.size(); i++) {
			bean = beans.get(i);
			if(3 == StringUtil.StrTrimInt(bean.getLimit())) {
				// 餐后
				if(StringUtil.StrTrimInt(bean.getDoctorId()) != 0) {
					setDoctorName(bean.getDoctorName());
				}
				setSugarBoundAfter(bean.getUpper(), bean.getLower());
			} else if(2 == StringUtil.StrTrimInt(bean.getLimit())) {
				// 餐前
				if(StringUtil.StrTrimInt(bean.getDoctorId()) != 0) {
					setDoctorName(bean.getDoctorName());
				}
				setSugarBoundBefore(bean.getUpper(), bean.getLower());
			}
		}
	}

	/** 设置绑定医生 **/
	public static void setDoctorName(String doctorName) {
		// Keyed by the session user id, or 0 when none is stored, rather than by the patient id
		// used elsewhere.
		SharedUtil.setString(DOCTORNAME+SharedUtil.getInt("session_userid", 0), doctorName);
	}

	/** 获取绑定医生 **/
	public static String getDoctorName() {
		// Returns null when no name has been saved for this user.
		return SharedUtil.getString(DOCTORNAME+SharedUtil.getInt("session_userid", 0), null);
	}

	/**
	 * @category 格式化文字进行textview进行样式转换
	 * @param text
	 * @return
	 */
	public static Spannable formatText(String text) {
		Spannable span = new SpannableString(text);
		// The last six characters get 11dp and the rest 16dp; text needs at least six characters,
		// since a shorter string makes the end of the first span negative.
		span.setSpan(new AbsoluteSizeSpan(16, true), 0, text.length() - 6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(11, true), text.length() - 6,
				text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** 设置OTG读取状态 **/
	public static void setOTGSearchedState(boolean issearch) {
		MyUtil.showLog("操作时间 " + TimeUtil.getInstance().getStandardDate("HH:mm:ss.S") + " 设置OTG读取状态  " + issearch);
		// Stored as the string "true" or "false", which isOTGSearched returns unchanged, or an
		// empty string if it was never set.
		SharedUtil.setString(KEY_OTGSEARCHED + GlobeConfig.getPatientId(),"" + issearch);
	}

	/**
	 * OTG是否读取数据
	 *
	 * @return
	 */
	public static String isOTGSearched() {
		return SharedUtil.getString(KEY_OTGSEARCHED + GlobeConfig.getPatientId(), "");
	}

	public static String getGluACCU_TIME() {
		return SharedUtil.getString(KEY_ACCU_TIME + GlobeConfig.getPatientId(), "");
	}

	public static void setGluACCU_TIME(String time) {
		MyUtil.showLog("保存读取的记录时间  " + time);
		SharedUtil.setString(KEY_ACCU_TIME + GlobeConfig.getPatientId(),time);
	}

	public static void setGluACCU_Remain(int remain) {
		MyUtil.showLog("保存剩余记录条数   " + remain);
		SharedUtil.setInt(KEY_ACCU_REMAIN + GlobeConfig.getPatientId(),	remain);
	}

	public static int getGluACCU_Remain() {
		// -1 means no remaining count has been saved yet.
		return SharedUtil.getInt(KEY_ACCU_REMAIN + GlobeConfig.getPatientId(), -1);
	}

	/**
	 * 获取血糖类型
	 * 早餐前(0)、早餐后、午餐前、午餐后、晚餐前、晚餐后 、睡前、凌晨(0-7)
	 */
	public static int getTimeType(final String recordTime,final String before,final String after) {
		// The first two characters are always parsed as an hour, so recordTime must start with two
		// digits; strings longer than ten characters then take their hour from TimeUtil instead.
		int itemType = Integer.parseInt(recordTime.substring(0,2));
		if(recordTime.length() > 10) {
			itemType = TimeUtil.getInstance().getTimeValueByCalendarType(recordTime, Calendar.HOUR_OF_DAY, null);
		}

		// index is 1 to 7 for the day's slots and 0 for any other hour, such as 0 to 4.
		int index = getTimeTypeIndexV0(itemType);
		// 以下类型从1开始计数，最后减1
		int type = 2;
		// 空腹血糖
		if(!TextUtils.isEmpty(before)) {
			if(index <= 2) {
				type = 1;
			} else if(index <= 4) {
				type = 3;
			} else {
				type = 5;
			}
		} else if(!TextUtils.isEmpty(after)) {// 餐后
			// After maps index 3 to 4 to 4 and 5 to 7 to 6; an index of 0 to 2 keeps the default
			// 2, which becomes TypeAfterBreakfest.
			if(index > 2) {
				if(index <= 4) {
					type = 4;
				} else {
					type = 6;
				}
			}
		} else {
			type = -1;
		}

	    // With neither value set, the hour's own index is used; subtracting 1 from index 0 gives
	    // -1, which becomes 7, so "02:10" yields TypeEarlyMorning.
	    type = (type == -1? index: type) - 1;

	    return (type < 0 ? 7 : type);
	}

	/**
	 * 获取血糖类型
	 * 早餐前(0)、早餐后、午餐前、午餐后、晚餐前、晚餐后 、睡前、凌晨(0-7)
	 */
	public static int getTimeTypeIndex() {
		int time = TimeUtil.getInstance().getCurrentHour();
		int itemType = 0;
		// Hours 5 to 8 inclusive map to slot 0; hours outside every listed range, such as 0 to 4,
		// fall through to TypeEarlyMorning.
		if(time >= 5 && time <= 8) {// 早餐前
			itemType = SugarTimeType.TypeBeforeBreakfest;
		} else if(time > 8 && time < 10) {// 早餐后
			itemType = SugarTimeType.TypeAfterBreakfest;
		} else if(time >= 10 && time < 12) {// 午餐前
			itemType = SugarTimeType.TypeBeforeLunch;
		} else if(time >= 12 && time < 15) {// 午餐后
			itemType = SugarTimeType.TypeAfterLunch;
		} else if(time >= 15 && time <= 18) {// 晚餐前
			itemType = SugarTimeType.TypeBeforeDinner;
		} else if(time > 18 && time <= 21) {// 晚餐后
			itemType = SugarTimeType.TypeAfterDinner;
		} else if(time > 21 && time < 24) {// 睡前
			itemType = SugarTimeType.TypeBeforeSleep;
		} else {// 凌晨
			itemType = SugarTimeType.TypeEarlyMorning;
		}
		return itemType;
	}

	/** 按小时获取血糖类型，从1开始计数(1-7)，凌晨返回0 **/
	private static int getTimeTypeIndexV0(final int hour)
	{

		int hourOfDay = hour;

		int itemType = -1;
		if(hourOfDay >= 5 && hourOfDay <= 8) {// 早餐前
			itemType = 1;
		} else if(hourOfDay > 8 && hourOfDay < 10) {// 早餐后
			itemType = 2;
		} else if(hourOfDay >= 10 && hourOfDay < 12) {// 午餐前
			itemType = 3;
		} else if(hourOfDay >= 12 && hourOfDay < 15) {// 午餐后
			itemType = 4;
		} else if(hourOfDay >= 15 && hourOfDay <= 18) {// 晚餐前
			itemType = 5;
		} else if(hourOfDay > 18 && hourOfDay <= 21) {// 晚餐后
			itemType = 6;
		} else if(hourOfDay > 21 && hourOfDay < 24) {// 睡前
			itemType = 7;
		} else {// 凌晨
			itemType = 0;
		}
		return itemType;
	}

	/** 获取血糖分组index **/
	public static int getSugarGroupIdx() {
		int index = 0;
		int typeIndex = SugarUtil.getTimeTypeIndex();
		// Slots are paired into groups: 0 and 1 give 0, 2 and 3 give 1, 4 and 5 give 2, 6 and 7
		// give 3; e.g. 13:00 gives slot 3 and group 1.
		switch (typeIndex) {
			case 2:
			case 3:
				index = 1;
				break;
			case 4:
			case 5:
				index = 2;
				break;
			case 6:
			case 7:
				index = 3;
			default:
				break;
		}

		MyUtil.showLog("com.fenrobex.user.module.sugar.util.SugarUtil.getSugarGroupIdx.typeIndex="+typeIndex+"; idx="+index);

		return index;
	}

	/** 保存林耐设备状态 **/
	public static void saveLinNaiState(boolean isBind) {
		// Here the patient id is a prefix rather than a suffix; false is returned until a state
		// has been saved.
		SharedUtil.setBoolean(GlobeConfig.getPatientId() + "linnai", isBind);
	}

	/** 获取林耐设备绑定状态 **/
	public static boolean getLinNaiState() {
		return SharedUtil.getBoolean(GlobeConfig.getPatientId() + "linnai", false);
	}

	/** xty二维码检测 **/
	public static boolean isXtyQrcodeValid(String qrcode) {
		if (CheckUtil.isEmpty(qrcode))
			return false;
		if (!com.fenrobex.common.utils.StringUtil.pureNum(qrcode))
			return false;
		if (qrcode.length() < 15 || qrcode.length() > 18)
			return false;
		return true;
	}

	/**判断心通益是否绑定**/
	public static boolean isXtyBinded(){
		return CheckUtil.isNotEmpty(DataModule.getInstance().getXtyImei());
	}

	/**舜杆是否绑定**/
	public static boolean isShunganBind(){
		return !CheckUtil.isEmpty(DataModule.getInstance().getYpsgDeviceAddress());
	}

	public static boolean isRBPQrcodeValid(String qrCode){
		if(CheckUtil.isEmpty(qrCode))
			return false;
		if(qrCode.length() != 28)
			return false;

		// Exactly two space-separated parts of 13 and 14 characters, which together with the
		// single space make the required 28.
		String [] temp = qrCode.split(" ");
		if(temp.length != 2 || temp[0].length() != 13 || temp[1].length() != 14)
			return false;
		return true;
	}

	/**如百分之是否绑定**/
	public static boolean isRBPbinded(){
		return !CheckUtil.isEmpty(DataModule.getInstance().getRBPImei());
	}

	public static void saveRBPImei(String imei){
		DataModule.getInstance().saveRBpImei(imei);
	}

	public static boolean isBiolandBinded(){
		return !CheckUtil.isEmpty(DataModule.getInstance().getBiolandImei());
	}

	public static boolean isBiolandQrcodeValid(String qrCode){
		if(CheckUtil.isEmpty(qrCode))
			return false;
		// Any non-empty code of nine or more characters passes, whatever its content.
		if(qrCode.length() < 9)
			return false;
		return true;
	}

	public static void savePhoneCallState(boolean call){
		SharedUtil.setBoolean(PHONE + GlobeConfig.getPatientId(),call);
	}

	public static boolean hasPhoneCall() {
		return SharedUtil.getBoolean(PHONE + GlobeConfig.getPatientId(), false);
	}

	public static String getHourMinute(final int type){
		switch (type){
			// Types 0 to 3 and 7 get fixed times; any other type returns the current time as
			// HH:mm.
			case 0://前空腹
				return "06:00";
			case 1://后空腹
				return "10:00";
			case 2://前早餐
				return "11:00";
			case 3://后早餐
				return "14:00";
			case 7:
				return "03:00";

		}
		return  com.fenrobex.common.utils.TimeUtil.getInstance().getStandardDate("HH:mm");
	}

	/**判断录入的血糖是低中高 1 2 3**/
	public static int judgeSugarRecord(final float value , final int type){
		int code = SugarRecordStatus.StatusNormal;
		float[] sugarBound = SugarUtil.getSugarBound();
		float upbound = 0.0f ,downbound = 0.0f;
		if(isBefore(type)){
			upbound = sugarBound[0];
			downbound = sugarBound[1];
		}else{
			upbound = sugarBound[2];
			downbound = sugarBound[3];
		}

		// A value equal to a bound counts as out of range. With the default bounds, type 0 and
		// value 7.0 give high (3), and type 1 and value 4.4 give low (1).
		if(value <= downbound){
			code = SugarRecordStatus.StatusLow;
		}else if(value >= upbound){
			code = SugarRecordStatus.StatusHigh;
		}
		return code;
	}

}
