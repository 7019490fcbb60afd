/*
 * Runs the pay step for a consultation question. It validates the name and mobile, keeps them
 * together with the question and product ids from the launching Bundle, and starts the inherited
 * WeChat pay flow. unifiedOrder sends the pre-order request tagged 110109, and the fields of its
 * reply are handed to wxPay. A completed payment posts an event, opens the follow-up dialog
 * activity and closes this screen.
 */
package com.fenrobex.user.module.sugar.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.BasePayPresenter;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.SugarControlCoachDoctorPurchaseLaterDialogActivity;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.request.SugarControllWechatPayRequestBean;
import com.fenrobex.user.module.sugar.api.response.WechatPayPreOrderResponseBean;
import com.fenrobex.user.module.sugar.view.ISugarControllOnlineConsulationDialogView;

import org.greenrobot.eventbus.EventBus;

public class SugarControlPersonalInfoPayPresenter extends BasePayPresenter<ISugarControllOnlineConsulationDialogView> {
    /**
     * Question id kept as the string from the Bundle's "id" entry and converted to int only when
     * the order is built.
     */
    String questionId;
    private String mobile;
    private String name;
    /**
     * Product id from the Bundle's "content" int entry; it is 0 when that entry is absent.
     */
    private int productId;

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }
        questionId = bundle.getString("id");
        productId = bundle.getInt("content");
    }


    public void goPay(String name, String mobile) {

        if (!check(name, mobile)) {
            return;
        }

        // Stored before wechatPay runs, because unifiedOrder reads these fields rather than the
        // arguments.
        this.name = name;
        this.mobile = mobile;

        wechatPay();
    }

    @Override
    public void onPaySuccess() {

        // Subscribers receive the plain string "phoneCallEvent" as the event object.
        EventBus.getDefault().post("phoneCallEvent");
        SugarControlCoachDoctorPurchaseLaterDialogActivity.startAsDoctor(getContext());
        getView().finish();
    }

    /**
     * The name must be non-empty; the mobile then goes straight to the format check, with no
     * separate empty test.
     */
    public boolean check(String userName, String userPhone) {
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(ResLoader.String(getContext(), R.string.sugar_plan_made_name_notnull));
            return false;
        }

        if (!checkMobile(userPhone)) {
            return false;
        }

        return true;
    }

    /**
     * 检验电话号码
     */
    public boolean checkMobile(String mobile) {

        if (!StringUtil.checkPhoneNumber(mobile)) {
            ToastUtil.showToast(ResLoader.String(getContext(), R.string.check_login_phone));
            return false;
        }

        return true;
    }

    @Override
    protected void unifiedOrder() {
        // The pay button stays disabled and the loading indicator stays visible until one of the
        // callbacks re-enables and dismisses them.
        getView().updatepayBtnState(false);
        getView().showLoading();
        SugarControllWechatPayRequestBean bean = new SugarControllWechatPayRequestBean();
        bean.setProductId(productId);
        bean.setQuestionId(StringUtil.StrTrimInt(questionId));
        bean.setName(name);
        bean.setMobile(mobile);
        // 110109 is the tag that onSuccessCallBack matches with isTagMatch.
        RequestAPIUtil.getRestAPI(SugarApi.class).payOutOfShop(bean).enqueue(getCallBack(110109));
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        getView().dismissLoading();
        if (isTagMatch(tag, 110109)) {
            getView().updatepayBtnState(true);
            WechatPayPreOrderResponseBean bean = (WechatPayPreOrderResponseBean) t;
            wxPay(bean.getAppId(),
                    bean.getPartnerId(),
                    bean.getPrepayId(),
                    bean.getPackageValue(),
                    bean.getNonceStr(),
                    bean.getTimestamp(),
                    bean.getSign());
        }
    }

    @Override
    public void onFailureCallBack(int errorCode, String errorMsg, String tag) {
        getView().dismissLoading();
        // Any failure, whatever its code or tag, restores the button and shows the same fixed
        // message.
        getView().updatepayBtnState(true);
        ToastUtil.showToast("提交失败");
    }

}
