/*
 * Drives the blood fat screens end to end under Robolectric against a StubServer that every test
 * in the class shares. The server starts once, and each test clears the patient's blood fat
 * records. A test then either types a record through the add screen or seeds records straight into
 * the server's list, and opens the list and history screens from there. Assertions read both the
 * screens' views and the JSON objects the server kept, so saved fields are checked on both sides.
 * The history tests depend on seeded records showing as soon as the app loads, and on the history
 * paging by day.
 */
package com.fenrobex.user.records;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.plus.activity.BloodFatListActivity;
import com.fenrobex.user.module.sugarmore.activity.AddBloodFatActivity;
import com.fenrobex.user.module.sugarmore.activity.BloodFatHistroyActivity;
import com.fenrobex.user.module.sugarmore.activity.ComLanActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** Blood fat: add a record with a common phrase from the records tab, see it in the chart's list and the history. */
@RunWith(RobolectricTestRunner.class)
public class BloodFatRecordTest {
    private static final String PHONE = "13700137003";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test here. The result of start is handed to useAsProxy, and the
        // assertions on the server's records below depend on the app's requests reaching it.
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearRecords() {
        // Cleared in place before each test, so counts such as the single list row below start
        // from zero whatever an earlier test saved.
        server.patientByMobile(PHONE, true).records("bloodFat").clear();
    }

    @Test
    public void addBloodFatWithCommonPhrase() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        // The add link lives on the records tab, so the tab is switched and given time first.
        main.findViewById(R.id.fragment_plus_tv_add_bloodfat_record).performClick();
        AddBloodFatActivity add = AppDriver.next(AddBloodFatActivity.class);
        Screens.draw(add);
        Screens.type(add, R.id.tcTv, "5.6");
        Screens.type(add, R.id.tgTv, "1.8");
        Screens.type(add, R.id.hdlTv, "1.2");
        Screens.type(add, R.id.ldlTv, "3.1");

