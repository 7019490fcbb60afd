/*
 * Presenter for a single-choice bottom sheet whose intent parsing and network success and failure
 * callbacks are all empty, so it keeps no state.
 */
package com.fenrobex.user.module.pub.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.user.module.pub.view.ISingleChoiceView;

public class SingleChoiceBottomSheetDialogPresenter extends BasePresenter<ISingleChoiceView> {

    @Override
    public void parseIntent(Bundle bundle) {

    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {

    }

    @Override
    public void onFailureCallBack(int code, String msg, String tag) {

    }
}
