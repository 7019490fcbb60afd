/*
 * Hosts a single fragment for the collection screen and delegates the fragment, its tag and the
 * title resource to CollectionFragmentContainerPresenter. The loading, empty, error and reload
 * hooks do nothing here.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.base.activity.EmptyFragmentContainerActivity;
import com.fenrobex.user.module.mine.presenter.CollectionFragmentContainerPresenter;

public class CollectionFragmentContainerActivity extends EmptyFragmentContainerActivity<CollectionFragmentContainerPresenter> implements AbstractBaseView {


    public static void start(Context context, int id) {
        Intent starter = new Intent(context, CollectionFragmentContainerActivity.class);
        // The caller's id travels as the "id" extra of the starting intent.
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        this.setTitleLeft();
    }

    @Override
    protected String getFragmentTag() {
        return mPresenter.getFragmentTag();
    }

    @Override
    protected Fragment initFragment() {
        return mPresenter.getFragment();
    }

    @Override
    protected void bindView() {
        super.bindView();
        // After the base binding, the presenter is given this activity as its view.
        mPresenter.bindView(this);
    }

    @Override
    protected int getTitleTextRes() {
        return mPresenter.getTitleTextRes();
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected String getTitleText() {
        // This class supplies no title string, only the presenter's title resource id.
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }
}
