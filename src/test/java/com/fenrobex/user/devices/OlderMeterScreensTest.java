package com.fenrobex.user.devices;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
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

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Meter screens that nothing on the current path starts: they work when their intent starts them. */
@RunWith(RobolectricTestRunner.class)
public class OlderMeterScreensTest {
    private static final String PHONE = "13800138218";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
    }

    @After
    public void forget() throws ReflectiveOperationException {
        DeviceTestSupport.forget();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Bind a sugar box by its QR code: a box already bound is changed after the user confirms. */
    @Test
    public void changeBoundBoxByQrCode() {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        JsonObject old = new JsonObject();
        old.addProperty("deviceCategory", 3);
        old.addProperty("deviceSn", "XTY100001");
        patient.records("device").add(old);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.startActivity(new Intent(main, BindSugarMonitorActivity.class));
        BindSugarMonitorActivity bind = AppDriver.next(BindSugarMonitorActivity.class);
        bind.findViewById(R.id.btn_scan).performClick();
        QRScanActivity scan = AppDriver.next(QRScanActivity.class);
        ((EditText) scan.findViewById(R.id.qrscan_et_code)).setText("XTY200002");
        scan.findViewById(R.id.qrscan_btn_confirm).performClick();
        shadowOf(bind).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        DeviceTestSupport.await("the change question", () -> ShadowDialog.getLatestDialog() != null && DeviceTestSupport
                .withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已绑定设备XTY100001，是否更换为XTY200002？") != null);
        DeviceTestSupport.clickInDialog("确定");
        DeviceTestSupport.await("the change", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, patient.records("device").size());
        assertEquals("XTY200002", patient.records("device").get(0).get("deviceSn").getAsString());
    }
}
