/*
 * Loads and shows the paged list of sugar-control star entries using the base pull-to-refresh
 * flow. doRequest asks for the current pageNum, isTagMatch picks out callbacks tagged 300006, and
 * hasData and handleData pass non-empty record lists to the view. Tapping an entry opens either a
 * native detail screen or a web page.
 */
package com.fenrobex.user.module.sugar.presenter;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.sugar.activity.SugarControllStarInfoActivity;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.bean.SugarControllStarBean;
import com.fenrobex.user.module.sugar.api.request.DoSugarControllStarListRequest;
import com.fenrobex.user.module.sugar.api.response.SugarControllStarListResponse;

/**
 * 类描述：控糖之星列表
 */
public class SugarControllStarListPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<SugarControllStarBean>> {

    @Override
    protected <T> boolean hasData(T t) {
        // A null or empty record list counts as no data, so handleData is not reached for it.
        return CheckUtil.isNotEmpty(((SugarControllStarListResponse) t).getRecordList());
    }

    @Override
    protected <T> void handleData(T t) {
        SugarControllStarListResponse response = (SugarControllStarListResponse) t;
        mViewRef.get().showLoadResult(response.getRecordList());
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, 300006);
    }

    @Override
    protected void doRequest() {
        DoSugarControllStarListRequest request = new DoSugarControllStarListRequest(pageNum);
        // The request code 300006 is reused as the callback tag that isTagMatch checks.
        RequestAPIUtil.getRestAPI(SugarApi.class).getSugarControllStarList(request).enqueue(getCallBack(300006));
    }

    @Override
    protected <T> void onItemClick(T t, int i) {
        MyUtil.showLog(getClass().getName() + ".onItemClick.[" + "t, i]");
        SugarControllStarBean controllStarBean = (SugarControllStarBean) t;
        // Entries without a URL open the native info screen by dataId. Entries with a URL open it
        // in the shop web view with an empty title.
        if (CheckUtil.isEmpty(controllStarBean.getUrl())) {
            SugarControllStarInfoActivity.start(getContext(), controllStarBean.getDataId());
        } else ShopWebViewActivityV2.start(getContext(), controllStarBean.getUrl(), "");
    }
}
