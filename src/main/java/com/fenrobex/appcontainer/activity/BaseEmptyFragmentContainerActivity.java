package com.fenrobex.appcontainer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.base.activity.AbstractBaseActivity;

/**
 非标准Activity  封装控件裸Fragment  实现
 且持有Fragment容器ID
 自动装载Fragment
 自己在getLayoutResId中用布局实现 Fragment容器 一个空LinearLayuot插入进去即可
 */
public abstract class BaseEmptyFragmentContainerActivity<P extends BasePresenter> extends AbstractBaseActivity<P> {

    /*用户可见Fragment实例实体*/
    protected Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses must return true from isFragmentContainer. With the default false, no
        // fragment is ever created or added.
        if (!isFragmentContainer()) return;

        // After recreation the fragment manager has already restored the fragment under its tag.
        // Finding it here prevents a second copy from being added, so getFragmentTag must return
        // the same value every time.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        }

        if (fragment == null) {
            fragment = initFragment();
        }
        if (fragment == null) {
            throw new IllegalStateException("fragment can not be null please check if method initFragment is implemented correctly");
        }

        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // A restored fragment is already attached. It is not added again; the fragment manager
        // resumes it with the activity.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(getFragmentContainerViewId(), fragment, getFragmentTag())
                .commit();
        }
    }

    /**
     * 提供继承
     */
    protected abstract Fragment initFragment();

    /**
     * fragmentTag
     * 依赖于 FragmentTransaction 重要
     *
     * @return
     */
    protected abstract String getFragmentTag();

    /**
     * 是否是Fragment 控制器
     *
     * @return
     */
    protected boolean isFragmentContainer() {
        return false;
    }

    /**
     * fragment容器View的id
     *
     * @return
     */
    public abstract int getFragmentContainerViewId();

}
