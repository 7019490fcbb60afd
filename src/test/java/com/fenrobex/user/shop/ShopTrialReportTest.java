/*
 * Walks the free trial path. The stub server holds a trial product and the patient's application
 * to it, already approved with an express number, so the patient's trials show it approved and
 * offer a report. The test first submits content under 50 characters, which is refused, then a
 * long report. It then opens the reports list from the same trial cover and expects the new report
 * first, with the patient's masked name. firstRow waits for whatever list the screen shows to get
 * data.
 */
package com.fenrobex.user.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.shop.activity.FreeTrialActivity;
import com.fenrobex.user.module.shop.activity.FreeTrialReportListActivity;
import com.fenrobex.user.module.shop.activity.SubmitFreeTrialReportActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Shop tab free trial -> my trials: the approved application with its express number -> submit a trial report (a
 * short one is refused) -> the trial reports list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTrialReportTest {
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

    @Test
    public void anApprovedTrialIsReportedAndTheReportIsListed() {
        ShopOperations.addTrialProduct(server, 42, "胰岛素笔", 199f, 5, "http://cms.mallapp.example/cms/zero.php?id=42");
        StubServer.Patient patient = server.patientByMobile("13600136013", true);
        // The application is added and approved on the server directly, so the app only has to
        // list it; the express number given here is what the row must show.
        ShopOperations.applyTrial(server, patient, 42, "每天注射");
        ShopOperations.approveTrial(patient, 42, "SF1001");
        MainTabActivity main = AppDriver.logIn(server, "13600136013");

        ShopOrderTest.clickLink(ShopOrderTest.shopWebView(main), "cmd:{\"data\":\"goto_free_trial\"}");
        FreeTrialActivity trials = AppDriver.next(FreeTrialActivity.class);
        AppDriver.idle(1_000);
        // The first item of the free trial RecyclerView is the cover holding the mine and report
        // buttons. It is kept and used again after the report is saved.
        View cover = ((RecyclerView) trials.findViewById(R.id.refresh_recyclerview)).findViewHolderForAdapterPosition(0).itemView;
        cover.findViewById(R.id.zero_try_tv_mine).performClick();
        TabFragmentActivity mine = AppDriver.next(TabFragmentActivity.class);
        View row = firstRow(mine.getWindow().getDecorView());
        assertEquals("胰岛素笔", text(row, R.id.my_trial_item_tv_product_info));
        assertEquals("申请成功", text(row, R.id.my_trial_item_tv_apply_status));
        assertEquals("物流单号：SF1001", text(row, R.id.my_trial_item_tv_apply_info));

        row.findViewById(R.id.my_trial_item_tv_operation).performClick();
        SubmitFreeTrialReportActivity report = AppDriver.next(SubmitFreeTrialReportActivity.class);
        ((EditText) report.findViewById(R.id.submit_free_trial_report_et_name)).setText("胰岛素笔试用一个月");
        ((EditText) report.findViewById(R.id.submit_free_trial_report_et_content)).setText("好用");
        report.findViewById(R.id.submit_free_trial_report_btn_save).performClick();
        assertEquals("试用感受不少于50字哦", ShadowToast.getTextOfLatestToast());

        String feeling = "笔身轻巧，刻度清楚，每次注射前排气很方便。用了一个月，针头更换简单，"
                + "剂量调节的手感明确，出门携带也不占地方，血糖比以前稳定了。";
        // Guards the test data itself: the second attempt must meet the 50-character minimum that
        // the first one failed.
        assertTrue(feeling.length() >= 50);
        ((EditText) report.findViewById(R.id.submit_free_trial_report_et_content)).setText(feeling);
        report.findViewById(R.id.submit_free_trial_report_btn_save).performClick();
        // Polls for up to ten seconds for the report screen to finish, the sign that the stub
        // accepted the report.
        for (int i = 0; i < 100 && !report.isFinishing(); i++) {
            AppDriver.idle(100);
        }
        assertTrue(report.isFinishing());

        cover.findViewById(R.id.zero_try_tv_report).performClick();
        FreeTrialReportListActivity reports = AppDriver.next(FreeTrialReportListActivity.class);
        View first = firstRow(reports.getWindow().getDecorView());
        assertEquals("胰岛素笔试用一个月", text(first, R.id.free_trial_report_list_item_tv_report_name));
        assertEquals(feeling, text(first, R.id.free_trial_report_list_item_tv_content));
        // The expected name is masked to its first character followed by three asterisks, taken
        // from the patient record the server holds.
        assertEquals(patient.info.get("name").getAsString().charAt(0) + "***", text(first, R.id.free_trial_report_list_item_tv_username));
    }

    /** The first row of the list the screen shows, once it has one. */
    private static View firstRow(View screen) {
        // The list starts null, so the loop always idles at least once. Each round looks for the
        // shown list again, and the loop stops once the adapter holds more than its header and
        // footer entries or after 100 rounds of 100 ms.
        ListView list = null;
        for (int i = 0; i < 100 && (list == null
                || list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount()); i++) {
            AppDriver.idle(100);
            list = ShopMyOrdersTest.shownList(screen);
        }
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    /**
     * Works like ShopOrderTest.text but is rooted at a row view instead of an activity.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
