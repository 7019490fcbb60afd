/*
 * Lists stores that can be phoned for an online consultation, with refresh and load-more turned
 * on, and hands phone-call requests to the presenter. start() passes an optional store id under
 * "data", and initData() registers with EventBus and gives the launch extras to the presenter.
 * OnlineConsulationEvent posts reach onMessageEvent, which asks the presenter to place the call,
 * and the search view opens search through the presenter. When the activity resumes after a phone
 * call has been flagged through SugarUtil, it clears the flag and closes.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.common.bean.eventbus.OnlineConsulationEvent;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.sugar.adapter.OnlineConsulationListAdapter;
import com.fenrobex.user.module.sugar.api.bean.OnlineConsulationStoreInfoBean;
import com.fenrobex.user.module.sugar.presenter.OnlineConsulationPresenter;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 可电话咨询药店列表
 */
public class OnlineConsulationStoreListActivity extends AbstractRefreshLoadMoreActivity<OnlineConsulationPresenter, OnlineConsulationStoreInfoBean> {
    /**
     * 跳转
     *
     * @param context
     */
    public static void start(Context context, String storeId) {
        Intent intent = new Intent();
        intent.setClass(context, OnlineConsulationStoreListActivity.class);
        // With a null storeId no extra is put, so getExtras() in initData() can return null and
        // the presenter has to accept a null bundle.
        if (storeId != null) {
            intent.putExtra("data", storeId);
        }
        context.startActivity(intent);
    }

    @Override
    public void setListener() {
        super.setListener();
        this.findViewById(R.id.onlineconsulation_tv_search).setOnClickListener(this);
    }

    @Override
    public int getTitleTextRes() {
        return R.string.text_sugarcontroll_onlineconsulation_activity_title;
    }

    @Override
    public void initTitleRight() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.actviity_sugarcontroll_onlineconsulation;
    }

    @Override
    protected boolean isRefreshEnable() {
        return true;
    }

    @Override
    protected boolean isOnScrollBottom() {
        return true;
    }

    @Override
    protected boolean isOnFooter() {
        return true;
    }

    @Override
    protected boolean isOnItemClick() {
        return false;
    }

    @Override
    protected void doAddOperation() {

    }

    @Override
    protected void initAdapter() {
        mAdapter = new OnlineConsulationListAdapter(this);
    }

    @Override
    protected int getAddTipTextRes() {
        return 0;
    }

    @Override
    public void initData() {
        // The isRegistered check keeps a repeated initData() call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);//EventBus
        Bundle bundle = getIntent().getExtras();
        mPresenter.parseIntent(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyUtil.showLog("com.fenrobex.user.module.sugar.activity.OnlineConsulationStoreListActivity.onResume.[]");

        // The saved flag is reset before closing, so one phone call closes this list only once.
        if (SugarUtil.hasPhoneCall()) {
            SugarUtil.savePhoneCallState(false);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData(); otherwise EventBus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(OnlineConsulationEvent event) {
        mPresenter.onMakePhoneCall(event);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first so the base class still handles its own view ids; only the
        // search view is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.onlineconsulation_tv_search:
                mPresenter.goSearch();
                break;
        }
    }
}
