/*
 * Starts the older blood-sugar screens directly, because nothing on the app's current path starts
 * them. It checks recording a reading with a meter, the week's statistics and the chart. Each test
 * gets a fresh patient from SugarTestSupport and logs in through AppDriver. It then calls
 * AddBloodSugarActivity.start or builds SugarDetailActivity with Robolectric, and waits with
 * SugarTestSupport.await on the views or on the records the server keeps for the patient. One test
 * swaps a server operation's handler to force a load failure, and it always restores that handler.
 */
package com.fenrobex.user.sugar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.sugar.activity.AddBloodSugarActivity;
import com.fenrobex.user.module.sugar.activity.SugarDetailActivity;
import com.fenrobex.user.module.sugar.activity.SugarLineChartActivity;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListView;
import android.widget.PopupWindow;

import java.time.LocalDate;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older sugar screens (record, history), which nothing on the current path starts: they work when started. */
@RunWith(RobolectricTestRunner.class)
public class OlderSugarScreensTest {
    private static final String PHONE = "13800138603";
    private static StubServer server;
    /**
     * Replaced before each test, so records seeded or saved in one test are not seen by the next.
     */
    private StubServer.Patient patient;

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
    public void fresh() {
        patient = SugarTestSupport.freshPatient(server, PHONE);
    }

    /**
     * Started with a value and slot: a meter of the system's is chosen and kept; the value is refused without the
     * meal's time and saved as not eaten, in the after-meal range.
     */
    @Test
    public void recordWithAMeter() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        String today = LocalDate.now().toString();
        // Slot 1 is expected to show as the after-breakfast label, with the value shown to one
        // decimal.
        AddBloodSugarActivity.start(main, today, 8.6f, 1);
        AddBloodSugarActivity screen = AppDriver.next(AddBloodSugarActivity.class);
        assertEquals("8.6", text(screen, R.id.addbs_tv_value_mmol));
        assertEquals("早餐后", text(screen, R.id.addbs_tv_type));
        screen.findViewById(R.id.addbs_tv_glucose).performClick();
        // The meters arrive in a popup, and popupRows stays null until that popup is shown.
        SugarTestSupport.await("the meters", () -> popupRows() != null);
        ListView rows = popupRows();
        // Row 1 is taken, and choosing it must both fill the meter view and make the server keep
        // it as the patient's glucometer.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        SugarTestSupport.await("the meter kept", () -> "爱奥乐血糖仪".equals(text(screen, R.id.addbs_tv_glucose)));
        assertEquals("爱奥乐血糖仪", patient.records("glucometer").get(0).get("name").getAsString());

        // without the meal's time (or "not eaten") the record is refused
        screen.findViewById(R.id.btn_right).performClick();
        assertEquals("请选择用餐时间", ShadowToast.getTextOfLatestToast());
        assertTrue(patient.records("sugar").isEmpty());
        ((CheckBox) screen.findViewById(R.id.check_no_eat)).setChecked(true);
        screen.findViewById(R.id.btn_right).performClick();
        SugarTestSupport.await("the saved toast", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = patient.records("sugar").get(0);
        // The saved record keeps the value and the slot. A sugarvalueType of 2 here contrasts with
        // 3 for the 7.0 before-breakfast reading in the next test, which is treated as high.
        assertEquals(8.6f, saved.get("value").getAsFloat(), 0.001f);
        assertEquals(1, saved.get("type").getAsInt());
        assertEquals(2, saved.get("sugarvalueType").getAsInt());
        // LocalDate prints yyyy-MM-dd, so the first ten characters of the saved time must equal
        // that date.
        assertEquals(today, saved.get("time").getAsString().substring(0, 10));
    }

