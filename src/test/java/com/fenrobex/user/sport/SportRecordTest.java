/*
 * Drives the app's exercise-record screens under Robolectric against a StubServer that is seeded
 * once per class with three sports: ids 11 and 12 of type 0, and id 21 of type 1. Each test logs
 * the same phone in and reaches the add screen from the records tab. AppDriver.next then takes
 * over each activity that the previous click started. The tests assert both on the views and on
 * the records the stub server kept. The server is static and shared by every test, so clearRecords
 * empties the patient's sport records before each one.
 */
package com.fenrobex.user.sport;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.commonlib.view.wheelview.WheelView;
import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.medicine.DrugLibraryTest;
import com.fenrobex.user.module.pub.activity.RecommendRemarkActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.sport.activity.DoSportRecordActivity;
import com.fenrobex.user.module.sport.activity.SportRecordListActivitiy;
import com.fenrobex.user.module.sport.fragment.SportListFragemt;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import stubs.server.SportOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Exercise records: chosen from the sport library on the records tab, kept, listed by day, deleted. */
@RunWith(RobolectricTestRunner.class)
public class SportRecordTest {
    /**
     * Every test logs this one number in, so without clearRecords the records saved by one test
     * would be seen by the next.
     */
    private static final String PHONE = "13700137010";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The arguments are id, name, type and the figure shown in the row's time view. Only type
        // 0 (ids 11 and 12) reaches commonSports, which is why that list has two rows.
        SportOperations.addSport(server, 11, "快走", 0, 240);
        SportOperations.addSport(server, 12, "慢跑", 0, 420);
        SportOperations.addSport(server, 21, "游泳", 1, 500);
        // The app is pointed at the value that start returns. The server then runs for the whole
        // class until stopServer.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearRecords() {
        // Runs before each test, because records left by an earlier test would change the counts
        // asserted below.
        server.patientByMobile(PHONE, true).records("sport").clear();
    }

    @Test
    public void recordExerciseFromLibraryThenDeleteIt() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        // Pauses like this one let a screen's loading settle before its views are clicked or read.
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_exercise_record).performClick();
        DoSportRecordActivity add = AppDriver.next(DoSportRecordActivity.class);

        add.findViewById(R.id.sportrecord_tv_sport_type).performClick();
        TabFragmentActivity library = AppDriver.next(TabFragmentActivity.class);
        AppDriver.idle(1_000);
        ListView sports = commonSports(library);
        // Two rows, ids 11 and 12 in the order they were added, so position 1 is id 12 with the
        // figure 420.
        assertEquals(2, sports.getAdapter().getCount());
        View row = sports.getAdapter().getView(1, null, sports);
        assertEquals("慢跑", ((TextView) row.findViewById(R.id.sportlist_item_tv_name)).getText().toString());
        assertEquals("420", ((TextView) row.findViewById(R.id.sportlist_item_tv_time)).getText().toString());
        // Choosing a row must finish the library and carry the sport's name back to the add
        // screen's sport field.
        sports.performItemClick(row, 1, 1);
        AppDriver.idle(200);
        assertTrue(library.isFinishing());
        assertEquals("慢跑", ((TextView) add.findViewById(R.id.sportrecord_tv_sport_type)).getText().toString());

        ((EditText) add.findViewById(R.id.sportrecord_et_timelength)).setText("45");
        add.findViewById(R.id.sportrecord_btn_save).performClick();
        SportRecordListActivitiy history = AppDriver.next(SportRecordListActivitiy.class);
        AppDriver.idle(1_000);
        // The later kept.isEmpty() check after the delete relies on this being the list the server
        // itself changes.
        List<JsonObject> kept = server.patientByMobile(PHONE, false).records("sport");
        assertEquals(1, kept.size());
        // The row at position 1 was id 12, so that id is what the save sent, with the duration
        // kept as the typed string.
        assertEquals(12, kept.get(0).get("sportId").getAsInt());
        assertEquals("45", kept.get(0).get("duration").getAsString());

        ListView rows = history.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount()); // the day's header and the record
        // Position 1 is the record under the day's header. Its value view adds the minutes unit to
        // the typed 45.
        View record = rows.getAdapter().getView(1, null, rows);
        assertEquals("慢跑", ((TextView) record.findViewById(R.id.sportrecord_item_tv_timetype)).getText().toString());
        assertEquals("45分钟", ((TextView) record.findViewById(R.id.sportrecord_item_tv_value)).getText().toString());

        // the records tab's exercise card shows it too
        AppDriver.idle(500);
        assertTrue(((TextView) main.findViewById(R.id.fragment_plus_tv_exercise_value1)).getText().toString().contains("45"));

        // Tapping the record opens the add screen again in edit form, filled with the saved
        // duration.
        rows.performItemClick(record, 1, 1);
        DoSportRecordActivity edit = AppDriver.next(DoSportRecordActivity.class);
        assertEquals("45", ((EditText) edit.findViewById(R.id.sportrecord_et_timelength)).getText().toString());
        edit.findViewById(R.id.sportrecord_btn_del).performClick();
        // The delete asks for confirmation first, and click finds the dialog's button by the app's
        // confirm string rather than by id.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.basic_confirm));
        // After the delete a new history screen is expected, and the old history reference is
        // replaced with it.
        history = AppDriver.next(SportRecordListActivitiy.class);
        AppDriver.idle(1_000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(kept.isEmpty());
        // With no records left the list has no rows at all, not even a day header.
        assertEquals(0, ((ListView) history.findViewById(R.id.listView)).getAdapter().getCount());
    }

    /** A time picked on the hour keeps its minutes: shown and sent as 08:00, and the picker opens on it again. */
    @Test
    public void timeOnTheHourKeepsItsMinutes() {
        DoSportRecordActivity add = addScreen();
        add.findViewById(R.id.sportrecord_tv_sport_type).performClick();
        TabFragmentActivity library = AppDriver.next(TabFragmentActivity.class);
        AppDriver.idle(1_000);
        ListView sports = commonSports(library);
        // Any sport would do here; row 0 is picked only so that the save at the end is accepted.
        sports.performItemClick(sports.getAdapter().getView(0, null, sports), 0, 0);
        AppDriver.idle(200);

        add.findViewById(R.id.sportrecord_tv_sport_time).performClick();
        AppDriver.idle(100);
        // The picker is a fragment tagged DateTimePicker on the add screen, so its wheels are
        // reached through that fragment's view.
        View picker = add.getSupportFragmentManager().findFragmentByTag("DateTimePicker").getView();
        ((WheelView) picker.findViewById(R.id.wheel_year)).setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 1 - 2018);
        ((WheelView) picker.findViewById(R.id.wheel_hour)).setCurrentItem(8);
        ((WheelView) picker.findViewById(R.id.wheel_min)).setCurrentItem(0);
        // Wheel items are set by index, and hour item 8 with minute item 0 is what the text check
        // below expects as 08:00.
        picker.findViewById(R.id.fullscreen_datetime_picker_imgbtn_confirm).performClick();
        AppDriver.idle(1_000); // a second tap on the time within half a second is taken as a double tap
        String time = ((TextView) add.findViewById(R.id.sportrecord_tv_sport_time)).getText().toString();
        // The date part is checked only for its shape, because the year item set above depends on
        // the current year.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} 08:00"));

        // Opening the picker a second time must put the wheels back on the shown time, hour item 8
        // and minute item 0.
        add.findViewById(R.id.sportrecord_tv_sport_time).performClick();
        AppDriver.idle(100);
        picker = add.getSupportFragmentManager().findFragmentByTag("DateTimePicker").getView();
        assertEquals(8, ((WheelView) picker.findViewById(R.id.wheel_hour)).getCurrentItem());
        assertEquals(0, ((WheelView) picker.findViewById(R.id.wheel_min)).getCurrentItem());
        // Closed with the close button, so the time stays as it was picked.
        picker.findViewById(R.id.fullscreen_datetime_picker_imgbtn_close).performClick();
        AppDriver.idle(100);

        ((EditText) add.findViewById(R.id.sportrecord_et_timelength)).setText("30");
        add.findViewById(R.id.sportrecord_btn_save).performClick();
        AppDriver.next(SportRecordListActivitiy.class);
        AppDriver.idle(500);
        // The start time sent must equal the text on screen exactly, minutes included.
        assertEquals(time, server.patientByMobile(PHONE, false).records("sport").get(0).get("startTime").getAsString());
    }

    /** No sport chosen, or no duration: refused with the screen's own messages, and nothing is sent. */
    @Test
    public void missingSportOrDurationIsRefused() {
        DoSportRecordActivity add = addScreen();
        ((EditText) add.findViewById(R.id.sportrecord_et_timelength)).setText("30");
        // Saved with a duration but no sport, so the sport check is the one that fires.
        add.findViewById(R.id.sportrecord_btn_save).performClick();
        assertEquals("请选择运动类型", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.sportrecord_tv_sport_type).performClick();
        TabFragmentActivity library = AppDriver.next(TabFragmentActivity.class);
        AppDriver.idle(1_000);
        ListView sports = commonSports(library);
        sports.performItemClick(sports.getAdapter().getView(0, null, sports), 0, 0);
        AppDriver.idle(200);
        ((EditText) add.findViewById(R.id.sportrecord_et_timelength)).setText("");
        // The duration is cleared only after a sport is chosen, so this save can fail only on the
        // duration.
        AppDriver.idle(100);
        add.findViewById(R.id.sportrecord_btn_save).performClick();
        AppDriver.idle(300);
        assertEquals("请填写合适的运动时长", ShadowToast.getTextOfLatestToast());
        // Neither of the refused saves may reach the server.
        assertTrue(server.patientByMobile(PHONE, false).records("sport").isEmpty());
    }

    /** The remark picker lists the phrases of exercise records. */
    @Test
    public void remarkPickerListsPhrases() {
        addScreen().findViewById(R.id.sportrecord_tv_recommend_remark).performClick();
        ListView phrases = AppDriver.next(RecommendRemarkActivity.class).findViewById(R.id.listView);
        // The phrases arrive asynchronously, so the test waits until there are four rows instead
        // of pausing a fixed time.
        AppDriver.await("the phrases", () -> phrases.getAdapter().getCount() == 4);
        View row = phrases.getAdapter().getView(0, null, phrases);
        assertEquals("饭后半小时", ((TextView) row.findViewById(R.id.multi_tv_name)).getText().toString());
    }

    /** The sport library's search lists the typed word's sports as the result screen opens. */
    @Test
    public void searchListsTheWordsSports() {
        addScreen().findViewById(R.id.sportrecord_tv_sport_type).performClick();
        // DrugLibraryTest.searchResults types the word into the library's search and returns the
        // result screen. Only id 12's name contains the word, so there is one row.
        ListView found = DrugLibraryTest.searchResults(AppDriver.next(TabFragmentActivity.class), "跑")
                .findViewById(R.id.listView);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("慢跑", ((TextView) found.getAdapter().getView(0, null, found)
                .findViewById(R.id.search_result_medicine_tv_name)).getText().toString());
    }

    /** Logs in and opens the exercise record's add screen from the records tab. */
    private static DoSportRecordActivity addScreen() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_exercise_record).performClick();
        return AppDriver.next(DoSportRecordActivity.class);
    }

    /** The list of the first tab (common sports) of the library. */
    public static ListView commonSports(TabFragmentActivity library) {
        // Fragments are matched by class and by their type argument, because the library holds one
        // list fragment per type. Every SportListFragemt found must carry arguments.
        for (Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (f instanceof SportListFragemt && f.getArguments().getInt("type") == 0) {
                return f.getView().findViewById(R.id.listView);
            }
        }
        // An AssertionError turns a missing list into a test failure with a message, rather than a
        // null view later on.
        throw new AssertionError("no common sports list");
    }

    private static void click(View view, String text) {
        // Walks the view tree depth first and clicks any Button whose text equals text;
        // contentEquals compares against the CharSequence as it is. The walk does not stop after a
        // click made lower down, so every matching Button under view is clicked.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
