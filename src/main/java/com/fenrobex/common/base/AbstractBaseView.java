/*
 * Methods a presenter may call on its view without knowing the screen; an Activity that implements
 * this interface already satisfies finish through Activity.finish().
 */
package com.fenrobex.common.base;

/**
 * What every presenter may ask of its view: loading state, the empty and error states, a reload
 * and closing the page.
 */
public interface AbstractBaseView {

    void showLoading();

    void dismissLoading();

    void showEmptyView();

    void showErrorView();

    void reload();

    void finish();
}
