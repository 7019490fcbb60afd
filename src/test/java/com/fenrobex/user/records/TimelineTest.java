/*
 * Checks the all-records timeline, which is started through its own static starter with the number
 * of one of its pages. Each test first saves records through the add screens reached from the
 * records tab. It then opens the timeline page for that kind of record, checks its rows, deletes
 * the first row by long press and its confirm dialog, and checks what the server still keeps. The
 * page numbers used are 1 for diet, 2 for sport, 3 for medicine, 4 for blood pressure, 5 for blood
 * fat, 6 for HbA1c and 11 for height and weight. Nothing is cleared between tests, but each test
 * uses a different kind of record for the shared phone.
 */
package com.fenrobex.user.records;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.medicine.MedicineRecordTest;
import com.fenrobex.user.module.diet.activity.AddDietRecordNewActivity;
import com.fenrobex.user.module.medicine.activity.MedicalRecordListActivityV5;
import com.fenrobex.user.module.medicine.activity.MedicineActivityV2;
import com.fenrobex.user.module.plus.activity.FoodActivity;
import com.fenrobex.user.module.plus.activity.HWListActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.sport.activity.DoSportRecordActivity;
import com.fenrobex.user.module.sport.activity.SportRecordListActivitiy;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;
import com.fenrobex.user.module.sugar.fragment.BloodFatFragment;
import com.fenrobex.user.module.sugar.fragment.BloodPressureFragment;
import com.fenrobex.user.module.sugar.fragment.EatFragment;
import com.fenrobex.user.module.sugar.fragment.HwFragment;
import com.fenrobex.user.module.sugar.fragment.MedicinedrugFragment;
import com.fenrobex.user.module.sugar.fragment.SportFragment;
import com.fenrobex.user.module.sugar.fragment.SugarHba1cFragment;
import com.fenrobex.user.module.sugarmore.activity.AddBloodFatActivity;
import com.fenrobex.user.module.sugarmore.activity.AddHba1Activity;
import com.fenrobex.user.module.sugarmore.activity.AddHeightWeightActivity;
import com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity;
import com.fenrobex.user.sport.SportRecordTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SportOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The all-records timeline (nothing current starts it: opened by its own starter on one of its pages) shows the
 * height and weight and the blood pressure added on the records tab; a long press on a record deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    private static final String PHONE = "13700137011";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // Registered before the server starts, so the sport picker in the sport test can offer it;
        // that test expects its name on the page.
        SportOperations.addSport(server, 31, "快走", 0, 240);
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void heightAndWeightAddedShowOnTheTimeline() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_bmi_record).performClick();
        AddHeightWeightActivity add = AppDriver.next(AddHeightWeightActivity.class);
        Screens.draw(add);
        Screens.type(add, R.id.heightTv, "170");
        Screens.type(add, R.id.weightTv, "81");
        add.findViewById(R.id.submitBt).performClick();
        AppDriver.next(HWListActivity.class);

        // Page 11 is the height-and-weight page, and the timeline is started from the main screen.
        BloodSugarRecordListActivity.startActivity(main, 11);
        BloodSugarRecordListActivity timeline = AppDriver.next(BloodSugarRecordListActivity.class);
        Screens.draw(timeline);
        // Waits until the page's fragment exists and has its view.
        HwFragment page = Screens.fragment(timeline, HwFragment.class);
        ListView rows = page.getView().findViewById(R.id.listView);
        Screens.until("the height and weight", () -> rows.getAdapter().getCount() == 1);
        // 81 / 1.7² = 28.03
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        // The height is shown as entered, and the weight with one decimal, so 81 reads "81.0kg".
        assertTrue(Screens.shows(row, "身高 170cm"));
        assertTrue(Screens.shows(row, "体重 81.0kg"));
        // 28.03 is shown with one decimal, "28.0".
        assertTrue(Screens.shows(row, "28.0"));

        deleteFirst(rows);
        // The deleted row was the phone's only height-and-weight record, so the server keeps none.
        assertTrue(server.patientByMobile(PHONE, false).records("heightWeight").isEmpty());
    }

    /** The blood pressure page lists the record added on the records tab; a long press deletes it. */
    @Test
    public void bloodPressurePageListsAndDeletes() {
        BloodPressureActivity add = Screens.addScreen(server, PHONE, R.id.fragment_plus_tv_add_bloodpressure_record,
                BloodPressureActivity.class);
        Screens.draw(add);
        Screens.type(add, R.id.highTv, "146");
        Screens.type(add, R.id.lowTv, "92");
        add.findViewById(R.id.submitBt).performClick();
        // Saving a blood pressure opens the TabFragmentActivity list rather than a chart list.
        AppDriver.next(TabFragmentActivity.class);

        // Page 4 is blood pressure; the timeline is started from the add screen, which serves as
        // the Context.
        BloodSugarRecordListActivity.startActivity(add, 4);
        BloodSugarRecordListActivity timeline = AppDriver.next(BloodSugarRecordListActivity.class);
        Screens.draw(timeline);
        ListView rows = Screens.fragment(timeline, BloodPressureFragment.class).getView().findViewById(R.id.listView);
        AppDriver.await("the blood pressure", () -> rows.getAdapter().getCount() == 1);
        assertTrue(Screens.shows(rows.getAdapter().getView(0, null, rows), "146"));
        deleteFirst(rows);
        assertTrue(server.patientByMobile(PHONE, false).records("bloodPressure").isEmpty());
    }

    /** The blood fat page lists both records saved on the records tab, the last saved first; a long press deletes it. */
    @Test
    public void bloodFatPageListsAndDeletes() {
        MainTabActivity main = records();
        for (String tc : new String[]{"5.6", "6.3"}) {
            main.findViewById(R.id.fragment_plus_tv_add_bloodfat_record).performClick();
            AddBloodFatActivity add = AppDriver.next(AddBloodFatActivity.class);
            Screens.draw(add);
            Screens.type(add, R.id.tcTv, tc);
            save(add);
        }
        ListView rows = page(main, 5, BloodFatFragment.class);
        // The newest record comes first, so row 0 shows 6.3, the value saved second.
        assertTrue(Screens.shows(rows.getAdapter().getView(0, null, rows), "6.3"));
        deleteFirst(rows);
        // With the newest record deleted, the server's first remaining blood-fat record is 5.6.
        assertEquals("5.6", server.patientByMobile(PHONE, false).records("bloodFat").get(0).get("tc").getAsString());
    }

    @Test
    public void hba1cPageListsAndDeletes() {
        MainTabActivity main = records();
        for (String value : new String[]{"6.1", "7.9"}) {
            main.findViewById(R.id.fragment_plus_tv_add_thxhdb_record).performClick();
            AddHba1Activity add = AppDriver.next(AddHba1Activity.class);
            Screens.draw(add);
            Screens.type(add, R.id.hba1Tv, value);
            save(add);
        }
        ListView rows = page(main, 6, SugarHba1cFragment.class);
        // The timeline row shows the value with "%" and no space.
        assertTrue(Screens.shows(rows.getAdapter().getView(0, null, rows), "7.9%"));
        deleteFirst(rows);
        // A delta of 0 asks for an exact match on the stored 6.1.
        assertEquals(6.1, server.patientByMobile(PHONE, false).records("hba1c").get(0).get("hba1c").getAsDouble(), 0);
    }

    /** The sport page lists the exercises saved on the records tab, the last saved first; a long press deletes it. */
    @Test
    public void sportPageListsAndDeletes() {
        // Kept outside the loop so the last add screen can serve as the Context that starts the
        // timeline.
        DoSportRecordActivity add = null;
        for (String minutes : new String[]{"30", "45"}) {
            add = Screens.addScreen(server, PHONE, R.id.fragment_plus_tv_add_exercise_record, DoSportRecordActivity.class);
            add.findViewById(R.id.sportrecord_tv_sport_type).performClick();
            ListView sports = SportRecordTest.commonSports(AppDriver.next(TabFragmentActivity.class));
            // The first row of the common sports is clicked, and its row view is built and passed
            // in.
            sports.performItemClick(sports.getAdapter().getView(0, null, sports), 0, 0);
            AppDriver.idle(200);
            ((EditText) add.findViewById(R.id.sportrecord_et_timelength)).setText(minutes);
            add.findViewById(R.id.sportrecord_btn_save).performClick();
            AppDriver.next(SportRecordListActivitiy.class);
        }
        ListView rows = page(add, 2, SportFragment.class);
        assertTrue(Screens.shows(rows.getAdapter().getView(0, null, rows), "快走"));
        deleteFirst(rows);
        // Deleting the newest record leaves the 30-minute one first on the server.
        assertEquals("30", server.patientByMobile(PHONE, false).records("sport").get(0).get("duration").getAsString());
    }

    /** The medicine page lists the medicines saved on the records tab, the last saved first; a long press deletes it. */
    @Test
    public void medicinePageListsAndDeletes() {
        MedicineActivityV2 add = null;
        for (String dose : new String[]{"2", "3"}) {
            add = Screens.addScreen(server, PHONE, R.id.fragment_plus_tv_add_medicine_record, MedicineActivityV2.class);
            add.findViewById(R.id.medicine_tv_name).performClick();
            ListView drugs = MedicineRecordTest.drugList(AppDriver.next(TabFragmentActivity.class));
            // Clicks the drug list's first laid-out child.
            drugs.performItemClick(drugs.getChildAt(0), 0, 0);
            AppDriver.idle(300);
            ((EditText) add.findViewById(R.id.medicine_et_morning)).setText(dose);
            add.findViewById(R.id.medicine_btn_save).performClick();
            AppDriver.next(MedicalRecordListActivityV5.class);
        }
        ListView rows = page(add, 3, MedicinedrugFragment.class);
        assertTrue(Screens.shows(rows.getAdapter().getView(0, null, rows), "格华止"));
        deleteFirst(rows);
        // The remaining record is the first one saved, and its first drug has a morning dose of
        // "2".
        assertEquals("2", server.patientByMobile(PHONE, false).records("medicine").get(0)
                .getAsJsonArray("recordDrugRelList").get(0).getAsJsonObject().get("dose").getAsString());
    }

    /** The diet page lists the meals kept by remark; a long press deletes the meal (type 4), not a height record. */
    @Test
    public void dietPageListsAndDeletes() {
        // the diet screens ask for complete personal information first
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        // Set on the patient before records() logs in, so the diet screens find the information
        // complete.
        patient.info.addProperty("diabetesType", "0");
        patient.info.addProperty("labourIntensity", "1");
        MainTabActivity main = records();
        String[] meals = {"一碗牛肉面", "两个包子"};
        for (int i = 0; i < meals.length; i++) {
            main.findViewById(R.id.fragment_plus_tv_add_eat_record).performClick();
            AppDriver.next(FoodActivity.class).findViewById(R.id.foodrecord_img_addwithCamera).performClick();
            AddDietRecordNewActivity add = AppDriver.next(AddDietRecordNewActivity.class);
            ((EditText) add.findViewById(R.id.edit_mark)).setText(meals[i]);
            add.findViewById(R.id.btn_right).performClick();
            if (i == 0) { // the points explanation shows on the first save only
                Screens.confirm(add.getString(R.string.basic_confirm));
            }
            // i changes each loop, so the expected count is copied into a final local that the
            // lambda below can capture.
            int saved = i + 1;
            // Waits until the server holds i + 1 meals: 1 after the first save and 2 after the
            // second.
            AppDriver.await("the meal saved", () -> patient.records("diet").size() == saved);
        }
        ListView rows = page(main, 1, EatFragment.class);
        deleteFirst(rows);
        // Of the two meals, one is left after the delete.
        assertEquals(1, patient.records("diet").size());
    }

    /**
     * Logs in and opens the records tab, pausing 300 ms so the tab's add buttons exist before a
     * test clicks them.
     */
    private static MainTabActivity records() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        return main;
    }

    /** Saves the add screen's record and waits for the screen to go (the list opens once). */
    private static void save(android.app.Activity add) {
        add.findViewById(R.id.submitBt).performClick();
        AppDriver.await("the record saved", add::isFinishing);
        // Waits briefly for the list screen that the save opens.
        AppDriver.waitForStarted(300);
    }

    /** Opens the timeline on its page of the item and waits for the page's two records. */
    private static ListView page(Context context, int item, Class<? extends Fragment> type) {
        BloodSugarRecordListActivity.startActivity(context, item);
        BloodSugarRecordListActivity timeline = AppDriver.next(BloodSugarRecordListActivity.class);
        Screens.draw(timeline);
        ListView rows = Screens.fragment(timeline, type).getView().findViewById(R.id.listView);
        // Exactly two rows are expected, because every test that uses this saves two records
        // first.
        AppDriver.await("the page's records", () -> rows.getAdapter().getCount() == 2);
        return rows;
    }

    /** Long-presses the list's first record, confirms the delete and waits for the row to go. */
    private static void deleteFirst(ListView rows) {
        // The expected count is computed before the delete: 2 rows leave 1.
        int left = rows.getAdapter().getCount() - 1;
        // The list's long-click listener is called directly with the first child view, at position
        // 0 and id 0.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        // Clicks the button in the confirm dialog whose text is the app's confirm string.
        Screens.confirm(rows.getContext().getString(R.string.basic_confirm));
        // Polls, because the row goes only after the server has answered the delete.
        AppDriver.await("the record deleted", () -> rows.getAdapter().getCount() == left);
    }
}
