/*
 * Exercises the screens reached from the Records tab's chart image: the history's two-week,
 * one-month and three-month pages, the full-screen line chart, the record list with edit and
 * delete, the target-range screen, and the daily analysis from the chart area. Every test starts
 * from patientWithRecords, whose records lie 0, 20 and 60 days back, so each period holds a
 * different subset. Pages are read through the pager adapter's fragments, and table rows are built
 * with getView so their cells can be read. The event bus is cleared after each test.
 */
package com.fenrobex.user.sugar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.sugar.activity.SetSugarBoundActivity;
import com.fenrobex.user.module.sugar.activity.SugarAnalysisActivity;
import com.fenrobex.user.module.sugar.activity.SugarLineChartActivity;
import com.fenrobex.user.module.sugar.activity.SugarRecordListActivity;
import com.fenrobex.user.module.sugar.activity.SugarTestActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertTrue;

/** The blood sugar history and charts, the record list, the target ranges and the daily analysis. */
@RunWith(RobolectricTestRunner.class)
public class SugarHistoryTest {
    /**
     * The one patient this class logs in as; each test resets it through patientWithRecords.
     */
    private static final String PHONE = "13800138106";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
    }

    @After
    public void forgetScreens() throws ReflectiveOperationException {
        SugarTestSupport.forgetScreens();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Today 5.6 before breakfast and 12.3 after lunch, 20 days ago 3.9 at random, 60 days ago 8.0 after dinner. */
    private static StubServer.Patient patientWithRecords() {
        // The ids seed gives follow insertion order: 8.0 is id 1, 3.9 id 2, 5.6 id 3 and 12.3 id
        // 4, so 12.3 sits at list index 3.
        StubServer.Patient patient = SugarTestSupport.freshPatient(server, PHONE);
        SugarTestSupport.seed(patient, 60, "19:30", 5, 8.0f);
        SugarTestSupport.seed(patient, 20, "16:00", 8, 3.9f);
        SugarTestSupport.seed(patient, 0, "00:10", 0, 5.6f);
        SugarTestSupport.seed(patient, 0, "00:20", 3, 12.3f);
        return patient;
    }

    /** Records tab, today's chart: the history, its table and statistics for each period. */
    private static SugarListActivity openHistory(MainTabActivity main) {
        Fragment records = SugarTestSupport.openRecordsTab(main);
        // Waits for the tab's data to load before the chart image is clicked.
        AppDriver.idle(1_000);
        records.getView().findViewById(R.id.chart_img).performClick();
        SugarListActivity history = AppDriver.next(SugarListActivity.class);
        AppDriver.idle(1_000);
        return history;
    }

    /**
     * Returns the view of the fragment the pager adapter gives for index; the tests use 0 for two
     * weeks, 1 for one month and 2 for three months.
     */
    private static View page(SugarListActivity history, int index) {
        ViewPager pager = history.findViewById(R.id.free_consult_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void historyAndChartsByPeriod() {
        patientWithRecords();
        SugarListActivity history = openHistory(AppDriver.logIn(server, PHONE));

        View twoWeeks = page(history, 0);
        ListView table = twoWeeks.findViewById(R.id.listView);
        // Only today's row: the records from 20 and 60 days ago are outside the two weeks.
        assertEquals(1, table.getAdapter().getCount());
        View today = table.getAdapter().getView(0, null, table);
        // The cells follow seed type plus one: type 0 (5.6) in tv_1, type 3 (12.3) in tv_4; tv_8
        // stays empty because the type 8 record lies 20 days back.
        assertEquals("5.6", text(today, R.id.tv_1));
        assertEquals("12.3", text(today, R.id.tv_4));
        assertEquals("", text(today, R.id.tv_8));
        // 12.3 is the only high value under the default ranges; targetRangesMarkValues shows it
        // turning normal once the after-meal upper bound is 12.5.
        assertThat(text(twoWeeks, R.id.sugar_statistics_tv_high_num), startsWith("偏高1次"));
        assertThat(text(twoWeeks, R.id.sugar_statistics_tv_low_num), startsWith("偏低0次"));

        history.findViewById(R.id.rl_one_month).performClick();
        AppDriver.idle(1_000);
        View oneMonth = page(history, 1);
        // Two rows, today and 20 days ago; the 3.9 from that day is the one low value.
        assertEquals(2, ((ListView) oneMonth.findViewById(R.id.listView)).getAdapter().getCount());
        assertThat(text(oneMonth, R.id.sugar_statistics_tv_low_num), startsWith("偏低1次"));

        history.findViewById(R.id.rl_three_months).performClick();
        AppDriver.idle(1_000);
        View threeMonths = page(history, 2);
        // Three rows now that the 60-day record is included.
        assertEquals(3, ((ListView) threeMonths.findViewById(R.id.listView)).getAdapter().getCount());
        // Average over all four values: (8.0 + 3.9 + 5.6 + 12.3) / 4 = 29.8 / 4 = 7.45, shown as
        // 7.5.
        assertThat(text(threeMonths, R.id.sugar_statistics_tv_normal_num), containsString("平均值7.5"));

        threeMonths.findViewById(R.id.sugardetail_btn_fullsc).performClick();
        SugarLineChartActivity chart = AppDriver.next(SugarLineChartActivity.class);
        AppDriver.idle(1_000);
        // The two-digit month of the day 90 days back; the chart's from-label must start with it.
        String from = LocalDate.now().minusDays(90).format(DateTimeFormatter.ofPattern("MM"));
        assertTrue(text(chart.getWindow().getDecorView(), R.id.title_txt_tv_from).startsWith(from));
        // A hidden failure layout means the chart loaded its data.
        assertEquals(View.GONE, chart.findViewById(R.id.layout_failed).getVisibility());
    }

    /** History, "record list": change a value, then delete another; the list and the server follow. */
    @Test
    public void recordListEditAndDelete() {
        StubServer.Patient patient = patientWithRecords();
        SugarListActivity history = openHistory(AppDriver.logIn(server, PHONE));
        history.findViewById(R.id.btn_right).performClick();
        SugarRecordListActivity list = AppDriver.next(SugarRecordListActivity.class);
        AppDriver.idle(1_000);
        ListView rows = list.findViewById(R.id.listView);
        // newest first: today's header, 12.3, 5.6, a header and 3.9, a header and 8.0
        assertEquals(7, rows.getAdapter().getCount());

        // Position 1 is the first row under today's header, the 12.3 record.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        SugarTestActivity edit = AppDriver.next(SugarTestActivity.class);
        SugarTestSupport.settle();
        EditText value = SugarTestSupport.manualTab(edit).findViewById(R.id.addsugar_et_value);
        assertEquals("12.3", value.getText().toString());
        value.setText("11.2");
        edit.findViewById(R.id.sugar_test_tv_save).performClick();
        // Index 3 is the 12.3 record seeded last; the edit changes it in place, so the count stays
        // at 4.
        SugarTestSupport.await("the change", () -> patient.records("sugar").get(3).get("value").getAsFloat() == 11.2f);
        assertEquals(4, patient.records("sugar").size());

        // Position 2 is the row after the edited one, today's 5.6.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        SugarTestActivity delete = AppDriver.next(SugarTestActivity.class);
        SugarTestSupport.settle();
        SugarTestSupport.manualTab(delete).findViewById(R.id.addsugar_del_layout).performClick();
        AppDriver.idle(100);
        // The confirm button is found by its text because the dialog's layout is not known here.
        SugarTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                delete.getString(R.string.basic_confirm)).performClick();
        SugarTestSupport.await("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // One record fewer on the server after the delete.
        assertEquals(3, patient.records("sugar").size());
        AppDriver.idle(1_000);
        // Seven rows become six: today's header stays, since the edited 11.2 remains under it.
        assertEquals(6, rows.getAdapter().getCount());
    }

    /** History, target range: an after-meal upper bound of 12.5 makes today's 12.3 normal; a wrong range is refused. */
    @Test
    public void targetRangesMarkValues() {
        StubServer.Patient patient = patientWithRecords();
        SugarListActivity history = openHistory(AppDriver.logIn(server, PHONE));
        page(history, 0).findViewById(R.id.sugardetail_tv_bound).performClick();
        SetSugarBoundActivity bounds = AppDriver.next(SetSugarBoundActivity.class);

        EditText afterUp = bounds.findViewById(R.id.sugar_bound_et_after_up);
        EditText afterDown = bounds.findViewById(R.id.sugar_bound_et_after_down);
        // A lower bound of 13 above an upper bound of 12.5 is a wrong range, so saving is refused
        // with the validity toast.
        afterDown.setText("13");
        afterUp.setText("12.5");
        bounds.findViewById(R.id.btn_right).performClick();
        assertEquals(bounds.getString(R.string.sugar_bound_value_valid), ShadowToast.getTextOfLatestToast());
        // With 4.0 as the lower bound the range is accepted and the screen finishes once the save
        // is answered.
        afterDown.setText("4.0");
        bounds.findViewById(R.id.btn_right).performClick();
        SugarTestSupport.await("the range", () -> bounds.isFinishing());
        // Entry 1 of uplowList holds the after-meal range in this test.
        assertEquals(12.5f, patient.info.getAsJsonArray("uplowList").get(1).getAsJsonObject().get("upper").getAsFloat(), 0.001f);

        // Starting again with the session kept lands on the main tabs, so the history reloads with
        // the new range.
        SugarListActivity again = openHistory((MainTabActivity) AppDriver.startToLogin());
        View twoWeeks = page(again, 0);
        assertThat(text(twoWeeks, R.id.sugardetail_tv_bound), containsString("4.0-12.5"));
        // Today's 12.3 is now within 4.0 to 12.5, so no value counts as high.
        assertThat(text(twoWeeks, R.id.sugar_statistics_tv_high_num), startsWith("偏高0次"));
    }

    /** Records tab, sugar chart area: the daily comparison of the last week with records, and its normal rate. */
    @Test
    public void dailyAnalysis() {
        patientWithRecords();
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        Fragment records = SugarTestSupport.openRecordsTab(main);
        records.getView().findViewById(R.id.fragment_plus_layout_sugar_chart).performClick();
        SugarAnalysisActivity analysis = AppDriver.next(SugarAnalysisActivity.class);
        AppDriver.idle(1_000);
        ListView days = analysis.findViewById(R.id.listView);
        // One row, since only today's records fall within the last week.
        assertEquals(1, days.getAdapter().getCount());
        View week = days.getAdapter().getView(0, null, days);
        assertEquals("本周", text(week, R.id.sugar_analysis_tv_weeks));
        // Of today's two values, 5.6 is normal and 12.3 is high, so 1 of 2 gives 50.
        assertThat(text(week, R.id.sugar_analysis_tv_percent), containsString("50"));
    }
}
