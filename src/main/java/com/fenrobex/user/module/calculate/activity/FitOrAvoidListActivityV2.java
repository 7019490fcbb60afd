/*
 * Second form of the fit/avoid screen in which FitOrAvoidListPresenter does the work: it is
 * registered as the item-click listener of both the category grid and the record list and as the
 * checked-change listener of the fit/avoid radio group. The activity itself only asks the
 * presenter for categories in initData. The presenter pushes results back through the
 * IFitOrAvoidListView methods, each of which just hands data to one of the two adapters.
 */
package com.fenrobex.user.module.calculate.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.module.calculate.adapter.CheckListAdapter;
import com.fenrobex.user.module.calculate.adapter.CheckListCategoryAdapter;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListBean;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListCategoryBean;
import com.fenrobex.user.module.calculate.presenter.FitOrAvoidListPresenter;
import com.fenrobex.user.module.calculate.view.IFitOrAvoidListView;

import java.util.ArrayList;

public class FitOrAvoidListActivityV2 extends MVPBaseActivity<FitOrAvoidListPresenter> implements IFitOrAvoidListView {
    private MyGridView mFitOrAvoidGv;
    private RadioGroup mOrAvoidRgFit;
    private ListView mFitOrAvoidLv;
    private CheckListAdapter listAdapter;
    private CheckListCategoryAdapter categoryAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FitOrAvoidListActivityV2.class));
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Gives the presenter this view so it can call showEmsCheckCategory, updateFitOrAvoidList
        // and setSelectedItem.
        mPresenter.bindView(this);
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_fit_or_avoid));
    }

    @Override
    public void initView() {
        mFitOrAvoidGv = (MyGridView) findViewById(R.id.gv_fit_or_avoid);
        mOrAvoidRgFit = (RadioGroup) findViewById(R.id.fit_or_avoid_rg);
        mFitOrAvoidLv = (ListView) findViewById(R.id.lv_fit_or_avoid);
    }

    @Override
    public void initData() {
        mPresenter.requestSmallToolCategory();
    }

    @Override
    public void setListener() {
        // The adapters are created here, before the presenter is wired as listener, so the view
        // callbacks below have adapters to fill.
        categoryAdapter = new CheckListCategoryAdapter(this);
        mFitOrAvoidGv.setAdapter(categoryAdapter);

        listAdapter = new CheckListAdapter(this);
        mFitOrAvoidLv.setAdapter(listAdapter);

        mFitOrAvoidGv.setOnItemClickListener(mPresenter);
        mFitOrAvoidLv.setOnItemClickListener(mPresenter);
        mOrAvoidRgFit.setOnCheckedChangeListener(mPresenter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fit_or_avoid;
    }

    @Override
    public void showEmsCheckCategory(ArrayList<EmsCheckListCategoryBean> categoryList) {
        categoryAdapter.setData(categoryList);
    }

    @Override
    public void updateFitOrAvoidList(ArrayList<EmsCheckListBean> recordList, boolean isFit) {
        // Replaces the rows of the record list with recordList.
        listAdapter.setData(recordList);
    }

    @Override
    public void setSelectedItem(int currentId) {
        // Selection is passed to the adapter by category id, not by grid position.
        categoryAdapter.setSelected(currentId);
    }
}
