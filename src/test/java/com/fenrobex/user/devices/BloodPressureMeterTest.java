package com.fenrobex.user.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.view.View;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.device.activity.rpb.RPBRecordActivity;
import com.fenrobex.user.module.device.activity.rpb.RPBReportActivity;
import com.fenrobex.user.module.device.util.RPBUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The BLE blood pressure meter's measuring screen (nothing in the app starts it): search, connect, measure. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureMeterTest {
    private static StubServer server;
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
        int[] values = RPBUtil.getHexBytes(hex);
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        notify.setValue(bytes);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        AppDriver.idle(100);
    }

    private BluetoothGattCharacteristic write;

    /** Logs in, opens the measuring screen, lets the search find the meter and connects it. */
    private RPBRecordActivity connectMeter(String phone) {
        BluetoothAdapter adapter = DeviceTestSupport.bluetoothOn();
        BluetoothDevice meter = adapter.getRemoteDevice("88:1B:99:0C:42:01");
        shadowOf(meter).setName("RBP-4201");
        MainTabActivity main = AppDriver.logIn(server, phone);
        main.startActivity(new Intent(main, RPBRecordActivity.class));
        RPBRecordActivity record = AppDriver.next(RPBRecordActivity.class);
        record.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, meter));
        AppDriver.idle(100);
        gatt = shadowOf(meter).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        write = new BluetoothGattCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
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

    @Test
    public void measureOnTheMeter() {
        RPBRecordActivity record = connectMeter("13800138221");
        // measure: the live pressure (0 << 8 + (0 ^ 0x78) = 120), then the result 132/84, pulse 76
        record.findViewById(R.id.rpb_record_btn).performClick();
        assertEquals(RPBUtil.generateOrderByType(RPBUtil.OrderType.ORDER_MEASURE_START.ordinal()), RPBUtil.analysis(write.getValue()));
        meterSays("AA800208010500000000780000");
        assertEquals("120", DeviceTestSupport.text(record.getWindow().getDecorView(), R.id.rpb_record_tv_value));
        meterSays("AA80020F0106" + "0000000000000000" + "840054004C" + "00");
        assertEquals("测量成功", ShadowToast.getTextOfLatestToast());
        RPBReportActivity report = AppDriver.next(RPBReportActivity.class);
        View result = report.getWindow().getDecorView();
        assertEquals("收缩压 132 mmHg", DeviceTestSupport.text(result, R.id.rpb_report_tv_high));
        assertEquals("舒张压 84 mmHg", DeviceTestSupport.text(result, R.id.rpb_report_tv_low));
        assertEquals("脉搏 76 次/分", DeviceTestSupport.text(result, R.id.rpb_report_tv_pulse));
    }

    /** The meter stops a measurement on a low battery: the app says so and is ready to measure again. */
    @Test
    public void lowBatteryStopsTheMeasurement() {
        RPBRecordActivity record = connectMeter("13800138222");
        record.findViewById(R.id.rpb_record_btn).performClick();
        meterSays("AA80020301070700");
        assertEquals("电池电量低", ShadowToast.getTextOfLatestToast());
        assertEquals(record.getString(R.string.rpb_record_measure_start),
                DeviceTestSupport.text(record.getWindow().getDecorView(), R.id.rpb_record_btn));
    }
}
