/*
 * Fetches consultation entries with request 150112 and builds recycler items from them: a type-0
 * header followed by one type-1 item per FreeCoachBean. Responses are accepted only for that act
 * id, and empty data is filtered out by hasData before handleData runs. Item taps do nothing.
 */
package com.fenrobex.user.module.sugar.presenter;

import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.bean.FreeCoachBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SugarControlConsultationPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<AdapterViewItem>> {

    @Override
    protected <T> boolean hasData(T t) {
        return CheckUtil.isNotEmpty(((BaseResponseV5) t).getData());
    }

    @Override
    protected <T> void handleData(T t) {
        // The raw list is cast unchecked, so a response whose data is not FreeCoachBean elements
        // only fails later, when the items are used.
        List<FreeCoachBean> list = (List) ((BaseResponseV5)t).getData();
        List<AdapterViewItem> items = new ArrayList<>(2);
        // The header always sits at index 0, ahead of the bean items.
        items.add(new AdapterViewItem(0));
        // showLoadResult runs on completion on the main thread, after every bean is wrapped. An
        // error prints the trace and leaves the view without a result.
        add(Observable.fromIterable(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(item -> items.add(new AdapterViewItem(1, item)),
                Throwable::printStackTrace, () -> getView().showLoadResult(items)));
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, 150112);
    }

    @Override
    protected void doRequest() {
        // This request carries only the act id, with no patient id.
        BaseRequest baseRequest = new BaseRequest(150112);
        RequestAPIUtil.getRestAPIV5(SugarApi.class).getSugarControlConsultationItems(baseRequest).enqueue(
                getCallBack(baseRequest.getActId()));
    }

    @Override
    protected <T> void onItemClick(T data, int position) {

    }

}
