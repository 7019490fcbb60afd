/*
 * Loads one membership-rights detail and turns it into typed adapter rows: a top row for the
 * detail itself, followed by one row per rights item. parseIntent reads the service type and
 * service id, but doRequest sends only the id. handleData stamps the service type onto the
 * response data and builds the rows through an RxJava merge on the single scheduler. The rows
 * reach the view on the main thread when the stream completes. The subscription is handed to the
 * base class through add.
 */
package com.fenrobex.user.module.mine.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.constant.Action;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.bean.MemberRightsBaseInfoBean;
import com.fenrobex.user.module.mine.api.bean.MemberRightsInfo;
import com.fenrobex.user.module.mine.api.bean.MemberRightsItemBean;
import com.fenrobex.user.module.mine.api.request.MemberRightsRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberRightsPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<AdapterViewItem>> {

    /**
     * Row type codes: 0 for the top summary row and 1 for each rights item.
     */
    public static final class MemberRightsViewType {

        public static final int VIEWTYPE_TOP = 0;
        public static final int VIEWTYPE_LIST_ITEM = 1;

    }


    /**
     * Both fields default to 0 when the bundle is empty or lacks the key.
     */
    int serviceType;
    int serviceId;

    @Override
    public void parseIntent(Bundle params) {
        if (isBundleEmpty(params)) {
            return;
        }
        serviceType = params.getInt("type", 0);
        serviceId = params.getInt("id", 0);
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.MemberRightsPresenter.parseIntent.[params]"
                + " serviceId = "
                + serviceId);
    }

    @Override
    protected <T> boolean hasData(T data) {
        BaseResponseV5<MemberRightsInfo> response = (BaseResponseV5<MemberRightsInfo>) data;
        // Non-null data is enough to count as data, even with an empty item list; the top row
        // alone is then shown.
        return response.getData() != null;
    }

    @Override
    protected <T> void handleData(T data) {
        BaseResponseV5<MemberRightsInfo> response = (BaseResponseV5<MemberRightsInfo>) data;
        MemberRightsBaseInfoBean memberRightsBaseInfoBean = response.getData();
        // The response data serves both as the top row bean, carrying the service type, and as the
        // source of the item list.
        memberRightsBaseInfoBean.setServiceType(serviceType);
        List<MemberRightsItemBean> items = response.getData().getList();
        List<MemberRightsItemBean> dataSource;

        // A null or empty item list becomes an empty list, so fromIterable gets a non-null source
        // and only the top row is produced.
        if (CheckUtil.isNotEmpty(items)) {
            dataSource = new ArrayList<>(items.size());
            dataSource.addAll(items);
        } else {
            dataSource = Collections.emptyList();
        }

        // 5 is only the starting capacity; the list grows with the item count.
        final List<AdapterViewItem> result = new ArrayList<>(5);
        // Both sources emit synchronously on the single-scheduler thread, so merge emits the top
        // row before the items; two items give [top, item, item].
        add(Observable.merge(
                Observable.just(memberRightsBaseInfoBean).map(memberRightsBaseInfo -> new AdapterViewItem<>(MemberRightsViewType.VIEWTYPE_TOP, memberRightsBaseInfo)),
                Observable.fromIterable(dataSource).map(serviceItem -> new AdapterViewItem<>(MemberRightsViewType.VIEWTYPE_LIST_ITEM, serviceItem))
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(result::add, Throwable::printStackTrace, () -> {
                    // The view is updated only on completion; on an error the stack trace is
                    // printed and nothing is shown.
                    getView().showLoadResult(result);
                }));
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, Action.V5.GET_MEMBER_RIGHTS_DETAIL_INFO);
    }

    @Override
    protected void doRequest() {
        // Only serviceId goes into the request; serviceType is used only locally in handleData.
        MemberRightsRequestBean memberRightsRequestBean = new MemberRightsRequestBean(serviceId);
        RequestAPIUtil.getRestAPIV5(MineAPi.class).getMemberRightsDetailInfo(memberRightsRequestBean).enqueue(getCallBack(memberRightsRequestBean.getActId()));
    }

    @Override
    protected <T> void onItemClick(T data, int position) {

    }
}
