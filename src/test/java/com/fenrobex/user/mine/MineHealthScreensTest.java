/*
 * Exercises the health-record screens by opening each one from an intent and checking what it
 * shows from records seeded into the stub server. The class setup starts the stub and adds two
 * assessments, which the evaluation grid later lists. Before each test, the patient logs in and
 * all of its stored records are cleared, so each test seeds only what it checks. The report test
 * also passes results back by hand, from the report to the guidance screen to the assessment list,
 * because the screens are built separately and their results are not delivered on their own.
 */
package com.fenrobex.user.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.health.activity.HealthDocNewActivity;
import com.fenrobex.user.module.health.activity.HealthEvaluationActivity;
import com.fenrobex.user.module.health.activity.HealthExamIndicatorActivity;
import com.fenrobex.user.module.health.activity.HealthReportActivity;
import com.fenrobex.user.module.health.activity.HealthReportGuidanceActivity;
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

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubs.server.HealthOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older health screens of module.health: nothing in the app starts them; they work when their intent does. */
@RunWith(RobolectricTestRunner.class)
public class MineHealthScreensTest {
    private static final String PHONE = "13800138151";
    private static final String OTHER = "13800138152";
    private static StubServer server;
    /**
     * Refreshed in logIn before every test; the record helpers below write to it.
     */
    private StubServer.Patient patient;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
        HealthOperations.addAssessment(server, "健康报告", "");
        // The grid test expects exactly these two entries and opens the first.
        HealthOperations.addAssessment(server, "饮食习惯测评", "http://www.example.com/diet");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        AppDriver.logIn(server, PHONE);
        patient = server.patientByMobile(PHONE, false);
        // Clears every kind of record, so readings, friends and blood pressures from earlier tests
        // don't change the counts.
        patient.records.clear();
    }

    /**
     * A non-null bundle goes in as the "data" extra; with null there is no extra, and the health
     * record shows the logged-in patient.
     */
    private static <T extends Activity> T open(Class<T> type, Bundle data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (data != null) {
            intent.putExtra("data", data);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String row(Activity screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.tv_arrow_right)).getText().toString();
    }

    private static void sugar(StubServer.Patient p, float value) {
        JsonObject r = new JsonObject();
        String date = LocalDate.now().toString();
        // Ids run 1, 2, 3 in the order readings are added, and each reading is dated today.
        r.addProperty("id", p.records("sugar").size() + 1);
        r.addProperty("time", date + " 07:10:00");
        r.addProperty("date", date);
        r.addProperty("type", 0);
        r.addProperty("value", value);
        p.records("sugar").add(r);
    }

    /**
     * Fields come in name/value pairs; an odd count throws on fields[i + 1] for the last name.
     */
    private static void record(StubServer.Patient p, String kind, String... fields) {
        JsonObject r = new JsonObject();
        // The record id is stored as a string, one more than the records of that kind already
        // held.
        r.addProperty("recordId", String.valueOf(p.records(kind).size() + 1));
        r.addProperty("recordTime", LocalDate.now() + " 08:00");
        for (int i = 0; i < fields.length; i += 2) {
            r.addProperty(fields[i], fields[i + 1]);
        }
        p.records(kind).add(r);
    }

    /** My own health record counts my fasting readings (4.4 and below low, 7.0 and up high) and shows my blood pressure. */
    @Test
    public void ownHealthRecordCountsTheReadings() {
        // 3.5 is low (4.4 or below), 5.5 and 6.0 are normal, and 8.0 is high (7.0 or above), so
        // the screen must count 1, 2 and 1.
        for (float v : new float[] {3.5f, 5.5f, 6.0f, 8.0f}) {
            sugar(patient, v);
        }
        record(patient, "bloodPressure", "systolic", "130", "diastolic", "85");
        // Gender "1" must show as the male label, and "2" in the next test as the female one.
        patient.info.addProperty("gender", "1");
        HealthDocNewActivity doc = open(HealthDocNewActivity.class, null);
        AppDriver.await("the screen", () -> text(doc, R.id.healthdoc_tv_sugar_normal).startsWith("2次"));
        assertTrue(text(doc, R.id.healthdoc_tv_sugar_low).startsWith("1次"));
        assertTrue(text(doc, R.id.healthdoc_tv_sugar_high).startsWith("1次"));
        // The display puts the diastolic value before the systolic one.
        assertEquals("舒张压：85mmHg\n收缩压：130mmHg", text(doc, R.id.healthdoc_tv_bloodpressure));
        assertEquals("Li Hua", text(doc, R.id.healthdoc_tv_name));
        assertEquals("男", text(doc, R.id.healthdoc_tv_sex));
        // The expected age is the current year minus 1970, so the age is computed from the birth
        // year alone.
        assertEquals((LocalDate.now().getYear() - 1970) + "岁", text(doc, R.id.healthdoc_tv_age));
        assertEquals(View.GONE, doc.findViewById(R.id.healthdoc_btn_add).getVisibility());
        doc.findViewById(R.id.relative_bloodpressure).performClick();
        // The blood-pressure row starts a screen whose data bundle carries type 4.
        assertEquals(4, shadowOf(doc).getNextStartedActivity().getBundleExtra("data").getInt("type"));
    }

    /** Another patient's record opens only its add button: a row does nothing; adding makes us friends. */
    @Test
    public void otherPatientsRecordOffersAddingAFriend() {
        StubServer.Patient other = server.patientByMobile(OTHER, true);
        other.info.addProperty("realName", "Wang Fang");
        other.info.addProperty("gender", "2");
        Bundle data = new Bundle();
        // The other patient's id goes into the inner bundle, under the same "data" key that open
        // uses for the extra.
        data.putInt("data", other.id);
        HealthDocNewActivity doc = open(HealthDocNewActivity.class, data);
        AppDriver.await("the screen", () -> "Wang Fang".equals(text(doc, R.id.healthdoc_tv_name)));
        assertEquals("女", text(doc, R.id.healthdoc_tv_sex));
        assertEquals(View.VISIBLE, doc.findViewById(R.id.healthdoc_btn_add).getVisibility());
        doc.findViewById(R.id.relative_diet).performClick();
        // On another patient's record, a row tap starts no activity at all.
        assertNull(shadowOf(doc).getNextStartedActivity());

        doc.findViewById(R.id.healthdoc_btn_add).performClick();
        AppDriver.await("the screen", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The friend record is stored on the logged-in patient, and it points to the other
        // patient.
        assertEquals(other.id, patient.records("friend").get(0).get("friendId").getAsInt());
        // A second tap gives the already-friends toast.
        doc.findViewById(R.id.healthdoc_btn_add).performClick();
        AppDriver.await("the screen", () -> "已经是好友了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The exam indicators show my latest blood pressure and blood fat; with none kept every row says unfilled. */
    @Test
    public void examIndicatorsShowTheLatestRecords() {
        HealthExamIndicatorActivity empty = open(HealthExamIndicatorActivity.class, null);
        String unfilled = empty.getString(R.string.text_basic_unfilled);
        // With nothing stored, the value text is empty and the unfilled string shows only as the
        // hint.
        AppDriver.await("the screen", () -> unfilled.equals(((TextView) empty.findViewById(R.id.healthexam_layout_bp_high)
                .findViewById(R.id.tv_arrow_right)).getHint().toString()));
        assertEquals("", row(empty, R.id.healthexam_layout_bp_high));

        record(patient, "bloodPressure", "systolic", "128", "diastolic", "82");
        record(patient, "bloodFat", "tg", "1.5", "tc", "4.8", "hdl", "1.2", "ldl", "2.9");
        HealthExamIndicatorActivity exam = open(HealthExamIndicatorActivity.class, null);
        // The stored "128" comes back as "128.0mmHg", so the value is parsed as a number and shown
        // with one decimal.
        AppDriver.await("the screen", () -> "128.0mmHg".equals(row(exam, R.id.healthexam_layout_bp_high)));
        assertEquals("82.0mmHg", row(exam, R.id.healthexam_layout_bp_low));
        // The blood-fat fields map to rows as follows: tg to gysz, tc to chol, hdl to hdlc and ldl
        // to ldlc.
        assertEquals("1.5mmol/L", row(exam, R.id.healthexam_layout_gysz));
        assertEquals("4.8mmol/L", row(exam, R.id.healthexam_layout_chol));
        assertEquals("1.2mmol/L", row(exam, R.id.healthexam_layout_hdlc));
        assertEquals("2.9mmol/L", row(exam, R.id.healthexam_layout_ldlc));
    }

    /**
     * The assessments list opens the report through its guidance: the report scores half my readings normal and my
     * kept blood pressure, and the list then shows the report as done today.
     */
    @Test
    public void healthReportScoresMyRecords() {
        // One normal and one high reading give the 50 score on the first report row.
        sugar(patient, 5.5f);
        sugar(patient, 9.0f);
        record(patient, "bloodPressure", "systolic", "120", "diastolic", "80");
        HealthEvaluationActivity list = open(HealthEvaluationActivity.class, null);
        GridView grid = list.findViewById(R.id.gridview_health);
        AppDriver.await("the screen", () -> grid.getAdapter().getCount() == 2);
        // Clicking grid item 0 opens the guidance screen first, and its start button then opens
        // the report.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        HealthReportGuidanceActivity guidance = AppDriver.next(HealthReportGuidanceActivity.class);
        guidance.findViewById(R.id.guidance_btn_start).performClick();
        HealthReportActivity report = AppDriver.next(HealthReportActivity.class);
        ListView rows = report.findViewById(R.id.healthreport_listView);
        AppDriver.await("the screen", () -> "50分".equals(((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.healthreport_item_tv_progress)).getText().toString()));
        // Row 5 scores the kept blood pressure of 120/80 at 100.
        assertEquals("100分", ((TextView) rows.getAdapter().getView(5, null, rows)
                .findViewById(R.id.healthreport_item_tv_progress)).getText().toString());
        // The last-report text becomes visible once the scoring has finished.
        AppDriver.await("the screen", () -> report.findViewById(R.id.report_tv_last).getVisibility() == View.VISIBLE);

        report.findViewById(R.id.btn_left).performClick();
        Intent result = shadowOf(report).getResultIntent();
        // (50 + 100) / 8 rows
        assertEquals(18f, result.getBundleExtra("data").getFloat("value"), 0);
        // The report's result is fed to the guidance screen, which must finish on it. That
        // screen's own result is then fed to the list.
        shadowOf(guidance).receiveResult(report.getIntent(), Activity.RESULT_OK, result);
        assertTrue(guidance.isFinishing());
        shadowOf(list).receiveResult(guidance.getIntent(), Activity.RESULT_OK, shadowOf(guidance).getResultIntent());
        TextView time = grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.healthevaluation_item_lastevaluation_tv_time);
        // After the result, the first grid item shows today as its last evaluation.
        assertEquals("上次评估 " + LocalDate.now(), time.getText().toString());
    }

    /** The report shows the sport score on the sport row and the medication score on the medication row. */
    @Test
    public void healthReportShowsSportOnTheSportRow() {
        // A single sport record dated today.
        record(patient, "sport", "startTime", LocalDate.now() + " 08:00");
        HealthReportActivity report = open(HealthReportActivity.class, null);
        ListView rows = report.findViewById(R.id.healthreport_listView);
        AppDriver.await("the screen", () -> report.findViewById(R.id.report_tv_last).getVisibility() == View.VISIBLE);
        // Row 2 is the sport row, at 100 from the one record, and row 3 is the medication row, at
        // 0 with none kept.
        assertEquals("100分", ((TextView) rows.getAdapter().getView(2, null, rows)
                .findViewById(R.id.healthreport_item_tv_progress)).getText().toString());
        assertEquals("0分", ((TextView) rows.getAdapter().getView(3, null, rows)
                .findViewById(R.id.healthreport_item_tv_progress)).getText().toString());
    }
}