    /** A reading right on the upper limit (7.0 before breakfast) is kept as high, and the saved dialog shows it as high too. */
    @Test
    public void readingOnTheLimitIsHighInTheDialog() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // Slot 0 with exactly 7.0 tests that the limit itself counts as high.
        AddBloodSugarActivity.start(main, LocalDate.now().toString(), 7.0f, 0);
        AddBloodSugarActivity screen = AppDriver.next(AddBloodSugarActivity.class);
        ((CheckBox) screen.findViewById(R.id.check_no_eat)).setChecked(true);
        screen.findViewById(R.id.btn_right).performClick();
        // The saved dialog is a popup window, so waiting for it also waits for the save to finish.
        SugarTestSupport.await("the saved dialog", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals(3, patient.records("sugar").get(0).get("sugarvalueType").getAsInt());
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A visible ask-now button is what shows the dialog is treating the reading as high.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.button_ask_now).getVisibility());
    }

    /** The older history screen: the week's statistics computed from the records; its menu opens the all-records pager. */
    @Test
    public void olderHistoryOfTheWeek() {
        // The seeds hold days back, time, slot and value: three readings inside the week and one
        // 20 days back. The assertions expect 3.9 as the only low and 12.5 as the only high, so
        // the 2.0 outside the week counts in neither.
        SugarTestSupport.seed(patient, 1, "07:00", 0, 3.9f);
        SugarTestSupport.seed(patient, 2, "07:00", 0, 6.0f);
        SugarTestSupport.seed(patient, 2, "09:00", 1, 12.5f);
        SugarTestSupport.seed(patient, 20, "07:00", 0, 2.0f);
        AppDriver.logIn(server, PHONE);
        SugarDetailActivity screen = Robolectric.buildActivity(SugarDetailActivity.class).setup().get();
        // The statistics load asynchronously, and the high view starting with its label is taken
        // as the sign that they are in.
        SugarTestSupport.await("the statistics", () -> text(screen, R.id.sugar_statistics_tv_high_num).startsWith("偏高"));
        AppDriver.show(screen);
        assertEquals("偏低1次\n最低值3.9", text(screen, R.id.sugar_statistics_tv_low_num));
        assertEquals("偏高1次\n最高值12.5", text(screen, R.id.sugar_statistics_tv_high_num));
        // The menu button must open the all-records list.
        screen.findViewById(R.id.btn_right).performClick();
        AppDriver.next(BloodSugarRecordListActivity.class);
    }

    /** The week's records fail to load once; a tap on the chart loads them, and then the full-screen button opens the full chart. */
    @Test
    public void fullScreenAfterAReload() {
        SugarTestSupport.seed(patient, 1, "07:00", 0, 6.0f);
        AppDriver.logIn(server, PHONE);
        // The current handler is kept so it can be put back, and the replacement refuses every
        // call.
        StubServer.Operation records = server.operation(20201);
        server.on(20201, call -> {
            throw new StubServer.Refusal("加载失败");
        });
        SugarDetailActivity screen;
        try {
            screen = Robolectric.buildActivity(SugarDetailActivity.class).setup().get();
            // The failed load is recognised by the full-screen button being hidden and the message
            // view being shown.
            SugarTestSupport.await("the failure", () -> screen.findViewById(R.id.sugardetail_btn_fullsc).getVisibility() == View.INVISIBLE
                    && screen.findViewById(R.id.textView).getVisibility() == View.VISIBLE);
        } finally {
            // Restored in finally even if the wait fails, so the chart tap below loads the records
            // and later tests on the shared server see the normal handler.
            server.on(20201, records);
        }
        // Tapping the chart area after a failure retries the load.
        screen.findViewById(R.id.chart_layout).performClick();
        SugarTestSupport.await("the chart", () -> screen.findViewById(R.id.sugardetail_btn_fullsc).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.sugardetail_btn_fullsc).performClick();
        AppDriver.next(SugarLineChartActivity.class);
    }

    private static ListView popupRows() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null until a popup has been shown; the list is the single_lv view in the popup's
        // content.
        return popup == null ? null : popup.getContentView().findViewById(R.id.single_lv);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
