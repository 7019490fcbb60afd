/*
 * Lists the user's sugar-control online consultations on top of the shared refresh and load-more
 * activity, with footer and scroll-bottom loading off and no add tip or add action. The start
 * method stores its isPrivate string under the "id" extra. A string event from EventBus equal to
 * "phoneCallEvent", in any letter case, makes the presenter reload the list.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.sugar.adapter.SugarControllConsultationListAdapter;
import com.fenrobex.user.module.sugar.api.bean.SugarControlOnlineConsultListItemBean;
import com.fenrobex.user.module.sugar.presenter.SugarControlOnlineConsultationListPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SugarControlOnlineConsultationListActivity extends AbstractRefreshLoadMoreActivity<SugarControlOnlineConsultationListPresenter, SugarControlOnlineConsultListItemBean> {
    public static void start(Context context, String isPrivate) {
        Intent intent = new Intent(context, SugarControlOnlineConsultationListActivity.class);
        // The key is "id" even though the value is the isPrivate string, so whoever reads this
        // extra must use "id".
        intent.putExtra("id", isPrivate);
        context.startActivity(intent);
    }

    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    @Override
    protected boolean isOnFooter() {
        return false;
    }

    @Override
    public void initTitleRight() {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarControlOnlineConsultationListActivity.onMessageEvent.[event = " + event);
        // EventBus delivers this on the main thread only while the activity is registered; every
        // event is logged, and other strings are ignored.
        if ("phoneCallEvent".equalsIgnoreCase(event)) {//打电话成功
            mPresenter.loadData();
        }
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_sugarcontroll_onlineconsulation_activity_title;
    }

    @Override
    protected int getAddTipTextRes() {
        return 0;
    }

    @Override
    protected void doAddOperation() {

    }

    @Override
    protected void initAdapter() {
        mAdapter = new SugarControllConsultationListAdapter(this);
    }
}
