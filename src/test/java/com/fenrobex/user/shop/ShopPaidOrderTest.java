/*
 * Pays an existing unpaid order through the WeChat path. The stub server is seeded with a product,
 * an address and an order, and a fake WeChat package is installed so the SDK accepts it. The test
 * then walks from the shop tab's order list to the pay center and reads the pay request the app
 * sends to WeChat. It marks the order paid on the server and feeds a success response into the
 * app's pay entry activity, which must lead to an order detail showing the next state. The fake
 * install has to happen before the pay button is pressed.
 */
package com.fenrobex.user.shop;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.login.WeChatLoginTest;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.shop.activity.OrderDetailActivity;
import com.fenrobex.user.module.shop.activity.PayCenterActivity;
import com.fenrobex.user.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders -> pay an unpaid order with WeChat -> WeChat reports it paid -> the order's detail shows it paid. */
@RunWith(RobolectricTestRunner.class)
public class ShopPaidOrderTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void anOrderPaidThroughWeChatGoesOnToBeDelivered() throws Exception {
        ShopOperations.addProduct(server, 12, "采血针", 30f, 25.5f);
        StubServer.Patient patient = server.patientByMobile("13600136011", true);
        ShopOperations.addAddress(patient, "Sun Li", "13600136011", "杭州市西湖区文三路8号");
        // Two units at 25.5 each make 2 × 25.5 = 51.0, the price the pay center must show. The
        // order goes to the patient's first and only address, and its id is what the expected
        // prepay id is built from below.
        int orderId = ShopOperations.addOrder(server, patient, 12, 2, ShopOperations.addresses(patient).get(0));
        installWeChat();
        MainTabActivity main = AppDriver.logIn(server, "13600136011");

        // A cmd: link with goto_orderlist opens the order list. The row at header count + 2 is
        // taken as the order's summary row, and its universal button leads to payment here because
        // the order is unpaid.
        ShopOrderTest.clickLink(ShopOrderTest.shopWebView(main), "cmd:{\"data\":\"goto_orderlist\"}");
        TabFragmentActivity orders = AppDriver.next(TabFragmentActivity.class);
        AppDriver.idle(1_000);
        ListView list = ShopMyOrdersTest.shownList(orders.getWindow().getDecorView());
        android.view.View summary = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
        summary.findViewById(R.id.orderlist_summary_btn_universal).performClick();
        PayCenterActivity pay = AppDriver.next(PayCenterActivity.class);
        AppDriver.idle(1_000);
        assertEquals("51.0元", ShopOrderTest.text(pay, R.id.pay_center_tv_price));

        pay.findViewById(R.id.pay_center_btn_wechat).performClick();
        // Waits up to ten seconds for the app to start an activity. Its extras are read back into
        // a PayReq, and the stub's prepay id for this order must pass through unchanged.
        Intent toWeChat = AppDriver.waitForStarted(10_000);
        assertNotNull("the app did not ask WeChat to pay", toWeChat);
        PayReq req = new PayReq();
        req.fromBundle(toWeChat.getExtras());
        assertEquals("prepay" + orderId, req.prepayId);

        // WeChat has paid: the payment service tells the server, WeChat hands the app the pay result
        ShopOperations.markPaid(patient, orderId);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.prepayId = req.prepayId;
        // The ERR_OK response, carrying the same prepay id, goes to WXPayEntryActivity. That
        // activity must finish itself and open the order detail, and the pay center must finish
        // too.
        assertTrue(WeChatLoginTest.answer(toWeChat, paid, WXPayEntryActivity.class).isFinishing());
        OrderDetailActivity detail = AppDriver.next(OrderDetailActivity.class);
        assertTrue(pay.isFinishing());
        TextView state = null;
        // The state label is filled only after the detail loads, so it is polled every 100 ms, for
        // at most 50 rounds, until it has text.
        for (int i = 0; i < 50 && (state == null || state.getText().length() == 0); i++) {
            AppDriver.idle(100);
            state = detail.findViewById(R.id.order_detail_order_status_tv_state);
        }
        assertEquals("订单待发货", state.getText().toString());
    }

    /** The WeChat app, with the signature the WeChat SDK checks it by and its pay entry, is on the phone. */
    static void installWeChat() throws Exception {
        // The signature the WeChat SDK compares against is read by reflection from the SDK's own
        // class, so the fake package passes that check whatever the value is. The metadata names
        // the pay entry class that the SDK looks up.
        Field known = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        known.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) known.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new android.os.Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // Installing the package into Robolectric's package manager makes WeChat count as present.
        // In ShopOrderTest it is absent and payment is refused.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
