/*
 * Base for refresh/load-more screens on BaseRefreshLoadMoreActivity. It adds the shared title bar,
 * Umeng session timing and a modal loading dialog. initTitle wires the left back button and then
 * calls the optional initTitleRight hook. onClick drops fast repeat taps, passes other clicks to
 * the base handler and finishes on the left button. showAddEntry links the right title button to
 * the add-entry state when adding is enabled. Divider style and the extra-action hooks are fixed
 * here with resource-backed or empty defaults.
 */
package com.fenrobex.user.base.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrobex.appcontainer.activity.BaseRefreshLoadMoreActivity;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ButtonUtils;
import com.fenrobex.user.common.view.FenroBexConnectDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class AbstractRefreshLoadMoreActivity<P extends BasePullToRefreshPresenter,T> extends BaseRefreshLoadMoreActivity<P,T> implements IRefreshLoadMoreView<T>, View.OnClickListener {

    public ImageButton btn_left;
    public TextView btn_right,title_center_txt;

    @Override
    protected boolean interceptMultiTouch(){
        return true;
    }

    @Override
    public void initData() {
        // When the activity was started without extras, getExtras returns null and the presenter
        // receives that null.
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 标题栏背景
     */
    public void setTitleBackground(int color) {
        findViewById(R.id.titlebar).setBackgroundColor(color);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // A null or empty title is skipped, and the title view is looked up only once and then
        // cached.
        if (title == null || title.equals("")) return;
        if (title_center_txt == null)
            title_center_txt = (TextView) findViewById(R.id.title_center_txt);
        title_center_txt.setText(title);
    }

    /**
     * 设置标题及标题栏背景
     *
     * @param title
     * @param color
     */
    public void setTitle(String title, int color) {
        setTitle(title);
        setTitleBackground(color);
    }

    /**
     * 设置标题
     *
     * @param resId
     */
    @Override
    public void setTitle(@StringRes int resId) {
        // The resource title goes through setTitle(String), so an empty string resource is skipped
        // too.
        setTitle(getString(resId));
    }
    @Override
    protected void showActivityTitle(String title) {
        setTitle(title);
    }


    public void setTitleLeft() {
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        // The base title runs first, then the back button, then any right-side controls from
        // subclasses.
        super.initTitle();
        setTitleLeft();
        initTitleRight();
    }

    /**
     * Unlike AbstractRecyclerViewRefreshLoadMoreActivity, where this is abstract, the hook is
     * optional here and does nothing by default.
     */
    protected void initTitleRight() {

    }


    public void setTitleLeft(int color) {
        setTitleLeft();
        setTitleBackground(color);
    }

    public void setTitleRight(String text) {
        setTitleRight(text, 0);
    }

    /**
     * @param text
     * @param color 右侧按钮文字颜色的资源 id，为 0 时不设置
     */
    public void setTitleRight(String text, @ColorRes int color) {
        // Empty text leaves the right button unchanged and without a listener; a color of 0 keeps
        // the layout's text color.
        if (text == null || text.equals("")) return;
        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_right.setText(text);
        if (color != 0)
            btn_right.setTextColor(getResources().getColor(color));
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setOnClickListener(this);
    }

    public void setTitleRight(@StringRes int resId) {
        setTitleRight(ResLoader.String(this, resId));
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap on the same view id returns here, before the base class or the back
        // action sees it.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        // The base handler runs for every accepted click, and only then does the left button
        // finish the activity.
        super.onClick(v);
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void showAddEntry(boolean show){
        super.showAddEntry(show);
        // When adding is enabled, the right button is hidden while the add entry shows and shown
        // otherwise. If setTitleRight never ran with text, btn_right is still null when it reaches
        // the presenter.
        if(isEnableAddOperation()){
            mPresenter.hideOrShowView(btn_right,!show);
        }
    }

    @Override
    protected Drawable getDividerDrawable() {
        // List dividers come from a shape drawable, and their height comes from a dimension
        // resource.
        return ResLoader.Drawable(this, R.drawable.shape_line_d6d6d6);
    }

    @Override
    protected int getDividerHeight() {
        return ResLoader.DimensionPixelSize(this, R.dimen.qmui_list_divider_height);
    }

    @Override
    public void showLoading() {
        try {
            // Dialog failures are printed and swallowed, so the screen keeps working without the
            // dialog.
            FenroBexConnectDialog.getInstanceDialog().showDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // The base loading state is cleared before the dialog is dismissed, and dismissal errors
        // are only printed.
        try {
            FenroBexConnectDialog.getInstanceDialog().dismissDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doExtraAction(){}

    @Override
    protected Drawable getExtraActionButtonBackground() {
        return null;
    }

    @Override
    protected int getExtraActionButtonTextRes() {
        return 0;
    }
}
