/*
 * Drives the app under Robolectric against a stub server to check that a hand-entered blood sugar
 * record reaches the server and the history, and that an empty or too-large value is refused. One
 * StubServer serves the whole class and is made the app's proxy. Each test first resets the
 * patient with freshPatient, logs in and opens the record screen through SugarTestSupport. Checks
 * read the stub's stored records as well as the app's views, toasts and dialogs.
 */
package com.fenrobex.user.sugar;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.sugar.activity.SugarTestActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recording a blood sugar value by hand, from the Records tab, and the values the record screen refuses. */
@RunWith(RobolectricTestRunner.class)
public class RecordSugarTest {
    /**
     * The one patient this class logs in as; the app stays logged in between tests, so each test
     * resets this patient instead of making a new one.
     */
    private static final String PHONE = "13800138006";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The value start(0) returns is handed to useAsProxy, so every request the app makes in
        // this class reaches this stub.
        StubServer.useAsProxy(server.start(0));
    }

    @After
    public void forgetScreens() throws ReflectiveOperationException {
        // Runs after every test so the next test's events reach only its own screens.
        SugarTestSupport.forgetScreens();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Records tab, "add sugar record": after breakfast, 6.8, a remark; saved, the result dialog's confirm opens the
     * history, whose two-week table shows 6.8 in the after-breakfast column of today.
     */
    @Test
    public void recordByHandShowsInHistory() {
        SugarTestSupport.freshPatient(server, PHONE);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        SugarTestActivity screen = SugarTestSupport.openRecordScreen(main);
        // Tab 2 is the after-breakfast slot; it is stored on the server as type 1, which is
        // checked below.
        SugarTestSupport.fill(screen, 2, "6.8");
        SugarTestSupport.remark(screen, "after a walk");
        screen.findViewById(R.id.sugar_test_tv_save).performClick();
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        // Polls rather than asserting at once, because the save is answered asynchronously; the
        // failure message lists what the server received.
        SugarTestSupport.await("the record " + server.received(), () -> !patient.records("sugar").isEmpty());
        // Gives the app time to handle the reply, so the toast and the result dialog exist before
        // they are checked.
        AppDriver.idle(300);
        List<JsonObject> records = patient.records("sugar");
        assertEquals(1, records.size());
        assertEquals(6.8f, records.get(0).get("value").getAsFloat(), 0.001f);
        // Type 1 here comes from tab 2, so the stored type is one less than the slot tab index.
        assertEquals(1, records.get(0).get("type").getAsInt());
        assertEquals("after a walk", records.get(0).get("remark").getAsString());
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.basic_save_success)));

        // The latest dialog is the result shown after saving; its action button leads to the
        // history.
        Dialog result = ShadowDialog.getLatestDialog();
        result.findViewById(R.id.dialog_layout_sugar_btn_action).performClick();
        SugarListActivity history = AppDriver.next(SugarListActivity.class);
        AppDriver.idle(1_000);
        ListView table = history.findViewById(R.id.listView);
        assertEquals(1, table.getAdapter().getCount());
        // Column tv_2 holds tab 2's slot, the same column number as the tab index.
        TextView afterBreakfast = table.getAdapter().getView(0, null, table).findViewById(R.id.tv_2);
        assertEquals("6.8", afterBreakfast.getText().toString());
    }

    /** No value is refused with the app's message; a value over 33 is refused as it is typed. */
    @Test
    public void emptyOrOutOfRangeValueIsRefused() {
        SugarTestSupport.freshPatient(server, PHONE);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        SugarTestActivity screen = SugarTestSupport.openRecordScreen(main);
        // Saves with the value field still empty.
        screen.findViewById(R.id.sugar_test_tv_save).performClick();
        AppDriver.idle(300);
        assertEquals("请输入血糖值", ShadowToast.getTextOfLatestToast());

        EditText value = SugarTestSupport.manualTab(screen).findViewById(R.id.addsugar_et_value);
        // Typing 34 gives the refusal toast and cuts the field back to 3, so the value never
        // reaches 33 plus.
        value.setText("34");
        assertEquals("请输入合适的数值", ShadowToast.getTextOfLatestToast());
        assertEquals("3", value.getText().toString());
        // Neither refused attempt stored anything on the server.
        assertTrue(server.patientByMobile(PHONE, false).records("sugar").isEmpty());
    }
}
