/*
 * Drives the screen for adding or editing one sport record. parseIntent picks the mode: a
 * SportBeanV5 under "data" fills the view and shows the delete button, otherwise the current time
 * is shown. addSportRecord validates the sport, duration and time, copies them into sportBean and
 * sends it under code 15030501. Deletion goes through a confirm dialog and code 15030502. On
 * either success the presenter posts a BaseTimeGroupRecordBean event, opens the record list and
 * finishes the view.
 */
package com.fenrobex.user.module.sport.presenter;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenrobex.appcontainer.presenter.BaseDateTimePickerPresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.activity.RecommendRemarkActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sport.activity.SportRecordListActivitiy;
import com.fenrobex.user.module.sport.api.SportApi;
import com.fenrobex.user.module.sport.api.bean.SportBeanV5;
import com.fenrobex.user.module.sport.api.request.DoSportRecordRequestBean;
import com.fenrobex.user.module.sport.view.IDoSportRecordView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DoSportRecordPresenter extends BaseDateTimePickerPresenter<IDoSportRecordView> {

	/**
	 * Pattern used by the picker and for the default start time in new-record mode.
	 */
	public static final String DATEFORMAT = "yyyy-MM-dd HH:mm";
	/**
	 * Upper bound for the duration in minutes: 24*60 = 1440, so 1440 passes and 1441 is rejected.
	 */
	public static final int MAXTIME = 24*60;
	
	/**
	 * Holds the record being edited; null means a new record until addSportRecord creates one, and
	 * a later retry reuses that bean.
	 */
	SportBeanV5 sportBean = null;

	private int mSportId;
	/**
	 * Set only from an incoming record in parseIntent, so a new record is sent with a null
	 * category.
	 */
	private String mSportCategory;

	@Override
	protected String getDateTimePattern() {
		return DATEFORMAT;
	}

	@Override
	protected boolean isHourMinuteJudged() {
		return true;
	}

	@Override
	public void parseIntent(Bundle paramBundle) {
		if (paramBundle != null) {
			Parcelable objectData = paramBundle.getParcelable("data");
			// Anything other than a SportBeanV5 is ignored and the screen opens in new-record
			// mode.
			if (objectData != null && objectData instanceof SportBeanV5) {
				sportBean = (SportBeanV5) objectData;
			}
		}	
		if (sportBean != null) {
			mSportId = sportBean.getSportId();
			mSportCategory = sportBean.getSportCategory();
			mViewRef.get().showSportName(sportBean.getSportName());
			parseRecorTime(sportBean.getStartTime());
			mViewRef.get().showDateTimePickerResult(sportBean.getStartTime());
			mViewRef.get().showSportTimeLength(StringUtil.StrTrim(sportBean.getDuration()));
			mViewRef.get().showDeleteButton(true);
			mViewRef.get().showRemark(StringUtil.StrTrim(sportBean.getRemark()));
		} else {
			mViewRef.get().showDateTimePickerResult(TimeUtil.getInstance().getStandardDate(DATEFORMAT));
		}
		// The title reflects the mode: true when an existing record is being edited.
		mViewRef.get().showTitle((sportBean==null)?false:true);
	}
	
	@Override
	public void cancelRequest() {
		
	}

	@Override
	public void onFailureCallBack(int reqCode, String result, String tag) {
		handleFailureMsg(result);
		if (tag.endsWith(String.valueOf(15030501))) {

		}		
	}

	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		// Branches on the trailing request code of the tag, the same numbers given to getCallBack
		// for save and delete.
		if (tag.endsWith(String.valueOf(15030501))) {
			EventBus.getDefault().post(new BaseTimeGroupRecordBean());
            ToastUtil.showToast(((BaseResponseV5) response).getMsg());
			goSportRecordList(true);
		} else if (tag.endsWith(String.valueOf(15030502))) {
			EventBus.getDefault().post(new BaseTimeGroupRecordBean());
            ToastUtil.showToast("删除成功");
		    goSportRecordList(true);
		}
	}
	
	public void showTimeChoose() {
		MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicinePresenter.showTimeChoose.[]");
		showDateTimePickerYmdhm();
	}
	
	public void goRecommendRemark(ArrayList<RecommendItemBean> list) {
		RecommendRemarkActivity.start(getContext(), 2, list);
	}
	
	public void deleteSportRecord() {
		// Only OK in the dialog starts the delete request; cancel does nothing.
		DialogUtil.confirmDialog(getContext(), getContext().getString(R.string.basic_notice), 
				"确认删除该记录？", getContext().getString(R.string.basic_confirm), 
				getContext().getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
			
			@Override
			public void onOKClick(Bundle b) {
				doDeleteSportRecord();
			}
			
			@Override
			public void onCancleClick() {
				
			}
		}).show();
	}

	private void doDeleteSportRecord() {
		// Deletion needs an existing record id, so in new-record mode nothing is sent.
		if (sportBean != null) {
		DeleteRequestBean deleteRequestBean = new DeleteRequestBean(15030502, GlobeConfig.getPatientId(),
				sportBean.getRecordId(),1);

		RequestAPIUtil.getRestAPIV5(PubApi.class).deleteRecordV5(deleteRequestBean).enqueue(
				getCallBack(15030502));
		}
	}
	
	public void goSportList() {
		TabFragmentActivity.start(getContext(), 0, 2);
	}
	
	public void goSportRecordList(boolean bFinish) {
		// Opens the record list first, then finishes this screen only when asked.
		SportRecordListActivitiy.start(getContext(),true);
		if(bFinish)
			mViewRef.get().finish();
	}

	public TextWatcher textChangeListener = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (!CheckUtil.isEmpty(str)) {
				int textLenth = StringUtil.StrTrimInt(str);
				if (!isNumberValid(textLenth)) {
					ToastUtil.showToast("请输入合适的数值");
					// Drops the last typed character when the value leaves 1..1440, so typing 1500
					// becomes 150. The edit re-enters afterTextChanged, so the shortened text is
					// checked again.
					s.delete(str.length() - 1, str.length());
				}				
			}
		}
	};

	public void addSportRecord(String sportName, String timeLengthStr, String sportTime, String remark) {
		MyUtil.showLog("com.fenrobex.user.module.sport.presenter.DoSportRecordPresenter.addSportRecord.[sportName, timeLengthStr, sportTime, remark]+添加运动");
		// A sport counts as chosen if either an id of 1 or more or a non-empty name is present.
		if (mSportId < 1 && CheckUtil.isEmpty(sportName)) {
			ToastUtil.showToast("请选择运动类型");
			return;
		}
		if (CheckUtil.isEmpty(timeLengthStr)) {
			ToastUtil.showToast("请填写合适的运动时长");
			return; 
		}
		if (!isNumberValid(StringUtil.StrTrimInt(timeLengthStr))) {
			ToastUtil.showToast("请输入合适的数值");
		} else {
			// Reusing the parsed bean keeps fields these setters do not touch, such as the record
			// id, in the request.
			if(null == sportBean){
				sportBean = new SportBeanV5();
			}
			sportBean.setSportId(mSportId);
			sportBean.setSportName(sportName);
			sportBean.setDuration(timeLengthStr);
			sportBean.setRemark(remark);
			sportBean.setStartTime(sportTime);
			sportBean.setSportCategory(mSportCategory);
			doSportRecord();
		}
	}
	
	private void doSportRecord() {
		DoSportRecordRequestBean bean = new DoSportRecordRequestBean(sportBean);
		RequestAPIUtil.getRestAPIV5(SportApi.class).doSportRecord(bean).enqueue(getCallBack(15030501));
	}


	public void setSportId(int sportid) {
		mSportId = sportid;
	}
	
	private boolean isNumberValid(int lenth) {
		// Accepts 1 through MAXTIME; zero, negative or larger values fail, for example 0 and 1441.
		if (lenth > 0 && lenth <= MAXTIME) {
			return true;
		}
		return false;
	}
}
