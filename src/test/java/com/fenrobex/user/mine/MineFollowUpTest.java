/*
 * Checks the follow-up plan screens against plans written straight into the stub server's records.
 * Each test logs in first and then builds MyFollowUpActivity directly from its intent. From that
 * screen, the tests find its pages by the fragment's type argument. The first test checks the next
 * and the last plan, then edits the next plan's body measures and reads the stored record back.
 * The second test opens the four item screens from the next-plan page. The third test opens the
 * history list, which must list only held plans.
 */
package com.fenrobex.user.mine;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.mine.activity.BodyCheckActivity;
import com.fenrobex.user.module.mine.activity.DrugCheckActivity;
import com.fenrobex.user.module.mine.activity.FollowUpListActivity;
import com.fenrobex.user.module.mine.activity.InspectionReportActivity;
import com.fenrobex.user.module.mine.activity.LabTestActivity;
import com.fenrobex.user.module.mine.activity.LifeWayActivity;
import com.fenrobex.user.module.mine.activity.MyFollowUpActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.MineOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Follow-up plans: nothing in the app starts the screen, so its intent starts it after the app's own login. */
@RunWith(RobolectricTestRunner.class)
public class MineFollowUpTest {
    private static final String PHONE = "13800138109";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // start(0) has its result passed to useAsProxy, which routes the app's requests to this
        // stub for all three tests.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Builds a plan as the server returns it: plan fields at the top level, with the measures
     * nested under flupRecord. Only id, date, status, visit number, weight and suggestion vary.
     */
    private static JsonObject plan(int id, String date, int status, int num, float weight, String suggest) {
        JsonObject record = new JsonObject();
        record.addProperty("planId", id);
        record.addProperty("patientName", "Li Hua");
        record.addProperty("flupNum", num);
        record.addProperty("flupDate", date);
        record.addProperty("height", 170);
        record.addProperty("weight", weight);
        record.addProperty("waistline", 88);
        record.addProperty("pressureSystolic", 130);
        record.addProperty("pressureDiastolic", 85);
        // medicineRely 1 and mental 2 are the values behind the two labels asserted for the next
        // plan.
        record.addProperty("medicineRely", 1);
        record.addProperty("mental", 2);
        JsonObject plan = new JsonObject();
        plan.addProperty("id", id);
        plan.addProperty("flupDate", date);
        // In these tests, status 1 marks a held plan and 0 the one to come: the history test
        // expects 2 rows from two status-1 plans and one status-0 plan.
        plan.addProperty("flupStatus", status);
        plan.addProperty("suggest", suggest);
        plan.add("flupRecord", record);
        return plan;
    }

