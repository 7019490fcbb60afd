/*
 * Loads the membership service packages and flattens them into adapter rows. A header row holding
 * the service type name is inserted wherever the service type changes from one package to the
 * next. doRequest posts action 150605. hasData requires non-null data with a non-empty package
 * list. handleData walks the packages on the io scheduler, stamps each with the response's vip
 * flag and hands the rows to the view on the main thread when the stream completes.
 */
package com.fenrobex.user.module.mine.presenter;

import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.bean.MembershipBenefitBean;
import com.fenrobex.user.module.mine.api.bean.ServicePackInfoBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MembershipBenefitPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<AdapterViewItem>> {

    /**
     * Reset to -1 on each load so the first package of the loaded list gets a header.
     */
    private int postserviceType = -1;

    @Override
    protected <T> boolean hasData(T data) {
        BaseResponseV5<MembershipBenefitBean> response = (BaseResponseV5<MembershipBenefitBean>) data;
        return response.getData() != null && CheckUtil.isNotEmpty(response.getData().getServicePackages());
    }

    @Override
    protected <T> void handleData(T data) {
        BaseResponseV5<MembershipBenefitBean> response = (BaseResponseV5<MembershipBenefitBean>) data;
        List<ServicePackInfoBean> servicePackInfoBeanList = response.getData().getServicePackages();
        final List<AdapterViewItem> result = new ArrayList<>();
        postserviceType = -1;
        add(Observable.fromIterable(servicePackInfoBeanList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(servicePackInfoBean -> {
                    // Only neighbouring packages are compared: types [1, 1, 2, 1] give header,
                    // item, item, header, item, header, item, so a type that comes back later gets
                    // a second header.
                    if (servicePackInfoBean.getServiceType() != postserviceType) {
                        // Row type 0 holds the type name string, and row type 1 holds the package
                        // bean.
                        result.add(new AdapterViewItem(0, servicePackInfoBean.getServiceTypeName()));
                        postserviceType = servicePackInfoBean.getServiceType();
                    }
                    // Every package gets the single vip flag from the response.
                    servicePackInfoBean.setVip(response.getData().isVip());
                    result.add(new AdapterViewItem(1, servicePackInfoBean));
                }, Throwable::printStackTrace, () -> getView().showLoadResult(result)));
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, 150605);
    }

    @Override
    protected void doRequest() {
        BaseRequest baseRequest = new BaseRequest(150605);
        // The callback is keyed by the literal 150605, the same id that isTagMatch checks.
        RequestAPIUtil.getRestAPIV5(MineAPi.class).getMembershipBenefitList(baseRequest).enqueue(getCallBack(150605));
    }

    @Override
    protected <T> void onItemClick(T data, int position) {

    }
}
