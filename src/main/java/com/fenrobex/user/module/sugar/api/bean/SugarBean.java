/*
 * Holds one day's blood sugar readings in nine slots (midnight, before and after each meal, before
 * sleep and a random-time reading) and derives summary values from them. Readings arrive in three
 * ways: through the per-slot setters, which keep an existing reading unless TimeUtil.judgeDateTime
 * says to replace it; through setSugarRecord, which writes a raw value into a slot picked by an
 * integer type code; or in bulk from a DailySugarRecordBean. getSugarValuesList, getMinValue and
 * getMaxValue read slot values through SugarUtil.formatSugarValue, while getLastValue picks a slot
 * by timestamp. Instances sort by their date string.
 */
package com.fenrobex.user.module.sugar.api.bean;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.plus.api.bean.DailySugarRecordBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SugarBean implements Comparable<SugarBean> {
	/**
	 * Log tag for the MyUtil.showLog calls in the slot setters.
	 */
	private final static String TAG = "SugarBean";

	private Integer tag;
	private String date;
	private String recordTime;
	private Integer id;
	private SugarValueBean midNight;
	private SugarValueBean beforeBreakfast;
	private SugarValueBean afterBreakfast;
	private SugarValueBean beforeLunch;
	private SugarValueBean afterLunch;
	private SugarValueBean beforeDinner;
	private SugarValueBean afterDinner;
	private SugarValueBean sleepRecord;
	private SugarValueBean suijiRecord;

	/**
	 * Defaults to TYPE_VALUE; copyFrom does not copy it, so a bean made by getData keeps this
	 * default.
	 */
	private RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;

	public SugarBean() {

	}

	/**
	 * Unlike the slot setters, this assigns every slot directly with no time check, and it sets
	 * layoutType together with the data.
	 */
	public SugarBean(Integer tag, String date, String recordTime, Integer id, SugarValueBean midNight, SugarValueBean beforeBreakfast,
			SugarValueBean afterBreakfast, SugarValueBean beforeLunch, SugarValueBean afterLunch, SugarValueBean beforeDinner,
			SugarValueBean afterDinner, SugarValueBean sleepRecord, SugarValueBean suijiRecord, RecordLayoutType layoutType) {
		super();
		this.tag = tag;
		this.date = date;
		this.recordTime = recordTime;
		this.id = id;
		this.midNight = midNight;
		this.beforeBreakfast = beforeBreakfast;
		this.afterBreakfast = afterBreakfast;
		this.beforeLunch = beforeLunch;
		this.afterLunch = afterLunch;
		this.beforeDinner = beforeDinner;
		this.afterDinner = afterDinner;
		this.sleepRecord = sleepRecord;
		this.suijiRecord = suijiRecord;
		this.layoutType = layoutType;
	}

	/**
	 * Shallow copy: the nine SugarValueBean slots are shared with the source, so a later
	 * setSugarRecord on either bean changes the value object both point to. Slots are assigned
	 * directly, skipping the time check in the public setters.
	 */
	public void copyFrom(SugarBean sugarBean) {
		this.tag = sugarBean.tag;
		this.date = sugarBean.date;
		this.recordTime = sugarBean.recordTime;
		this.id = sugarBean.id;
		this.midNight = sugarBean.midNight;
		this.beforeBreakfast = sugarBean.beforeBreakfast;
		this.afterBreakfast = sugarBean.afterBreakfast;
		this.beforeLunch = sugarBean.beforeLunch;
		this.afterLunch = sugarBean.afterLunch;
		this.beforeDinner = sugarBean.beforeDinner;
		this.afterDinner = sugarBean.afterDinner;
		this.sleepRecord = sugarBean.sleepRecord;
		this.suijiRecord = sugarBean.suijiRecord;
	}

	public void setData(SugarBean mSugarBean) {

		copyFrom(mSugarBean);
	}

	/**
	 * Returns a new bean filled by copyFrom; it shares slot objects with this one and always has
	 * layoutType TYPE_VALUE.
	 */
	public SugarBean getData() {
		SugarBean mSugarBean = new SugarBean();
		mSugarBean.copyFrom(this);
		return mSugarBean;
	}

	public void setTag(Integer tag) {
		this.tag = tag;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * A first reading is always stored. Once the slot holds one, the incoming bean replaces it
	 * only when judgeDateTime(stored time, incoming time) returns false; otherwise the stored
	 * reading stays. The incoming bean must then be non-null, since its time is read. The other
	 * slot setters follow the same rule.
	 */
	public void setMidNight(SugarValueBean midNight) {
		if (this.midNight != null) {
			// 判断当前存储的时间是否比其它界面的大

			boolean result = TimeUtil.getInstance().judgeDateTime(this.midNight.getTime(), midNight.getTime(), null);
			if (!result) {
				this.midNight = midNight;
			}
		} else {
			this.midNight = midNight;
		}
	}

	public void setBeforeBreakfast(SugarValueBean beforeBreakfast) {

		if (this.beforeBreakfast != null) {
			// 判断当前存储的时间是否比其它界面的大

			boolean result = TimeUtil.getInstance().judgeDateTime(this.beforeBreakfast.getTime(), beforeBreakfast.getTime(), null);
			if (!result) {
				this.beforeBreakfast = beforeBreakfast;
			}
		} else {
			this.beforeBreakfast = beforeBreakfast;
		}
	}

	/** 设置血糖 */
	public void setSugarRecord(Float sugar, int sugarType) {
		// A null value leaves every slot untouched and does not create empty slots.
		if (sugar == null) {
			return;
		}
		// Codes 0 to 7 each pick a fixed slot (6 is sleepRecord, 7 is midNight). Any other code,
		// negative ones included, goes to suijiRecord with the stored type forced to 8, so code 12
		// is saved as type 8.
		switch (sugarType) {

		case 0:
			// The slot is created only when empty. An existing SugarValueBean is changed in place,
			// so its time and other fields are kept and only value and type are overwritten.
			if (this.beforeBreakfast == null) {
				beforeBreakfast = new SugarValueBean();
			}
			setValue(sugar, sugarType, beforeBreakfast);
			break;
		case 1:
			if (this.afterBreakfast == null) {
				afterBreakfast = new SugarValueBean();
			}
			setValue(sugar, sugarType, afterBreakfast);
			break;
		case 2:
			if (this.beforeLunch == null) {
				beforeLunch = new SugarValueBean();
			}
			setValue(sugar, sugarType, beforeLunch);
			break;
		case 3:
			if (this.afterLunch == null) {
				afterLunch = new SugarValueBean();
			}
			setValue(sugar, sugarType, afterLunch);
			break;
		case 4:
			if (this.beforeDinner == null) {
				beforeDinner = new SugarValueBean();
			}
			setValue(sugar, sugarType, beforeDinner);
			break;
		case 5:
			if (this.afterDinner == null) {
				afterDinner = new SugarValueBean();
			}
			setValue(sugar, sugarType, afterDinner);
			break;
		case 6:
			if (this.sleepRecord == null) {
				sleepRecord = new SugarValueBean();
			}
			setValue(sugar, sugarType, sleepRecord);
			break;
		case 7:
			if (this.midNight == null) {
				midNight = new SugarValueBean();
			}
			setValue(sugar, sugarType, midNight);
			break;
		default:
			if (this.suijiRecord == null) {
				suijiRecord = new SugarValueBean();
			}
			setValue(sugar, 8, suijiRecord);
			break;

		}

	}

	/**
	 * The Float from setSugarRecord is unboxed here; the null check in the caller keeps this from
	 * failing.
	 */
	private void setValue(float sugarValue, int sugarType, SugarValueBean sugarValueBean) {
		sugarValueBean.setValue(sugarValue);
		sugarValueBean.setType(sugarType);
	}

	public void setAfterBreakfast(SugarValueBean afterBreakfast) {

		if (this.afterBreakfast != null) {
			// The log line calls toString on the incoming bean, so a null argument fails here,
			// before the time check.
			MyUtil.showLog(TAG, "保存血糖记录 早餐后   已有数据   " + this.afterBreakfast.toString() + " " + afterBreakfast.toString());
			// 判断当前存储的时间是否比其它界面的大

			boolean result = TimeUtil.getInstance().judgeDateTime(this.afterBreakfast.getTime(), afterBreakfast.getTime(), null);
			if (!result) {
				this.afterBreakfast = afterBreakfast;
			}
		} else {
			this.afterBreakfast = afterBreakfast;
		}
	}

	public void setBeforeLunch(SugarValueBean beforeLunch) {

		if (this.beforeLunch != null) {
			MyUtil.showLog(TAG, "保存血糖记录   午餐前  已有数据   " + this.beforeLunch.toString() + " 新数据 " + beforeLunch.toString());
			// 判断当前存储的时间是否比其它界面的大
			boolean result = TimeUtil.getInstance().judgeDateTime(this.beforeLunch.getTime(), beforeLunch.getTime(), null);
			if (!result) {
				this.beforeLunch = beforeLunch;
			}
		} else {
			this.beforeLunch = beforeLunch;
		}
	}

	public void setAfterLunch(SugarValueBean afterLunch) {

		if (this.afterLunch != null) {
			MyUtil.showLog(TAG, "保存血糖记录  午餐后   已有数据   " + this.afterLunch.toString() + " 新数据  " + afterLunch.toString());
			// 判断当前存储的时间是否比其它界面的大

			boolean result = TimeUtil.getInstance().judgeDateTime(this.afterLunch.getTime(), afterLunch.getTime(), null);
			if (!result) {
				this.afterLunch = afterLunch;
			}
		} else {
			this.afterLunch = afterLunch;
		}
	}

	public void setBeforeDinner(SugarValueBean beforeDinner) {

		if (this.beforeDinner != null) {
			MyUtil.showLog(TAG, "保存血糖记录  晚餐前  已有数据   " + this.beforeDinner.toString() + " " + beforeDinner.toString());
			// 判断当前存储的时间是否比其它界面的大

			boolean result = TimeUtil.getInstance().judgeDateTime(this.beforeDinner.getTime(), beforeDinner.getTime(), null);
			if (!result) {
				this.beforeDinner = beforeDinner;
			}
		} else {
			this.beforeDinner = beforeDinner;
		}
	}

	public void setAfterDinner(SugarValueBean afterDinner) {

		if (this.afterDinner != null) {
			MyUtil.showLog(TAG, "保存血糖记录  晚餐后  已有数据  " + this.afterDinner.toString() + " 新数据  " + afterDinner.toString());
			// 判断当前存储的时间是否比其它界面的大

			boolean result = TimeUtil.getInstance().judgeDateTime(this.afterDinner.getTime(), afterDinner.getTime(), null);
			if (!result) {
				this.afterDinner = afterDinner;
			}
		} else {
			this.afterDinner = afterDinner;
		}
	}

	public void setSleepRecord(SugarValueBean sleepRecord) {

		if (this.sleepRecord != null) {
			MyUtil.showLog(TAG, "保存血糖记录  睡前记录  已有数据  " + this.sleepRecord.toString() + " 新数据 " + sleepRecord.toString());
			// 判断当前存储的时间是否比其它界面的大

			boolean result = TimeUtil.getInstance().judgeDateTime(this.sleepRecord.getTime(), sleepRecord.getTime(), null);
			if (!result) {
				this.sleepRecord = sleepRecord;
			}
		} else {
			this.sleepRecord = sleepRecord;
		}
	}

	public void setSuijiRecord(SugarValueBean suijiRecord) {

		if (this.suijiRecord != null) {
			MyUtil.showLog(TAG, "保存血糖记录  随机项   已有数据  " + this.suijiRecord.toString() + " 新数据   " + suijiRecord.toString());
			// 判断当前存储的时间是否比其它界面的大

			boolean result = TimeUtil.getInstance().judgeDateTime(this.suijiRecord.getTime(), suijiRecord.getTime(), null);
			if (!result) {
				this.suijiRecord = suijiRecord;
			}
		} else {
			this.suijiRecord = suijiRecord;
		}
	}

	public Integer getTag() {
		return tag;
	}

	public String getDate() {
		return date;
	}

	public Integer getId() {
		return id;
	}

	public SugarValueBean getMidNight() {
		return midNight;
	}

	public SugarValueBean getBeforeBreakfast() {
		return beforeBreakfast;
	}

	public SugarValueBean getAfterBreakfast() {
		return afterBreakfast;
	}

	public SugarValueBean getBeforeLunch() {
		return beforeLunch;
	}

	public SugarValueBean getAfterLunch() {
		return afterLunch;
	}

	public SugarValueBean getBeforeDinner() {
		return beforeDinner;
	}

	public SugarValueBean getAfterDinner() {
		return afterDinner;
	}

	public SugarValueBean getSleepRecord() {
		return sleepRecord;
	}

	public SugarValueBean getSuijiRecord() {
		return suijiRecord;
	}

	public void setLayoutType(RecordLayoutType layoutType) {
		this.layoutType = layoutType;
	}

	public RecordLayoutType getLayoutType() {
		return layoutType;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	/**
	 * Collects the formatted value of each slot in a fixed order: before and after breakfast,
	 * lunch and dinner, then midNight, sleepRecord and suijiRecord.
	 */
	public List<Float> getSugarValuesList() {

		float beforeBreakfastValue = SugarUtil.formatSugarValue(beforeBreakfast);
		float afterBreakfastValue = SugarUtil.formatSugarValue(afterBreakfast);
		float beforeLunchValue = SugarUtil.formatSugarValue(beforeLunch);
		float afterLunchValue = SugarUtil.formatSugarValue(afterLunch);
		float beforeDinnerValue = SugarUtil.formatSugarValue(beforeDinner);
		float afterDinnerValue = SugarUtil.formatSugarValue(afterDinner);
		float midNightValue = SugarUtil.formatSugarValue(midNight);
		float sleepRecordValue = SugarUtil.formatSugarValue(sleepRecord);
		float suijiRecordValue = SugarUtil.formatSugarValue(suijiRecord);

		List<Float> mList = new ArrayList<Float>();

		// A formatted value of exactly 0 counts as no reading and is skipped. If only three slots
		// format to 5.6, 0 and 7.1, the list holds 5.6 and 7.1.
		if (beforeBreakfastValue != 0) {
			mList.add(beforeBreakfastValue);
		}

		if (afterBreakfastValue != 0) {
			mList.add(afterBreakfastValue);
		}

		if (beforeLunchValue != 0) {
			mList.add(beforeLunchValue);
		}

		if (afterLunchValue != 0) {
			mList.add(afterLunchValue);
		}
		if (beforeDinnerValue != 0) {
			mList.add(beforeDinnerValue);
		}
		if (afterDinnerValue != 0) {
			mList.add(afterDinnerValue);
		}
		if (midNightValue != 0) {
			mList.add(midNightValue);
		}
		if (sleepRecordValue != 0) {
			mList.add(sleepRecordValue);
		}
		if (suijiRecordValue != 0) {
			mList.add(suijiRecordValue);
		}

		// Callers get null, not an empty list, when every slot formats to 0.
		return mList.size() <= 0 ? null : mList;

	}

	/** 计算当天血糖记录中 最小的血糖值 */
	public float getMinValue() {
		// Only the three before-meal slots, midNight and sleepRecord take part; after-meal and
		// random readings are ignored.
		float minSugar = 0.0f;
		// 餐前、凌晨及睡前血糖

		List<Float> mList = new ArrayList<>();

		float beforeBreakfast = SugarUtil.formatSugarValue(getBeforeBreakfast());
		float beforeLunch = SugarUtil.formatSugarValue(getBeforeLunch());
		float beforeDinner = SugarUtil.formatSugarValue(getBeforeDinner());
		float midNight = SugarUtil.formatSugarValue(getMidNight());
		float sleepRecord = SugarUtil.formatSugarValue(getSleepRecord());

		if (beforeBreakfast != 0) {
			mList.add(beforeBreakfast);
		}

		if (beforeLunch != 0) {
			mList.add(beforeLunch);
		}

		if (beforeDinner != 0) {
			mList.add(beforeDinner);
		}
		if (midNight != 0) {
			mList.add(midNight);
		}
		if (sleepRecord != 0) {
			mList.add(sleepRecord);
		}

		// Zeros were left out above, so the minimum comes from real readings: 5.6, 4.8 and 6.2
		// sort to 4.8. With no readings, 0 is returned.
		if (mList.size() > 0) {
			Collections.sort(mList);
			return mList.get(0);
		} else {
			return minSugar;
		}

	}

	/** 计算当天血糖记录中 最大的血糖值 */
	public float getMaxValue() {

		// 餐后 3个血糖值
		float afterBreakfast = SugarUtil.formatSugarValue(getAfterBreakfast());
		float afterLunch = SugarUtil.formatSugarValue(getAfterLunch());
		float afterDinner = SugarUtil.formatSugarValue(getAfterDinner());
		// Only the three after-meal slots count. A 0 is not filtered but loses to any positive
		// reading, so 7.2, 0 and 8.1 give 8.1. If all three format to 0, the result is 0.
		return Math.max(Math.max(afterBreakfast, afterLunch), afterDinner);

	}

	public float getLastValue() {
		/**
		 * 记录方式如下：
		 * 			晨 餐 前：beforeBreakfast 晨 餐 后：afterBreakfast
		 * 			午 餐 前：beforeLunch 午 餐 后：afterLunch 晚 餐 前：beforeDinner
		 * 			晚 餐 后：afterDinner 睡       前：sleepRecord
		 * */
		// 获取最近的血糖值
		SugarValueBean mSugarValueBean = null;
		// midNight is not part of this chain. When none of the listed slots is set, 0 is returned.
		mSugarValueBean = compare(beforeBreakfast, afterBreakfast);
		// Each step keeps the later of the running pick and the next slot by time. On equal times
		// the slot earlier in this chain wins, because compare returns its first argument unless
		// it is strictly smaller.
		mSugarValueBean = compare(mSugarValueBean, beforeLunch);
		mSugarValueBean = compare(mSugarValueBean, afterLunch);
		mSugarValueBean = compare(mSugarValueBean, beforeDinner);
		mSugarValueBean = compare(mSugarValueBean, afterDinner);
		mSugarValueBean = compare(mSugarValueBean, sleepRecord);
		mSugarValueBean = compare(mSugarValueBean, suijiRecord);

		// Returns the raw stored value of the latest reading, not the SugarUtil-formatted value
		// used by the other summaries.
		return mSugarValueBean == null ? 0 : mSugarValueBean.getValue();
	}

	/**
	 * Picks the later of two readings and tolerates nulls: if either side is null it yields the
	 * other, and if both are null it yields null. Times are ordered by the natural compareTo of
	 * getTime's type, and a null time on value1 throws.
	 */
	private SugarValueBean compare(SugarValueBean value1, SugarValueBean value2) {
		/** 比较时间,返回时间更大的 */

		if (value1 == null && value2 != null) {
			return value2;
		} else if (value1 != null && value2 == null) {
			return value1;
		} else if (value1 != null && value2 != null) {
			int result = value1.getTime().compareTo(value2.getTime());
			return result < 0 ? value2 : value1;
		} else {
			return null;
		}

	}

	@Override
	public String toString() {
		return "SugarBean [tag=" + tag + ", date=" + date + ", recordTime=" + recordTime + ", id=" + id + ", midNight=" + midNight
				+ ", beforeBreakfast=" + beforeBreakfast + ", afterBreakfast=" + afterBreakfast + ", beforeLunch=" + beforeLunch
				+ ", afterLunch=" + afterLunch + ", beforeDinner=" + beforeDinner + ", afterDinner=" + afterDinner + ", sleepRecord="
				+ sleepRecord + ", suijiRecord=" + suijiRecord + ", layoutType=" + layoutType + "]";
	}

	/**
	 * Orders by the date string alone. buildFromDailySugarRecord sets it as MM/dd, so the order is
	 * by month then day and ignores the year. A null date on either bean throws.
	 */
	@Override
	public int compareTo(SugarBean another) {
		/** 进行比较 */
		return getDate().compareTo(another.getDate());

	}

	/** 将bean变为目标类型 */
	public SugarBean buildFromDailySugarRecord(DailySugarRecordBean mDailySugarRecordBean) {
		// Reformats the source date from yyyy-MM-dd to MM/dd, the form compareTo sorts on.
		date = TimeUtil.getInstance().changeDateFormat(mDailySugarRecordBean.getDate(), "yyyy-MM-dd", "MM/dd");
		recordTime = mDailySugarRecordBean.getFormatDate();

		// Slots are assigned directly, bypassing the time check in the setters, so a null slot in
		// the source clears the reading here. tag, id and layoutType are left as they were.
		beforeBreakfast = mDailySugarRecordBean.getBeforeBreakfastRecord();
		afterBreakfast = mDailySugarRecordBean.getAfterBreakfastRecord();
		beforeLunch = mDailySugarRecordBean.getBeforeLunchRecord();
		afterLunch = mDailySugarRecordBean.getAfterLunchRecord();
		beforeDinner = mDailySugarRecordBean.getBeforeDinnerRecord();
		afterDinner = mDailySugarRecordBean.getAfterDinnerRecord();
		sleepRecord = mDailySugarRecordBean.getBeforeSleepRecord();
		suijiRecord = mDailySugarRecordBean.getRandomTimeRecord();
		midNight = mDailySugarRecordBean.getEarlyMorningRecord();
		// Returns this bean, not a new one, so the call can be chained after new SugarBean().
		return this;
	}

}
