/*
 * Adds an HbA1c value through the records tab, then edits and deletes it from the history screen,
 * against a StubServer started once for the class. The server's hba1c list is fetched before
 * anything is saved and read again after each step, so it must reflect the add, the edit and the
 * delete. The edit and the delete both go through the same add screen, opened from a history row.
 */
package com.fenrobex.user.records;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.plus.activity.SugarHba1cListActivity;
import com.fenrobex.user.module.sugarmore.activity.AddHba1Activity;
import com.fenrobex.user.module.sugarmore.activity.HBA1HistroyActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** HbA1c: change a record's value from the card's history, then delete it. */
@RunWith(RobolectricTestRunner.class)
public class Hba1cEditTest {
    private static final String PHONE = "13700137006";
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

    /** From the card's history: change a record's value, then delete it. */
    @Test
    public void editAndDeleteHba1cFromHistory() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // Read once, right after login; the later checks depend on this list reflecting every
        // change the app makes.
        List<JsonObject> kept = server.patientByMobile(PHONE, false).records("hba1c");
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_thxhdb_record).performClick();
        AddHba1Activity add = AppDriver.next(AddHba1Activity.class);
        Screens.draw(add);
        Screens.type(add, R.id.hba1Tv, "7.2");
        add.findViewById(R.id.submitBt).performClick();
        SugarHba1cListActivity list = AppDriver.next(SugarHba1cListActivity.class);
        AppDriver.idle(500);

        list.findViewById(R.id.btn_right).performClick();
        HBA1HistroyActivity history = AppDriver.next(HBA1HistroyActivity.class);
        AppDriver.idle(1_000);
        Screens.draw(history);
        RecyclerView rows = history.findViewById(R.id.hwRv);
        assertEquals(3, rows.getAdapter().getItemCount()); // the day's title, the record, the footer
        // Child 0 is the day's title, so child 1 is the record row.
        assertEquals("7.2%", ((TextView) rows.getChildAt(1).findViewById(R.id.hba1Tv)).getText().toString());
        rows.getChildAt(1).performClick();
        AddHba1Activity edit = AppDriver.next(AddHba1Activity.class);
        Screens.draw(edit);
        // The edit screen opens with the old value; the 6.4 saved below relies on typing replacing
        // it.
        Screens.type(edit, R.id.hba1Tv, "6.4");
        edit.findViewById(R.id.submitBt).performClick();
        AppDriver.idle(1_000);
        // Still one record after the submit: the edit changes the record in place instead of
        // adding another.
        assertEquals(1, kept.size());
        assertEquals(6.4, kept.get(0).get("hba1c").getAsDouble(), 0.001);
        // Redrawing rebinds the history rows, which must now show the new value.
        Screens.draw(history);
        assertEquals("6.4%", ((TextView) rows.getChildAt(1).findViewById(R.id.hba1Tv)).getText().toString());

        rows.getChildAt(1).performClick();
        edit = AppDriver.next(AddHba1Activity.class);
        Screens.draw(edit);
        // The delete asks for confirmation; the record is gone and the screen closes only after it
        // is given.
        edit.findViewById(R.id.deleteBt).performClick();
        Screens.confirm(edit.getString(R.string.basic_confirm));
        AppDriver.idle(1_000);
        assertTrue(kept.isEmpty());
        assertTrue(edit.isFinishing());
    }

}
