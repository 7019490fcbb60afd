package com.fenrobex.user.sugar;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.sugar.activity.SugarRecordListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * A list screen on the shared refresh/load-more base (BaseSecondaryListViewRefreshLoadMoreFragment with
 * PullToRefreshView): the first page loads by itself, pulling up at the end loads the next page, pulling down
 * loads the first page again with what the server has now.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordListPagingTest {
    private static final String PHONE = "13800138107";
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
    public void recordListLoadsMoreAndRefreshes() {
        StubServer.Patient patient = SugarTestSupport.freshPatient(server, PHONE);
        for (int day = 25; day >= 0; day--) {
            SugarTestSupport.seed(patient, day, "08:00", 1, 5.0f + day / 10f);
        }
        Fragment records = SugarTestSupport.openRecordsTab(AppDriver.logIn(server, PHONE));
        AppDriver.idle(1_000);
        records.getView().findViewById(R.id.chart_img).performClick();
        SugarListActivity history = AppDriver.next(SugarListActivity.class);
        AppDriver.idle(1_000);
        history.findViewById(R.id.btn_right).performClick();
        SugarRecordListActivity list = AppDriver.next(SugarRecordListActivity.class);
        AppDriver.idle(1_000);
        ListView rows = list.findViewById(R.id.listView);
        PullToRefreshView refresh = list.findViewById(R.id.refresh_layout);
        // one header and one record a day, 20 records a page
        assertEquals(40, rows.getAdapter().getCount());

        AppDriver.scrollToEnd(rows, 1);
        AppDriver.drag(refresh, -600);
        AppDriver.idle(1_000);
        assertEquals(52, rows.getAdapter().getCount());

        SugarTestSupport.seed(patient, 0, "07:00", 1, 6.6f);
        AppDriver.scrollToEnd(rows, -1);
        AppDriver.drag(refresh, 600);
        AppDriver.idle(1_000);
        // today now has two records: 19 days on the first page
        assertEquals(39, rows.getAdapter().getCount());
        View today = rows.getAdapter().getView(2, null, rows);
        SugarTestSupport.withText(today, "6.6");
    }
}
