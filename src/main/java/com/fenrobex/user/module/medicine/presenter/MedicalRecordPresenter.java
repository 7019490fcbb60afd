/*
 * Drives a paged medication record list and implements the pull-to-refresh listeners itself,
 * keeping its own page counter. doRequest sends the current page. onSuccessCallBack turns each day
 * of the response into a header row followed by one row per drug, built with the adapter builder.
 * A header refresh resets to page 1, while footer pulls and scroll-to-bottom fetch the current
 * page. Because pageNum rises after each matching success, page 1 clears old rows and reports no
 * data, while later pages append and report no more. Failures are reported the same way, based on
 * the page.
 */
package com.fenrobex.user.module.medicine.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.net.RestAdaperUtils;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.base.wapi.PageRequest;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.medicine.activity.MedicineActivityV2;
import com.fenrobex.user.module.medicine.api.MedicineApi;
import com.fenrobex.user.module.medicine.api.bean.DailyMedicalRecordAdapterBean;
import com.fenrobex.user.module.medicine.api.bean.DailyMedicalRecordBean;
import com.fenrobex.user.module.medicine.api.bean.Ext2RecordDrugBean;
import com.fenrobex.user.module.medicine.api.response.MedicalRecordResponse;
import com.fenrobex.user.module.medicine.view.IMedicalRecordView;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordPresenter extends BasePresenter<IMedicalRecordView> implements
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener,
        PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Incremented after every matching success and reset to 1 only by onHeaderRefresh; it is read
     * to decide whether to clear rows and which empty or failure message to show.
     */
    private int     pageNum = 1; //分页 默认第一页
    /**
     * Set through the setter below; gotoMedicineActivity reads it to choose between opening the
     * medicine screen and finishing this one.
     */
    boolean isFromAddMedicalActivity;
    public void setFromAddMedicalActivity(boolean isFromAddMedicalActivity) {
        this.isFromAddMedicalActivity = isFromAddMedicalActivity;
    }
    @Override
    public void cancelRequest() {
    }

    @Override
    public void parseIntent(Bundle bundle) {
    }

    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        // Only tags ending in the code used by doRequest are handled; any other tag is ignored and
        // leaves pageNum unchanged.
        if (tag.endsWith(String.valueOf(10030404))) {
            //清除旧数据
            if (pageNum == 1) {
                // Clearing before adding makes a header refresh replace the list instead of
                // appending to it.
                mViewRef.get().clearDataList();
            }
            mViewRef.get().dismissLoading();
            MedicalRecordResponse baseResponse = (MedicalRecordResponse) response;
            List<DailyMedicalRecordBean> list = baseResponse.getDateRecordList();

            if (!CheckUtil.isEmpty(list)) {
                // The capacity covers only the header rows; the list grows as drug rows are added.
                List adapterList = new ArrayList<>(list.size());
                for (DailyMedicalRecordBean dailyMedicalRecordBean : list) {
                    // Every day adds a header row, even when its record list is empty, so a date
                    // can appear with no drug rows beneath it.
                    adapterList.add(DailyMedicalRecordAdapterBean.DailyMedicalRecordAdapterBuilder
                            .getInstance().withLayoutType(RecordLayoutType.TYPE_CATEGORY)
                            .withRecordDate(dailyMedicalRecordBean.getRecordDate()).withRecordWeek(dailyMedicalRecordBean.getRecordWeek())
                            .build());
                    List<Ext2RecordDrugBean> recordList = dailyMedicalRecordBean.getRecordList();
                    if (!CheckUtil.isEmpty(recordList)) {
                        for (Ext2RecordDrugBean drugBean : recordList) {
                            adapterList.add(DailyMedicalRecordAdapterBean.DailyMedicalRecordAdapterBuilder
                                    .getInstance().withDose(drugBean.getDose()).withDrugId(drugBean.getDrugId()).withDrugUseMode(drugBean.getDrugUseMode())
                                    .withDrugName(drugBean.getDrugName()).withLayoutType(RecordLayoutType.TYPE_VALUE).withId(drugBean.getId())
                                    .withRecordDate(dailyMedicalRecordBean.getRecordDate()).withRemark(drugBean.getRemark()).withSpec(drugBean.getDrugSpec())
                                    .withStage(drugBean.getStage()).withTime(drugBean.getTime()).withTimeExtra(drugBean.getTimeExtra()).build());
                        }
                    }
                }
                mViewRef.get().showLoadResult(adapterList);
                // Refresh is re-enabled only when rows arrive; the empty branch does not call it.
                mViewRef.get().enableRefresh();
            } else {
                MyUtil.showLog("com.fenrobex.user.module.pub.presenter.SearchResultPresenter.onSuccessCallBack.[t, tag]  nodata  pageNum = " + pageNum);
                // An empty first page shows the no-result state with the server's message, and an
                // empty later page shows the no-more state.
                if (pageNum == 1) {
                    //提示没有数据
                    mViewRef.get().showNoResult(baseResponse.getErrMsg());
                } else {
                    //提示没有更多数据
                    mViewRef.get().onNoMore(baseResponse.getErrMsg());
                }
            }
            // The increment also happens when the list is empty. For example, page 1 with data
            // moves pageNum to 2; if page 2 is then empty, onNoMore fires and pageNum becomes 3.
            pageNum++;
        }
    }

    @Override
    public void onFailureCallBack(int code, String msg, String tag) {
        // The tag is not checked here, and pageNum is left as is, so the next pull requests the
        // same page again.
        if (pageNum == 1) {
            //提示没有数据
            mViewRef.get().showNoResult(msg);
        } else {
            // On later pages the message also goes to handleFailureMsg before the no-more state is
            // shown.
            handleFailureMsg(msg);
            //提示没有更多数据
            mViewRef.get().onNoMore(msg);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicalRecordPresenter.onFooterRefresh.[view]");
        // No reset happens here; the request uses pageNum as already advanced by the last success.
        doRequest();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicalRecordPresenter.onHeaderRefresh.[view]");
        // Resetting to 1 makes the success callback clear the old rows before adding new ones.
        pageNum = 1;
        doRequest();
    }

    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicalRecordPresenter.onScrollBottomRefresh.[firstVisibleItem]");
        doRequest();
    }


    public void gotoMedicineActivity() {
        if (!isFromAddMedicalActivity) {
            MedicineActivityV2.start(getContext(), 0);
        }else{
            mViewRef.get().finish();
        }
    }

    public void doRequest() {
        PageRequest request = new PageRequest(10030404);
        request.setPageNum(pageNum);
        // The code given to PageRequest and getCallBack must match the tag check in
        // onSuccessCallBack.
        RestAdaperUtils.getRestAPI(MedicineApi.class, WAPI.getApiUrl(), null, false).getMedicalRecordList(request)
                .enqueue(getCallBack(10030404));
    }
}
