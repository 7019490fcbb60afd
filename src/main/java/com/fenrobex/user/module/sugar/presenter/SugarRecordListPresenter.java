/*
 * Loads the user's blood-sugar records page by page and shows them grouped by day. Each page of
 * records is turned into a flat list in which a date header row comes before the records of each
 * new date. Tapping a record opens the test screen with that record rebuilt as a SugarValueBean.
 */
package com.fenrobex.user.module.sugar.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.SugarTestActivity;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.bean.DateGroupSugarRecordBean;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.api.request.SugarValueListRequestBean;
import com.fenrobex.user.module.sugar.api.response.SugarValueListResponseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 类描述：控糖档案List页面presenter
 */
public class SugarRecordListPresenter extends BasePullToRefreshPresenter< IRefreshLoadMoreView<DateGroupSugarRecordBean>> {

    @Override
    public boolean isLazyMode() {
        return true;
    }

    @Override
    public void parseIntent(Bundle bundle) {
    }

    @Override
    public void cancelRequest() {
    }

    @Override
    protected boolean showLoadingDialog() {
        return true;
    }

    @Override
    protected <T> boolean hasData(T data) {
        return !CheckUtil.isEmpty(((SugarValueListResponseBean) data).getRecordList());
    }

    @Override
    protected <T> void handleData(T data) {
        // Records are grouped in the order the server returns them. A header is inserted only when
        // a record's date differs from the one before it.
        List<SugarValueBean> sugarRecordList = ((SugarValueListResponseBean) data).getRecordList();
        List<DateGroupSugarRecordBean> groupRecordList = new ArrayList<>(sugarRecordList.size());
        for (int i = 0; i < sugarRecordList.size(); i++) {
            // The date part is written back into each record first, because the next iteration
            // compares against the previous record's recordDate.
            String dateOnly = TimeUtil.getInstance().formatDate2(sugarRecordList.get(i).getTime());
            sugarRecordList.get(i).setRecordDate(dateOnly);
            SugarValueBean sugarRecordBean = sugarRecordList.get(i);
            // The first record of every page always gets a header, so a page that continues the
            // previous page's last date repeats that date's header.
            if (i == 0) {
                groupRecordList.add(new DateGroupSugarRecordBean().buildDateCategoryBean(sugarRecordBean.getRecordDate()));
            } else {
                String lastRecordDate = sugarRecordList.get(i - 1).getRecordDate();
                if (!sugarRecordBean.getRecordDate().equals(lastRecordDate)) {
                    groupRecordList.add(new DateGroupSugarRecordBean().buildDateCategoryBean(sugarRecordBean.getRecordDate()));
                }
            }
            // Example: records dated A, A, B give header A, record, record, header B, record, for
            // 5 rows in all.
            groupRecordList.add(new DateGroupSugarRecordBean().buildFromSugarValueBean(sugarRecordBean));
        }
        MyUtil.showLog(getClass().getName() + ".handleData.[" + "t] list.size = " + groupRecordList.size());
        mViewRef.get().showLoadResult(groupRecordList);
    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Matches any tag that ends with the request code 20201 used in doRequest.
        return tag.endsWith(String.valueOf(20201));
    }

    @Override
    protected void doRequest() {
        SugarValueListRequestBean request = new SugarValueListRequestBean();
        // The list is requested with type 1 and the page number kept by the base presenter.
        request.setType(1);
        request.setPage(pageNum);
        RequestAPIUtil.getRestAPI(SugarApi.class).doSugarRecordListRequest(request).enqueue(getCallBack(20201));
    }

    @Override
    protected void onItemClick(Object item, int i) {
        if (item != null) {
            DateGroupSugarRecordBean firstSugarRecord = (DateGroupSugarRecordBean) item;
            SugarValueBean sugarValueBean = new SugarValueBean();
            sugarValueBean.setId(firstSugarRecord.getId());
            sugarValueBean.setType(firstSugarRecord.getType());
            sugarValueBean.setValue(firstSugarRecord.getValue());
            sugarValueBean.setRemark(firstSugarRecord.getRemark());
            // Rejoins the stored date and the row's time, then appends ":00" for seconds. For
            // example, a time of "08:30" becomes "<date> 08:30:00".
            sugarValueBean.setTime(String.format(Locale.CHINA,
                    "%1s %2s:00",
                    firstSugarRecord.getRecordDate(),
                    firstSugarRecord.getTime()));
            SugarTestActivity.start(getContext(), sugarValueBean);
        }
    }
}
