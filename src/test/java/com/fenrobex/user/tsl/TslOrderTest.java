/*
 * Drives the app under Robolectric against one StubServer that the class starts before its tests,
 * routes the app to with useAsProxy, and stops after them. The first test sets up an approved
 * prescription on the server, walks the buy, address, blood sugar and confirm screens, then checks
 * the order the server kept and how the order list and detail show it. The second writes eleven
 * orders straight into the server's order list and checks that the list pages and refreshes. Both
 * tests share the server and its patients.
 */
package com.fenrobex.user.tsl;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.view.DiscView;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.tsl.activity.TSLOrderAddressActivity;
import com.fenrobex.user.module.tsl.activity.TSLOrderBuyActivity;
import com.fenrobex.user.module.tsl.activity.TSLOrderBuyConfirmActivity;
import com.fenrobex.user.module.tsl.activity.TSLOrderDetailActivity;
import com.fenrobex.user.module.tsl.activity.TSLOrderListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;
import stubs.server.TslOperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying medicine: the medicines of an approved prescription, days for each, blood sugar, another address, confirmed
 * with the SMS code (a wrong code refused), then the order in the order list and its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TslOrderTest {
    /**
     * Serves as the login number, as the key under which the server keeps the sent SMS code, and
     * as the contact number shown before each address.
     */
    private static final String PHONE = "13900139038";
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
    public void anOrderOfTheChosenDaysIsConfirmedWithTheSmsCodeAndListed() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        TslSteps.register(main, "刘强", "SB7654321", "11010519491231002X", "13900139038", "上海市徐汇区漕溪北路1号");
        TslSteps.uploadPrescription(main);
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        // The review is applied on the server side, so the buy screen opened below finds an
        // approved prescription with these two medicines in this order.
        JsonObject review = new JsonObject();
        review.addProperty("tslPrescriptionState", TslOperations.APPROVED);
        JsonArray medicines = new JsonArray();
        medicines.add(TslOperations.medicine("二甲双胍缓释片", "甲药厂", 36.5f, "2"));
        medicines.add(TslOperations.medicine("消渴丸", "乙药厂", 28f, "1"));
        review.add("productList", medicines);
        TslOperations.review(patient, review);

        TSLOrderListActivity orders = TslSteps.open(main, TSLOrderListActivity.class);
        orders.findViewById(R.id.btn_right).performClick();
        TSLOrderBuyActivity buy = AppDriver.next(TSLOrderBuyActivity.class);
        // Lets the buy screen's requests finish before its address is read.
        AppDriver.idle(1_000);
        // the address of the user information is chosen
        assertEquals("13900139038 上海市徐汇区漕溪北路1号", text(buy.findViewById(R.id.tv_address)));
        // on the address screen a kept address fills the box when tapped; another one is typed instead
        buy.findViewById(R.id.rel_address).performClick();
        TSLOrderAddressActivity addresses = AppDriver.next(TSLOrderAddressActivity.class);
        ListView known = addresses.findViewById(R.id.listView);
        // Two rows: the one kept address, which the item click below uses at position 1, and one
        // other row, which the test searches for the EditText.
        assertEquals(1 + 1, known.getAdapter().getCount());
        EditText box = TslSteps.find(known, EditText.class);
        // Emptying the box first makes the next assertion prove that the tap filled it, not an
        // earlier value.
        box.setText("");
        known.performItemClick(known.getAdapter().getView(1, null, known), 1, 0);
        assertEquals("上海市徐汇区漕溪北路1号", box.getText().toString());
        box.setText("上海市徐汇区漕溪北路2号");
        addresses.findViewById(R.id.btn_right).performClick();
        // Robolectric does not deliver the result by itself; this hands the address screen's
        // result code and intent to the buy screen, as if the address screen had finished.
        shadowOf(buy).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(),
                shadowOf(addresses).getResultIntent());
        assertEquals("13900139038 上海市徐汇区漕溪北路2号", text(buy.findViewById(R.id.tv_address)));
        // blood sugar before a meal as the dial opens (5.0), after a meal turned to 8.6
        buy.findViewById(R.id.btn_tab1).performClick();
        // Confirmed without turning the dial, so the value it opens with, 5.0, is kept and later
        // stored as bloodsugar1.
        TslSteps.click(popup().getContentView(), buy.getString(R.string.basic_confirm));
        buy.findViewById(R.id.btn_tab2).performClick();
        PopupWindow after = popup();
        TslSteps.find(after.getContentView(), DiscView.class).setDegree(DiscView.value2degree(8.6f), true);
        TslSteps.click(after.getContentView(), buy.getString(R.string.basic_confirm));
        // 30 days of the first medicine, 15 of the second
        ListView rows = buy.findViewById(R.id.listView);
        // Position 0 is not a medicine row; the two medicines sit at 1 and 2 in prescription
        // order.
        View first = rows.getAdapter().getView(1, null, rows);
        View second = rows.getAdapter().getView(2, null, rows);
        first.findViewById(R.id.btn_inc).performClick();
        first.findViewById(R.id.btn_inc).performClick();
        second.findViewById(R.id.btn_inc).performClick();
        buy.findViewById(R.id.btn_right).performClick();
        TSLOrderBuyConfirmActivity confirm = AppDriver.next(TSLOrderBuyConfirmActivity.class);
        assertEquals("刘强", text(confirm.findViewById(R.id.tv_user)));
        assertEquals("上海市徐汇区漕溪北路2号", text(confirm.findViewById(R.id.tv_address)));
        // One row is not a medicine, so the count less one gives the two medicines.
        assertEquals(2, ((ListView) confirm.findViewById(R.id.listView)).getAdapter().getCount() - 1);

        confirm.findViewById(R.id.btn_sendvcode).performClick();
        AppDriver.idle(1_000);
        // The stub keeps the last code sent to each number here, which lets the test read it
        // without a real SMS.
        String code = server.smsCodes.get("13900139038");
        assertNotNull(code);
        // a wrong code is refused
        ((EditText) confirm.findViewById(R.id.et_vcode)).setText(code.equals("1111") ? "2222" : "1111");
        confirm.findViewById(R.id.btn_submit).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // A refused submit must leave the server with no order for the patient.
        assertEquals(0, TslOperations.orders(patient).size());

        ((EditText) confirm.findViewById(R.id.et_vcode)).setText(code);
        confirm.findViewById(R.id.btn_submit).performClick();
        // Waits at most 5000 ms for the next started activity; a successful order opens the shop
        // web view.
        Intent done = AppDriver.waitForStarted(5_000);
        assertEquals(ShopWebViewActivityV2.class.getName(), done.getComponent().getClassName());
        List<JsonObject> kept = TslOperations.orders(patient);
        assertEquals(1, kept.size());
        JsonObject order = kept.get(0);
        assertEquals("上海市徐汇区漕溪北路2号", order.get("address").getAsString());
        // Floats are compared with a 0.01 tolerance.
        assertEquals(5.0f, order.get("bloodsugar1").getAsFloat(), 0.01f);
        assertEquals(8.6f, order.get("bloodsugar2").getAsFloat(), 0.01f);
        JsonArray bought = order.getAsJsonArray("productList");
        assertEquals(2, bought.size());
        assertEquals(30, bought.get(0).getAsJsonObject().get("maxDay").getAsInt());
        assertEquals(15, bought.get(1).getAsJsonObject().get("maxDay").getAsInt());

        // the order list shows the new order; its detail the days of each medicine
        ListView orderRows = orders.findViewById(R.id.listView);
        // The list screen opened before buying shows the new order without being reopened.
        assertEquals(1, orderRows.getAdapter().getCount());
        View row = orderRows.getAdapter().getView(0, null, orderRows);
        assertEquals("订单号：" + order.get("tslOrderNo").getAsString(), text(row.findViewById(R.id.tv_title)));
        assertEquals("新进订单", text(row.findViewById(R.id.btn_status)));
        orderRows.performItemClick(row, 0, 0);
        TSLOrderDetailActivity detail = AppDriver.next(TSLOrderDetailActivity.class);
        AppDriver.idle(1_000);
        ListView lines = detail.findViewById(R.id.listView);
        // header, the sub-order, then one line per medicine
        assertEquals(3, lines.getAdapter().getCount() - 1);
        View line = lines.getAdapter().getView(2, null, lines);
        assertEquals("二甲双胍缓释片", text(line.findViewById(R.id.tv_title)));
        assertEquals("30天", text(line.findViewById(R.id.tv_buy_num)));
        line = lines.getAdapter().getView(3, null, lines);
        assertEquals("消渴丸", text(line.findViewById(R.id.tv_title)));
        assertEquals("15天", text(line.findViewById(R.id.tv_buy_num)));
    }

    /** Eleven orders: the list shows ten, pulling up at its end the eleventh, pulling down a new one on top. */
    @Test
    public void theOrderListLoadsTheNextPageAndRefreshes() {
        // The first test may have left its patient logged in, which would show that patient's
        // orders instead.
        DataModule.getInstance().logout(); // the other test may have logged in
        MainTabActivity main = AppDriver.logIn(server, "13900139039");
        // The test relies on this being the list the server reads from, so orders added to it are
        // what the app is sent.
        List<JsonObject> kept = TslOperations.orders(server.patientByMobile("13900139039", false));
        for (int i = 11; i >= 1; i--) {
            // Orders are added from 11 down to 1, so the list starts with TSL11.
            kept.add(order(i));
        }
        TSLOrderListActivity orders = TslSteps.open(main, TSLOrderListActivity.class);
        ListView rows = orders.findViewById(R.id.listView);
        // Only the first page of ten arrives at first.
        assertEquals(10, rows.getAdapter().getCount());

        // Scrolls to the end so the upward drag that follows counts as pulling up to load more.
        AppDriver.scrollToEnd(rows, 1);
        AppDriver.drag(orders.findViewById(R.id.refresh_layout), -600);
        // Polls until the second page, with only the eleventh order, has been appended: 10 + 1 =
        // 11.
        AppDriver.await("the next page", () -> rows.getAdapter().getCount() == 11);

        // Put in front so that the refreshed first page starts with TSL12; it still holds ten
        // orders, TSL12 down to TSL4.
        kept.add(0, order(12));
        // Scrolls back to the top so the downward drag counts as a pull to refresh.
        AppDriver.scrollToEnd(rows, -1);
        AppDriver.drag(orders.findViewById(R.id.refresh_layout), 600);
        AppDriver.await("the new order", () -> "订单号：TSL12".equals(
                text(rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_title))));
        assertEquals(10, rows.getAdapter().getCount());
    }

    /**
     * Builds a kept order whose order number is "TSL" plus its id, so order(12) is listed as
     * TSL12.
     */
    private static JsonObject order(int id) {
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("tslOrderNo", "TSL" + id);
        order.addProperty("state", TslOperations.ORDER_NEW);
        order.addProperty("createTime", "2026-12-01 08:00");
        return order;
    }

    /**
     * The most recent popup the application opened, which is the one the preceding tab click
     * showed.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Expects a TextView; any other view fails with a ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
