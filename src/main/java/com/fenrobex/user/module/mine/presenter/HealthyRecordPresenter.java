/*
 * Loads paged health-record resources for a pull-to-refresh list and opens tapped entries in the
 * shop web view. doRequest sends action 150501 with fixed category 3, service type 0 and the
 * current page. hasData and handleData read the response as a BaseResponseV5 list and pass it to
 * the view. Lazy mode is switched off.
 */
package com.fenrobex.user.module.mine.presenter;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.bean.HealthyRecordResouceBean;
import com.fenrobex.user.module.mine.api.request.HealthyRecordRequest;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;

import java.util.List;

public class HealthyRecordPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<HealthyRecordResouceBean>> {

    /**
     * Fixed at 3, and nothing here reassigns it, so every request uses category 3.
     */
    private int mCurrentCategory = 3;

    @Override
    protected boolean showLoadingDialog() {
        return true;
    }

    @Override
    protected <T> boolean hasData(T data) {
        BaseResponseV5<List<HealthyRecordResouceBean>> response = (BaseResponseV5<List<HealthyRecordResouceBean>>) data;
        return CheckUtil.isNotEmpty(response.getData());
    }

    @Override
    protected <T> void handleData(T data) {
        BaseResponseV5<List<HealthyRecordResouceBean>> response = (BaseResponseV5<List<HealthyRecordResouceBean>>) data;
        getView().showLoadResult(response.getData());
    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Matches the 150501 id that doRequest gives the request.
        return isTagMatch(tag, 150501);
    }

    @Override
    protected void doRequest() {

        HealthyRecordRequest request = new HealthyRecordRequest(150501, mCurrentCategory, 0);
        request.setPage(pageNum);
        RequestAPIUtil.getRestAPIV5(MineAPi.class).getHealthyRecordList(request).enqueue(getCallBack(request.getActId()));
    }

    @Override
    protected <T> void onItemClick(T data, int position) {

        HealthyRecordResouceBean healthyRecordResouceBean = (HealthyRecordResouceBean) data;

        // Items with an empty jump URL do nothing when clicked.
        if (CheckUtil.isNotEmpty(healthyRecordResouceBean.getJumpUrl())) {

            // The jump URL serves as both the page URL and the share URL, and the service name as
            // both the title and the share title; back navigation is enabled.
            ShopWebViewParameters parameters = ShopWebViewParameters.ShopWebViewParametersBuilder.newInstance()
                    .withCanGoback(true).withUrl(healthyRecordResouceBean.getJumpUrl())
                    .withTitle(healthyRecordResouceBean.getServiceName())
                    .withShareUrl(healthyRecordResouceBean.getJumpUrl())
                    .withShareImgUrl(healthyRecordResouceBean.getImgUrl())
                    .withShareTitle(healthyRecordResouceBean.getServiceName())
                    .build();
            ShopWebViewActivityV2.start(getContext(), parameters);
        }
    }

    /**
     * Returning false disables lazy mode for this list.
     */
    @Override
    protected boolean isLazyMode() {
        return false;
    }
}
