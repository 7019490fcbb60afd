/*
 * Checks the older records list: three sugar records are seeded, then the list must group them by
 * day, newest day first and newest time first within a day. Two servers are chained. StubServer
 * holds the data and acts as the plain proxy, while WeChatServer acts as the HTTPS proxy and
 * relays to the stub's port, so the list's HTTPS posts reach the same stub. The stub must be
 * started first because relayTo needs its port.
 */
package com.fenrobex.user.old;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.mine.MyRecordsActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.server.WeChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older "my records" list, whose task posts to the app's server over HTTPS: the records by day, newest first. */
@RunWith(RobolectricTestRunner.class)
public class OldMyRecordsTest {
    private static final String PHONE = "13600190005";
    private static StubServer server;
    private static WeChatServer https;

    @BeforeClass
    public static void startServers() throws Exception {
        server = new StubServer();
        int port = server.start(0);
        StubServer.useAsProxy(port);
        https = new WeChatServer();
        https.start();
        // Relays HTTPS traffic to the stub's port, which only exists once start has returned.
        https.relayTo(port);
        https.useAsHttpsProxy();
    }

    @AfterClass
    public static void stopServers() {
        // Stopped in reverse order, the relay before the server it forwards to.
        https.stop();
        server.stop();
    }

    @Test
    public void listsTheRecordsByDay() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        // Ids 1 to 3 fall on two days, with two records on the later day at 07:30 and 19:45.
        sugar(patient, 1, "2026-12-01 08:10:00");
        sugar(patient, 2, "2026-12-03 07:30:00");
        sugar(patient, 3, "2026-12-03 19:45:00");

        MyRecordsActivity records = Robolectric.buildActivity(MyRecordsActivity.class,
                new Intent(main, MyRecordsActivity.class)).setup().get();
        AppDriver.show(records);
        ListView list = records.findViewById(R.id.listView);
        // Waits on the wall clock, up to 10 seconds, for the six rows.
        long end = System.currentTimeMillis() + 10_000;
        while (list.getAdapter().getCount() < 6 && System.currentTimeMillis() < end) {
            AppDriver.idle(50);
        }
        // a day header, then its records: the 3rd with 19:45 and 07:30, the 1st with 08:10 (and the footer)
        assertEquals(6, list.getAdapter().getCount());
        // Position 0 holds the first day header, so the newest record sits at position 1.
        assertEquals("19:45", text(list, 1, R.id.myrecords_item_tv_time));
        assertEquals("血糖", text(list, 1, R.id.myrecords_item_tv_type));
        assertEquals("07:30", text(list, 2, R.id.myrecords_item_tv_time));
        // Position 3 is the second day's header; only its presence is checked, not its wording.
        assertTrue(text(list, 3, R.id.myrecords_item_tv_date).length() > 0);
        assertEquals("08:10", text(list, 4, R.id.myrecords_item_tv_time));
    }

    private static void sugar(StubServer.Patient patient, int id, String time) {
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("time", time);
        // Every record carries the same value, so only the day and the time tell them apart.
        record.addProperty("value", 6.0f);
        patient.records("sugar").add(record);
    }

    private static String text(ListView list, int position, int id) {
        // Builds the row at that position with no recycled view and reads one child's text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
