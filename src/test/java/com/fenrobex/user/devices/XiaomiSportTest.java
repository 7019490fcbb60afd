/*
 * Drives the Xiaomi sport screens under Robolectric against one StubServer that both tests share.
 * The server is given an account, a token and days of sport data, the phone side is given a token
 * through XiaomiOAuthorize.accountOnPhone, and the app is logged in and steered by clicks. relate
 * opens the relate screen and presses its relate button, and callers read the screen that follows
 * from AppDriver.next. The server keeps its state between tests, so each test begins from
 * DeviceTestSupport.freshPatient for the same phone. stopServer resets the phone-side token before
 * stopping the server.
 */
package com.fenrobex.user.devices;

import android.content.Intent;
import android.view.View;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.device.activity.xiaomish.XiaoMiSHActivity;
import com.fenrobex.user.module.device.activity.xiaomish.XiaoMiSHDataActivity;
import com.google.gson.JsonObject;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.server.DeviceOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Xiaomi sport band (nothing in the app starts its screens): relate the Xiaomi account, sync its days, unbind. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiSportTest {
    private static final String PHONE = "13800138220";
    /**
     * Shared by both tests; it is set once in startServer and stopped only after the last test.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        // accountOnPhone is a static setting that both tests change, so it is reset to null here
        // before the server stops.
        XiaomiOAuthorize.accountOnPhone(null, null);
        server.stop();
    }

    /**
     * Builds one day of cloud sport data. The step count and walk distance go in as strings and
     * the calorie as a number, under the keys the stub account is given.
     */
    private static JsonObject day(LocalDate date, String step, String distance, float calorie) {
        JsonObject day = new JsonObject();
        day.addProperty("date", date.toString());
        day.addProperty("step", step);
        day.addProperty("walkDistance", distance);
        day.addProperty("calorie", calorie);
        return day;
    }

    /**
     * Opens the relate screen by intent straight from the main tab, then presses relate; the
     * caller picks up whichever screen follows.
     */
    private static XiaoMiSHActivity relate(MainTabActivity main) {
        main.startActivity(new Intent(main, XiaoMiSHActivity.class));
        XiaoMiSHActivity relate = AppDriver.next(XiaoMiSHActivity.class);
        relate.findViewById(R.id.button_xiaomi_relevance).performClick();
        return relate;
    }

    @Test
    public void relateSyncAndUnbind() {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        LocalDate today = LocalDate.now();
        // The cloud account holds three days: today, yesterday and nine days ago. Only the first
        // two fall within the last seven days.
        DeviceOperations.xiaomiAccount(server, "XM-TOKEN-1", "1688001", day(today, "8650", "6120", 312.5f),
                day(today.minusDays(1), "4200", "2980", 150f), day(today.minusDays(9), "9999", "7000", 400f));
        // The phone reports the same token the server was given, so relating is expected to
        // succeed.
        XiaomiOAuthorize.accountOnPhone("XM-TOKEN-1", "XM-MAC-1");
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        relate(main);
        XiaoMiSHDataActivity data = AppDriver.next(XiaoMiSHDataActivity.class);
        View root = data.getWindow().getDecorView();
        String step = data.getString(R.string.sport_unit_step);
        // Before any sync the data screen shows zero steps. Waiting for that text makes sure the
        // first download has finished before the account id is read.
        DeviceTestSupport.await("the first download", () -> DeviceTestSupport.text(root, R.id.text_step_numner).equals("0" + step));
        assertEquals("已绑定小米账号：1688001", DeviceTestSupport.text(root, R.id.text_xiaomi_id));

        // sync: the last seven days come from Xiaomi's cloud (not the day nine days ago); today shows first
        data.findViewById(R.id.button_xiaomi_synchronization).performClick();
        DeviceTestSupport.await("the sync", () -> DeviceTestSupport.text(root, R.id.text_step_numner).equals("8650" + step));
        assertEquals("312.5" + data.getString(R.string.sport_unit_k), DeviceTestSupport.text(root, R.id.text_consume_numner));
        // The stored count, 2 of the 3 cloud days, checks the seven-day window in what the patient
        // keeps, not just on screen.
        assertEquals(2, patient.records("xiaomiSport").size());
        // The left arrow steps back one day, so yesterday's 4200 steps appear and the title shows
        // yesterday's date.
        data.findViewById(R.id.ima_button_arrowleft).performClick();
        assertEquals("4200" + step, DeviceTestSupport.text(root, R.id.text_step_numner));
        assertEquals(today.minusDays(1).toString(), DeviceTestSupport.text(root, R.id.title_center_txt));

        data.findViewById(R.id.button_xiaomi_unbind).performClick();
        // Unbinding asks for confirmation. Only after the confirm button does the app return to
        // the relate screen and the patient's xiaomi records empty.
        DeviceTestSupport.clickInDialog(data.getString(R.string.basic_confirm));
        AppDriver.next(XiaoMiSHActivity.class);
        assertTrue(patient.records("xiaomi").isEmpty());
    }

    /** A token Xiaomi's cloud does not know is refused with the server's message; nothing is bound. */
    @Test
    public void unknownTokenIsRefused() {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        // No test here gives this token to the server, so the cloud lookup fails.
        XiaomiOAuthorize.accountOnPhone("XM-TOKEN-OLD", "XM-MAC-2");
        relate(AppDriver.logIn(server, PHONE));
        // The refusal is seen only as a toast, so the wait polls Robolectric's latest toast text
        // until it matches.
        DeviceTestSupport.await("the refusal", () -> "小米账号授权失败，请重新关联".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(patient.records("xiaomi").isEmpty());
    }
}
