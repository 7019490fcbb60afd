/*
 * Simulates a BLE blood pressure meter with Robolectric's Bluetooth shadows and drives the app's
 * record screen through search, connect, battery query and measurement, while a StubServer shared
 * by the class keeps the results. connectMeter must run first, because it stores the GATT
 * connection and both characteristics in fields that meterSays and the assertions use. It also
 * replaces the screen controller, so a second connection can follow a destroyed screen. The app's
 * outgoing orders are read from the write characteristic's value, and the meter's messages are
 * injected through the app's own GATT callback.
 */
package com.fenrobex.user.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.device.activity.rpb.RPBRecordActivity;
import com.fenrobex.user.module.device.activity.rpb.RPBReportActivity;
import com.fenrobex.user.module.device.util.RPBUtil;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The BLE blood pressure meter's measuring screen (nothing in the app starts it): search, connect, measure. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureMeterTest {
    private static StubServer server;
    /**
     * This is the latest connection the app opened to the meter; connectMeter sets it and
     * meterSays uses it for every message.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The meter sends a message (hex). */
    private void meterSays(String hex) {
        // Each hex pair becomes an int and is then narrowed to a byte, so values above 127 wrap:
        // 0xAA, which is 170, is stored as -86 with the same bit pattern.
        int[] values = RPBUtil.getHexBytes(hex);
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        notify.setValue(bytes);
        // This calls the callback the app registered when connecting, as if the meter had
        // notified; the 100 ms idle lets the app's main-thread handling run before the caller
        // asserts.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        AppDriver.idle(100);
    }

    /**
     * This holds the last order the app wrote, and parsing it and comparing with a generated order
     * checks what the app sent.
     */
    private BluetoothGattCharacteristic write;
    /**
     * The controller is kept so a test can destroy the measuring screen before connecting again
     * from a new one.
     */
    private ActivityController<RPBRecordActivity> screen;

    /** Logs in, opens the measuring screen, lets the search find the meter and connects it. */
    private RPBRecordActivity connectMeter(String phone) {
        BluetoothAdapter adapter = DeviceTestSupport.bluetoothOn();
        BluetoothDevice meter = adapter.getRemoteDevice("88:1B:99:0C:42:01");
        shadowOf(meter).setName("RBP-4201");
        AppDriver.logIn(server, phone);
        screen = Robolectric.buildActivity(RPBRecordActivity.class).setup();
        RPBRecordActivity record = screen.get();
        // Broadcasting ACTION_FOUND with the meter as the found device lets the screen's search
        // see it, and the idle lets the app connect.
        record.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, meter));
        AppDriver.idle(100);
        List<BluetoothGatt> gatts = shadowOf(meter).getBluetoothGatts();
        // A second measurement connects to the same device again, so the newest connection in the
        // list is the one to drive.
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        write = new BluetoothGattCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        // The service is offered for discovery and notifications are allowed on the notify
        // characteristic before the connection is reported, so both are in place when the app
        // looks.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        // Reporting a successful connection starts the app's handshake; after the idle its first
        // order, connect, must already be in the write characteristic.
        shadowOf(meter).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        AppDriver.idle(100);
        // the app's connect order went out; the meter answers, the app asks for the battery: 0x55 = 85
        assertEquals(RPBUtil.generateOrderByType(RPBUtil.OrderType.ORDER_CONNECT.ordinal()), RPBUtil.analysis(write.getValue()));
        meterSays("AA8002030101000200");
        assertEquals(RPBUtil.generateOrderByType(RPBUtil.OrderType.ORDER_SEARCH_BATTERY.ordinal()), RPBUtil.analysis(write.getValue()));
        meterSays("AA8002040404005551");
        assertEquals("85", DeviceTestSupport.text(record.getWindow().getDecorView(), R.id.rpb_record_tv_battery));
        return record;
    }

    /** Measure twice on the meter: each result is shown and kept, and both show in the blood pressure list. */
    @Test
    public void measureOnTheMeter() {
        RPBRecordActivity record = connectMeter("13800138221");
        // measure: the live pressure (0 << 8 + (0 ^ 0x78) = 120), then the result 132/84, pulse 76
        record.findViewById(R.id.rpb_record_btn).performClick();
        assertEquals(RPBUtil.generateOrderByType(RPBUtil.OrderType.ORDER_MEASURE_START.ordinal()), RPBUtil.analysis(write.getValue()));
        meterSays("AA800208010500000000780000");
        assertEquals("120", DeviceTestSupport.text(record.getWindow().getDecorView(), R.id.rpb_record_tv_value));
        // The result message is built from pieces so its fields stand apart; on it, the app shows
        // the success toast, opens the report and saves the record.
        meterSays("AA80020F0106" + "0000000000000000" + "840054004C" + "00");
        assertEquals("测量成功", ShadowToast.getTextOfLatestToast());
        RPBReportActivity report = AppDriver.next(RPBReportActivity.class);
        View result = report.getWindow().getDecorView();
        assertEquals("收缩压 132 mmHg", DeviceTestSupport.text(result, R.id.rpb_report_tv_high));
        assertEquals("舒张压 84 mmHg", DeviceTestSupport.text(result, R.id.rpb_report_tv_low));
        assertEquals("脉搏 76 次/分", DeviceTestSupport.text(result, R.id.rpb_report_tv_pulse));
        // Saving completes after the report opens, so the test waits for the saved toast rather
        // than checking at once.
        AppDriver.await("the record", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // the measuring screen is gone; measured again from a new one: 138/88, pulse 78
        screen.destroy();
        // Connecting again with the same phone logs in again, builds a fresh measuring screen, and
        // replaces gatt, notify, write and screen.
        connectMeter("13800138221").findViewById(R.id.rpb_record_btn).performClick();
        meterSays("AA80020F0106" + "0000000000000000" + "8A0058004E" + "00");
        AppDriver.next(RPBReportActivity.class);
        MainTabActivity main = AppDriver.logIn(server, "13800138221");
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_ll_bloodpressure_record).performClick();
        TabFragmentActivity tabs = AppDriver.next(TabFragmentActivity.class);
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(1);
        AbsListView rows = DeviceTestSupport.listIn(tabs.getWindow().getDecorView());
        // a day's heading and its two records
        AppDriver.await("the list", () -> rows.getAdapter().getCount() == 3);
        String shown = "";
        // Starting at 1 skips the day heading at position 0, and each row is built from the
        // adapter, so it need not be laid out.
        for (int i = 1; i < 3; i++) {
            shown += DeviceTestSupport.text(rows.getAdapter().getView(i, null, rows), R.id.bloodpressure_recordlist_item_tv_value_high);
        }
        // The concatenated text is the failure message, and both systolic values must appear in
        // whichever order the two rows come.
        assertTrue(shown, shown.contains("132mmHg") && shown.contains("138mmHg"));
    }

    /** The meter stops a measurement on a low battery: the app says so and is ready to measure again. */
    @Test
    public void lowBatteryStopsTheMeasurement() {
        RPBRecordActivity record = connectMeter("13800138222");
        record.findViewById(R.id.rpb_record_btn).performClick();
        // This message comes right after the measure order, with no live pressure before it.
        meterSays("AA80020301070700");
        assertEquals("电池电量低", ShadowToast.getTextOfLatestToast());
        assertEquals(record.getString(R.string.rpb_record_measure_start),
                DeviceTestSupport.text(record.getWindow().getDecorView(), R.id.rpb_record_btn));
    }
}
