package com.fenrobex.user.records;

import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.plus.activity.HWListActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;
import com.fenrobex.user.module.sugar.fragment.BloodPressureFragment;
import com.fenrobex.user.module.sugar.fragment.HwFragment;
import com.fenrobex.user.module.sugarmore.activity.AddHeightWeightActivity;
import com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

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

        BloodSugarRecordListActivity.startActivity(main, 11);
        BloodSugarRecordListActivity timeline = AppDriver.next(BloodSugarRecordListActivity.class);
        Screens.draw(timeline);
        HwFragment page = Screens.fragment(timeline, HwFragment.class);
        ListView rows = page.getView().findViewById(R.id.listView);
        Screens.until("the height and weight", () -> rows.getAdapter().getCount() == 1);
        // 81 / 1.7² = 28.03
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(Screens.shows(row, "身高 170cm"));
        assertTrue(Screens.shows(row, "体重 81.0kg"));
        assertTrue(Screens.shows(row, "28.0"));

        deleteFirst(rows);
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
        AppDriver.next(TabFragmentActivity.class);

        BloodSugarRecordListActivity.startActivity(add, 4);
        BloodSugarRecordListActivity timeline = AppDriver.next(BloodSugarRecordListActivity.class);
        Screens.draw(timeline);
        ListView rows = Screens.fragment(timeline, BloodPressureFragment.class).getView().findViewById(R.id.listView);
        AppDriver.await("the blood pressure", () -> rows.getAdapter().getCount() == 1);
        assertTrue(Screens.shows(rows.getAdapter().getView(0, null, rows), "146"));
        deleteFirst(rows);
        assertTrue(server.patientByMobile(PHONE, false).records("bloodPressure").isEmpty());
    }

    /** Long-presses the list's first record, confirms the delete and waits for the row to go. */
    private static void deleteFirst(ListView rows) {
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        Screens.confirm(rows.getContext().getString(R.string.basic_confirm));
        AppDriver.await("the record deleted", () -> rows.getAdapter().getCount() == 0);
    }
}
