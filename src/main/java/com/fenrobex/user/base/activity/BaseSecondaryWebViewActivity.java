/*
 * Base for secondary screens that show a WebView under a simple title bar, with an optional
 * right-hand text button and share and collect icon buttons added in code. Setup runs through the
 * base lifecycle hooks: initTitle finds the bar and shows the back button, initData passes the
 * intent extras to the presenter, and bindView attaches this activity as the presenter's view. The
 * presenter then calls back through ICommonWebView to change the title, toggle buttons, update the
 * collect state and hide the bar. Taps on back and on the right text button go back to the
 * presenter. Subclasses supply sharing, collecting and share-result handling.
 */
package com.fenrobex.user.base.activity;

import android.content.Intent;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.activity.BaseWebViewActivity;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.AbstractBaseWebViewPresenter;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.FenroBexConnectDialog;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.pub.view.ICommonWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 包含WebView及简单定制标题栏的Activity；如有需要，可在右边增加一些按钮
 * 所有需要显示标题栏的二级WebView页面都可继承自此Activity
 */
public abstract class BaseSecondaryWebViewActivity<P extends AbstractBaseWebViewPresenter> extends BaseWebViewActivity<P> implements ICommonWebView {
    /**
     * Looked up in initTitle; hideTitleBar passes it to the presenter, so initTitle must have run
     * first.
     */
    protected View mTitlerBar;
    /**
     * Found on the first non-empty setTitle call and cached after that.
     */
    protected TextView tvTitle;
    protected ImageButton btnLeft;
    /**
     * Found on the first non-empty setTitleRight call and cached; it stays null when the layout
     * has no btn_right.
     */
    protected TextView btnRight;

