/*
 * Drives the renal function screens against a stub server shared by the class. One test adds a
 * record from the records tab with every field typed, then checks it in the two-week list and on
 * the server; the other saves an untouched new record and checks the default sent. The patient's
 * renal function records are cleared before each test, since the server keeps them across tests.
 */
package com.fenrobex.user.records;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.plus.activity.RenalFunctionListActivity;
import com.fenrobex.user.module.sugarmore.activity.AddRenalFunActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** Renal function: add a record from the records tab, see it in the chart's list and the tab's card. */
@RunWith(RobolectricTestRunner.class)
public class RenalFunctionRecordTest {
    private static final String PHONE = "13700137005";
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

    @Before
    public void clearRecords() {
        server.patientByMobile(PHONE, true).records("renalFunction").clear();
    }

    @Test
    public void addRenalFunction() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        // The add entry is found on the main activity's view tree once the records tab has had
        // time to show.
        main.findViewById(R.id.fragment_plus_tv_add_renalfunction_record).performClick();
        AddRenalFunActivity add = AppDriver.next(AddRenalFunActivity.class);
        Screens.draw(add);
        Screens.type(add, R.id.acrTv, "12.5");
        Screens.type(add, R.id.ureTv, "5.2");
        Screens.type(add, R.id.scrTv, "88");
        Screens.type(add, R.id.acidTv, "460");
        Screens.type(add, R.id.egfrTv, "95");
        add.findViewById(R.id.submitBt).performClick();

        RenalFunctionListActivity list = AppDriver.next(RenalFunctionListActivity.class);
        AppDriver.idle(1_000);
        AppDriver.show(list);
        // The list sits in the list activity's two-week fragment; the row below is made fresh from
        // its adapter.
        ListView rows = list.twoWeeksFragment.getView().findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("12.5", ((TextView) row.findViewById(R.id.acrTv)).getText().toString());
        // Typed 460 is shown as 460.0, a decimal value, while 12.5 shows as typed.
        assertEquals("460.0", ((TextView) row.findViewById(R.id.acidTv)).getText().toString());
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("renalFunction");
        // The scr value typed as 88 is stored on the server as the number 88.0.
        assertEquals(88.0, saved.get(0).get("scr").getAsDouble(), 0.001);
    }

    /** A new record starts at the default values; saved untouched, the uric acid sent is its default 120. */
    @Test
    public void newRecordStartsAtTheDefaults() {
        AddRenalFunActivity add = Screens.addScreen(server, PHONE, R.id.fragment_plus_tv_add_renalfunction_record,
                AddRenalFunActivity.class);
        Screens.draw(add);
        // Untouched, the uric acid field shows its default 120.0.
        assertEquals("120.0", ((TextView) add.findViewById(R.id.acidTv)).getText().toString());
        add.findViewById(R.id.submitBt).performClick();
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("renalFunction");
        // Saving is not done by the time the click returns, so the test waits until the server's
        // list holds the record.
        AppDriver.await("the record saved", () -> !saved.isEmpty());
        assertEquals(120.0, saved.get(0).get("acid").getAsDouble(), 0.001);
    }
}
