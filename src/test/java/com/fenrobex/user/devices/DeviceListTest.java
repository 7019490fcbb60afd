/*
 * Drives the device list reached from the mine tab, binding meters by typing a code into the QR
 * scan screen. It then checks the toast, the next screen, and the device records the shared
 * StubServer kept for one patient. Every test starts from a patient with no records. After each
 * test, the event bus and the meters in range are reset so that screens from earlier tests don't
 * receive its events. Scan results are carried back by hand: the scanner's result is delivered to
 * the screen that started it.
 */
package com.fenrobex.user.devices;

import android.Manifest;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.common.bean.BaseGroupItemBean;
import com.fenrobex.user.module.device.activity.mibox.QRScanActivity;
import com.fenrobex.user.module.device.activity.rpb.RBPListActivity;
import com.fenrobex.user.module.device.api.bean.DeviceItem;
import com.fenrobex.user.module.mine.activity.MyDeviceActivity;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.pub.activity.QRCodeScanFailedActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My devices from the mine tab: a meter bound by its QR code (the Bioland meter), a code of no meter refused. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    private static final String PHONE = "13800138316";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
    }

    @After
    public void forget() throws ReflectiveOperationException {
        // This runs after every test, even a failing one, so the next test starts with a new event
        // bus.
        DeviceTestSupport.forget();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Device list, the Bioland row: the camera is allowed, the scanner opens; the code scanned goes back to the list. */
    private static void scanFromList(MyDeviceActivity devices, String code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AbsListView list = DeviceTestSupport.listIn(devices.getWindow().getDecorView());
        // Row 3 is the Bioland row, and it is clicked through a view built from the adapter.
        DeviceTestSupport.clickRow(list, 3);
        QRScanActivity scan = AppDriver.next(QRScanActivity.class);
        ((EditText) scan.findViewById(R.id.qrscan_et_code)).setText(code);
        scan.findViewById(R.id.qrscan_btn_confirm).performClick();
        // Robolectric doesn't return an activity result on its own, so the scanner's result code
        // and intent are handed to the device list, with the scanner's intent as the request.
        shadowOf(devices).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    @Test
    public void bindBiolandMeterByQrCode() {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        MyDeviceActivity devices = DeviceTestSupport.openDevices(AppDriver.logIn(server, PHONE));
        scanFromList(devices, "BIO8801234567");
        SugarListActivity history = AppDriver.next(SugarListActivity.class);
        // The idle lets the binding request reach the server before its records are read.
        AppDriver.idle(300);
        assertEquals(1, patient.records("device").size());
        assertEquals(4, patient.records("device").get(0).get("deviceCategory").getAsInt());
        assertEquals("BIO8801234567", patient.records("device").get(0).get("deviceSn").getAsString());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        AbsListView list = DeviceTestSupport.listIn(devices.getWindow().getDecorView());
        // The item at row 3 must now read as bound, which shows the list refreshed after binding.
        assertEquals(DeviceItem.DeviceBindState.BINDSTATE_BINDED,
                ((BaseGroupItemBean<DeviceItem>) list.getAdapter().getItem(3)).getT().getBindState());
    }

    /** A Bioland code is at least 9 characters: a shorter one is refused on the scan-failed screen, nothing bound. */
    @Test
    public void shortCodeIsRefused() {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        MyDeviceActivity devices = DeviceTestSupport.openDevices(AppDriver.logIn(server, PHONE));
        // BIO88 has five characters, fewer than the nine required, so nothing reaches the server.
        scanFromList(devices, "BIO88");
        QRCodeScanFailedActivity failed = AppDriver.next(QRCodeScanFailedActivity.class);
        AppDriver.idle(300);
        assertEquals(0, patient.records("device").size());
        // The notice is the common scan-failed text, formatted with the meter's name.
        assertEquals(failed.getString(R.string.text_common_qrcode_scan_tips, "爱奥乐"),
                ((TextView) failed.findViewById(R.id.qrcode_scan_result_tv_notice)).getText().toString());
    }

    /** Device list, the blood pressure meter: its GPRS card scans the meter's "SIM IMEI" code and binds it. */
    @Test
    public void bindBloodPressureMeterByQrCode() {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        // Camera permission is granted here because this path doesn't go through scanFromList.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyDeviceActivity devices = DeviceTestSupport.openDevices(AppDriver.logIn(server, PHONE));
        // Row 5 opens the blood pressure meter's screen, whose GPRS part shows the unbound text
        // before any scan.
        DeviceTestSupport.clickRow(DeviceTestSupport.listIn(devices.getWindow().getDecorView()), 5);
        RBPListActivity meter = AppDriver.next(RBPListActivity.class);
        AppDriver.idle(500);
        assertEquals(meter.getString(R.string.text_mine_device_unbind_tips),
                DeviceTestSupport.text(meter.getWindow().getDecorView(), R.id.rbp_list_tv_gprs_bind_state));
        meter.findViewById(R.id.rbp_list_layout_gprs).performClick();
        QRScanActivity scan = AppDriver.next(QRScanActivity.class);
        ((EditText) scan.findViewById(R.id.qrscan_et_code)).setText("8986011234567 86543210987654");
        scan.findViewById(R.id.qrscan_btn_confirm).performClick();
        shadowOf(meter).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // bound: the blood pressure records open (the records part's screen) and this screen closes
        android.content.Intent records = AppDriver.waitForStarted(10_000);
        assertEquals(TabFragmentActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(meter.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, patient.records("device").size());
        assertEquals("86543210987654", patient.records("device").get(0).get("deviceSn").getAsString());
        assertEquals("8986011234567", patient.records("device").get(0).get("sim").getAsString());
    }
}
