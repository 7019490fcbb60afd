/*
 * Base for presenter-backed activities with a title bar. It offers optional EventBus registration,
 * Umeng analytics and push reporting, title bar helpers and a loading dialog. initTitle shows the
 * back button, whose tap finishes the activity, and showActivityTitle goes through
 * setTitle(String). Each title bar lookup is null-checked, so layouts without some or all bar
 * views still work. Subclasses override the empty hooks for empty, error and reload states.
 */
package com.fenrobex.user.base.activity;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.base.activity.AbstractBaseActivity;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.view.FenroBexConnectDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class MVPBaseActivity<P extends BasePresenter> extends AbstractBaseActivity<P> implements View.OnClickListener {

    /**
     * The isRegistered guard makes repeated calls harmless, since EventBus rejects registering the
     * same subscriber twice.
     */
    protected void registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering lets the default EventBus drop its reference to this activity; the guard makes
     * calls without a matching registerEvent harmless.
     */
    protected void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getTitleTextRes() {
        return 0;
    }

    @Override
    protected boolean interceptMultiTouch() {
        return true;
    }

    @Override
    protected void bindView() {
        // Only reports app start to the Umeng push agent.
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Shows the back button after the base title setup, so its taps reach onClick.
        setTitleLeft();
    }

    @Override
    protected void showActivityTitle(String title) {
        setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void setTitleBackground(@ColorInt int titleBarColor) {
        View titleBar = findViewById(R.id.titlebar);
        // Skipped when the layout has no titlebar view.
        if (null != titleBar)
            titleBar.setBackgroundColor(titleBarColor);
    }

    /**
     * 设置标题栏的文字
     *
     * @param title 标题文案
     */
    public void setTitle(String title) {
        // A null or empty title is ignored. The text view is found once, cached, and null-checked
        // for layouts that lack it.
        if (title != null && !title.equals("")) {
            if (null == title_center_txt) {
                title_center_txt = (TextView) findViewById(R.id.title_center_txt);
            }
            if (null != title_center_txt) {
                title_center_txt.setText(title);
            }
        }
    }

    /**
     * 设置标题栏的文字和背景
     *
     * @param title         标题文案
     * @param titleBarColor 标题栏背景颜色值
     */
    public void setTitle(String title, @ColorInt int titleBarColor) {
        setTitle(title);
        setTitleBackground(titleBarColor);
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        // Overrides the platform setTitle(int), so resource titles go to the custom bar and pass
        // the same empty check.
        setTitle(getString(titleRes));
    }

    /**
     * 显示标题栏的返回按钮并设置点击事件
     */
    public void setTitleLeft() {
        // Looked up on each call and shown only when present.
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        if (null != btn_left) {
            btn_left.setVisibility(View.VISIBLE);
            btn_left.setOnClickListener(this);
        }
    }

    public void setTitleLeft(@ColorInt int titleBarColor) {
        setTitleLeft();
        setTitleBackground(titleBarColor);
    }

    /**
     * 设置标题栏上的按钮文字以及点击事件
     *
     * @param title 按钮上的文字
     */
    public void setTitleRight(String title) {
        setTitleRight(title, 0);
    }

    /**
     * 设置标题栏上的按钮文字以及点击事件
     *
     * @param title    按钮上的文字
     * @param colorRes 文字颜色
     */
    public void setTitleRight(String title, @ColorRes int colorRes) {
        // Looked up again on each call and skipped when missing; a colorRes of 0 keeps the current
        // text color.
        if (title != null && !title.equals("")) {
            btn_right = (TextView) findViewById(R.id.btn_right);
            if (null != btn_right) {
                btn_right.setText(title);
                if (0 != colorRes) {
                    btn_right.setTextColor(this.getResources().getColor(colorRes));
                }
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setOnClickListener(this);
            }
        }
    }

    /**
     * 设置标题栏上的按钮文字以及点击事件
     *
     * @param titleRes 按钮上的文字资源id
     */
    public void setTitleRight(@StringRes int titleRes) {
        setTitleRight(ResLoader.String(this, titleRes));
    }

    /**
     * Public bar views: btn_left and btn_right are replaced on each lookup, and title_center_txt
     * is cached after the first.
     */
    public ImageButton btn_left;
    public TextView btn_right;
    public TextView title_center_txt;

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; it closes the activity.
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    public void showLoading() {
        // Any exception from showing the shared dialog is caught and printed rather than passed to
        // the caller.
        try {
            FenroBexConnectDialog.getInstanceDialog().showDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        try {
            // Dismissal failures are likewise caught and printed.
            FenroBexConnectDialog.getInstanceDialog().dismissDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These do nothing here; subclasses override them for empty, first-load error and reload
     * states.
     */
    public void showEmptyView() {

    }

    /**
     * 页面初次加载出错
     */
    public void showErrorView() {

    }

    /**
     * 页面初次加载出错而重新加载
     */
    public void reload() {

    }
}
