/*
 * Runs a payment dialog for an online consultation. parseIntent ignores the bundle and right away
 * requests the consultation info under tag 110108. Its response sets the product id and shows the
 * formatted price. unifiedOrder overrides the base pay presenter's hook: it requests a pre-order
 * with that product id under 110109, and that response stores the order id and calls wxPay. After
 * payment succeeds, the store list opens with the order id and the dialog finishes; any failure
 * shows its message and finishes the dialog.
 */
package com.fenrobex.user.module.sugar.presenter;

import android.os.Bundle;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.view.CharsequencePharse;
import com.fenrobex.user.base.presenter.BasePayPresenter;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.OnlineConsulationStoreListActivity;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.bean.OnlineConsulationInfoBean;
import com.fenrobex.user.module.sugar.api.request.SugarControllWechatPayRequestBean;
import com.fenrobex.user.module.sugar.api.response.WechatPayPreOrderResponseBean;
import com.fenrobex.user.module.sugar.view.IOnlineConsulationPaymentDialogView;

/**
 * 在线咨询
 */
public class OnlineConsulationDialogPresenter extends BasePayPresenter<IOnlineConsulationPaymentDialogView> {

    private String orderId;
    public static final int PRICE = 190;
    public static final String SUFFIX = "元/次";
    /**
     * These sizes are passed to the price formatter in this order: big first, then lite.
     */
    public static final int TEXTSIZE_BIG = 58;
    public static final int TEXTSIZE_LITE = 20;
    /**
     * Stays 0 until a 110108 response with data arrives, and unifiedOrder sends whatever value it
     * holds then.
     */
    private int productId;

    @Override
    public void parseIntent(Bundle bundle) {

        // The bundle is never read; opening the dialog alone starts the info request.
        getOnlineConsulationInfo();
    }


    private void getOnlineConsulationInfo() {
        BaseRequest request = new BaseRequest(110108);
        RequestAPIUtil.getRestAPIV5(SugarApi.class).getOnlineConsulationInfo(request).enqueue(getCallBack(110108));
    }


    /**
     * An empty override, so nothing is cancelled through this presenter.
     */
    @Override
    public void cancelRequest() {

    }

    @Override
    public void onPaySuccess() {
        // The base success handling runs first, and then the store list opens with the order id
        // from the last 110109 response.
        super.onPaySuccess();
        MyUtil.showLog("com.fenrobex.user.module.sugar.presenter.OnlineConsulationDialogPresenter.onPaySuccess.[] 结束页面");

        OnlineConsulationStoreListActivity.start(getContext(), orderId);
        this.getView().finish();
    }

    @Override
    protected void unifiedOrder() {
        SugarControllWechatPayRequestBean requestBean = new SugarControllWechatPayRequestBean();
        requestBean.setProductId(productId);
        RequestAPIUtil.getRestAPI(SugarApi.class).payOutOfShop(requestBean).enqueue(getCallBack(110109));

    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {

        // Dispatch happens by tag without calling super, so responses with other tags are dropped
        // here.
        if (isTagMatch(tag, 110108)) {
            MyUtil.showLog("com.fenrobex.user.module.sugar.presenter.OnlineConsulationDialogPresenter.onSuccessCallBack.[t, tag]支付页面显示");
            BaseResponseV5<OnlineConsulationInfoBean> baseResponseV5 = (BaseResponseV5<OnlineConsulationInfoBean>) t;
            OnlineConsulationInfoBean dataBean = baseResponseV5.getData();
            // Null data leaves productId at its current value and shows no price.
            if (dataBean != null) {
                productId = dataBean.getDataId();
                // The discount price is trimmed before formatting, and the suffix literal is the
                // same text as SUFFIX.
                getView().showPrice(CharsequencePharse.init().setTextSize(TEXTSIZE_BIG)
                        .setTextSize(TEXTSIZE_LITE)
                        .setText(StringUtil.StrTrim(dataBean.getPackageDiscountPrice())).setText("元/次").format());
            }
        } else if (isTagMatch(tag, 110109)) {
            WechatPayPreOrderResponseBean wechatPayPreOrderResponseBean = (WechatPayPreOrderResponseBean) t;
            orderId = wechatPayPreOrderResponseBean.getOrderId();
            wxPay(wechatPayPreOrderResponseBean.getAppId(), wechatPayPreOrderResponseBean.getPartnerId(), wechatPayPreOrderResponseBean.getPrepayId(),
                    wechatPayPreOrderResponseBean.getPackageValue(), wechatPayPreOrderResponseBean.getNonceStr(), wechatPayPreOrderResponseBean.getTimestamp(), wechatPayPreOrderResponseBean.getSign());
        }

    }

    @Override
    public void onFailureCallBack(int errorCode, String errorMsg, String tag) {
        MyUtil.showLog("com.fenrobex.user.module.sugar.presenter.OnlineConsulationDialogPresenter.onFailureCallBack.[code, failureMsg, tag] failureMsg=" + errorMsg + "code=" + errorCode + "tag=" + tag);
        // Any failure, for either tag, shows the message and then closes the dialog.
        handleFailureMsg(errorMsg);
        getView().finish();
    }
}
