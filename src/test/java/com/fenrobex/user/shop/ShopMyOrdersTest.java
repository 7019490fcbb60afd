/*
 * Both tests seed a product, an address and an order for the same patient, open the order list
 * through the goto_orderlist command and enter the first order's detail. The first test checks the
 * list rows and the detail's status and amount for one unpaid order. It then cancels from the
 * summary row and reads the new status back from the stub. The second marks its order paid and
 * checks that the detail hides the pay button. The server and the patient are shared by both
 * tests, which is why the second one clears the patient's orders.
 */
package com.fenrobex.user.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.shop.activity.OrderDetailActivity;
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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shop tab "my orders" link -> the patient's orders and an order's detail; an unpaid order is cancelled from its row. */
@RunWith(RobolectricTestRunner.class)
public class ShopMyOrdersTest {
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
    public void myOrdersListsTheUnpaidOrderAndCancelsIt() {
        ShopOperations.addProduct(server, 11, "血糖仪", 300f, 250f);
        StubServer.Patient patient = server.patientByMobile("13600136003", true);
        ShopOperations.addAddress(patient, "Wang Fang", "13600136003", "北京市海淀区中关村大街5号");
        // Three units at the 250 price make the 750.00 total checked on the list and again in the
        // detail.
        int orderId = ShopOperations.addOrder(server, patient, 11, 3, ShopOperations.addresses(patient).get(0));
        MainTabActivity main = AppDriver.logIn(server, "13600136003");

        ShopOrderTest.clickLink(ShopOrderTest.shopWebView(main), "cmd:{\"data\":\"goto_orderlist\"}");
        TabFragmentActivity orders = AppDriver.next(TabFragmentActivity.class);
        AppDriver.idle(1_000);

        // shownList takes the first visible ListView, so a list in a hidden part of the activity
        // is skipped.
        ListView list = shownList(orders.getWindow().getDecorView());
        assertNotNull("no order list is shown", list);
        ListAdapter adapter = list.getAdapter();
        // one order: its title, its products and its total
        assertEquals(3, adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The summary is the third of the order's rows, after the title and the products row.
        int summaryRow = list.getHeaderViewsCount() + 2;
        View summary = adapter.getView(summaryRow, null, new FrameLayout(orders));
        assertEquals("共3件", ((TextView) summary.findViewById(R.id.orderlist_summary_tv_num)).getText().toString());
        assertEquals("应付款：￥750.00",
                ((TextView) summary.findViewById(R.id.orderlist_summary_tv_pay)).getText().toString());

        // the order's detail, read through its presenter
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        OrderDetailActivity detail = AppDriver.next(OrderDetailActivity.class);
        AppDriver.idle(1_000);
        View page = detail.getWindow().getDecorView();
        RecyclerView rows = detail.findViewById(R.id.refresh_recyclerview);
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals("订单未支付，请在24小时内完成支付",
                ((TextView) page.findViewById(R.id.order_detail_order_status_tv_state)).getText().toString());
        // Scrolling to position 5 binds the row holding the payable amount, so its view can be
        // found from the decor view.
        rows.scrollToPosition(5);
        AppDriver.idle(300);
        assertEquals("￥750.00",
                ((TextView) page.findViewById(R.id.order_submit_practical_pay_value_tv)).getText().toString());
        // Finishing the detail returns to the list; the cancel button then clicked belongs to the
        // summary row built earlier, which still reaches the adapter's handler.
        detail.finish();

        summary.findViewById(R.id.orderlist_summary_btn_cancel).performClick();
        AppDriver.idle(1_000);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        JsonObject order = ShopOperations.orders(patient).get(0);
        assertEquals(orderId, order.get("dataId").getAsInt());
        // The stub keeps the same order, identified by dataId, now with the CANCELED status.
        assertEquals(ShopOperations.CANCELED, order.get("orderInfoOrderstatus").getAsInt());
    }

    /**
     * Depth-first search for the first ListView that isShown, meaning it and all its ancestors are
     * visible; returns null when there is none.
     */
    static ListView shownList(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A paid order's detail shows no pay button. */
    @Test
    public void aPaidOrderShowsNoPayButton() {
        ShopOperations.addProduct(server, 13, "试纸", 80f, 60f);
        StubServer.Patient patient = server.patientByMobile("13600136003", true);
        ShopOperations.addAddress(patient, "Wang Fang", "13600136003", "北京市海淀区中关村大街6号");
        ShopOperations.markPaid(patient, ShopOperations.addOrder(server, patient, 13, 1, ShopOperations.addresses(patient).get(0)));
        MainTabActivity main = AppDriver.logIn(server, "13600136003");
        ShopOrderTest.clickLink(ShopOrderTest.shopWebView(main), "cmd:{\"data\":\"goto_orderlist\"}");
        TabFragmentActivity orders = AppDriver.next(TabFragmentActivity.class);
        AppDriver.idle(1_000);
        ListView list = shownList(orders.getWindow().getDecorView());
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        OrderDetailActivity detail = AppDriver.next(OrderDetailActivity.class);
        AppDriver.idle(1_000);
        RecyclerView rows = detail.findViewById(R.id.refresh_recyclerview);
        // The pay button lives in the last row, which is bound only after scrolling to it.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppDriver.idle(300);
        // The visibility is read first so that the clean-up on the next line runs before the
        // assertion, even when the button turns out to be visible.
        int pay = detail.findViewById(R.id.order_detail_bottom_operation_btn_pay).getVisibility();
        ShopOperations.orders(patient).clear(); // the other case expects the patient's one order
        assertEquals(View.GONE, pay);
    }
}
