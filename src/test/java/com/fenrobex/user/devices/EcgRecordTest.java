/*
 * Drives the ECG record screens with a USB recorder plugged into UsbDeviceManager and the system's
 * USB host feature set per test, while the class's StubServer keeps the saved records and uploads.
 * A test plugs in a recorder with its samples, logs in, starts the record screen and waits for the
 * ready toast. It then taps the record frame once to start and, past the minimum length, again to
 * stop. The saved record is read back from the server and opened in its detail screen, and each
 * test that plugged a recorder unplugs it at the end.
 */
package com.fenrobex.user.devices;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.calnenex.osdk.EcgOpenApiHelper;
import com.ecg.usb.UsbDeviceManager;
import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.device.activity.ecg.EcgRecordActivity;
import com.fenrobex.user.module.device.activity.ecg.EcgRecordDetailActivity;
import com.fenrobex.user.module.device.bean.EcgBean;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ECG recorder on the USB port (nothing in the app starts its screens): record, save the record, see it in its detail. */
@RunWith(RobolectricTestRunner.class)
public class EcgRecordTest {
    private static final String PHONE = "13800138516";
    private static final int SAMPLE = 250, SECONDS = 11, RR = 200; // a beat every 0.8 s: 75 bpm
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

    private static MainTabActivity logIn(boolean usbHost) {
        // The USB host feature is set before logging in, so the record screen started afterwards
        // sees it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, usbHost);
        return AppDriver.logIn(server, PHONE);
    }

