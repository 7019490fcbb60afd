/*
 * Date-grouped list of check and exam records built on AbstractRefreshLoadMoreActivity. The
 * subclass supplies only flags and resources: refresh, bottom load-more, footer and item clicks
 * are enabled, and it provides the adapter, layout, title and add-tip text. The add action is
 * handed to the presenter.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.sugarmore.adapter.CheckExamRecordListAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.DateGroupCheckExamBean;
import com.fenrobex.user.module.sugarmore.presenter.CheckExamRecordListPresenter;

public class CheckExamRecordListActivity extends AbstractRefreshLoadMoreActivity<CheckExamRecordListPresenter, DateGroupCheckExamBean> {

    public static void start(Context context, boolean isPlus) {
        Intent intent = new Intent(context, CheckExamRecordListActivity.class);
        // The flag is stored under the key "falg"; any reader must use that exact spelling.
        intent.putExtra("falg", isPlus);
        context.startActivity(intent);
    }

    @Override
    public void initTitleRight() {
        setTitleRight("添加+", R.color.default_titlebar);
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
        return true;
    }

    @Override
    protected void initAdapter() {
        // Assigns the base class's mAdapter field.
        mAdapter = new CheckExamRecordListAdapter(this);
    }

    @Override
    protected int getAddTipTextRes() {
        return R.string.text_record_checkexam_record;
    }

    @Override
    protected boolean isEnableAddOperation() {
        return true;
    }

    @Override
    public int getTitleTextRes() {
        return R.string.text_record_checkexam_record_activity_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_refreshlist_white;
    }

    @Override
    protected void doAddOperation() {
        // Always passes false, whatever flag the screen was started with.
        mPresenter.goDoCheckExamActivity(false);
    }
}