    @Override
    public void initTitle() {
        super.initTitle();
        mTitlerBar = findViewById(R.id.titlebar);
        // Shows the back button during title setup so that its taps reach onClick.
        setTitleLeft();
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after the base initData and hands the intent's extras bundle to the presenter.
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    protected void bindView() {
        // Reports app start to the Umeng push agent, then binds this activity as the presenter's
        // view so presenter callbacks such as updatePageTitle reach it.
        PushAgent.getInstance(this).onAppStart();
        mPresenter.bindView(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webview_container;
    }

    /**
     * A null text here and a resource id of 0 below mean no fixed title, which leaves the title to
     * updatePageTitle and the setTitle helpers.
     */
    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getTitleTextRes() {
        return 0;
    }

    @Override
    public void updatePageTitle(String title) {
        showActivityTitle(title);
    }

    @Override
    protected boolean interceptMultiTouch() {
        return true;
    }

    @Override
    protected void showActivityTitle(String title) {
        setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView may not exist yet, so it is checked before being resumed; Umeng analytics
        // gets the resume for session tracking.
        if (null != mWebView) {
            mWebView.onResume();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView with the activity when it exists, then reports the pause to Umeng
        // analytics.
        if (null != mWebView) {
            mWebView.onPause();
        }
        MobclickAgent.onPause(this);
    }

    protected void setTitleBackground(@ColorInt int color) {
        // Looks the bar up again on each call rather than using mTitlerBar.
        View titleBar = findViewById(R.id.titlebar);
        titleBar.setBackgroundColor(color);
    }

    /**
     * 设置标题栏的文字
     *
     * @param title 标题文案
     */
    protected void setTitle(String title) {
        // A null or empty title is ignored and the previous text stays, so setTitle("") leaves the
        // bar as it was.
        if (title != null && !title.equals("")) {
            if (null == tvTitle) {
                tvTitle = (TextView) findViewById(R.id.title_center_txt);
            }
            tvTitle.setText(title);
        }
    }

    /**
     * 设置标题栏的文字和背景
     *
     * @param title        标题文案
     * @param titleBarColor 标题栏背景颜色值
     */
    protected void setTitle(String title, @ColorInt int titleBarColor) {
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
    protected void setTitleLeft() {
        // Looked up on each call; setting this activity as the listener sends taps to onClick,
        // which asks the presenter to go back.
        btnLeft = (ImageButton) findViewById(R.id.btn_left);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);
    }

    protected void setTitleLeft(@ColorInt int titleBarColor) {
        setTitleLeft();
        setTitleBackground(titleBarColor);
    }

    /**
     * 设置标题栏上的按钮文字以及点击事件
     *
     * @param title 按钮上的文字
     */
    protected void setTitleRight(String title) {
        setTitleRight(title, 0);
    }

    /**
     * 设置标题栏上的按钮文字以及点击事件
     *
     * @param title    按钮上的文字
     * @param colorRes 文字颜色
     */
    protected void setTitleRight(String title, @ColorRes int colorRes) {
        // Null or empty text leaves the button untouched; a colorRes of 0 is not a resource id, so
        // the current text color is kept.
        if (title != null && !title.equals("")) {
            if (null == btnRight) {
                btnRight = (TextView) findViewById(R.id.btn_right);
            }
            if (null != btnRight) {
                btnRight.setText(title);
                if (0 != colorRes) {
                    btnRight.setTextColor(this.getResources().getColor(colorRes));
                }
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setOnClickListener(this);
            }
        }
    }

    /**
     * 设置标题栏上的按钮文字以及点击事件
     *
     * @param titleRes 按钮上的文字资源id
     */
    protected void setTitleRight(@StringRes int titleRes) {
        // Resolves the text through ResLoader and then follows the String path, including its
        // empty check.
        setTitleRight(ResLoader.String(this, titleRes));
    }

    /**
     * The share and collect buttons are created on first request and then inserted into
     * mLayoutRight, which is found lazily in customizeRightMenu.
     */
    protected ImageButton btnShare;
    protected ImageButton btnCollect;
    protected LinearLayout mLayoutRight;

    @Override
    public void isShowShareButton(boolean showBtn) {
        if (showBtn) {
            initShareBtn();
            // A button with no parent has not been inserted yet; the check keeps repeated show
            // calls from adding it again, which addView would reject for a view that already has a
            // parent.
            if (null == btnShare.getParent()) {
                // Share asks for position 1 and collect for position 0; with an empty layout share
                // is clamped to index 0, and a later collect at index 0 goes in front of it.
                customizeRightMenu(1, btnShare);
            }
        }
        // Visibility goes through the presenter for both true and false.
        mPresenter.hideOrShowView(btnShare, showBtn);
    }

    @Override
    public void isShowCollectButton(boolean showBtn) {
        if (showBtn) {
            initCollectBtn();
            if (null == btnCollect.getParent()) {
                customizeRightMenu(0, btnCollect);
            }
        }
        mPresenter.hideOrShowView(btnCollect, showBtn);
    }

    @Override
    public void updateCollectState(boolean isCollect) {
        // Null until isShowCollectButton(true) creates it, so earlier state updates are dropped.
        if (null != btnCollect) {
            btnCollect.setSelected(isCollect);
        }
    }

    // 向标题栏右侧布局的指定位置添加自定义按钮
    protected void customizeRightMenu(int position, View v) {
        if (v != null) {
            if (null == mLayoutRight) {
                mLayoutRight = findViewById(R.id.titlebar_right_layout);
            }
            // Makes the right-hand container visible before inserting the view.
            mPresenter.hideOrShowView(mLayoutRight, true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // Each view gets wrap-content size, a weight of 1 and 3-pixel margins on all sides.
            params.setMargins(3, 3, 3, 3);
            // Clamps the index to the child count so that addView never gets an out-of-range
            // index: position 5 with 2 children becomes 2, which appends at the end.
            int index = position > mLayoutRight.getChildCount() ? mLayoutRight.getChildCount() : position;
            mLayoutRight.addView(v, index, params);
        } else {
            // A null view is only logged and nothing is added.
            MyUtil.showLog("com.fenrobex.user.base.activity.AbstractMvpBaseWebViewActivity.customizeRightMenu.[v]  自定义右上菜单 v 为空");
        }
    }

    protected void initShareBtn() {
        if (null == btnShare) {
            btnShare = new ImageButton(this);
            btnShare.setBackgroundResource(R.drawable.icon_common_share_blue);
            // Click handling comes from its own lambda, not from onClick.
            btnShare.setId(R.id.share);
            btnShare.setOnClickListener(v -> sharePage());
        }
    }

    protected void initCollectBtn() {
        if (null == btnCollect) {
            btnCollect = new ImageButton(this);
            // The icon pair goes to ResLoader as a selector. The tap passes the current selected
            // state, which updateCollectState sets, to doCollection.
            ResLoader.setSelectorDrawable(btnCollect, this, R.drawable.knowledge_collect, R.drawable.knowledge_collect_normal, 0);
            btnCollect.setOnClickListener(v -> doCollection(btnCollect.isSelected()));
        }
    }

    protected abstract void sharePage();

    protected abstract void doCollection(boolean currentState);

    @Override
    public void onClick(View v) {
        // Base handling runs first. The share and collect buttons have their own listeners, so
        // only the back button and the right text button are handled here.
        super.onClick(v);
        if (v.getId() == R.id.btn_left) {
            mPresenter.handleGoBack();
        } else if (v.getId() == R.id.btn_right) { // 标题栏右边文字按钮
            mPresenter.handleRightBtnAction();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The share callback sees the result before the base class does.
        onShareResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 第三方分享回调
     */
    protected abstract void onShareResult(int requestCode, int resultCode, Intent data);

    @Override
    public void showLoading() {
        // Shows the shared dialog instance from getInstanceDialog for this activity;
        // dismissLoading hides that same instance.
        FenroBexConnectDialog.getInstanceDialog().showDialog(this);
    }

    @Override
    public void dismissLoading() {
        FenroBexConnectDialog.getInstanceDialog().dismissDialog(this);
    }

    @Override
    protected String getAppCachePath() {
        return FilePathUtil.getCachePath();
    }

    @Override
    public void hideRightBtn() {
        // Hides the button only through the presenter; setTitleRight makes it visible again.
        mPresenter.hideOrShowView(btnRight, false);
    }

    @Override
    public void showRightBTn(String text, @ColorInt int textColor) {
        // setTitleRight applies the text and shows the button. The early return covers a layout
        // without btn_right, or an empty text when the button was never found.
        setTitleRight(text);
        if (null == btnRight) {
            return;
        }
        // Here textColor is a color value, not a resource, and it overrides the color from
        // setTitleRight; a value of 0 (fully transparent) is skipped, so the current color stays.
        if (0 != textColor) {
            btnRight.setTextColor(textColor);
        }

        MyUtil.showLog("com.fenrobex.user.base.activity.AbstractMvpBaseWebViewActivity.showRightBTn.[text = " + text + ", textColor] btnRight.getVisibility = " +
                btnRight.getVisibility());
    }

    @Override
    public void hideTitleBar(boolean hideTitleBar) {
        // The flag is inverted: hideTitleBar(true) asks the presenter to hide the bar.
        mPresenter.hideOrShowView(mTitlerBar, !hideTitleBar);
    }
}
