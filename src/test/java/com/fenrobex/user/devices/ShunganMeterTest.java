/*
 * Drives the device list opened from the mine tab against a stub HTTP server. In the first test, a
 * BLE meter set up as in range is found, bound and synced, and its uploaded readings are read back
 * through the Records tab's history. In the second, the meter is bound the same way and then
 * unbound from its chart screen. bindAndSync holds the steps both tests share and returns the sync
 * screen for later checks. After each test, the saved meter address in DataModule and the support
 * state are both cleared, so every test starts with no meter bound.
 */
package com.fenrobex.user.devices;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.device.activity.ypsg.YpsgActivity;
import com.fenrobex.user.module.device.activity.ypsg.YpsgChartActivity;
import com.fenrobex.user.module.device.api.bean.DeviceItem;
import com.fenrobex.user.common.bean.BaseGroupItemBean;
import com.fenrobex.user.module.mine.activity.MyDeviceActivity;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.sugar.activity.SugarRecordListActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My devices from the mine tab: the Shungan BLE meter bound, its readings synced into the sugar history, unbound. */
@RunWith(RobolectricTestRunner.class)
public class ShunganMeterTest {
    private static final String PHONE = "13800138216";
    /**
     * The meter's BLE address. After binding, the app saves it, and the tests compare DataModule's
     * saved address with it.
     */
    private static final String ADDRESS = "C4:7C:8D:6A:11:02";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
    }

    @After
    public void forget() throws ReflectiveOperationException {
        // The saved address outlives the activities. Without this, the next test would start with
        // a meter already known to the app.
        DataModule.getInstance().removeYasgDeviceInfo();
        DeviceTestSupport.forget();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static long today(int hour, int minute) {
        // Epoch milliseconds for today at the given local time. For example, today(7, 10) is 07:10
        // in the system zone, the time the history later lists under today's header.
        return LocalDate.now().atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static int bindState(AbsListView list, int position) {
        // Rows are BaseGroupItemBean items wrapping a DeviceItem; the tests read position 1, the
        // meter row below the glucose header.
        return ((BaseGroupItemBean<DeviceItem>) list.getAdapter().getItem(position)).getT().getBindState();
    }

    /** Device list, the Shungan row: search, pick the box, confirm; its readings are uploaded. */
    private static YpsgActivity bindAndSync(MyDeviceActivity devices) {
        AbsListView list = DeviceTestSupport.listIn(devices.getWindow().getDecorView());
        // Row 1 is the meter row, just below the glucose header.
        DeviceTestSupport.clickRow(list, 1);
        YpsgActivity sync = AppDriver.next(YpsgActivity.class);
        // Long enough for the simulated search to end and for the state text to show that it
        // finished.
        AppDriver.idle(300);
        assertEquals("搜索完毕，请选择您的设备", DeviceTestSupport.text(sync.getWindow().getDecorView(), R.id.tv_state));
        LinearLayout found = sync.findViewById(R.id.ll_adddevice);
        // Exactly one device was found: the one meterInRange put in range.
        assertEquals(1, found.getChildCount());
        found.getChildAt(0).findViewById(R.id.tv_showdevice).performClick();
        // Confirms binding the picked device; the sync starts after this.
        DeviceTestSupport.clickInDialog("确定");
        return sync;
    }

    @Test
    public void bindMeterAndSyncIntoSugarHistory() {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        // Two readings for today are put on the meter before the search, at 07:10 and 09:40.
        DeviceTestSupport.meterInRange(ADDRESS, "Miobox-1102",
                today(7, 10), "6.2", "1", today(9, 40), "9.4", "2");
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        MyDeviceActivity devices = DeviceTestSupport.openDevices(main);
        AbsListView list = DeviceTestSupport.listIn(devices.getWindow().getDecorView());
        // glucose header, the Shungan meter, the box, the Bioland meter, blood pressure header, its meter
        assertEquals(6, list.getAdapter().getCount());
        // Unbound before the test binds it.
        assertEquals(DeviceItem.DeviceBindState.BINDSTATE_UNBIND, bindState(list, 1));

        YpsgActivity sync = bindAndSync(devices);
        DeviceTestSupport.await("the upload", () -> patient.records("sugar").size() == 2);
        // Extra time after the upload so the state text reaches its final message.
        AppDriver.idle(500);
        assertEquals("血糖数据上传完毕", DeviceTestSupport.text(sync.getWindow().getDecorView(), R.id.tv_state));
        assertEquals(ADDRESS, DataModule.getInstance().getYpsgDeviceAddress());
        JsonObject meter = patient.records("device").get(0);
        // The bound record holds this serial, not the BLE address.
        assertEquals("SG20190001", meter.get("deviceSn").getAsString());

        // back home, then the Records tab's blood sugar history lists the synced readings
        DeviceTestSupport.clickInDialog(sync.getString(R.string.sg_backhome));
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(1_000);
        // The Records tab's fragment is found by its "main_tab_" tag, and its chart image opens
        // the sugar history.
        main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainTabActivity.TAB_RECORDS).getView()
                .findViewById(R.id.chart_img).performClick();
        SugarListActivity history = AppDriver.next(SugarListActivity.class);
        AppDriver.idle(1_000);
        // The right-hand title button switches from the history screen to the record list.
        history.findViewById(R.id.btn_right).performClick();
        SugarRecordListActivity records = AppDriver.next(SugarRecordListActivity.class);
        AppDriver.idle(1_000);
        ListView rows = records.findViewById(R.id.listView);
        // today's header, 9.4, 6.2
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("9.4", DeviceTestSupport.text(rows.getAdapter().getView(1, null, rows), R.id.sugarrecord_item_tv_value));
        assertEquals("6.2", DeviceTestSupport.text(rows.getAdapter().getView(2, null, rows), R.id.sugarrecord_item_tv_value));
    }

    /** A bound meter's row opens its chart; "rebind" there unbinds it on the server and in the app. */
    @Test
    public void unbindMeterFromItsChart() {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        // One reading is enough here: this test checks binding and unbinding, not the sync.
        DeviceTestSupport.meterInRange(ADDRESS, "Miobox-1102", today(7, 10), "6.2", "1");
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        YpsgActivity sync = bindAndSync(DeviceTestSupport.openDevices(main));
        // Waits only for the device record, since the bind is what this test needs.
        DeviceTestSupport.await("the upload", () -> patient.records("device").size() == 1);
        AppDriver.idle(300);
        DeviceTestSupport.clickInDialog(sync.getString(R.string.sg_backhome));

        // the list, loaded again, shows the meter bound; its row opens the chart
        MyDeviceActivity again = DeviceTestSupport.openDevices(main);
        AbsListView list = DeviceTestSupport.listIn(again.getWindow().getDecorView());
        assertEquals(DeviceItem.DeviceBindState.BINDSTATE_BINDED, bindState(list, 1));
        DeviceTestSupport.clickRow(list, 1);
        YpsgChartActivity chart = AppDriver.next(YpsgChartActivity.class);
        AppDriver.idle(500);
        // This button unbinds the meter, removing both the server record and the saved address.
        chart.findViewById(R.id.id_device_unbind).performClick();
        DeviceTestSupport.await("the unbinding", () -> patient.records("device").isEmpty());
        AppDriver.idle(500);
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        assertNull(DataModule.getInstance().getYpsgDeviceAddress());
        // The chart screen closes after unbinding.
        assertTrue(chart.isFinishing());
    }
}
