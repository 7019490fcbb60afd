/*
 * Seeds a patient on the stub server, logs in, opens the profile from the mine tab and checks the
 * loaded values. It then edits the name: a blank name is refused, while a new one is saved, leaves
 * the other fields as seeded and shows again on reopening. The mine tab view is captured once and
 * reused for the second open, because the tab stays in place under the profile screen.
 */
package com.fenrobex.user.mine;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal profile, opened from the mine tab after the app's own login. */
@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {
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

    /**
     * Casting to TextView also covers the EditText name field.
     */
    private static String text(MyInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    /** Edit the profile: the new name is saved to the server and shown when the profile is opened again. */
    @Test
    public void profileIsSavedAndShownAgain() {
        // The fields are set before login, so the profile's first load already carries them.
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.info.addProperty("labourIntensity", "2");
        patient.info.addProperty("diabetesType", "0");
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_MINE);
        AppDriver.idle(800);
        View mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();

        mine.findViewById(R.id.mine_head_arrow).performClick();
        MyInfoActivity info = AppDriver.next(MyInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the screen loads a moment after it opens
        AppDriver.idle(3000);
        // Name and height come from the stub's stored record. The seeded labour code 2 and
        // diabetes code 0 appear as the labels the screen maps them to.
        assertEquals("Li Hua", text(info, R.id.myinfo_et_name));
        assertEquals("170", text(info, R.id.myinfo_tv_height));
        assertEquals("中体力劳动", text(info, R.id.myinfo_tv_labour));
        assertEquals("无", text(info, R.id.myinfo_tv_diabetes_type));

        ((EditText) info.findViewById(R.id.myinfo_et_name)).setText(" ");
        info.findViewById(R.id.btn_right).performClick();
        AppDriver.idle(300);
        assertEquals(info.getString(R.string.mine_detailinfo_name_notnull), ShadowToast.getTextOfLatestToast());

        ((EditText) info.findViewById(R.id.myinfo_et_name)).setText("Wang Fang");
        info.findViewById(R.id.btn_right).performClick();
        AppDriver.idle(1000);
        assertEquals(info.getString(R.string.basic_update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertEquals("Wang Fang", patient.info.get("name").getAsString());
        // Labour intensity is still "2", so the save sends fields it didn't change back as loaded.
        assertEquals("2", patient.info.get("labourIntensity").getAsString());

        mine.findViewById(R.id.mine_head_arrow).performClick();
        // A new activity is built here, so the name it shows must come from the server, not from
        // the earlier screen.
        MyInfoActivity again = AppDriver.next(MyInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppDriver.idle(1500);
        assertEquals("Wang Fang", text(again, R.id.myinfo_et_name));
    }
}
