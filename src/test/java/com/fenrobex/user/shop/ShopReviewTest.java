/*
 * Reviews a product of a finished order. The stub server holds an order of four units already
 * marked received. The test opens that order from the shop tab's order list, reaches the list of
 * its products and publishes a review for the one product. It checks three things: an empty review
 * is refused with a toast, the stored review is trimmed and tied to the order and product, and the
 * product's review button disappears once the list is read again.
 */
package com.fenrobex.user.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.shop.activity.ListSheetsActivity;
import com.fenrobex.user.module.shop.activity.PublishSheetsActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My orders -> a finished order's "review" -> its products -> review one; an empty review is refused. */
@RunWith(RobolectricTestRunner.class)
public class ShopReviewTest {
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
    public void aProductOfAFinishedOrderIsReviewedOnce() {
        ShopOperations.addProduct(server, 13, "酒精棉片", 15f, 12f);
        StubServer.Patient patient = server.patientByMobile("13600136012", true);
        ShopOperations.addAddress(patient, "Zhou Min", "13600136012", "南京市鼓楼区中山路2号");
        int orderId = ShopOperations.addOrder(server, patient, 13, 4, ShopOperations.addresses(patient).get(0));
        // Marking the order received is what the test relies on to make the summary button lead to
        // the review list rather than to payment.
        ShopOperations.markReceived(patient, orderId);
        MainTabActivity main = AppDriver.logIn(server, "13600136012");

        ShopOrderTest.clickLink(ShopOrderTest.shopWebView(main), "cmd:{\"data\":\"goto_orderlist\"}");
        TabFragmentActivity orders = AppDriver.next(TabFragmentActivity.class);
        AppDriver.idle(1_000);
        ListView list = ShopMyOrdersTest.shownList(orders.getWindow().getDecorView());
        // As in ShopPaidOrderTest, the third row after the headers is taken as the order's summary
        // row.
        View summary = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
        summary.findViewById(R.id.orderlist_summary_btn_universal).performClick();
        ListSheetsActivity sheets = AppDriver.next(ListSheetsActivity.class);
        View row = productRow(sheets);
        assertEquals("酒精棉片", ((TextView) row.findViewById(R.id.list_sheets_goods_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.list_sheets_tv_comment).getVisibility());

        row.findViewById(R.id.list_sheets_tv_comment).performClick();
        PublishSheetsActivity publish = AppDriver.next(PublishSheetsActivity.class);
        assertEquals("酒精棉片", ShopOrderTest.text(publish, R.id.publish_sheets_tv_title));
        publish.findViewById(R.id.publish_sheets_btn_save).performClick();
        assertEquals("请填写晒单内容", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.publish_sheets_et_comment)).setText("  包装完好，擦拭方便  ");
        publish.findViewById(R.id.publish_sheets_btn_save).performClick();
        // Saving goes to the stub server, and the screen finishing marks that the save went
        // through; it is polled for up to ten seconds.
        for (int i = 0; i < 100 && !publish.isFinishing(); i++) {
            AppDriver.idle(100);
        }
        assertTrue(publish.isFinishing());
        JsonObject comment = ShopOperations.comments(patient).get(0);
        assertEquals(orderId, comment.get("orderId").getAsInt());
        assertEquals(13, comment.get("productId").getAsInt());
        assertEquals("包装完好，擦拭方便", comment.get("content").getAsString());
        // the list of the order's products is read again: the product is reviewed
        View reviewed = row;
        // A fresh row is built from the adapter on each round, because the row held earlier does
        // not change when the list reloads. Polling stops as soon as the review button is no
        // longer visible.
        for (int i = 0; i < 100 && reviewed.findViewById(R.id.list_sheets_tv_comment).getVisibility() == View.VISIBLE; i++) {
            AppDriver.idle(100);
            reviewed = productRow(sheets);
        }
        assertEquals(View.GONE, reviewed.findViewById(R.id.list_sheets_tv_comment).getVisibility());
    }

    /** The row of the order's one product, once the list has it. */
    private static View productRow(ListSheetsActivity sheets) {
        // Polls while the adapter holds only header and footer entries, for up to 100 rounds of
        // 100 ms. It then builds the first data row, whose index equals the header count.
        ListView list = ShopMyOrdersTest.shownList(sheets.getWindow().getDecorView());
        for (int i = 0; i < 100 && list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            AppDriver.idle(100);
        }
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }
}
