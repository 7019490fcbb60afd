/*
 * Loads a paged list of health-evaluation items for a pull-to-refresh list and opens a tapped item
 * in the shop web view with share details attached. parseIntent takes a category and a service
 * type from the bundle. doRequest sends both with action id 150501 and the current page, and the
 * response is read back by hasData and handleData as a BaseResponseV5 list. Requests go out only
 * while the service type is zero or above. onScrollBottomRefresh applies the lazy-mode gating
 * before calling doRequest.
 */
package com.fenrobex.user.module.mine.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.ShareInfoBean;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.bean.HealthyEvaluationItem;
import com.fenrobex.user.module.mine.api.request.HealthyRecordRequest;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;

import java.util.List;

public class HealthyEvaluationPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<HealthyEvaluationItem>> {

    /**
     * Category taken from the bundle key "id" and sent with every request; stays 0 if parseIntent
     * returns early.
     */
    private int mCurrentCategory;
    /**
     * Service type from the bundle key "type"; a negative value blocks every request through
     * isAutoLoadEnable.
     */
    private int serviceType;
    public static final String SHARE_DESC = "助您轻松携糖，优享生活！";

    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        super.onSuccessCallBack(data, tag);
    }

    @Override
    public void parseIntent(Bundle params) {
        // An empty bundle leaves both fields as they were, so with the default 0 requests still go
        // out with category 0.
        if (isBundleEmpty(params)) {
            return;
        }

        mCurrentCategory = params.getInt("id");
        serviceType = params.getInt("type");
    }

    /**
     * Lets the host change the type after parseIntent, for example -1 to stop loading or 2 to
     * start.
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }


    /**
     * serviceType 0 or 2 gives true, -1 gives false.
     */
    private boolean isAutoLoadEnable() {
        return serviceType >= 0;
    }

    @Override
    protected boolean showLoadingDialog() {
        return true;
    }

    @Override
    protected <T> boolean hasData(T data) {
        // Unchecked cast: a response of any other shape throws ClassCastException here or in
        // handleData.
        BaseResponseV5<List<HealthyEvaluationItem>> response = (BaseResponseV5<List<HealthyEvaluationItem>>) data;
        return CheckUtil.isNotEmpty(response.getData());
    }

    @Override
    protected <T> void handleData(T data) {
        BaseResponseV5<List<HealthyEvaluationItem>> response = (BaseResponseV5<List<HealthyEvaluationItem>>) data;
        getView().showLoadResult(response.getData());
    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Accepts only callbacks tagged with 150501, the id given to the request in doRequest.
        return isTagMatch(tag, 150501);
    }

    @Override
    protected void doRequest() {

        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.HealthyEvaluationPresenter.doRequest.[]"
                + " isAutoLoadEnable() = "
                + isAutoLoadEnable());

        if (isAutoLoadEnable()) {
            // The page comes from the base class's pageNum, and the callback is keyed by the
            // request's own act id.
            HealthyRecordRequest request = new HealthyRecordRequest(150501, mCurrentCategory, serviceType);
            request.setPage(pageNum);
            RequestAPIUtil.getRestAPIV5(MineAPi.class).getHealthyEvaluataList(request).enqueue(getCallBack(request.getActId()));
        }
    }

    @Override
    protected <T> void onItemClick(T data, int position) {

        HealthyEvaluationItem item = (HealthyEvaluationItem) data;

        // The share card reuses the item's name, image and jump URL, with the fixed SHARE_DESC as
        // its description.
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        shareInfoBean.setShareTitle(item.getName());
        shareInfoBean.setShareImgUrl(item.getImgUrl());
        shareInfoBean.setShareUrl(item.getJumpUrl());
        shareInfoBean.setShareDesc(SHARE_DESC);
        ShopWebViewActivityV2.start(getContext(), item.getJumpUrl(), item.getName(), shareInfoBean);

    }

    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.HealthyEvaluationPresenter.onScrollBottomRefresh.[firstVisibleItem]"
                + " isLazyMode() = "
                + isLazyMode());
        // In lazy mode, interceptRequest swallows exactly one call and is then cleared, so the
        // next scroll to the bottom loads again.
        if (isLazyMode()) {
            if (interceptRequest) {
                MyUtil.showLog("com.fenrobex.user.module.mine.presenter.HealthyEvaluationPresenter.onScrollBottomRefresh.[firstVisibleItem]"
                        + " 拦截请求");
                interceptRequest = false;
            } else {
                // A lazy request is sent only when the page is both visible and initiated;
                // otherwise the call does nothing.
                if (isVisibleToUser && isViewInitiated) {
                    MyUtil.showLog("com.fenrobex.user.module.mine.presenter.HealthyEvaluationPresenter.onScrollBottomRefresh.[firstVisibleItem]"
                            + " lazyMode 执行请求");
                    doRequest();
                }
            }
        } else {
            MyUtil.showLog("com.fenrobex.user.module.mine.presenter.HealthyEvaluationPresenter.onScrollBottomRefresh.[firstVisibleItem]"
                    + " 非lazyMode 执行请求");
            doRequest();
        }
    }


}