        // Opens the phrase screen; the phrase picked there is expected back in the content field.
        add.findViewById(R.id.addIv).performClick();
        ComLanActivity phrases = AppDriver.next(ComLanActivity.class);
        AppDriver.idle(1_000);
        Screens.draw(phrases);
        RecyclerView rows = phrases.findViewById(R.id.typeRv);
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.typeRb)).setChecked(true);
        // Confirms with the first row's box checked directly rather than by a click on the row.
        phrases.findViewById(R.id.btn_right).performClick();
        AppDriver.idle(300);
        // the phrase screen's result comes back to the add screen
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(phrases).getResultCode(), shadowOf(phrases).getResultIntent());
        // Robolectric does not hand a finished screen's result back by itself, so the delivery
        // above is done by hand; only after it does the content field hold the phrase.
        assertEquals("空腹抽血", ((EditText) add.findViewById(R.id.contentEt)).getText().toString());
        add.findViewById(R.id.submitBt).performClick();

        // Submitting moves on to the blood fat list, whose two-week page must show exactly the one
        // new record.
        BloodFatListActivity list = AppDriver.next(BloodFatListActivity.class);
        AppDriver.idle(1_000);
        AppDriver.show(list);
        ListView fats = list.twoWeeksFragment.getView().findViewById(R.id.listView);
        assertEquals(1, fats.getAdapter().getCount());
        // Building the row through the adapter with no recycled view gives its bound text without
        // the ListView having laid it out.
        View row = fats.getAdapter().getView(0, null, fats);
        assertEquals("5.6", ((TextView) row.findViewById(R.id.tv_ce)).getText().toString());
        assertEquals("1.8", ((TextView) row.findViewById(R.id.tv_tg)).getText().toString());
        // The row shows only TC and TG, so LDL and the remark are checked on the server's copy,
        // with a 0.001 tolerance for the parsed double.
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("bloodFat");
        assertEquals(1, saved.size());
        assertEquals(3.1, saved.get(0).get("ldl").getAsDouble(), 0.001);
        assertEquals("空腹抽血", saved.get(0).get("remark").getAsString());

        // the history screen lists it
        list.findViewById(R.id.btn_right).performClick();
        // History rows are bound after a load, so the check redraws the screen on every try until
        // the TC value with its unit appears.
        BloodFatHistroyActivity history = AppDriver.next(BloodFatHistroyActivity.class);
        AppDriver.await("the history", () -> {
            Screens.draw(history);
            return Screens.shows(history.findViewById(R.id.hwRv), "5.6mmol/L");
        });
    }

    /** A lone "." left in a field and then corrected: the screen stays and the corrected value is saved. */
    @Test
    public void loneDotCorrectedBeforeSaving() {
        AddBloodFatActivity add = Screens.addScreen(server, PHONE, R.id.fragment_plus_tv_add_bloodfat_record,
                AddBloodFatActivity.class);
        Screens.draw(add);
        // The lone dot comes first to reach the state the javadoc names; the 4.8 asserted at the
        // end relies on the next type replacing it rather than appending to it.
        Screens.type(add, R.id.tcTv, ".");
        Screens.type(add, R.id.tcTv, "4.8");
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("bloodFat");
        // This is the server's own list, read again after the submit, so the new record lands at
        // index before.
        int before = saved.size();
        add.findViewById(R.id.submitBt).performClick();
        // Waits on the server's list growing by one, not on any screen, because the screen's state
        // after the submit is not checked here.
        AppDriver.await("the record saved", () -> saved.size() == before + 1);
        assertEquals(4.8, saved.get(before).get("tc").getAsDouble(), 0.001);
    }

    @Test
    public void normalLdlIsNotMarkedHighInHistory() {
        // A single seeded record from today with an LDL of 2.0.
        keepRecord(server.patientByMobile(PHONE, true).records("bloodFat"), 0);
        BloodFatHistroyActivity history = openHistory();
        RecyclerView rows = history.findViewById(R.id.hwRv);
        AppDriver.await("the history", () -> {
            Screens.draw(history);
            return Screens.shows(rows, "2.0mmol/L");
        });
        // an LDL of 2.0 is below 2.6 and gets no high mark
        View record = null;
        // Day headings carry no ldlIv, so the loop keeps the last laid-out child that has one,
        // which is a record row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.ldlIv) != null) {
                record = rows.getChildAt(i);
            }
        }
        assertEquals(View.INVISIBLE, record.findViewById(R.id.ldlIv).getVisibility());
    }

    /** 21 days of records: the second page's day heads its own rows and the first day keeps its heading. */
    @Test
    public void secondPageOfHistoryKeepsDayHeadings() {
        List<JsonObject> kept = server.patientByMobile(PHONE, true).records("bloodFat");
        // Day offsets 0 to 20 give 21 records with ids 9000 to 9020, one per date, going back from
        // today.
        for (int day = 0; day < 21; day++) {
            keepRecord(kept, day);
        }
        BloodFatHistroyActivity history = openHistory();
        RecyclerView rows = history.findViewById(R.id.hwRv);
        // 41 matches 20 days of heading plus record and one footer, so the first page stops at 20
        // records.
        AppDriver.await("the first page", () -> rows.getAdapter().getItemCount() == 41);

        // the user scrolls to the end of the list, and the next page comes
        Screens.draw(history);
        // A scroll far past the end reaches the bottom of the list, which is what asks for the
        // next page.
        rows.smoothScrollBy(0, 100_000);
        AppDriver.await("the second page", () -> {
            Screens.draw(history);
            // 43 adds the 21st day's heading and record to the first page's 41.
            return rows.getAdapter().getItemCount() == 43;
        });
        // Position 40 held the footer before; after the second page it is the 21st day's heading,
        // dated 20 days ago as computed next.
        rows.scrollToPosition(40);
        AppDriver.idle(300);
        Screens.draw(history);
        String last = java.time.LocalDate.now().minusDays(20).toString();
        assertEquals(true, Screens.shows(rows, last));
        // Position 0 is today's heading, which must survive the second page's rows being added.
        rows.scrollToPosition(0);
        Screens.draw(history);
        assertEquals(true, Screens.shows(rows, java.time.LocalDate.now().toString()));
    }

    /** Keeps a normal record of the given number of days ago on the server, as the app's add screen saves one. */
    private static void keepRecord(List<JsonObject> kept, int day) {
        JsonObject record = new JsonObject();
        String date = java.time.LocalDate.now().minusDays(day).toString();
        // Ids are unique per day offset. The time is fixed at 08:00 on the record's date, and
        // every record has the same values, with an LDL of 2.0 and an empty remark.
        record.addProperty("recordId", String.valueOf(9000 + day));
        record.addProperty("recordTime", date + " 08:00");
        record.addProperty("recordDate", date);
        record.addProperty("tc", "4.2");
        record.addProperty("tg", "1.2");
        record.addProperty("hdl", "1.2");
        record.addProperty("ldl", "2.0");
        record.addProperty("remark", "");
        kept.add(record);
    }

    /** Logs in and opens the blood fat history from the records tab's blood fat list. */
    private static BloodFatHistroyActivity openHistory() {
        // Uses the records tab's blood fat row, not the add link, so the list opens without an add
        // screen before it.
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_ll_bloodfat_record).performClick();
        BloodFatListActivity list = AppDriver.next(BloodFatListActivity.class);
        AppDriver.idle(1_000);
        list.findViewById(R.id.btn_right).performClick();
        return AppDriver.next(BloodFatHistroyActivity.class);
    }
}
