/*
 * Opens two older screens directly from their intents, after a login, with one stub server shared
 * by both tests. The friend groups test checks the title and the back button. The box test reads
 * the bound-box state twice, before and after a device record is added. Each read builds a new
 * activity, which asks the server again.
 */
package com.fenrobex.user.old;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.chatgroup.FriendGroupActivity;
import com.fenrobex.user.activity.device.MyBoxActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Older screens nothing starts, started by their intent: the friend groups and my box. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    private static final String PHONE = "13600190006";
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
    public void friendGroupsShowTheirTitleAndCloseOnBack() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        FriendGroupActivity groups = Robolectric.buildActivity(FriendGroupActivity.class,
                new Intent(main, FriendGroupActivity.class)).setup().get();
        assertEquals("圈子", ((TextView) groups.findViewById(R.id.title_center_txt)).getText().toString());
        Button back = groups.findViewById(R.id.btn_left);
        assertEquals("返回", back.getText().toString());
        back.performClick();
        // The back button finishes the screen at once, with no idling needed.
        assertTrue(groups.isFinishing());
    }

    @Test
    public void myBoxShowsTheBoundBoxOrNone() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        // Cleared so the first read finds no bound device.
        patient.records("device").clear();
        // Each boxState call builds a new activity, so the second call sees the device added
        // below.
        assertEquals("还没有绑定盒子", boxState(main));

        JsonObject box = new JsonObject();
        box.addProperty("deviceCategory", 3);
        // The serial number appears at the end of the state text.
        box.addProperty("deviceSn", "MB20261215");
        patient.records("device").add(box);
        assertEquals("已绑定的盒子：MB20261215", boxState(main));
    }

    private static String boxState(MainTabActivity main) {
        MyBoxActivity box = Robolectric.buildActivity(MyBoxActivity.class,
                new Intent(main, MyBoxActivity.class)).setup().get();
        TextView state = box.findViewById(R.id.mybox_tv_state);
        // Polls for up to 10 seconds of wall-clock time until the state text is filled in; on
        // timeout the empty text is returned and fails the comparison.
        long end = System.currentTimeMillis() + 10_000;
        while (state.getText().length() == 0 && System.currentTimeMillis() < end) {
            AppDriver.idle(50);
        }
        return state.getText().toString();
    }
}
