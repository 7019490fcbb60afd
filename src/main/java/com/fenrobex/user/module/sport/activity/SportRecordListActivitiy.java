/*
 * Screen listing sport records grouped by date, built on a generic refresh and load-more base that
 * is parameterised with SportRecordListPresenter and DateGroupSportRecordBean and uses
 * SportRecordListAdapter for its rows. The overridden hooks turn on pull-to-refresh, loading at
 * the scroll bottom, a footer, item clicks and an add action. The title comes from the string
 * resource, while getTitleText returns null.
 */
package com.fenrobex.user.module.sport.activity;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.sport.adapter.SportRecordListAdapter;
import com.fenrobex.user.module.sport.api.bean.DateGroupSportRecordBean;
import com.fenrobex.user.module.sport.presenter.SportRecordListPresenter;

/**
 * 运动记录历史
 */
public class SportRecordListActivitiy extends AbstractRefreshLoadMoreActivity<SportRecordListPresenter, DateGroupSportRecordBean> {

    /**
     * The flag is stored under the extra key "falg", so any reader must use that exact spelling.
     */
    public static void start(Context context,boolean startForResult) {
        Intent intent = new Intent(context,SportRecordListActivitiy.class);
        intent.putExtra("falg",startForResult);
        context.startActivity(intent);
    }
    @Override
    protected boolean isRefreshEnable() {
        return true;
    }
    @Override
    public int getTitleTextRes() {
        return R.string.title_activity_sport_record;
    }
    @Override
    protected String getTitleText() {
        return null;
    }
    @Override
    protected boolean isEnableAddOperation() {
        return true;
    }

    @Override
    protected int getAddTipTextRes() {
        return R.string.text_record_sport_addrecord_tip;
    }

    @Override
    public void initTitleRight() {
        setTitleRight("添加+" , R.color.default_titlebar);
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
        return true;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new SportRecordListAdapter(this);
    }

    @Override
    protected void doAddOperation() {
         // Adding a record is handed entirely to the presenter, with a null first argument and
         // false as the second.
         mPresenter.goDoSportRecodActivity(null , false);
    }
}
