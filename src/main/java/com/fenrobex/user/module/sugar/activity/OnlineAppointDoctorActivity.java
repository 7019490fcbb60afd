/*
 * Shows the online doctor-appointment page as one linear RecyclerView list whose rows are drawn by
 * seven view delegates keyed 0 to 6. start() packs the launch extras, and initAdapter() registers
 * the delegates and links the doctor and button delegates to the presenter, which also gets the
 * doctor delegate as its callback. setListener() registers the presenter's broadcast receiver for
 * the "recevied_wx_pay" local action, and onDestroy() unregisters it, so the presenter hears that
 * action only while this activity lives.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRecyclerViewRefreshLoadMoreActivity;
import com.fenrobex.user.module.sugar.adapter.OnlineAppointDoctorPageAdapter;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.OnlineAppointButtonDelegate;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.OnlineAppointDoctorCategoryDelegate;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.OnlineAppointDoctorDelegate;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.OnlineAppointDoctorRecommendReasonDelegate;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.OnlineAppointDoctorSkillDelegate;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.OnlineAppointHeadConsultDelegate;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.OnlineAppointHeadConsultItemDelegate;
import com.fenrobex.user.module.sugar.presenter.OnlineAppointDoctorPresenter;

public class OnlineAppointDoctorActivity extends AbstractRecyclerViewRefreshLoadMoreActivity<OnlineAppointDoctorPresenter, OnlineAppointDoctorPageAdapter> {

    /**
     * 启动自己
     */
    public static void start(Context context, int userid, int data, int type) {
        // Extras are userid under "userid", the type argument under "data" and the data argument
        // under "id"; whatever reads this intent must use these keys.
        Intent intent = new Intent(context, OnlineAppointDoctorActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("data", type);
        intent.putExtra("id", data);
        context.startActivity(intent);
    }

    @Override
    protected void initAdapter() {
        // The integer keys are the view types that the adapter's items must report: 3 is the
        // doctor row and 6 the button row. mPresenter is used here, so it must already be set when
        // initAdapter runs.
        mAdapter = new OnlineAppointDoctorPageAdapter(this);
        mAdapter.addItemViewDelegate(0, new OnlineAppointDoctorCategoryDelegate());
        mAdapter.addItemViewDelegate(1, new OnlineAppointDoctorRecommendReasonDelegate());
        mAdapter.addItemViewDelegate(2, new OnlineAppointDoctorSkillDelegate());
        OnlineAppointDoctorDelegate delegate = new OnlineAppointDoctorDelegate();
        OnlineAppointButtonDelegate buttonDelegate = new OnlineAppointButtonDelegate();
        buttonDelegate.setOnlineAppointDoctorListener(mPresenter);
        // Two-way link: the doctor delegate reports user actions to the presenter, and the
        // presenter calls back into this same delegate instance.
        mPresenter.setCallback(delegate);
        delegate.setAppointDoctorListener(mPresenter);
        mAdapter.addItemViewDelegate(3, delegate);
        mAdapter.addItemViewDelegate(4, new OnlineAppointHeadConsultDelegate());
        mAdapter.addItemViewDelegate(5, new OnlineAppointHeadConsultItemDelegate());
        mAdapter.addItemViewDelegate(6, buttonDelegate);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * The scroll-bottom, footer and item-click switches all return false, and no item decoration
     * or right title action is set for this page.
     */
    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    @Override
    protected boolean isOnFooter() {
        return false;
    }


    @Override
    protected boolean isOnItemClick() {
        return false;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_online_appointment_doctor_title;
    }

    @Override
    public void initTitleRight() {

    }

    @Override
    public void setListener() {
        super.setListener();
        // The receiver is a field of the presenter, so the object registered here is the same one
        // removed in onDestroy().
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("recevied_wx_pay");
        // 注册广播接收
        LocalBroadcastManager.getInstance(this).registerReceiver(mPresenter.receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // 注销广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPresenter.receiver);
        super.onDestroy();
    }
}
