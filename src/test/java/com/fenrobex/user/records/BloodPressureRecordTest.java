/*
 * Drives the blood pressure screens against a stub server shared by the class. A record is added
 * from the records tab, checked in the chart tab, the list tab and on the server, then opened and
 * deleted; the remark picker is checked with its phrases and with a refusal. The Screens helpers
 * reach the add screen, type into fields, draw views and confirm dialogs. Each test starts with
 * the patient's blood pressure records cleared, since the server keeps them across tests.
 */
package com.fenrobex.user.records;

import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.pub.activity.RecommendRemarkActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity;
import com.fenrobex.user.module.sugarmore.fragment.BloodPressureChartFragment;
import com.fenrobex.user.module.sugarmore.fragment.BloodPressureRecordListFragment;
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
import static org.junit.Assert.assertTrue;

/**
 * Blood pressure: add a record (no remark) from the records tab, see it in the chart and the list, delete it; its remark picker.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureRecordTest {
    private static final String PHONE = "13700137002";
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

    @Before
    public void clearRecords() {
        server.patientByMobile(PHONE, true).records("bloodPressure").clear();
    }

    @Test
    public void addSeeAndDeleteBloodPressure() {
        BloodPressureActivity add = Screens.addScreen(server, PHONE, R.id.fragment_plus_tv_add_bloodpressure_record,
                BloodPressureActivity.class);
        Screens.draw(add);
        Screens.type(add, R.id.highTv, "132");
        Screens.type(add, R.id.lowTv, "84");
        Screens.type(add, R.id.heartRateTv, "76");
        // The pulse pressure is high minus low, 132 - 84 = 48, and the same 48 is saved as
        // pulsePressure below.
        assertEquals("正常 48", ((TextView) add.findViewById(R.id.highLowRateTv)).getText().toString());
        add.findViewById(R.id.submitBt).performClick();

        // Submitting opens the tabbed chart and list screen; the idles let its fragments load
        // their data.
        TabFragmentActivity tabs = AppDriver.next(TabFragmentActivity.class);
        AppDriver.idle(1_000);
        BloodPressureChartFragment chart = Screens.fragment(tabs, BloodPressureChartFragment.class);
        AppDriver.idle(1_000);
        assertEquals("132mmhg", ((TextView) chart.getView().findViewById(R.id.bloodpressure_chartview_tv_high_value))
                .getText().toString());
        // the chart page from the app's assets, filled with the pressures
        String bp = chartPage(chart, R.id.bloodpressure_chartview_chart_bp);
        // The chart is an HTML page loaded from data, so its text is searched for both pressures
        // and the chart script.
        assertTrue(bp, bp.contains("L([132])") && bp.contains("L([84])") && bp.contains("chart.js"));
        // This list is read again after the delete below, where it must be empty.
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("bloodPressure");
        assertEquals(1, saved.size());
        assertEquals("84", saved.get(0).get("diastolic").getAsString());
        assertEquals("48", saved.get(0).get("pulsePressure").getAsString());
        assertEquals("", saved.get(0).get("remark").getAsString());   // saved with no remark typed

        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppDriver.idle(300);
        BloodPressureRecordListFragment list = Screens.fragment(tabs, BloodPressureRecordListFragment.class);
        AppDriver.idle(1_000);
        AppDriver.show(tabs);
        ListView rows = list.getView().findViewById(R.id.listView);
        // The single record gives two adapter rows; the record is at position 1, which opens the
        // edit screen with its values.
        assertEquals(2, rows.getAdapter().getCount());
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        BloodPressureActivity edit = AppDriver.next(BloodPressureActivity.class);
        AppDriver.idle(300);
        assertEquals("132", ((TextView) edit.findViewById(R.id.highTv)).getText().toString());
        edit.findViewById(R.id.deleteBt).performClick();
        // Deleting asks for confirmation; the dialog button with the confirm text is pressed.
        Screens.confirm(edit.getString(R.string.basic_confirm));
        AppDriver.idle(1_000);
        assertTrue(edit.isFinishing());
        // The delete removed the record from the server list read earlier, and the edit screen
        // finished.
        assertTrue(saved.isEmpty());
    }

    /** The remark picker lists the common phrases; the picked one goes back to the screen and is saved. */
    @Test
    public void pickedRemarkIsSaved() {
        BloodPressureActivity add = Screens.addScreen(server, PHONE, R.id.fragment_plus_tv_add_bloodpressure_record,
                BloodPressureActivity.class);
        Screens.draw(add);
        Screens.type(add, R.id.highTv, "128");
        Screens.type(add, R.id.lowTv, "82");
        add.findViewById(R.id.addIv).performClick();
        RecommendRemarkActivity picker = AppDriver.next(RecommendRemarkActivity.class);
        ListView phrases = picker.findViewById(R.id.listView);
        // Waits until the four phrases are loaded, then draws the picker so its list has child
        // views to click.
        AppDriver.await("the phrases", () -> phrases.getAdapter().getCount() == 4);
        Screens.draw(picker);
        // The third phrase is picked; the right title button hands it back to the add screen.
        phrases.performItemClick(phrases.getChildAt(2), 2, 2);
        picker.findViewById(R.id.btn_right).performClick();
        // Only the end of the remark is checked, both on screen and in the saved record.
        assertTrue(((TextView) add.findViewById(R.id.contentEt)).getText().toString().endsWith("服药后"));
        add.findViewById(R.id.submitBt).performClick();
        AppDriver.next(TabFragmentActivity.class);
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("bloodPressure");
        assertTrue(saved.get(0).get("remark").getAsString().endsWith("服药后"));
    }

    /** When the phrases can't be had, the picker says why in its list's place. */
    @Test
    public void remarkPickerShowsWhyNoPhrases() {
        BloodPressureActivity add = Screens.addScreen(server, PHONE, R.id.fragment_plus_tv_add_bloodpressure_record,
                BloodPressureActivity.class);
        // The current handler is kept so the finally block restores it; otherwise the shared
        // server would go on refusing in later tests.
        StubServer.Operation phrases = server.operation(10000101);
        // Every call to this operation now fails with a refusal carrying the message the picker
        // must show.
        server.on(10000101, call -> {
            throw new StubServer.Refusal("暂无常用语");
        });
        try {
            add.findViewById(R.id.addIv).performClick();
            RecommendRemarkActivity picker = AppDriver.next(RecommendRemarkActivity.class);
            TextView message = picker.findViewById(R.id.emptyview_tv);
            // The empty view appears once the failed load is handled, and its text is the
            // refusal's message.
            AppDriver.waitFor(() -> message.isShown());
            assertTrue(message.isShown());
            assertEquals("暂无常用语", message.getText().toString());
        } finally {
            server.on(10000101, phrases);
        }
    }

    /**
     * Reads the HTML that the chart's inner WebView last loaded through loadDataWithBaseURL, as
     * recorded by its Robolectric shadow.
     */
    private static String chartPage(BloodPressureChartFragment chart, int id) {
        android.webkit.WebView page = chart.getView().findViewById(id).findViewById(R.id.webView);
        return org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
    }
}
