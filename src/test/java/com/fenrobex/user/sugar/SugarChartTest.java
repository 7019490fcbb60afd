/*
 * Checks that Home's chart WebView is loaded with a page containing the patient's values. One
 * record from a day earlier is inserted straight into the stub's list, and a second is saved
 * through the record screen. The test waits until the server holds both, switches to Home, then
 * polls the WebView's latest loadDataWithBaseURL call until the page contains both numbers. The
 * final asserts check that the page refers to chart.js and that no "{$" sequence is left in it.
 */
package com.fenrobex.user.sugar;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.sugar.activity.SugarTestActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's sugar chart: the chart page from the app's assets, filled with the values the patient recorded. */
@RunWith(RobolectricTestRunner.class)
public class SugarChartTest {
    private static final String PHONE = "13800138061";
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

    /** Yesterday's value and one recorded now on the Records tab: Home's chart page draws both. */
    @Test
    public void homeChartShowsRecordedValues() {
        StubServer.Patient patient = SugarTestSupport.freshPatient(server, PHONE);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // Inserted directly into the stub's list after login, so no app request is involved; one
        // day ago at 07:30, type 1, value 5.9.
        SugarTestSupport.seed(patient, 1, "07:30", 1, 5.9f);
        SugarTestActivity screen = SugarTestSupport.openRecordScreen(main);
        SugarTestSupport.fill(screen, 2, "8.3");
        screen.findViewById(R.id.sugar_test_tv_save).performClick();
        // Two records: the seeded 5.9 and the 8.3 saved through the screen.
        SugarTestSupport.await("the record", () -> patient.records("sugar").size() == 2);
        main.changeTab(MainTabActivity.TAB_HOME);
        // Tab fragments are tagged "main_tab_" plus the tab constant.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainTabActivity.TAB_HOME);
        WebView chart = home.getView().findViewById(R.id.webView);
        // Looks at the latest load on each round, so a page loaded before both values were known
        // does not end the wait.
        SugarTestSupport.await("the chart page", () -> {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf(chart).getLastLoadDataWithBaseURL();
            return page != null && page.data.contains("5.9") && page.data.contains("8.3");
        });
        String page = shadowOf(chart).getLastLoadDataWithBaseURL().data;
        // The page text is passed as the message, so a failure shows the whole page.
        assertTrue(page, page.contains("<script src=\"chart.js\">"));
        assertFalse(page, page.contains("{$"));
    }
}
