/*
 * Loads the patient's online consultation options with request 150103 and turns them into recycler
 * items: one type-0 header item followed by one type-1 item per returned bean. doRequest enqueues
 * the call with a callback keyed by the request's act id. isTagMatch accepts responses for that
 * id, and hasData rejects empty data before handleData builds the items. A tap on a type-1 item
 * opens the item's URL in a web page, or the free-consultation screen when the discount price
 * comes out as 0.0f, or otherwise the doctor appointment screen with the question id read from the
 * intent.
 */
package com.fenrobex.user.module.sugar.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.sugar.activity.AppointmentDoctorActivity;
import com.fenrobex.user.module.sugar.activity.SugarControlFreeConsultationActivity;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.bean.SugarControlOnlineConsultListItemBean;
import com.fenrobex.user.module.sugar.api.request.OnlineConsultationrequestBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OnlineConsultationPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<AdapterViewItem>> implements BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Question id from the intent's "id" extra. It stays 0 when the bundle is empty and is passed
     * on to the appointment screen.
     */
    private int questionId;

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }
        // getInt returns 0 if the key is missing.
        questionId = bundle.getInt("id");
    }

    @Override
    protected <T> boolean hasData(T t) {
        return CheckUtil.isNotEmpty(((BaseResponseV5) t).getData());
    }

    @Override
    protected <T> void handleData(T t) {
        // The capacity of 2 is only a starting size; the list grows to one header plus one entry
        // per bean.
        List<AdapterViewItem> items = new ArrayList<>(2);
        List<SugarControlOnlineConsultListItemBean> list = (List) ((BaseResponseV5)t).getData();
        // The header item has view type 0 and no bean, so it must always come first and is ignored
        // by the click handler.
        items.add(new AdapterViewItem(0));
        // The items are added on the main thread and the view only gets them on completion, once
        // all beans are in. On an error the stack trace is printed and showLoadResult is never
        // called. The subscription is registered through add().
        add(Observable.fromIterable(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(item -> items.add(new AdapterViewItem(1, item)),
                Throwable::printStackTrace, () -> getView().showLoadResult(items)));
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, 150103);
    }

    @Override
    protected void doRequest() {
        // The request carries act id 150103 and the patient id from GlobeConfig. The same act id
        // keys the callback so isTagMatch can recognise the response.
        OnlineConsultationrequestBean bean = new OnlineConsultationrequestBean(150103, GlobeConfig.getPatientId());
        RequestAPIUtil.getRestAPIV5(SugarApi.class).getOnlineConsultList(bean).enqueue(getCallBack(bean.getActId()));
    }

    @Override
    protected <T> void onItemClick(T data, int position) {

    }

    @Override
    public void onItemClick(View itemView, BaseRecyclerViewHolder viewHolder, int position, AdapterViewItem item) {
        // Only type-1 items hold a SugarControlOnlineConsultListItemBean, so the cast below
        // depends on this check.
        if(item.getViewType() == 1){
            SugarControlOnlineConsultListItemBean itemBean = (SugarControlOnlineConsultListItemBean) item.getT();
            // A non-empty URL takes precedence over any price-based choice.
            if(!TextUtils.isEmpty(itemBean.getUrl())){
                ShopWebViewActivityV2.start(getContext(), itemBean.getUrl(), "");
            }else{
                // An exact 0.0f result sends the user to the free consultation. Any other value,
                // such as 9.9f, goes to booking.
                if (StringUtil.StrTrimFloat(itemBean.getProductInfoDiscountPrice()) == 0.0f) {
                    SugarControlFreeConsultationActivity.start(getContext());
                }
                else {
                    AppointmentDoctorActivity.start(getContext(), questionId, ((SugarControlOnlineConsultListItemBean) item.getT()).getDataId());
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(View itemView, BaseRecyclerViewHolder viewHolder, int position, AdapterViewItem item) {
        return false;
    }
}
