/*
 * Fetches a recommendation list for the current recommendType and shows it in the view. loadData
 * builds a request from the type, enqueues it with the number 10000101 as its tag, and keeps the
 * Call so that cancelRequest can cancel it. Results arrive in onSuccessCallBack and
 * onFailureCallBack, which act only when the extra string ends with that same number. They then
 * show either the result list or a no-result message in the view.
 */
package com.fenrobex.user.module.pub.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.net.RestAdaperUtils;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DoRecommendRequest;
import com.fenrobex.user.module.pub.api.response.RecommendReamrkResponse;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;
import com.fenrobex.user.module.pub.view.IRecommendRemarkView;

import java.util.List;

import retrofit2.Call;

public class RecommendRemarkPresenter extends BasePresenter<IRecommendRemarkView> implements PullToRefreshView.OnHeaderRefreshListener {

    private Call<RecommendReamrkResponse> call;

    /**
     * Defaults to medicine; set it before loadData, because the request reads the type when it is
     * built.
     */
    private int recommendType = RecommendType.TypeMedicine;

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    @Override
    public void parseIntent(Bundle savedInstance) {

    }

    public void loadData(boolean showDialog) {
        DoRecommendRequest doRecommendRequest = new DoRecommendRequest(recommendType);
        call = RestAdaperUtils.getRestAPI(PubApi.class, WAPI.getApiUrl(), null, true).doRecommendRequest(doRecommendRequest);
        MyUtil.showLog("com.fenrobex.user.module.pub.presenter.RecommendRemarkPresenter.loadData.[showDialog] " + mCallBack);
        // 10000101 tags this request; cancelRequest and both callbacks must use the same number to
        // match it.
        call.enqueue(getCallBack(10000101));
    }

    @Override
    public void cancelRequest() {
        // call stays null until loadData has run, so it is checked before cancelling.
        if (call != null) {
            call.cancel();
        }
        mCallBack.onDestroy(String.valueOf(10000101));
    }

    @Override
    public <T> void onSuccessCallBack(T response, String extra) {
        // endsWith rather than equals, so an extra that has text before the tag still matches.
        if (extra.endsWith(String.valueOf(10000101))) {
            mViewRef.get().dismissLoading();
            RecommendReamrkResponse remarkResponse = (RecommendReamrkResponse) response;
            List<RecommendItemBean> recordList = remarkResponse.getRecordList();
            // When CheckUtil reports the list empty, the server's error message is shown in the
            // no-result state instead of an empty list.
            if (CheckUtil.isEmpty(recordList)) {
                mViewRef.get().showNoResult(remarkResponse.getErrMsg());
            } else {
                mViewRef.get().showLoadResult(recordList);
            }
        }

    }

    @Override
    public void onFailureCallBack(int statusCode, String errorMessage, String extra) {
        // Returns early once getContext gives null, so no view methods are called after that.
        if (getContext() == null) return;
        handleFailureMsg(errorMessage);
        if (extra.endsWith(String.valueOf(10000101))) {
            mViewRef.get().dismissLoading();
            mViewRef.get().showNoResult(errorMessage);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    }

    /**
     * Integer codes for the recommendation category that DoRecommendRequest sends.
     */
    public static final class RecommendType {
        public static final int TypeMedicine = 1;
        public static final int TypeSport = 2;
        public static final int TypeHeightWeight = 3;
        public static final int TypeBloodPressure = 4;
        public static final int TypeHba1c = 5;
        public static final int TypeBloodFat = 6;
        public static final int TypeRenalFunction = 7;
        public static final int TypeCheckRecord = 8;
    }
}
