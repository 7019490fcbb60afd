/*
 * Checks the older HbA1c screen, built directly with Robolectric once the app is logged in. A
 * value of 120 is refused with the screen's own range message, and then 6.8 is saved, opens the
 * newer HbA1c list, and becomes the server's only "hba1c" record.
 */
package com.fenrobex.user.records;

import android.content.Intent;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.plus.activity.SugarHba1cListActivity;
import com.fenrobex.user.module.sugarmore.activity.Hba1cActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * The older HbA1c screen (reached only from the old records tab: started by its intent after the app's login): a
 * value over 100 % is refused; a right one is kept as an HbA1c record the newer list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderHba1cTest {
    private static final String PHONE = "13700137012";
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
    public void outOfRangeRefusedThenSaved() {
        AppDriver.logIn(server, PHONE);
        // setup() takes the screen through create, start and resume, so it is shown and its views
        // can be typed into.
        Hba1cActivity add = Robolectric.buildActivity(Hba1cActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Hba1cActivity.class)).setup().get();
        // 120 is above the screen's 0–100 range.
        Screens.type(add, R.id.tg_etp, "120");
        add.findViewById(R.id.center_btn_confirm).performClick();
        Screens.toast("请输入正确的糖化血红蛋白值（0-100%）");

        // The same screen is reused, because the refusal leaves it open.
        Screens.type(add, R.id.tg_etp, "6.8");
        add.findViewById(R.id.center_btn_confirm).performClick();
        AppDriver.next(SugarHba1cListActivity.class);
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("hba1c");
        // A single record shows that the refused 120 was never sent.
        assertEquals(1, saved.size());
        assertEquals(6.8, saved.get(0).get("hba1c").getAsDouble(), 0.001);
    }
}
