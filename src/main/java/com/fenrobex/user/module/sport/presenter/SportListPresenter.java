/*
 * Pages through sport types of one exercise type and returns the chosen one to the caller.
 * doRequest sends exerciseType and the current page under code 130215, isTagMatch accepts only
 * responses whose tag ends in that code, and pages with data go to the view. A tapped item is
 * posted on EventBus as an Activity2ActivityBean with its id, name and hourly kcal, and then the
 * view is finished.
 */
package com.fenrobex.user.module.sport.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.net.RestAdaperUtils;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;
import com.fenrobex.user.module.plus.api.request.ExerciseListRequestBean;
import com.fenrobex.user.module.plus.api.response.GetExerciseListResponseBean;
import com.fenrobex.user.module.sport.api.SportApi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SportListPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<SportsTypeBean>> {
	
	/**
	 * Set by SportListFragemt from its "type" argument; stays 0 if never set.
	 */
	private int exerciseType;//运动列表的类型
	
	@Override
	protected boolean isTagMatch(String tag) {
		return tag.endsWith(String.valueOf(130215));
	}

	@Override
	protected <T> boolean hasData(T response) {
		GetExerciseListResponseBean bean = (GetExerciseListResponseBean) response;
		return !CheckUtil.isEmpty(bean.getRecordList());
	}

	@Override
	protected <T> void handleData(T response) {
		GetExerciseListResponseBean bean = (GetExerciseListResponseBean) response;
		List<SportsTypeBean> list = bean.getRecordList();
		mViewRef.get().showLoadResult(list);
	}

	@Override
	protected boolean showLoadingDialog() {
		return true;
	}

	@Override
	protected void doRequest() {
		ExerciseListRequestBean b = new ExerciseListRequestBean(130215, GlobeConfig.getPatientId(), exerciseType, pageNum);
		// Uses the plain REST adapter with the WAPI base URL, unlike the V5 helper that the record
		// presenters use.
		RestAdaperUtils.getRestAPI(SportApi.class, WAPI.getApiUrl(), null, WAPI.isShowLog())
				.getSportList(b).enqueue(getCallBack(130215));
	}

	public int getExerciseType() {
		return exerciseType;
	}

	public void setExerciseType(int exerciseType) {
		this.exerciseType = exerciseType;
	}
	
	@Override
	public void cancelRequest() {
	}

	@Override
	public boolean isLazyMode() {
		return true;
	}
	
	@Override
	protected void onItemClick(Object object, int position) {
		MyUtil.showLog("com.fenrobex.user.module.sport.presenter.SportListPresenter.onItemClick.[item ="
				+ object + ", position = " + position);
		// Items that are not SportsTypeBean are ignored, leaving the screen open.
		if(object!=null && object instanceof SportsTypeBean){
			SportsTypeBean tmpSportsTypeBean = (SportsTypeBean) object;
			Activity2ActivityBean b = new Activity2ActivityBean(3);
			Bundle bu = new Bundle();
			bu.putInt("id", tmpSportsTypeBean.getSportsId());
			bu.putString("title", tmpSportsTypeBean.getSportsName());
			// The kcal value travels as text under "content", so the receiver must parse it back.
			bu.putString("content", String.valueOf(tmpSportsTypeBean.getKcalInHour()));
			b.setBundle(bu);
			EventBus.getDefault().post(b);
			mViewRef.get().finish();
		}

	}
}
