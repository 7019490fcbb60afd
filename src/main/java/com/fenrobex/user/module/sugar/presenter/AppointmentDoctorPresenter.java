/*
 * Loads the doctors that can be booked for a product and shows them as a list. parseIntent keeps
 * the question and product ids. doRequest sends a page request that carries the product id, and
 * hasData and handleData turn the response into one header row followed by one row per doctor.
 * Tapping a doctor row either opens a purchase-later dialog or opens the booking screen, passing
 * both stored ids on.
 */
package com.fenrobex.user.module.sugar.presenter;

import android.os.Bundle;
import android.view.View;

import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.OnlineAppointDoctorActivity;
import com.fenrobex.user.module.sugar.activity.SugarControlCoachDoctorPurchaseLaterDialogActivity;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.request.AppointmentDoctorPageRequest;
import com.fenrobex.user.module.sugar.api.request.AppointmentDoctorRequestBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AppointmentDoctorPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<AdapterViewItem>>
        implements BaseRecyclerViewAdapter.OnItemClickListener {
    private int productId;
    private int questionId;

    @Override
    public void parseIntent(Bundle params) {
        // An empty bundle leaves both ids at 0, but the request is still sent with product id 0
        // and doctor rows still pass 0 onward.
        if (isBundleEmpty(params)) return;
        questionId = params.getInt("id");
        productId = params.getInt("data");
    }

    @Override
    protected <T> boolean hasData(T t) {
        // An unchecked cast, so a response of any other shape throws ClassCastException here.
        BaseResponseV5<List<AppointmentDoctorRequestBean>> response = (BaseResponseV5<List<AppointmentDoctorRequestBean>>) t;
        return CheckUtil.isNotEmpty(response.getData());
    }

    @Override
    protected <T> void handleData(T t) {
        BaseResponseV5<List<AppointmentDoctorRequestBean>> response = (BaseResponseV5<List<AppointmentDoctorRequestBean>>) t;
        final List<AppointmentDoctorRequestBean> data = response.getData();
        // The capacity of 2 is only a starting size; the list grows as doctor rows are added.
        final List<AdapterViewItem> items = new ArrayList<>(2);
        // view type 0: header, view type 1: doctor item
        items.add(new AdapterViewItem<AppointmentDoctorRequestBean>(0));
        // Rows are appended on the main thread in the order of the data, and the view gets the
        // list only in the completion callback, so the header always comes first. For example, 3
        // doctors give 4 rows: types 0, 1, 1, 1. An error only prints its stack trace, and nothing
        // is shown.
        Disposable disposable = Observable.fromIterable(data).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(bean -> {
            items.add(new AdapterViewItem(1, bean));
        }, Throwable::printStackTrace, () -> {
            getView().showLoadResult(items);
        });
        // Registering the subscription with add lets the presenter dispose of it together with its
        // other subscriptions.
        add(disposable);
    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Response tags are compared against 150110.
        return isTagMatch(tag, 150110);
    }

    @Override
    protected void doRequest() {
        AppointmentDoctorPageRequest appointmentDoctorPageRequest = new AppointmentDoctorPageRequest();
        appointmentDoctorPageRequest.setProductId(productId);
        // The callback is tagged with the request's own act id, while isTagMatch compares against
        // 150110.
        RequestAPIUtil.getRestAPIV5(SugarApi.class).getAppointDoctorItems(appointmentDoctorPageRequest).enqueue(getCallBack(appointmentDoctorPageRequest.getActId()));
    }

    @Override
    protected <T> void onItemClick(T data, int position) {

    }

    @Override
    public void onItemClick(View v, BaseRecyclerViewHolder holder, int position, AdapterViewItem data) {
        // Header rows (type 0) carry no bean and are ignored.
        if (data.getViewType() == 1) {
            AppointmentDoctorRequestBean bean = (AppointmentDoctorRequestBean) data.getT();

            // An isValid value of 1 shows the purchase-later dialog instead of booking. Any other
            // value goes to the booking path.
            if (bean.getIsValid() == 1) {
                showPurchaseLaterDialog();
            } else {
                // A dataId of 0 or below opens nothing.
                if (bean.getDataId() > 0) {
                    OnlineAppointDoctorActivity.start(getContext(), bean.getDataId(), questionId, productId);
                }
            }


        }
    }

    @Override
    public boolean onItemLongClick(View v, BaseRecyclerViewHolder holder, int position, AdapterViewItem data) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    public void showPurchaseLaterDialog() {
        SugarControlCoachDoctorPurchaseLaterDialogActivity.startAsDoctor(getContext());
    }
}
