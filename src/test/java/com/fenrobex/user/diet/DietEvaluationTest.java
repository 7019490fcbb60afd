/*
 * Tests the health evaluation screens under Robolectric by putting report records straight into a
 * stub patient and reading what the lists show. The first test reaches the evaluation screen from
 * the mine tab, narrows it to one service kind with a radio button and opens a report, expecting
 * the web screen with that report's jump URL. The second test starts the older list directly for
 * one category. Both read rows through shown, which flattens every text in every row into one
 * string. Both clear the patient's reports first, because the server lives for the whole class.
 */
package com.fenrobex.user.diet;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.HealthyEvaluationActivity;
import com.fenrobex.user.module.mine.activity.HealthyEvaluationListActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The diet evaluation reports from the mine tab: all of them, then those of one service kind, and one opened. */
@RunWith(RobolectricTestRunner.class)
public class DietEvaluationTest {
    private static final String PHONE = "13700139301";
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

    /**
     * Appends one report to the patient's healthReport records. The jump URL ends with the name,
     * so the opened URL tells which report was clicked.
     */
    private static void report(StubServer.Patient patient, int category, int serviceType, String name) {
        JsonObject report = new JsonObject();
        report.addProperty("name", name);
        report.addProperty("category", category);
        report.addProperty("serviceType", serviceType);
        report.addProperty("reportTime", "2026-11-02 10:00:00");
        report.addProperty("jumpUrl", "http://report.healthapp.example/" + name);
        patient.records("healthReport").add(report);
    }

    @Test
    public void evaluationReportsAreListedByKind() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        // Cleared so that reports from the other test in this class do not add to the counts.
        patient.records("healthReport").clear();
        // Category 1 holds two reports that differ only in service type; the category 2 summary is
        // expected to stay out of the list.
        report(patient, 1, 2, "diet-sugar");
        report(patient, 1, 3, "diet-heart");
        report(patient, 2, 2, "summary");
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_MINE);
        // Gives the mine tab time to build its fragment before it is looked up by tag.
        AppDriver.idle(300);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
        mine.getView().findViewById(R.id.mine_tv_health_evaluation).performClick();
        HealthyEvaluationActivity evaluation = AppDriver.next(HealthyEvaluationActivity.class);
        ListView reports = evaluation.findViewById(R.id.listView);
        // The adapter may not exist yet when the screen opens, so the wait checks for it before
        // reading its count.
        AppDriver.waitFor(() -> reports.getAdapter() != null && reports.getAdapter().getCount() == 2);
        AppDriver.show(evaluation);
        assertEquals(2, reports.getAdapter().getCount());
        assertTrue(shown(reports).contains("diet-sugar") && shown(reports).contains("diet-heart"));

        ((RadioButton) evaluation.findViewById(R.id.healthy_evaluation_rb_nerve)).setChecked(true);
        AppDriver.waitFor(() -> reports.getAdapter().getCount() == 1);
        assertEquals(1, reports.getAdapter().getCount());
        assertTrue(shown(reports), shown(reports).contains("diet-heart"));
        // Positions before this one are header views, so this is the first report row.
        int at = reports.getHeaderViewsCount();
        reports.performItemClick(reports.getAdapter().getView(at, null, reports), at, 0);
        // The click is expected to start the web screen, carrying the report's jump URL as the url
        // extra.
        Intent opened = AppDriver.waitForStarted(5_000);
        assertNotNull(opened);
        assertEquals(ShopWebViewActivityV2.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://report.healthapp.example/diet-heart", opened.getStringExtra("url"));
    }

    /** The older evaluation list, when started, lists the reports of its category. */
    @Test
    public void evaluationListShowsItsCategory() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.records("healthReport").clear();
        report(patient, 1, 2, "diet-sugar");
        report(patient, 2, 2, "summary");
        // The older list is started with category 1, so the category 1 report should show and the
        // category 2 summary should be absent.
        HealthyEvaluationListActivity.start(AppDriver.logIn(server, PHONE), 1);
        HealthyEvaluationListActivity list = AppDriver.next(HealthyEvaluationListActivity.class);
        ListView reports = list.findViewById(R.id.listView);
        // Waits for the report's text itself, since the rows can arrive after the adapter is set.
        AppDriver.waitFor(() -> reports.getAdapter() != null && shown(reports).contains("diet-sugar"));
        AppDriver.show(list);
        assertTrue(shown(reports), shown(reports).contains("diet-sugar"));
        assertTrue(!shown(reports).contains("summary"));
    }

    /**
     * Builds each row afresh with getView and a null convertView, then joins every text in it,
     * each followed by |. A check can then look for a name anywhere in the list.
     */
    private static String shown(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out.toString();
    }

    /**
     * Walks the view tree depth first. A TextView adds its text and a '|', a ViewGroup recurses
     * into its children in order, and any other view adds nothing. A Button is a TextView, so its
     * label counts too.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