    /**
     * The pages are told apart only by their "type" argument: 1 is the next plan, 2 the last and 3
     * a third page that is empty here. A page without arguments is skipped.
     */
    private static View page(MyFollowUpActivity screen, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The last and the next follow-up are shown; the body measures of the next one are corrected and kept. */
    @Test
    public void followUpIsShownAndItsBodyMeasuresCorrected() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        // Clears plans left by other tests, so the two added below are the only ones.
        patient.records("followup").clear();
        MineOperations.followUp(patient, plan(30, "2026-11-20", 1, 1, 67f, "Less salt"));
        MineOperations.followUp(patient, plan(31, "2026-12-20", 0, 2, 65.5f, "Walk 30 minutes a day"));
        AppDriver.logIn(server, PHONE);

        MyFollowUpActivity screen = Robolectric.buildActivity(MyFollowUpActivity.class).setup().get();
        // Gives the plan request time to finish before the page texts are read.
        AppDriver.idle(1500);
        screen.findViewById(R.id.rl_now).performClick();
        View now = page(screen, 1);
        assertEquals("Li Hua 第2次随访", text(now, R.id.tv_name));
        assertEquals("Walk 30 minutes a day", text(now, R.id.tv_suggest));
        // The stored 65.5f must show as "65.5", with no padded or dropped decimals.
        assertEquals("65.5", text(now, R.id.tv_weigh));
        assertEquals("规律", text(now, R.id.tv_medicine_rely));
        assertEquals("一般", text(now, R.id.tv_mental));
        View last = page(screen, 2);
        assertEquals("Li Hua 第1次随访", text(last, R.id.tv_name));
        // Only the next plan offers the body-measure edit; the last plan's edit button is hidden.
        assertEquals(View.GONE, last.findViewById(R.id.iv_body_update).getVisibility());
        assertEquals(View.VISIBLE, page(screen, 3).findViewById(R.id.tv_empty).getVisibility());

        now.findViewById(R.id.iv_body_update).performClick();
        BodyCheckActivity body = AppDriver.next(BodyCheckActivity.class);
        assertEquals("65.5", ((EditText) body.findViewById(R.id.edit_weight)).getText().toString());
        ((EditText) body.findViewById(R.id.edit_waistline)).setText("");
        body.findViewById(R.id.center_btn_confirm).performClick();
        assertEquals(body.getString(R.string.followup_update_edit_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) body.findViewById(R.id.edit_waistline)).setText("86");
        ((EditText) body.findViewById(R.id.edit_weight)).setText("64");
        body.findViewById(R.id.center_btn_confirm).performClick();
        AppDriver.idle(1000);
        assertEquals(body.getString(R.string.followup_update_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(body.isFinishing());
        // Index 1 is plan 31, the second plan added, so the stub's record for that plan was
        // updated in place.
        JsonObject record = patient.records("followup").get(1).getAsJsonObject("flupRecord");
        // The stored values are floats, so they are compared with a small tolerance.
        assertEquals(64f, record.get("weight").getAsFloat(), 0.001f);
        assertEquals(86f, record.get("waistline").getAsFloat(), 0.001f);
    }

    /** The drug check, lab test, inspection report and lifestyle screens of the next follow-up open with their titles. */
    @Test
    public void followUpItemScreensOpenWithTheirTitles() {
        // Adds no plans and clears none; it checks only that each button opens its screen with the
        // right title.
        AppDriver.logIn(server, PHONE);
        MyFollowUpActivity screen = Robolectric.buildActivity(MyFollowUpActivity.class).setup().get();
        View now = page(screen, 1);
        int[] buttons = {R.id.iv_drug_update, R.id.iv_lab_update, R.id.iv_report_update, R.id.iv_lifeway_update};
        Class<?>[] screens = {DrugCheckActivity.class, LabTestActivity.class, InspectionReportActivity.class, LifeWayActivity.class};
        String[] titles = {"服药情况", "化验检查", "检查报告", "生活方式"};
        // The three arrays line up by index: button i must open screen i with title i.
        for (int i = 0; i < buttons.length; i++) {
            now.findViewById(buttons[i]).performClick();
            Activity item = AppDriver.next(screens[i].asSubclass(Activity.class));
            assertEquals(titles[i], ((TextView) item.findViewById(R.id.title_center_txt)).getText().toString());
        }
    }

    /** The follow-up history lists the plans held, not the ones to come. */
    @Test
    public void historyListsTheHeldPlans() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.records("followup").clear();
        MineOperations.followUp(patient, plan(40, "2026-09-10", 1, 1, 70f, "Less sugar"));
        MineOperations.followUp(patient, plan(41, "2026-10-10", 1, 2, 69f, "More vegetables"));
        MineOperations.followUp(patient, plan(42, "2026-12-10", 0, 3, 68f, "Keep walking"));
        AppDriver.logIn(server, PHONE);
        MyFollowUpActivity screen = Robolectric.buildActivity(MyFollowUpActivity.class).setup().get();
        screen.findViewById(R.id.btn_right).performClick();
        FollowUpListActivity history = AppDriver.next(FollowUpListActivity.class);
        ListView list = history.findViewById(R.id.listView);
        // Polls until the adapter holds exactly 2 rows, the two plans with status 1.
        AppDriver.await("the plans", () -> list.getAdapter().getCount() == 2);
    }
}
