/*
 * Checks the HbA1c records by driving the app under Robolectric against a stub server that the
 * whole class shares. The tests cover adding a value from the records tab, which of two saves the
 * tab's card shows, a back-dated time, and the refusal of an out-of-range value. Each test logs in
 * with the same phone, reaches the HbA1c add screen from the records tab, and then checks both the
 * screens and the records the server keeps under "hba1c". The server starts once before the class
 * and stops after it. The records are cleared before every test, so counts and "last record"
 * checks only see that test's saves.
 */
package com.fenrobex.user.records;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.plus.activity.SugarHba1cListActivity;
import com.fenrobex.user.module.sugarmore.activity.AddHba1Activity;
import com.fenrobex.commonlib.view.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** HbA1c: add a record from the records tab, see it in the chart's list and on the tab's card. */
@RunWith(RobolectricTestRunner.class)
public class Hba1cRecordTest {
    /** One patient for the class: the app keeps the logged-in patient's id for the process. */
    private static final String PHONE = "13700137001";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The server is started and made the proxy before any test logs in, so every request the
        // app makes in these tests goes to it.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearRecords() {
        // All tests share one server and one phone, so this clear keeps a previous test's saves
        // out of the size checks and the "last record" checks.
        server.patientByMobile(PHONE, true).records("hba1c").clear();
    }

    @Test
    public void addHba1cFromRecordsTab() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        // Lets the records tab's fragment come up before its add button is looked up on the main
        // screen.
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_thxhdb_record).performClick();
        AddHba1Activity add = AppDriver.next(AddHba1Activity.class);
        // Drawn once before typing, so the screen is laid out when the field takes its value.
        Screens.draw(add);
        EditText value = add.findViewById(R.id.hba1Tv);
        // Focus, text, then leaving focus is the same cycle Screens.type uses; the draw that
        // follows lets views that read the value when drawn pick it up.
        value.requestFocus();
        value.setText("6.8");
        value.clearFocus();
        Screens.draw(add);
        add.findViewById(R.id.submitBt).performClick();

        SugarHba1cListActivity list = AppDriver.next(SugarHba1cListActivity.class);
        AppDriver.idle(1_000);
        AppDriver.show(list);
        // Saving opens the chart's list, and the rows are read from its two-weeks page.
        ListView rows = list.twoWeeksFragment.getView().findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        // A null convert view makes the adapter build a fresh row for position 0, whether or not
        // it is on screen.
        View row = rows.getAdapter().getView(0, null, rows);
        // The list row shows the value with "%" and no space, while the card on the main screen
        // shows "6.8 %" with a space.
        assertEquals("6.8%", ((TextView) row.findViewById(R.id.text_tanghua_number)).getText().toString());
        // Gives the main screen time to refresh its card after the save before the card's text is
        // read.
        AppDriver.idle(500);
        assertEquals("6.8 %", ((TextView) main.findViewById(R.id.fragment_plus_tv_hba1c_value)).getText().toString());
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("hba1c");
        // The last saved record is checked, with a 0.001 tolerance because the value comes back as
        // a double.
        assertEquals(6.8, saved.get(saved.size() - 1).get("hba1c").getAsDouble(), 0.001);
    }

    /** Of two records saved in the same minute, the card shows the one saved last. */
    @Test
    public void cardShowsTheRecordSavedLast() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        // The two values are saved straight after each other, so both fall in the same minute and
        // only the order of saving tells them apart.
        for (String value : new String[]{"6.1", "7.9"}) {
            main.findViewById(R.id.fragment_plus_tv_add_thxhdb_record).performClick();
            AddHba1Activity add = AppDriver.next(AddHba1Activity.class);
            Screens.draw(add);
            Screens.type(add, R.id.hba1Tv, value);
            add.findViewById(R.id.submitBt).performClick();
            // The add screen finishing marks the save as done; only then is the next tap on the
            // tab made.
            AppDriver.await("the record saved", add::isFinishing);
            AppDriver.waitForStarted(300); // the list, unless one is open
        }
        TextView card = main.findViewById(R.id.fragment_plus_tv_hba1c_value);
        // Polls, because the card refreshes later; 7.9 is the value saved second.
        AppDriver.await("the card's 7.9", () -> "7.9 %".equals(card.getText().toString()));
    }

    /** A late hour of an earlier day, picked in the time picker, is taken and saved. */
    @Test
    public void lateHourOfAnEarlierDayIsSaved() {
        // Screens.addScreen does the login, the tab change and the add-button tap in one step.
        AddHba1Activity add = Screens.addScreen(server, PHONE, R.id.fragment_plus_tv_add_thxhdb_record,
                AddHba1Activity.class);
        Screens.draw(add);
        Screens.type(add, R.id.hba1Tv, "6.5");
        // Opens the date-time picker fragment, which is looked up below by its "DateTimePicker"
        // tag.
        add.findViewById(R.id.calcTimeRl).performClick();
        AppDriver.idle(300);
        View picker = add.getSupportFragmentManager().findFragmentByTag("DateTimePicker").getView();
        WheelView year = picker.findViewById(R.id.wheel_year);
        // The year wheel moves one item back from the current year, and the hour and minute go to
        // their last items, 23 and 59.
        year.setCurrentItem(year.getCurrentItem() - 1);
        ((WheelView) picker.findViewById(R.id.wheel_hour)).setCurrentItem(23);
        ((WheelView) picker.findViewById(R.id.wheel_min)).setCurrentItem(59);
        picker.findViewById(R.id.fullscreen_datetime_picker_imgbtn_confirm).performClick();
        // LocalDate prints as yyyy-MM-dd, so the expected text is today's month and day one year
        // earlier, followed by " 23:59".
        String picked = LocalDate.now().minusYears(1) + " 23:59";
        assertEquals(picked, ((TextView) add.findViewById(R.id.timeTv)).getText().toString());
        add.findViewById(R.id.submitBt).performClick();
        AppDriver.await("the record saved", add::isFinishing);
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("hba1c");
        // The server keeps the record time in the same text form the screen shows.
        assertEquals(picked, saved.get(saved.size() - 1).get("recordTime").getAsString());
    }

    /** A value above 20 is refused with the screen's own message, and nothing is sent. */
    @Test
    public void hba1cAboveTwentyIsRefused() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_thxhdb_record).performClick();
        AddHba1Activity add = AppDriver.next(AddHba1Activity.class);
        // The count is taken before the submit, so the final check shows the refused value added
        // nothing.
        int kept = server.patientByMobile(PHONE, false).records("hba1c").size();
        Screens.draw(add);
        ((EditText) add.findViewById(R.id.hba1Tv)).setText("25");
        add.findViewById(R.id.submitBt).performClick();
        AppDriver.idle(500);
        // The toast is the screen's own range message.
        assertEquals("请输入合适的数值～", ShadowToast.getTextOfLatestToast());
        assertEquals(kept, server.patientByMobile(PHONE, false).records("hba1c").size());
    }
}
