/*
 * Reuses PayCenterActivity unchanged and only adds a starter that opens it for a result.
 */
package com.fenrobex.user.module.shop.activity;

import android.app.Activity;

/**
 * 从网页等处发起的订单支付页，与支付中心相同，以 startActivityForResult 打开，
 * 微信支付成功后结束本页。
 */
public class PayProductActivity extends PayCenterActivity {

    /**
     * @param orderId         订单id
     * @param requestCode     返回结果的请求码，小于0时不需要返回结果
     * @param fromOrderDetail 是否从订单详情进入，是时支付完成后不再打开订单详情
     */
    public static void startActivityForResult(Activity activity, int orderId, int requestCode, boolean fromOrderDetail) {
        // By the Android rule, a negative requestCode starts the screen with no result returned.
        activity.startActivityForResult(getIntent(activity, PayProductActivity.class, orderId, fromOrderDetail), requestCode);
    }
}
