/*
 * Base for presenters behind a fragment container: subclasses supply the fragment and its tag,
 * while the network callbacks and intent parsing are empty defaults they need not implement.
 */
package com.fenrobex.user.base.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.base.AbstractBaseView;

/**
 * 
 * FragmentContainerView P层所需要实现的基本方法
 *
 */

public abstract class BaseFragmentContainerPresenter<V extends AbstractBaseView> extends BasePresenter<V> {

	public abstract Fragment getFragment();
	
	public abstract String getFragmentTag();
	
	@Override
	public <T> void onSuccessCallBack(T data, String tag) {
	}

	@Override
	public void onFailureCallBack(int errorCode, String errorMsg, String tag) {
	}

	@Override
	public void parseIntent(Bundle savedInstanceState) {
	}

}
