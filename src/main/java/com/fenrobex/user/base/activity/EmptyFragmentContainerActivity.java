/*
 * Hosts a single fragment under a custom title bar, with the fragment and its tag taken from the
 * presenter after initData passes it the intent extras. bindView only reports app start to the
 * push agent, and initView and setListener do nothing. The title helpers fill the centre text,
 * colour the bar and show the back and right buttons; setTitle also shows the back button each
 * time it is called. A back tap finishes the activity unless it is caught as a fast double click.
 */
package com.fenrobex.user.base.activity;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrobex.appcontainer.activity.BaseEmptyFragmentContainerActivity;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.BaseFragmentContainerPresenter;
import com.fenrobex.user.common.pub.ButtonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 单个Fragment容器的空的Activity，适用于定制了标题栏的功能
 */
public abstract class EmptyFragmentContainerActivity<P extends BaseFragmentContainerPresenter> extends BaseEmptyFragmentContainerActivity<P> implements View.OnClickListener {

    @Override
    protected boolean isFragmentContainer() {
        return true;
    }

    @Override
    protected String getFragmentTag() {
        // The tag and fragment both come from the presenter, which receives the intent extras in
        // initData.
        return mPresenter.getFragmentTag();
    }

    @Override
    protected Fragment initFragment() {
        return mPresenter.getFragment();
    }

    @Override
    protected void showActivityTitle(String title) {
        setTitle(title);
    }

    @Override
    public void initData() {
        // super.initData is not called; the extras go straight to the presenter.
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    protected void bindView() {
        // Only the push start is reported; the presenter is not bound to a view here.
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected int getLayoutResId() {
        // The layout supplies R.id.fragment_container, which getFragmentContainerViewId returns
        // below.
        return R.layout.activity_fragment_container;
    }

    @Override
    public void initView() {
    }

    @Override
    public int getFragmentContainerViewId() {
        return R.id.fragment_container;
    }

    @Override
    public void setListener() {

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
    protected void onResume() {
        super.onResume();
        // Reports the resume and pause to Umeng analytics after the base lifecycle call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void setTitleBackground(@ColorInt int color) {
        View titleBar = findViewById(R.id.titlebar);
        titleBar.setBackgroundColor(color);
    }

    /**
     * 设置标题栏的文字，并显示返回按钮
     * @param title 标题文案
     */
    public void setTitle(String title) {
        // Shows the back button on every call, even for an empty title, so titles routed through
        // showActivityTitle also reveal it.
        setTitleLeft();
        // A null or empty title leaves the centre text unchanged; the text view is found once and
        // then cached.
        if (title != null && !title.equals("")) {
            if (null == title_center_txt) {
                title_center_txt = (TextView) findViewById(R.id.title_center_txt);
            }
            title_center_txt.setText(title);
        }
    }

    /**
     * 设置标题栏的文字和背景
     * @param title 标题文案
     * @param titleBarColor 标题栏背景颜色值
     */
    public void setTitle(String title, @ColorInt int titleBarColor) {
        setTitle(title);
        setTitleBackground(titleBarColor);
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        setTitle(getString(titleRes));
    }

    /**
     * 显示标题栏的返回按钮并设置点击事件
     */
    public void setTitleLeft () {
        // Looked up on each call and null-checked, so a layout without btn_left is tolerated.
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
     * @param title 按钮上的文字
     */
    public void setTitleRight(String title) {
        setTitleRight(title, 0);
    }

    /**
     * 设置标题栏上的按钮文字以及点击事件
     * @param title 按钮上的文字
     * @param colorRes 文字颜色
     */
    public void setTitleRight(String title,  @ColorRes int colorRes) {
        if (title != null && !title.equals("")) {
            // Looked up again on each call; a colorRes of 0 keeps the current text color.
            btn_right = (TextView) findViewById(R.id.btn_right);
            btn_right.setText(title);
            if (0 != colorRes) {
                btn_right.setTextColor(this.getResources().getColor(colorRes));
            }
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setOnClickListener(this);
        }
    }

    /**
     * 设置标题栏上的按钮文字以及点击事件
     * @param titleRes 按钮上的文字资源id
     */
    public void setTitleRight(@StringRes int titleRes) {
        setTitleRight(ResLoader.String(this, titleRes));
    }

    /**
     * The bar views are public fields: btn_left and btn_right are reassigned on each lookup, and
     * title_center_txt is cached after the first one.
     */
    public ImageButton btn_left;
    public TextView btn_right;
    public TextView title_center_txt;

    @Override
    public void onClick(View v) {
        // The tap is dropped when ButtonUtils.isFastDoubleClick reports true for this view id;
        // otherwise a back tap finishes the activity.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }
}
