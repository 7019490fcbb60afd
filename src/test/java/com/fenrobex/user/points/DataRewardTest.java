/*
 * Tests the mobile-data reward screens by building the rule activity straight from the application
 * context after logging in. Each test clears the shared patient's "flow" records first, so
 * balances start from zero regardless of what an earlier test did, and flowWon seeds a won amount
 * when one is needed. The tests cover listing the won data and recharging it to another number, a
 * draw that adds to the totals and is refused the second time on the same day, and a recharge
 * refused when there is nothing to send.
 */
package com.fenrobex.user.points;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.traffic.activity.DataRuleActivity;
import com.fenrobex.user.module.traffic.activity.MineDataActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mobile-data rewards: nothing in the app starts their screens, so the test starts them after logging in. */
@RunWith(RobolectricTestRunner.class)
public class DataRewardTest {
    /**
     * All three tests use this one patient, which is why each starts by clearing its "flow"
     * records.
     */
    private static final String PHONE = "13700137143";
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

    /**
     * Appends one "flow" record crediting the given megabytes and taking away none; every record
     * uses the same id and operation values, so the tests only rely on the amount and the
     * operation text.
     */
    private static void flowWon(StubServer.Patient patient, int megabytes) {
        JsonObject record = new JsonObject();
        record.addProperty("id", 1);
        record.addProperty("operationId", 1);
        record.addProperty("operation", "抽取流量");
        record.addProperty("addValue", megabytes);
        record.addProperty("reduceValue", 0);
        record.addProperty("time", "2026-12-01 08:00:00");
        patient.records("flow").add(record);
    }

    private static DataRuleActivity dataRule() {
        // Started from the application rather than from the main tab activity.
        DataRuleActivity rule = Robolectric.buildActivity(DataRuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DataRuleActivity.class)).setup().get();
        AppDriver.idle(800);
        return rule;
    }

    /**
     * Opens the recharge dialog on the data screen, enters the target phone, then presses the
     * button that recharges another number.
     */
    private static void recharge(MineDataActivity data, String phone) {
        data.findViewById(R.id.btn_recharge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_recharge_phone)).setText(phone);
        dialog.findViewById(R.id.btn_recharge_other).performClick();
        AppDriver.idle(800);
    }

    @Test
    public void wonDataIsListedAndRechargedToAnotherPhone() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        // Cleared after the lookup and before login, so the balance the screens load starts at
        // zero.
        patient.records("flow").clear();
        AppDriver.logIn(server, PHONE);
        // Seeded after login but before the rule screen opens, and the screen's first load already
        // shows it.
        flowWon(patient, 50);

        DataRuleActivity rule = dataRule();
        // One record adding 50 gives a balance of 50M.
        assertEquals("50M", Points.text(rule, R.id.tv_data));

        rule.findViewById(R.id.btn_right).performClick();
        MineDataActivity data = AppDriver.next(MineDataActivity.class);
        AppDriver.idle(800);
        assertEquals("50M", Points.text(data, R.id.tv_data));
        String rows = Points.rows((ListView) data.findViewById(R.id.listView));
        // The row shows the operation and the signed amount, here +50M.
        assertTrue(rows, rows.contains("[抽取流量]") && rows.contains("[+50M]"));

        recharge(data, "13900139000");
        assertEquals("已为13900139000充值50M", ShadowToast.getTextOfLatestToast());
        // A successful recharge closes the data screen; a refused one does not, as the last test
        // checks.
        assertTrue(data.isFinishing());

        // back on the rules screen, the recharge result refreshes the balance
        shadowOf(rule).receiveResult(shadowOf(rule).getNextStartedActivityForResult().intent,
                shadowOf(data).getResultCode(), null);
        AppDriver.idle(800);
        // The whole 50M was sent, so the reloaded balance is 0M.
        assertEquals("0M", Points.text(rule, R.id.tv_data));
    }

    @Test
    public void aDrawAddsItsAmountToTheTotals() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.records("flow").clear();
        AppDriver.logIn(server, PHONE);
        flowWon(patient, 50);
        DataRuleActivity rule = dataRule();
        rule.findViewById(R.id.btn_chou_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chou_jiang).performClick();
        AppDriver.idle(800);
        Dialog won = ShadowDialog.getLatestDialog();
        // The won dialog shows the amount with a "Mb" suffix; "20Mb" becomes 20, and the totals
        // must then read 50 + 20 = 70M.
        int drawn = Integer.parseInt(((TextView) won.findViewById(R.id.tv_liuliang)).getText().toString().replace("Mb", ""));
        assertTrue(drawn > 0);
        assertEquals((50 + drawn) + "M", Points.text(rule, R.id.tv_data));

        // a second draw on the same day is refused, and the totals keep only the first
        rule.findViewById(R.id.btn_chou_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chou_jiang).performClick();
        AppDriver.idle(800);
        // The refusal shows as a toast, and the data screen opened next still shows 50 + drawn, so
        // the second draw added nothing.
        assertEquals("今日已抽", ShadowToast.getTextOfLatestToast());

        // The first won dialog's button is still usable and leads to the data screen.
        won.findViewById(R.id.btn_mine_liuliang).performClick();
        MineDataActivity data = AppDriver.next(MineDataActivity.class);
        AppDriver.idle(800);
        assertEquals((50 + drawn) + "M", Points.text(data, R.id.tv_data));
    }

    @Test
    public void aRechargeWithoutDataIsRefused() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.records("flow").clear();
        AppDriver.logIn(server, PHONE);
        DataRuleActivity rule = dataRule();
        rule.findViewById(R.id.btn_right).performClick();
        MineDataActivity data = AppDriver.next(MineDataActivity.class);
        AppDriver.idle(800);
        recharge(data, "13900139000");
        assertEquals("流量不足，无法充值", ShadowToast.getTextOfLatestToast());
        // Without data the recharge is refused and the data screen stays open.
        assertTrue(!data.isFinishing());
    }
}
