/*
 * Base for list screens built on the recycler-view refresh/load-more container. It adds a shared
 * title bar, Umeng analytics hooks and a modal loading dialog. initTitle shows the left back
 * button and then calls the subclass's required initTitleRight. The title setters look up
 * title-bar views by id and point their clicks at this activity's onClick. That handler drops fast
 * repeat taps, finishes on the left button and sends right-button taps to doRightButtonClick.
 */
package com.fenrobex.user.base.activity;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrobex.appcontainer.activity.BaseRecyclerViewRefreshLoadMoreActivity;
import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ButtonUtils;
import com.fenrobex.user.common.view.FenroBexConnectDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

public abstract class AbstractRecyclerViewRefreshLoadMoreActivity<P extends BasePullToRefreshPresenter,A extends BaseRecyclerViewAdapter> extends BaseRecyclerViewRefreshLoadMoreActivity<P,A> implements View.OnClickListener {

    /**
     * These stay null until setTitleLeft, setTitleRight or setTitle look them up; title_center_txt
     * is cached after the first lookup.
     */
    public ImageButton btn_left;
    public TextView btn_right,title_center_txt;


    @Override
    protected boolean interceptMultiTouch(){
        return true;
    }

    @Override
    protected void bindView() {
        super.bindView();
        //统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void initData() {
        // getExtras returns null when the activity was started without extras, and that null goes
        // to the presenter as is.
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
        // A null or empty title is ignored, so the previous title text stays on screen.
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
        // Resource titles route through setTitle(String), so an empty string resource is ignored
        // as well.
        setTitle(getString(resId));
    }
    @Override
    protected void showActivityTitle(String title) {
        setTitle(title);
    }


    public void setTitleLeft() {
        // The view is looked up again on every call; setTitleLeft(int) relies on this method
        // before it sets the background.
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        // The base title setup runs first, then the left button is wired, then the subclass adds
        // any right-side controls.
        super.initTitle();
        setTitleLeft();
        initTitleRight();
    }

    public abstract void initTitleRight();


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
        // With empty text the right button keeps its layout visibility and gets no click listener.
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
        // The fast-repeat check is keyed by view id, so a quick second tap on the same button is
        // dropped before any dispatch.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_right) {
            doRightButtonClick();
        }
    }

    /**
     * This hook is empty by default; subclasses override it to act on the right title button.
     */
    protected void doRightButtonClick() {
    }

    @Override
    protected String getTitleText() {
        // Returns null, so subclasses that don't override it supply no title text.
        return null;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Failures to show the dialog are printed and swallowed, so the base loading state still
        // applies.
        try {
            FenroBexConnectDialog.getInstanceDialog().showDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        try {
            FenroBexConnectDialog.getInstanceDialog().dismissDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoadResult(List<AdapterViewItem> entries) {
        // The add entry is hidden before the base class renders the loaded entries.
        showAddEntry(false);
        super.showLoadResult(entries);
    }

}
