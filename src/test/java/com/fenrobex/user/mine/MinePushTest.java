/*
 * Checks where message targets lead. tap builds a push message as JSON, hands it to the push SDK's
 * click receiver, and returns the intent the app started, or null when nothing starts. The first
 * test tries an app-scheme link, a web address, a class name, an unknown class and an order link
 * without an id. The second seeds a message on the server, opens the message center from the mine
 * tab, goes into the message list and taps the row.
 */
package com.fenrobex.user.mine;

import android.content.Intent;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.MySettingsActivity;
import com.fenrobex.user.module.mine.activity.msgcenter.MessageCenterActivity;
import com.fenrobex.user.module.mine.activity.msgcenter.MsgNotificationListActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.activity.SubmitFreeTrialReportActivity;
import com.google.gson.JsonObject;
import com.umeng.message.NotificationProxyBroadcastReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A tapped push notification, and a tapped message of the message center, open the screen the message names. */
@RunWith(RobolectricTestRunner.class)
public class MinePushTest {
    private static final String PHONE = "13800138106";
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

    /** As the push SDK's notification does when tapped: hands the message to the SDK's click receiver. */
    private static Intent tap(String activity, String title) {
        JsonObject body = new JsonObject();
        // go_activity makes the activity field, which holds a link, an address or a class name,
        // the target to open.
        body.addProperty("after_open", "go_activity");
        body.addProperty("activity", activity);
        body.addProperty("title", title);
        JsonObject msg = new JsonObject();
        // The id comes from the target string, so each tap in a test carries a different id unless
        // two strings share a hash.
        msg.addProperty("msg_id", "m-" + activity.hashCode());
        msg.addProperty("display_type", "notification");
        msg.add("body", body);
        new NotificationProxyBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("MSG", msg.toString()).putExtra("ACTION", 10));
        // Waits up to 500 ms. It returns null when nothing started, and the last two taps rely on
        // that.
        return AppDriver.waitForStarted(500);
    }

    @Test
    public void tappedPushOpensTheScreenItNames() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        Intent tab = tap("app://activity/mainTab?recordType=2", "Time to measure");
        assertEquals(MainTabActivity.class.getName(), tab.getComponent().getClassName());
        // recordType=2 in the link becomes EXTRA_TAB 2, and the running main screen switches to
        // the records tab.
        assertEquals(2, tab.getIntExtra(MainTabActivity.EXTRA_TAB, -1));
        assertEquals(MainTabActivity.TAB_RECORDS, main.getCurrentTab());

        Intent web = tap("https://news.healthapp.example/week-12", "Weekly report");
        assertEquals(ShopWebViewActivityV2.class.getName(), web.getComponent().getClassName());
        // A web address opens the web view, with the address and the message title as extras.
        assertEquals("https://news.healthapp.example/week-12", web.getStringExtra("url"));
        assertEquals("Weekly report", web.getStringExtra("title"));

        Intent named = tap(MySettingsActivity.class.getName(), "Settings");
        assertEquals(MySettingsActivity.class.getName(), named.getComponent().getClassName());

        // a class the app does not have, and an order without its id, open nothing
        assertNull(tap("com.fenrobex.user.NoSuchActivity", "Old version"));
        // recordId=0 counts as no id, so nothing opens.
        assertNull(tap("app://activity/orderDetail?recordId=0", "Your order"));
    }

    /** Message center: an activity message of the list opens the free-trial report it names. */
    @Test
    public void tappedMessageOpensTheScreenItNames() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        JsonObject message = new JsonObject();
        message.addProperty("msgType", 2);
        message.addProperty("title", "Report your free trial");
        message.addProperty("url", "app://activity/freeTrialApplication?recordId=7");
        message.addProperty("sendTime", 1700000000000L);
        // The message is added before login, so the center's first load includes it.
        patient.records("message").add(message);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_MINE);
        AppDriver.idle(800);
        main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView()
                .findViewById(R.id.mine_tv_msgcenter).performClick();
        MessageCenterActivity center = AppDriver.next(MessageCenterActivity.class);
        ListView kinds = center.findViewById(R.id.listView);
        // Polls until the kinds list has at least three rows, at most 50 × 100 ms, because
        // position 2 must exist before it is clicked.
        for (int i = 0; i < 50 && kinds.getAdapter().getCount() < 3; i++) {
            AppDriver.idle(100);
        }
        // The kind at position 2 holds the seeded message.
        kinds.performItemClick(null, 2, 0);
        MsgNotificationListActivity list = AppDriver.next(MsgNotificationListActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        for (int i = 0; i < 50 && rows.getAdapter().getCount() < 1; i++) {
            AppDriver.idle(100);
        }
        // Row 0 is the only message seeded for this patient.
        rows.performItemClick(null, 0, 0);
        Intent trial = AppDriver.waitForStarted(2000);
        assertEquals(SubmitFreeTrialReportActivity.class.getName(), trial.getComponent().getClassName());
        // recordId=7 from the message link arrives as the int extra id.
        assertEquals(7, trial.getIntExtra("id", 0));
    }
}
