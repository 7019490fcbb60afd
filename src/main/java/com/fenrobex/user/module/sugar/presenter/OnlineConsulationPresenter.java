/*
 * Pages through the stores that offer online consultation and records phone calls made to them.
 * parseIntent keeps the order id passed in. doRequest asks for the current page under tag 110104,
 * which isTagMatch accepts, and handleData hands the list straight to the view. onMakePhoneCall
 * saves a call record, and a success tagged 110106 posts a phone-call event and stores the call
 * state. goSearch opens the search screen.
 */
package com.fenrobex.user.module.sugar.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.eventbus.OnlineConsulationEvent;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.activity.SearchIndexActivity;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.bean.OnlineConsulationStoreInfoBean;
import com.fenrobex.user.module.sugar.api.request.OnlineConsulationStorePageRequest;
import com.fenrobex.user.module.sugar.api.request.SaveOnlineConsulationPhoneCallRequestBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnlineConsulationPresenter
        extends BasePullToRefreshPresenter<IRefreshLoadMoreView<OnlineConsulationStoreInfoBean>> {
    /**
     * Null when the bundle is empty or has no "data" entry.
     */
    String orderId;

    @Override
    protected <T> void onItemClick(T data, int position) {

    }

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) return;
        orderId = bundle.getString("data", null);

        MyUtil.showLog("com.fenrobex.user.module.sugar.presenter.OnlineConsulationPresenter.parseIntent.[params = " + bundle +
                " ; orderId=" + orderId);
    }

    @Override
    protected <T> boolean hasData(T t) {
        BaseResponseV5<List<OnlineConsulationStoreInfoBean>> response = (BaseResponseV5<List<OnlineConsulationStoreInfoBean>>) t;
        return isNotEmpty(response.getData());
    }

    @Override
    protected <T> void handleData(T t) {
        BaseResponseV5<List<OnlineConsulationStoreInfoBean>> response = (BaseResponseV5<List<OnlineConsulationStoreInfoBean>>) t;
        getView().showLoadResult(response.getData());
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, 110104);
    }

    @Override
    protected void doRequest() {
        SugarApi sugarApi = RequestAPIUtil.getRestAPIV5(SugarApi.class);
        OnlineConsulationStorePageRequest requestBean = new OnlineConsulationStorePageRequest();
        // pageNum comes from the base presenter; the request sends whatever page it currently
        // holds.
        requestBean.setPage(pageNum);
        sugarApi.searchOnlineConsulationStoreListByPage(requestBean).enqueue(getCallBack(110104));
    }

    @Override
    public void cancelRequest() {
        // Only the 110104 list callback is released here.
        mCallBack.onDestroy(String.valueOf(110104));
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        // super runs first, so list responses still get the base handling before the 110106 check.
        super.onSuccessCallBack(t, tag);
        if (isTagMatch(tag, 110106)) {
            EventBus.getDefault().post("phoneCallEvent");
            // The phone-call state is stored through SugarUtil as well as being announced, so it
            // outlasts this screen.
            SugarUtil.savePhoneCallState(true);
        }
    }


    @Override
    public void onFailureCallBack(int errorCode, String errorMsg, String tag) {
        super.onFailureCallBack(errorCode, errorMsg, tag);
        if (isTagMatch(tag, 110106)) {

        }
    }

    public void goSearch() {
        SearchIndexActivity.start(getContext(), 5, false);
    }


    public void onMakePhoneCall(OnlineConsulationEvent event) {
        SaveOnlineConsulationPhoneCallRequestBean requestBean = new SaveOnlineConsulationPhoneCallRequestBean();
        requestBean.setMobile(event.getMobile());
        requestBean.setStoreId(event.getStoreId());
        requestBean.setStoreName(event.getStoreName());
        // A non-empty order id on the event wins; otherwise the one from the intent is used, and
        // that may be null.
        requestBean.setOrderId(CheckUtil.isEmpty(event.getOrderId()) ? orderId : event.getOrderId());
        // The callback is tagged with the request's act id, and onSuccessCallBack reacts only to
        // tag 110106.
        RequestAPIUtil.getRestAPIV5(SugarApi.class).savePhoneCallRecord(requestBean).enqueue(getCallBack(requestBean.getActId()));
    }
}