    @Test
    public void recordSaveAndSeeDetail() {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        // This gives 2750 samples, eleven seconds at 250 a second. All are zero except every
        // 200th, which is 1000, so samples 0, 200 and so on up to 2600 make fourteen peaks.
        int[] samples = new int[SAMPLE * SECONDS];
        for (int i = 0; i < samples.length; i += RR) {
            samples[i] = 1000;
        }
        UsbDeviceManager.plugIn(new UsbDeviceManager.Recorder("ECG-0042", SAMPLE, samples));
        MainTabActivity main = logIn(true);
        main.startActivity(new Intent(main, EcgRecordActivity.class));
        EcgRecordActivity record = AppDriver.next(EcgRecordActivity.class);
        DeviceTestSupport.await("the recorder", () -> "心电设备已准备好！".equals(ShadowToast.getTextOfLatestToast()));

        View start = record.findViewById(R.id.ecg_record_frame);
        // The first tap starts recording, which is seen through the SDK helper's running flag.
        start.performClick();
        DeviceTestSupport.await("the record", EcgOpenApiHelper.getInstance()::isRunningRecord);
        DeviceTestSupport.await("the heart rate", () -> DeviceTestSupport.text(record.getWindow().getDecorView(), R.id.ecg_record_tv_bpm_value).equals("75次/分"));
        // stopped before ten seconds: refused; again after the recorder's eleven seconds: saved
        start.performClick();
        assertEquals("记录时长至少在10秒以上", ShadowToast.getTextOfLatestToast());
        long end = System.currentTimeMillis() + 20_000;
        // Each tap before the record is long enough only repeats the refusal, so the loop taps
        // every 500 ms until the stop toast appears, giving up after 20 s of wall time.
        do {
            AppDriver.idle(500);
            start.performClick();
        } while (!"停止记录".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end);
        // A save both keeps the record on the server and closes the screen, so the two are awaited
        // together.
        DeviceTestSupport.await("the saved record", () -> patient.records("ecg").size() == 1 && record.isFinishing());
        assertEquals(record.getString(R.string.basic_add_success), ShadowToast.getTextOfLatestToast());

        JsonObject kept = patient.records("ecg").get(0);
        assertEquals(75, kept.get("avgHeartrate").getAsInt());
        assertEquals(100, kept.get("normalRange").getAsInt());
        // normalRange and suspectedRisk of 100 are what the detail screen later shows as a normal
        // heart rate of 100% and a low-risk conclusion.
        assertEquals(100, kept.get("suspectedRisk").getAsInt());
        assertEquals(SAMPLE, kept.get("sample").getAsInt());
        // recordTime is at least the recorder's 11 seconds, because the stop was accepted only
        // after that.
        assertTrue(kept.get("recordTime").getAsInt() >= SECONDS);
        JsonObject upload = patient.records("upload").get(0);
        // The record's recordData equals the URL of the first upload, so the record points at the
        // uploaded file.
        assertEquals(kept.get("recordData").getAsString(), upload.get("fileUrl").getAsString());
        String[] lines = new String(Base64.getMimeDecoder().decode(upload.get("file").getAsString()), StandardCharsets.UTF_8).split("\n");
        assertEquals(1 + SAMPLE * SECONDS, lines.length);
        assertEquals("1000", lines[1 + RR].trim());

        // the record in its detail, as the server keeps it
        Bundle data = new Bundle();
        // The detail screen takes an EcgBean, built from the server's JSON, under the key data
        // inside a Bundle that is also passed under data.
        data.putSerializable("data", StubServer.GSON.fromJson(kept, EcgBean.class));
        main.startActivity(new Intent(main, EcgRecordDetailActivity.class).putExtra("data", data));
        EcgRecordDetailActivity detail = AppDriver.next(EcgRecordDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        SeekBar seconds = detail.findViewById(R.id.ecgrecord_detail_seekbar);
        // The seek bar's maximum reaching 11 shows that the detail screen has loaded the record's
        // data.
        DeviceTestSupport.await("the record's data", () -> seconds.getMax() == SECONDS);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ecgrecord_detail_ecgBrowser).getVisibility());
        assertEquals("75", DeviceTestSupport.text(root, R.id.ecgrecord_detail_bpm_tv));
        assertEquals("心率正常 100%", DeviceTestSupport.text(root, R.id.ecgrecord_detail_xl_tv_describe));
        assertEquals(detail.getString(R.string.ecg_record_detail_jlrisk_low), DeviceTestSupport.text(root, R.id.ecgrecord_detail_tv_conclusion));
        UsbDeviceManager.plugOut();
    }

    /** A record in which no beat was found has no statistics: refused with the app's message, nothing is saved. */
    @Test
    public void recordWithoutBeatsIsNotSaved() throws ReflectiveOperationException {
        // When an SdkState instance exists, clearing its deviceReady flag by reflection puts the
        // SDK back to not ready before this test plugs in its recorder.
        Class<?> sdk = Class.forName("com.calnenex.osdk.SdkState"); // the recorder stays ready from the test before
        java.lang.reflect.Field instance = sdk.getDeclaredField("instance"), ready = sdk.getDeclaredField("deviceReady");
        instance.setAccessible(true);
        ready.setAccessible(true);
        if (instance.get(null) != null) {
            ((java.util.concurrent.atomic.AtomicBoolean) ready.get(instance.get(null))).set(false);
        }
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        // All 2750 samples are zero, so no beat can be found.
        UsbDeviceManager.plugIn(new UsbDeviceManager.Recorder("ECG-0042", SAMPLE, new int[SAMPLE * SECONDS]));
        MainTabActivity main = logIn(true);
        main.startActivity(new Intent(main, EcgRecordActivity.class));
        EcgRecordActivity record = AppDriver.next(EcgRecordActivity.class);
        DeviceTestSupport.await("the recorder", () -> "心电设备已准备好！".equals(ShadowToast.getTextOfLatestToast()));
        View start = record.findViewById(R.id.ecg_record_frame);
        start.performClick();
        DeviceTestSupport.await("the record", EcgOpenApiHelper.getInstance()::isRunningRecord);
        long end = System.currentTimeMillis() + 20_000;
        do {
            AppDriver.idle(500);
            start.performClick();
        } while (!"停止记录".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end);
        DeviceTestSupport.await("the refusal", () -> "记录异常，保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // The extra second gives any save request time to arrive before the test checks that
        // nothing was kept.
        AppDriver.idle(1_000);
        assertEquals(0, patient.records("ecg").size());
        UsbDeviceManager.plugOut();
    }

    /** A phone without USB host cannot use the recorder: refused with the app's message. */
    @Test
    public void phoneWithoutUsbHostIsRefused() {
        DeviceTestSupport.freshPatient(server, PHONE);
        MainTabActivity main = logIn(false);
        main.startActivity(new Intent(main, EcgRecordActivity.class));
        EcgRecordActivity record = AppDriver.next(EcgRecordActivity.class);
        // The refusal comes as the screen is created, and the screen is already finishing.
        assertEquals("系统不支持usb host，无法使用设备", ShadowToast.getTextOfLatestToast());
        assertTrue(record.isFinishing());
    }
}
