/*
 * ListView screen with pull-to-refresh and load-more, plus an optional add-record bar and an
 * optional extra action button beside the empty view. initView finds the views, styles the list,
 * sets up both optional controls and then requires initAdapter to create mAdapter. setListener
 * connects the presenter to the refresh layout and list, and this activity to the optional
 * controls. The presenter reports back through showLoadResult, showNoResult, onNoMore and
 * dismissLoading, posting ADD_RECOND_EVENT_TAG on EventBus reloads, and clicks end in
 * doAddOperation or doExtraAction.
 */
package com.fenrobex.appcontainer.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrobex.appcontainer.R;
import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreWithExtraActionView;
import com.fenrobex.common.base.activity.AbstractBaseActivity;
import com.fenrobex.commonlib.view.PullToRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseRefreshLoadMoreActivity<P extends BasePullToRefreshPresenter, T> extends AbstractBaseActivity<P> implements
    IRefreshLoadMoreWithExtraActionView<T>, View.OnClickListener {

    /** 刷新控件 */
    protected PullToRefreshView mRefreshLayout;

    protected ListView mListView;

    /** 数据适配器 */
    protected BaseAdapter<T> mAdapter;

    /**
     * Stays null if the lookup in initView finds nothing or fails; setListener, setActionText and
     * setActionBackground check for that.
     */
    protected TextView  mTvAction;// 辅助操作控件

    protected ScrollView mRootEmptyView;// 暂无的页面

    protected TextView mTvEmptyview;// 暂无记录

    /** 操作按钮控制容器 */
    protected FrameLayout mLayoutAdd;

    @Override
    protected void bindView() {
        mPresenter.bindView(this);// 绑定view

        // Guarded because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {//注册到事件总线
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 收到添加记录事件时重新加载数据
     *
     * @param config
     */
    @Subscribe
    public void onMessageEvent(String config) {
        // Only this tag reloads; any other String posted on EventBus reaches this method and is
        // ignored.
        if (TextUtils.equals(ADD_RECOND_EVENT_TAG, config)) {
            mPresenter.loadData();
        }
    }

    /**
     * Simple name of the runtime subclass, set when the instance is built.
     */
    protected String name=getClass().getSimpleName();
    public static final String ADD_RECOND_EVENT_TAG = "addRecondEventTag";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_refreshlist_white;
    }

    @Override
    public void initView() {

        View inflateLayout = findViewById(R.id.refreshViewContainer);
        mListView = (ListView) inflateLayout.findViewById(R.id.listView);
        // Keeps header and footer views added to the list free of divider lines.
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        // Runs before the adapter is attached, so the divider and padding from the hooks are in
        // place first.
        customizeListView();

        // 加载刷新控件 控制type
        mRefreshLayout = (PullToRefreshView) inflateLayout.findViewById(R.id.refresh_layout);
        mRootEmptyView = (ScrollView) inflateLayout.findViewById(R.id.emptyview);
        mTvEmptyview = (TextView) inflateLayout.findViewById(R.id.emptyview_tv);
        // A view with this id that is not a TextView throws ClassCastException, which is caught,
        // leaving mTvAction null.
        try {
            mTvAction = (TextView) inflateLayout.findViewById(R.id.emptyview_tv_action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initAdapter must assign mAdapter, or startup stops with the exception below.
        initExtraActionButton();
        initAddOperationView();
        //初始化 数据控件
        initAdapter();
        if (mAdapter == null) {
            throw new IllegalArgumentException("Adapter can not be null ,must complete init in initAdapter");
        }
        mListView.setAdapter(mAdapter);
    }

    /**
     * A 0 text resource hides the button; otherwise its text and optional background are applied
     * and it is shown.
     */
    protected void initExtraActionButton() {
        if (!isExtraActionEnable()) return;

        if (mTvAction == null) return;

        @StringRes int extraActionButtonTextRes = getExtraActionButtonTextRes();
        if (extraActionButtonTextRes == 0) {
            showActionButton(false);
            return;
        }

        mTvAction.setText(extraActionButtonTextRes);
        Drawable extraActionButtonBackground = getExtraActionButtonBackground();

        if (extraActionButtonBackground != null) {
            setActionBackground(extraActionButtonBackground);
        }

        showActionButton(true);
    }

    protected void customizeListView() {
        Drawable dividerDrawable = getDividerDrawable();
        // The height is set only with a custom drawable; the default 0 gives that divider no
        // height, so a subclass supplying a drawable should also return a height.
        if (dividerDrawable != null) {
            mListView.setDivider(dividerDrawable);
            int dividerHeight = getDividerHeight();
            mListView.setDividerHeight(dividerHeight);
        }

        int[] list = getListViewPadding();
        // Used only as four values, left, top, right, bottom, for example {0, 10, 0, 10}.
        if (list != null && list.length == 4) {
            mListView.setPadding(list[0], list[1], list[2], list[3]);
        }
    }

    protected int[] getListViewPadding() {
        return null;
    }

    protected int getDividerHeight() {
        return 0;
    }

    protected Drawable getDividerDrawable() {
        return null;
    }

    protected void initAddOperationView() {
        // mLayoutAdd is looked up only here, so it stays null while the add operation is disabled;
        // setListener and hideOrShowAddlayout check the same flag.
        if (!isEnableAddOperation()) return;

        TextView mTvAdd = (TextView) findViewById(R.id.common_refresh_tv_tip);
        @StringRes int addTipTextRes = getAddTipTextRes();
        mLayoutAdd = (FrameLayout) findViewById(R.id.common_refresh_layout_add_record);
        if (mLayoutAdd == null) return;

        // A 0 tip resource hides the bar; a failing setText, such as a null tip view or an unknown
        // resource id, hides it too.
        if (addTipTextRes == 0) {
            mLayoutAdd.setVisibility(View.GONE);
        } else {
            try {
                mTvAdd.setText(addTipTextRes);
            } catch (Exception e) {
                mLayoutAdd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 0 hides the add bar.
     */
    @StringRes
    protected abstract int getAddTipTextRes();

    @StringRes
    protected abstract int getExtraActionButtonTextRes();

    protected boolean isEnableAddOperation() {
        return false;
    }

    protected boolean isExtraActionEnable() {
        return false;
    }

    @Override
    public void initEmptyView() {

    }

    protected boolean isRefreshEnable() {
        return true;
    }

    protected boolean isOnItemClick() {
        return true;
    }

    protected boolean isOnScrollBottom() {
        return true;
    }

    protected boolean isOnFooter() {
        return true;
    }

    @Override
    public void setListener() {
        // The add bar sends its clicks to onClick, which calls doAddOperation.
        if (isEnableAddOperation()) {
            if (mLayoutAdd != null) {
                mLayoutAdd.setOnClickListener(this);
            }
        }

        if (isRefreshEnable()) {
            // The presenter must implement every listener interface cast to in this method,
            // otherwise setListener throws ClassCastException.
            mRefreshLayout.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) mPresenter);
        } else {
            mRefreshLayout.setHead(false);
            mRefreshLayout.setmHeaderAble(false);
        }

        if (isOnFooter()) {
            mRefreshLayout.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) mPresenter);
            if (isOnScrollBottom()) {
                mRefreshLayout.setOnScrollBottomListener((PullToRefreshView.OnScrollBottomListener) mPresenter);
            } else {
                mRefreshLayout.setCanAutoRefresh(false);
            }
        } else {
            // Without a footer, pull-up and auto-load are off and data is loaded here; the footer
            // branch only registers listeners.
            mRefreshLayout.setFoot(false);
            mRefreshLayout.setmFooterAble(false);
            mRefreshLayout.setCanAutoRefresh(false);
            mPresenter.loadData();// 手动触发 刷新具体数据
        }

        if (isOnItemClick()) {
            mListView.setOnItemClickListener((AdapterView.OnItemClickListener) mPresenter);
        }
        // onClick routes this button to doExtraAction.
        if (isExtraActionEnable()&&mTvAction!=null) {
            mTvAction.setOnClickListener(this);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLoadResult(List<T> configurator) {
        // The list is shown before the page goes to the adapter's addItems; clearDataList is the
        // separate way to drop old items.
        showAddEntry(false);
        mAdapter.addItems(configurator);
    }

    @Override
    public void clearDataList() {
        mAdapter.clear();
    }

    @Override
    public void enableRefresh() {
        if (isRefreshEnable()) {
            mRefreshLayout.setCanRefresh(this.isOnFooter());
        }
    }

    @Override
    public void onNoMore(String configurator) {
        onNoMore(configurator, false);
    }

    public void onNoMore(String configurator, boolean reLoadData) {
        // Auto-load and the footer are always turned off; the done message appears only when the
        // screen has a footer.
        mRefreshLayout.setCanAutoRefresh(false);
        mRefreshLayout.setFoot(false);
        if (isOnFooter()) {
            mRefreshLayout.setDoneRefresh(configurator, reLoadData);
        }
    }

    @Override
    public void showNoResult(String configurator) {
        // Swaps to the empty view with this message and, when the feature is on, shows the extra
        // action button too.
        mTvEmptyview.setText(configurator);
        showAddEntry(true);
        if (isExtraActionEnable()) {
            showActionButton(true);
        }
    }

    @Override
    public void showAddEntry(boolean config) {
        // 添加控制
        if (config) {
            // true shows the empty view and hides the list, false the reverse; the add bar follows
            // the same flag, so it shows only with the empty view.
            mPresenter.hideOrShowView(mRootEmptyView, true);
            mPresenter.hideOrShowView(mListView, false);
        } else {
            mPresenter.hideOrShowView(mRootEmptyView, false);
            mPresenter.hideOrShowView(mListView, true);
        }

        //添加tip是否显示
        hideOrShowAddlayout(config);
    }

    private void hideOrShowAddlayout(boolean config) {
        if (isEnableAddOperation()) {
            mPresenter.hideOrShowView(mLayoutAdd, config);
        }
    }

    @Override
    public void showActionButton(boolean config) {
        mPresenter.hideOrShowView(mTvAction, config);
    }

    @Override
    public void setActionText(String configurator) {
        if (mTvAction != null) {
            mTvAction.setText(configurator);
        }
    }

    @Override
    public void setActionBackground(Drawable configurator) {
        // A null drawable keeps the current background.
        if (configurator == null) {
            return;
        }
        if (mTvAction != null) {
            mTvAction.setBackground(configurator);
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void dismissLoading() {
        mRefreshLayout.onHeaderRefreshComplete();
        // The header always completes; the footer only when the screen has one and the layout
        // still has it enabled.
        if (isOnFooter() && mRefreshLayout.ismFooterAble()) {
            mRefreshLayout.onFooterRefreshComplete();
        }
    }

    @Override
    public void reload() {
        // Same presenter call that the EventBus tag triggers.
        mPresenter.loadData();
    }

    protected abstract void initAdapter();

    @Override
    public void onClick(View v) {
        // btn_right and the add bar both lead to doAddOperation and the empty-view action button
        // to doExtraAction; clicks on other views do nothing.
        if (v.getId() == R.id.btn_right || v.getId() == R.id.common_refresh_layout_add_record) {
            doAddOperation();
        } else if (v.getId() == R.id.emptyview_tv_action) {
            doExtraAction();
        }
    }

    /**
     * 处理 扩展按钮 操作 如果有 扩展按钮的话
     */
    protected abstract void doExtraAction();

    /**
     * 添加记录
     */
    protected abstract void doAddOperation();

    /**
     * 扩展按钮 background
     */
    protected abstract Drawable getExtraActionButtonBackground();
}
