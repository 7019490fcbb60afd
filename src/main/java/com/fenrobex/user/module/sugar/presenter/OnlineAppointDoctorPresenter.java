/*
 * Shows one doctor's booking page and drives paying for the booking with WeChat. parseIntent reads
 * the product, doctor and question ids. doRequest fetches the page by doctor id, and handleData
 * lays out five fixed section rows, one row per popular consultation, and a footer. Payment runs
 * as a chain: requestInfo goes to the registered callback, onInfoResponse calls wechatPay,
 * unifiedOrder requests a pre-order tagged 110109, and handleOtherResponse stores the order id and
 * calls wxPay. A broadcast carrying the pay-received action calls onPaySuccess, which posts
 * events, opens the question screen with that order id and finishes the view.
 */
package com.fenrobex.user.module.sugar.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.SugarControlOnlineConsultationQuestionActivity;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.bean.OnlineAppointDoctorBean;
import com.fenrobex.user.module.sugar.api.request.SugarControllWechatPayRequestBean;
import com.fenrobex.user.module.sugar.api.response.WechatPayPreOrderResponseBean;
import com.fenrobex.user.module.sugar.util.OnlineAppointDoctorInfoCallback;
import com.fenrobex.user.module.sugar.util.OnlineAppointDoctorListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnlineAppointDoctorPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<AdapterViewItem>>
        implements OnlineAppointDoctorListener {
    private int productId;
    private int doctorId;
    private int questionId;
    /**
     * Set only through setCallback. While it is null, requestInfo does nothing, so the payment
     * chain never starts.
     */
    private OnlineAppointDoctorInfoCallback callback;
    /**
     * Stays null until a 110109 pre-order response arrives. onPaySuccess passes whatever it holds
     * at that moment.
     */
    private String orderId;

    @Override
    public void parseIntent(Bundle params) {
        // Any key that is missing reads as 0, and that value is then sent in the page and pay
        // requests.
        if (isBundleEmpty(params)) return;
        productId = params.getInt("data");
        doctorId = params.getInt("userid");
        questionId = params.getInt("id");
    }

    @Override
    protected <T> boolean hasData(T t) {
        BaseResponseV5<OnlineAppointDoctorBean> response = (BaseResponseV5<OnlineAppointDoctorBean>) t;
        return CheckUtil.isNotEmpty(response.getData());
    }

    @Override
    protected <T> void handleData(T t) {
        BaseResponseV5<OnlineAppointDoctorBean> response = (BaseResponseV5<OnlineAppointDoctorBean>) t;
        final OnlineAppointDoctorBean data = response.getData();
        // Rows 0–2 all wrap the same doctor appointment object, so each view type draws its own
        // part of it. Rows 3 and 4 carry no data.
        final List<AdapterViewItem> items = new ArrayList<>(7);
        // view types 0-4: fixed sections, 5: consultation entries, 6: footer
        items.add(new AdapterViewItem(0, data.getDoctorAppointment()));
        items.add(new AdapterViewItem(1, data.getDoctorAppointment()));
        items.add(new AdapterViewItem(2, data.getDoctorAppointment()));
        items.add(new AdapterViewItem(3));
        items.add(new AdapterViewItem(4));
        // Consultation rows follow the five fixed rows in list order, and the footer is added only
        // on completion, so it is always last. For example, 2 consultations give 8 rows of types
        // 0, 1, 2, 3, 4, 5, 5, 6. An error prints its stack trace and shows nothing.
        Disposable disposable = Observable.fromIterable(data.getHeatConsultationList()).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(bean -> {
            items.add(new AdapterViewItem(5, bean));
        }, Throwable::printStackTrace, () -> {
            items.add(new AdapterViewItem(6));
            getView().showLoadResult(items);

        });
        add(disposable);
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, 150111);
    }

    @Override
    protected void doRequest() {
        // The request is built with 150111, the same value isTagMatch accepts.
        BaseRequest request = new BaseRequest(150111);
        request.setDoctorId(doctorId);

        RequestAPIUtil.getRestAPIV5(SugarApi.class).getOnlineAppointDoctorItems(request).enqueue(getCallBack(request.getActId()));
    }

    @Override
    protected <T> void onItemClick(T data, int position) {

    }

    public OnlineAppointDoctorInfoCallback getCallback() {
        return callback;
    }

    public void setCallback(OnlineAppointDoctorInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void requestInfo() {
        // Forwards to the registered callback when one is set; otherwise the call is dropped
        // silently.
        if (callback != null) {
            callback.requestInfo();
        }
    }

    @Override
    public void onInfoResponse(String name, String phone) {
        MyUtil.showLog("com.fenrobex.user.module.sugar.presenter.OnlineAppointDoctorPresenter.onInfoResponse.[name = %s, mobile = %s ", new Object[]{name, phone});
        // Name and phone are passed unchanged into the pre-order request.
        wechatPay(name, phone);
    }


    /**
     * 支付完成跳转
     */
    public void onPaySuccess() {
        // Both string events are posted before navigating, so subscribers hear of the payment even
        // though this view finishes right after.
        EventBus.getDefault().post("recevied_wx_pay");
        EventBus.getDefault().post("phoneCallEvent");

        // Uses the order id from the last pre-order response, which is null if none arrived.
        SugarControlOnlineConsultationQuestionActivity.start(getContext(), orderId);
        this.getView().finish();
    }


    /**
     * 微信支付
     */
    public void wechatPay(String name, String phone) {
        // Without WeChat installed, only a toast is shown and no order is requested.
        if (ThirdPartyUtil.getWechat(getContext(), true).isWXAppInstalled()) {
            unifiedOrder(name, phone);
        } else {
            ToastUtil.showToast("请先安装微信");
        }
    }

    /**
     * 调用接口，获取支付信息
     */
    protected void unifiedOrder(String name, String phone) {
        // The loading state shown here ends in handleOtherResponse or handleOtherResponseFailure.
        // Both dismiss it for any tag.
        getView().showLoading();
        SugarControllWechatPayRequestBean requestBean = new SugarControllWechatPayRequestBean();
        requestBean.setProductId(productId);
        requestBean.setQuestionId(questionId);
        requestBean.setName(name);
        requestBean.setMobile(phone);
        // Uses getRestAPI rather than the V5 variant. The 110109 tag is what handleOtherResponse
        // checks for.
        RequestAPIUtil.getRestAPI(SugarApi.class).payOutOfShop(requestBean).enqueue(getCallBack(110109));
    }

    @Override
    protected <T> void handleOtherResponse(T t, String tag) {
        // Loading is dismissed before the tag check, so any other response ends it.
        getView().dismissLoading();
        if (isTagMatch(tag, 110109)) {
            WechatPayPreOrderResponseBean wechatPayPreOrderResponseBean = (WechatPayPreOrderResponseBean) t;
            orderId = wechatPayPreOrderResponseBean.getOrderId();
            MyUtil.showLog("com.fenrobex.user.module.sugar.presenter.OnlineAppointDoctorPresenter.handleOtherResponse.[t, tag] " + orderId);
            wxPay(wechatPayPreOrderResponseBean.getAppId(), wechatPayPreOrderResponseBean.getPartnerId(), wechatPayPreOrderResponseBean.getPrepayId(), wechatPayPreOrderResponseBean.getPackageValue(), wechatPayPreOrderResponseBean.getNonceStr(), wechatPayPreOrderResponseBean.getTimestamp(), wechatPayPreOrderResponseBean.getSign());
        }
    }

    @Override
    protected void handleOtherResponseFailure(int errorCode, String errorMsg, String tag) {
        // Every failure of another request shows the same toast, whatever its tag or code.
        getView().dismissLoading();
        ToastUtil.showToast("提交失败");
    }

    /**
     * 微信支付
     */
    protected void wxPay(String appid, String partnerid, String prepayid, String packag, String noncestr, String timestamp, String sign) {
        try {
            // A new IWXAPI is created and registered with APP_ID on every payment attempt.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), null);
            msgApi.registerApp(APP_ID);
            PayReq payReq = new PayReq();
            payReq.appId = appid;
            payReq.partnerId = partnerid;
            payReq.prepayId = prepayid;
            payReq.packageValue = packag;
            payReq.nonceStr = noncestr;
            payReq.timeStamp = timestamp;
            payReq.sign = sign;
            Log.e("支付", "com.fenrobex.user.base.presenter.BasePayPresenter.wxPay.[appId = " + appid + ", partnerId = " + partnerid +
                    ", prepayId = " + prepayid + ", packageValue = " + packag + ", nonceStr = " + noncestr + ", timeStamp = " + timestamp + ", sign = " + sign);
            boolean success = msgApi.sendReq(payReq);
            // If sendReq returns false, the view closes after the toast. If it returns true, the
            // screen stays open until the pay-received broadcast calls onPaySuccess.
            if (!success) {
                ToastUtil.showToast("调起微信支付失败");
                this.getView().finish();
            }
            Log.e("支付", "WXpay: sendReq=" + success);
        } catch (Exception e) {
            // An exception while building or sending the request shows its message in a toast and
            // leaves the view open.
            ToastUtil.showToast("异常：" + e.getMessage());
        }
    }

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 接收通知
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyUtil.showLog("com.fenrobex.user.base.presenter.BasePayPresenter.onReceive.[context, intent.getAction = " + intent.getAction());
            // Only the exact action string "recevied_wx_pay", spelled as here, leads to
            // onPaySuccess. Any other action is logged and ignored.
            if ("recevied_wx_pay".equals(intent.getAction())) {
                MyUtil.showLog("com.fenrobex.user.base.presenter.BasePayPresenter.onReceive.[context, intent] paySuccess ");

                onPaySuccess();
            }
        }
    };


}
