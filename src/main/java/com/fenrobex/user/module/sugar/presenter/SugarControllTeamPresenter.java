/*
 * Loads and shows the list of sugar-control teams through the base pull-to-refresh flow. The
 * response data list is handed to the view as one batch. Tapping a team does nothing, and there is
 * no request cancellation.
 */
package com.fenrobex.user.module.sugar.presenter;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.bean.SugarControlTeamResponseBean;
import com.fenrobex.user.module.sugar.api.request.DoSugarControlTeamRequestBean;

import java.util.List;

/**
 * 类描述：控糖小组Presenter
 */
public class SugarControllTeamPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<SugarControlTeamResponseBean>> {

    @Override
    protected <T> boolean hasData(T t) {
        // Has data only when the V5 response's data list is not empty.
        return !CheckUtil.isEmpty(((BaseResponseV5<List<SugarControlTeamResponseBean>>) t).getData());
    }

    @Override
    protected <T> void handleData(T t) {
        BaseResponseV5<List<SugarControlTeamResponseBean>> response = (BaseResponseV5<List<SugarControlTeamResponseBean>>) t;
        mViewRef.get().showLoadResult(response.getData());
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, 110105);
    }

    @Override
    protected void doRequest() {
        DoSugarControlTeamRequestBean request = new DoSugarControlTeamRequestBean(110105);
        // The request carries only the code 110105 and no pageNum. The same code is used as the
        // callback tag.
        RequestAPIUtil.getRestAPIV5(SugarApi.class).saveSugarControlTeamData(request).enqueue(getCallBack(110105));
    }

    @Override
    public void cancelRequest() {
    }

    @Override
    protected <T> void onItemClick(T t, int i) {

    }
}
