/*
 * Drives three meter screens through their intents under Robolectric, against stub servers started
 * once for the whole class. The three flows are a QR-code box binding that replaces an existing
 * binding, a BLE meter sync over a simulated GATT connection, and a box binding whose meter list
 * arrives over HTTPS. The HTTP stub starts first on a free port and becomes the proxy. The HTTPS
 * server then relays to that port, so both protocols reach the same patient records. Each test
 * makes a fresh patient, logs in, acts through the screens and checks what the stub server
 * recorded.
 */
package com.fenrobex.user.devices;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.device.MiOBoxGlumeterListActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.device.activity.camcare.CamcareActivity;
import com.fenrobex.user.module.device.activity.camcare.CamcareServiceActivity;
import com.fenrobex.user.module.device.activity.mibox.QRScanActivity;
import com.fenrobex.user.module.plus.activity.BindSugarMonitorActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.UUID;

import stubs.server.StubServer;
import stubs.server.WeChatServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meter screens that nothing on the current path starts: they work when their intent starts them. */
@RunWith(RobolectricTestRunner.class)
public class OlderMeterScreensTest {
    private static final String PHONE = "13800138218";
    /**
     * Created in startServer and stopped in stopServer, so every test in the class talks to this
     * one server.
     */
    private static StubServer server;
    private static WeChatServer https;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // Port 0 lets the server pick a free port. The returned number is what the proxy and the
        // HTTPS relay must both use.
        int port = server.start(0);
        StubServer.useAsProxy(port);
        https = new WeChatServer();
        https.start();
        // Needs the port from start(0): requests reaching the HTTPS server are forwarded to the
        // HTTP stub, so both sides see one set of records.
        https.relayTo(port);
        https.useAsHttpsProxy();
    }

    @After
    public void forget() throws ReflectiveOperationException {
        // Runs after every test, before the next one logs in again with the same phone number.
        DeviceTestSupport.forget();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped in the reverse order of starting: the relay goes down before the server it
        // forwards to.
        https.stop();
        server.stop();
    }

    /** Bind a sugar box by its QR code: a box already bound is changed after the user confirms. */
    @Test
    public void changeBoundBoxByQrCode() {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        // Seeds a device record so the patient already has box XTY100001 bound. That existing
        // binding is what makes the app ask before replacing it.
        JsonObject old = new JsonObject();
        old.addProperty("deviceCategory", 3);
        old.addProperty("deviceSn", "XTY100001");
        patient.records("device").add(old);
        // Granted up front so the scan screen can open without a runtime permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.startActivity(new Intent(main, BindSugarMonitorActivity.class));
        BindSugarMonitorActivity bind = AppDriver.next(BindSugarMonitorActivity.class);
        bind.findViewById(R.id.btn_scan).performClick();
        QRScanActivity scan = AppDriver.next(QRScanActivity.class);
        ((EditText) scan.findViewById(R.id.qrscan_et_code)).setText("XTY200002");
        scan.findViewById(R.id.qrscan_btn_confirm).performClick();
        // Robolectric does not carry a result from one activity back to another by itself. The
        // scan screen's result code and intent are therefore handed to the binding screen here.
        shadowOf(bind).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The question names both serials, the bound one and the scanned one.
        DeviceTestSupport.await("the change question", () -> ShadowDialog.getLatestDialog() != null && DeviceTestSupport
                .withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已绑定设备XTY100001，是否更换为XTY200002？") != null);
        DeviceTestSupport.clickInDialog("确定");
        DeviceTestSupport.await("the change", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // Still one record: the old serial was replaced, not joined by a second device.
        assertEquals(1, patient.records("device").size());
        assertEquals("XTY200002", patient.records("device").get(0).get("deviceSn").getAsString());
    }

    /** One Camcare record as the meter notifies it: 13 bytes, date and time at 4..8, the value (mg/dL) at 10..11. */
    private static byte[] record(LocalDate day, int hour, int minute, int mgdl) {
        // The year is one byte counted from 2000, and the value is stored high byte first. For 185
        // mg/dL, bytes 10 and 11 are 0x00 and 0xB9.
        return new byte[]{(byte) 0xa5, 0x0d, 0, 1, (byte) (day.getYear() - 2000), (byte) day.getMonthValue(),
                (byte) day.getDayOfMonth(), (byte) hour, (byte) minute, 0, (byte) (mgdl >> 8), (byte) mgdl, 0};
    }

    /** The Camcare meter: found by a BLE search, picked, synced since the last sync, its readings uploaded in their slots. */
    @Test
    public void syncCamcareMeter() {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        BluetoothAdapter adapter = DeviceTestSupport.bluetoothOn();
        BluetoothDevice meter = adapter.getRemoteDevice("00:1A:7D:DA:71:13");
        shadowOf(meter).setName("Glucose Meter 13");
        // A second device reported before the meter, so the single listed row shows that it is
        // left out.
        BluetoothDevice band = adapter.getRemoteDevice("00:1A:7D:DA:71:14");
        shadowOf(band).setName("Mi Band");
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.startActivity(new Intent(main, CamcareActivity.class));
        CamcareActivity search = AppDriver.next(CamcareActivity.class);
        // The search screen must have registered exactly one LE scan; its callback is fed each
        // device directly.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(band, -60, new byte[0]);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(meter, -50, new byte[0]);
        // Lets the main looper run so the list adapter picks up the scan results.
        AppDriver.idle(100);
        ListView list = search.findViewById(R.id.camcare_listview);
        // only a glucose meter is listed
        assertEquals(1, list.getAdapter().getCount());
        DeviceTestSupport.clickRow(list, 0);
        // Confirming the picked device opens the sync screen.
        DeviceTestSupport.clickInDialog(search.getString(R.string.basic_confirm));
        CamcareServiceActivity sync = AppDriver.next(CamcareServiceActivity.class);

        // the meter: its service with the fff7 characteristic, connected
        BluetoothGatt gatt = shadowOf(meter).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(UUID.fromString(
                "0000fff7-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(data);
        // Must be registered before the connection change below, so the service discovery run
        // after connecting finds fff7.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(meter).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        AppDriver.idle(100);
        // asked for the readings since the default last sync, 2000-01-01
        assertArrayEquals(new byte[]{(byte) 0x86, 0x21, 0, 1, 1, (byte) 0xff}, data.getValue());

        LocalDate today = LocalDate.now();
        // Two records for today follow each other, then a short three-byte notification. Only the
        // two records become uploads.
        for (byte[] value : new byte[][]{record(today, 7, 30, 108), record(today, 12, 5, 185), {3, 0x44, (byte) 0xff}}) {
            // One characteristic object is reused: its value is set, then the GATT callback is
            // told it changed, as a notification from the meter would.
            data.setValue(value);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
        }
        // The upload goes through the proxy off the test thread, so both the server side and the
        // screen text are awaited.
        DeviceTestSupport.await("the upload", () -> patient.records("sugar").size() == 2);
        DeviceTestSupport.await("the result", () -> "已上传2条血糖数据".equals(
                DeviceTestSupport.text(sync.getWindow().getDecorView(), R.id.camcare_service_tv_state)));
        // The reading's date and time come back as today at 07:30 with seconds appended.
        assertEquals(today + " 07:30:00", patient.records("sugar").get(0).get("time").getAsString());
        // 108 mg/dL is expected as 6.0 and 185 as 10.3, that is, divided by 18 and kept to one
        // decimal.
        assertEquals(6.0f, patient.records("sugar").get(0).get("value").getAsFloat(), 0.001f);
        assertEquals(10.3f, patient.records("sugar").get(1).get("value").getAsFloat(), 0.001f);
        // each in the slot of its time: 早餐前 (0) and 午餐后 (3)
        assertEquals(0, patient.records("sugar").get(0).get("type").getAsInt());
        assertEquals(3, patient.records("sugar").get(1).get("type").getAsInt());
        // The search screen is finishing once the sync screen has taken over.
        assertTrue(search.isFinishing());
    }

    /**
     * The older MiOBox screen: it lists the meters a box reads (asked over HTTPS, through the relay to the stand-in
     * server); binding with no meter chosen is refused, with one chosen the box is bound with that meter.
     */
    @Test
    public void mioBoxIsBoundWithTheChosenMeter() {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // The "device" extra carries the box serial, which the header shows with its label.
        main.startActivity(new Intent(main, MiOBoxGlumeterListActivity.class).putExtra("device", "MB20190001"));
        MiOBoxGlumeterListActivity box = AppDriver.next(MiOBoxGlumeterListActivity.class);
        assertEquals("设备号：MB20190001", DeviceTestSupport.text(box.getWindow().getDecorView(), R.id.miobox_glu_tv_device));
        ListView meters = box.findViewById(R.id.miobox_glu_list);
        // The meter list arrives over HTTPS through the relay, so the test waits for three rows
        // instead of checking at once.
        DeviceTestSupport.await("the meters", () -> meters.getAdapter().getCount() == 3);
        box.findViewById(R.id.miobox_glu_btn_bind).performClick();
        // With no row chosen, the bind button only shows this toast.
        assertEquals("请选择与盒子搭配使用的血糖仪", ShadowToast.getTextOfLatestToast());

        // Shown so the list lays out its rows; getChildAt has no row view to click before that.
        AppDriver.show(box);
        // Picks the second row: position 1, id 1.
        meters.performItemClick(meters.getChildAt(1), 1, 1);
        box.findViewById(R.id.miobox_glu_btn_bind).performClick();
        DeviceTestSupport.await("the bind", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject bound = patient.records("device").get(0);
        assertEquals("MB20190001", bound.get("deviceSn").getAsString());
        // Choosing the second row leads to glucoseMeterType "2" on the bound record.
        assertEquals("2", bound.get("glucoseMeterType").getAsString());
        // The screen closes itself after a successful bind.
        assertTrue(box.isFinishing());
    }
}
