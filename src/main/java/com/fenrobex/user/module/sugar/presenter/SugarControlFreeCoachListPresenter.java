/*
 * Requests the free coach list with act id 150108 and hands the beans straight to the view, with
 * no header item. A tap on a coach dials that coach's mobile number.
 */
package com.fenrobex.user.module.sugar.presenter;

import android.text.TextUtils;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.bean.SugarControlFreeCoachListItemBean;

import java.util.List;

public class SugarControlFreeCoachListPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<SugarControlFreeCoachListItemBean>> {


    @Override
    protected <T> boolean hasData(T t) {
        // An empty data list counts as no data, so handleData is not reached for it.
        return !CheckUtil.isEmpty((List) ((BaseResponseV5) t).getData());
    }

    @Override
    protected <T> void handleData(T t) {
        List<SugarControlFreeCoachListItemBean> list = (List) ((BaseResponseV5) t).getData();
        // Unlike the header-based presenters, the beans are shown as-is, which matches the view's
        // bean type parameter.
        getView().showLoadResult(list);
    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Accepts every tag, without comparing it to 150108.
        return true;
    }

    @Override
    protected void doRequest() {
        BaseRequest baseRequest = new BaseRequest(150108);
        RequestAPIUtil.getRestAPIV5(SugarApi.class).getFreeCoachList(baseRequest).enqueue(getCallBack(baseRequest.getActId()));
    }

    @Override
    protected <T> void onItemClick(T data, int position) {
        final SugarControlFreeCoachListItemBean bean = (SugarControlFreeCoachListItemBean)data;
        // If the mobile is null or empty, TextUtils.isEmpty is true and the tap does nothing.
        if (!TextUtils.isEmpty(bean.getMobile()))
            PublicUtil.makePhoneCall(getContext(), bean.getMobile());
    }
}
