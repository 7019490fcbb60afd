/*
 * Loads pages of sport records and turns the server's per-day groups into one flat list for a
 * grouped view. doRequest sends a PageRequest under code 15030503, and isTagMatch and
 * cancelRequest use the same code. handleData emits a header row for each non-empty day, followed
 * by that day's records. Tapping a row opens DoSportRecordActivity with that row's record for
 * editing.
 */
package com.fenrobex.user.module.sport.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.PageRequest;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.util.DateGroupHandleUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sport.activity.DoSportRecordActivity;
import com.fenrobex.user.module.sport.api.SportApi;
import com.fenrobex.user.module.sport.api.bean.DailySportRecordList;
import com.fenrobex.user.module.sport.api.bean.DateGroupSportRecordBean;
import com.fenrobex.user.module.sport.api.bean.SportBeanV5;

import java.util.ArrayList;
import java.util.List;

public class SportRecordListPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<DateGroupSportRecordBean>> {

	@Override
	public void cancelRequest() {
		// Hands the request code to the callback's onDestroy, matching the tag used by doRequest.
		mCallBack.onDestroy(String.valueOf(15030503));
	}

	@Override
	public void loadData() {
	}

	@Override
	protected <T> boolean hasData(T response) {
		BaseResponseV5 bean = (BaseResponseV5) response;
		return !CheckUtil.isEmpty((List)bean.getData());
	}

	/**
	 * 处理数据
	 * response 解析之后是具体到某天的运动记录,原list中的类型为日期+list 因此需要拆开再组装
	 * @param response
	 * @param <T>
	 */
	@Override
	protected <T> void handleData(T response) {
		BaseResponseV5 bean = (BaseResponseV5) response;
		List<DailySportRecordList> list = (List) bean.getData();
		// Capacity guesses one header and one record per day. For example, 3 days with 2 records
		// each yield 3 headers plus 6 rows = 9 entries, so the list grows past its initial 6.
		List<DateGroupSportRecordBean> recordList = new ArrayList<DateGroupSportRecordBean>(list.size() * 2);
		DateGroupSportRecordBean dateGroupRecordBean;
		for (DailySportRecordList item : list) {
			List<SportBeanV5> recordsList = item.getRecordSportList();
			// Days without records add no header, so empty dates never show.
			if (!CheckUtil.isEmpty(recordsList)) {
				//处理分组title
				dateGroupRecordBean = new DateGroupSportRecordBean();
				dateGroupRecordBean.setLayoutType(RecordLayoutType.TYPE_CATEGORY);//群组title类型
				dateGroupRecordBean.setRecordDate(item.getRecordDate());
				dateGroupRecordBean.setRecordWeek(item.getRecordWeek());
				recordList.add(dateGroupRecordBean);

				for (SportBeanV5 sportBean : recordsList) {
					dateGroupRecordBean = new DateGroupSportRecordBean();
					dateGroupRecordBean.setRecord(sportBean);
					// Each record row carries its own date and hour-minute time derived from
					// startTime, separate from the header's recordDate.
					dateGroupRecordBean.setRecordDate(DateGroupHandleUtil.changeTimeFormat2YMD(sportBean.getStartTime()));
					dateGroupRecordBean.setRecordTimeHM(DateGroupHandleUtil.changeTimeFormat2HM(sportBean.getStartTime()));
					dateGroupRecordBean.setLayoutType(RecordLayoutType.TYPE_VALUE);//群组中的一条记录
					recordList.add(dateGroupRecordBean);
				}
			}
		}
		mViewRef.get().showLoadResult(recordList);
	}

	@Override
	protected boolean isTagMatch(String tag) {
		return tag.endsWith(String.valueOf(15030503));
	}

	@Override
	protected void doRequest() {
		PageRequest request = new PageRequest(15030503);
		request.setPage(pageNum);
		RequestAPIUtil.getRestAPIV5(SportApi.class).getSportRecordList(request).enqueue(getCallBack(15030503));
	}

	@Override
	protected <T> void onItemClick(T object, int position) {
		MyUtil.showLog("com.fenrobex.user.module.sport.presenter.SportRecordListPresenter.onItemClick.[item = " + object
				+ ", position = " + position);
		// Casts without a check, so every item in this list must be a DateGroupSportRecordBean.
		SportBeanV5 chooseBean = ((DateGroupSportRecordBean)object).getRecord();
		goDoSportRecodActivity(chooseBean, false);
	}

	@Override
	public void parseIntent(Bundle paramBundle) {
	}

	public void goDoSportRecodActivity(SportBeanV5 tmpSportBean, boolean finish) {
		DoSportRecordActivity.start(getContext(), tmpSportBean);
		// The caller's flag decides whether this list screen closes after the edit screen starts.
		if (finish) mViewRef.get().finish();
	}
}
