/*
 * Presenter for the registration success dialog that only builds styled text. loadData passes the
 * view a three-part message whose middle part uses the blue color and whose other parts use the
 * dark gray one. It makes no requests, and parseIntent and every callback are empty.
 */
package com.fenrobex.user.module.mine.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.view.CharsequencePharse;
import com.fenrobex.user.R;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.mine.view.IRegisterSuccessDialogView;

public class RegisterSuccessDialogPresenter extends BasePresenter<IRegisterSuccessDialogView> {

    @Override
    public void bindView(IRegisterSuccessDialogView iRegisterSuccessDialogView) {
        MyUtil.showLog("com.fenrobex.user.module.mine.presenter.SugarControlIndexPresenter.bindView.[view]");
        // Only adds logging before the inherited binding.
        super.bindView(iRegisterSuccessDialogView);
    }

    @Override
    public void loadData() {
        getView().changeTipText(CharsequencePharse.init().setText("欢迎加入").setTextColor(ResLoader.Color(getContext(),R.color.color_text_gray_black_333))
                                        .setText("「糖门江湖」\n").setTextColor(ResLoader.Color(getContext(),R.color.text_blue))
                                        .setText("与我们并肩作战吧！").setTextColor(ResLoader.Color(getContext(),R.color.color_text_gray_black_333))
                                        .format());
    }

    @Override
    protected boolean isResponseSuccess(int code) {
        // Reports every response code as not successful.
        return false;
    }

    @Override
    public void onFailureCallBack(int statusCode, String msg, String reqCode) {

    }

    @Override
    protected <T> void onFailureCallBack(String reqCode, T response) {

    }

    @Override
    public <T> void onSuccessCallBack(T response, String reqCode) {

    }

    @Override
    public void parseIntent(Bundle data) {

    }


}
