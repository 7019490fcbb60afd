/*
 * Sets AndroidAutoSize adaptation for this presenter: with isBaseOnWidth false, sizes scale
 * against a 360 dp design height. cancelRequest and loadData do nothing.
 */
package com.fenrobex.appcontainer.presenter;

import com.fenrobex.common.base.AbstractBaseView;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * <pre>
 * desc: 页面分辨率适配
 * </pre>
 */
public abstract class InterfaceAdapterPresenter<V extends AbstractBaseView> extends BasePresenter<V> implements
        CustomAdapt {
    @Override
    public void cancelRequest() {

    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 360;
    }

    @Override
    public void loadData() {

    }
}
