/*
 * Simulates plugging a meter's USB storage into the phone. volume writes a temporary folder laid
 * out like the meter's drive. plugIn hands the media-mounted broadcast to the manifest receiver
 * and runs the analysis service that the receiver starts. screen then picks up the activity the
 * analysis opens. When the user chooses to upload all, runStartedService runs the upload service,
 * and the records it sends are checked on the stub server. The tests cover a full import followed
 * by a replug that finds nothing new, rows ending in empty fields, and a storage without the
 * report folder.
 */
package com.fenrobex.user.devices;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.device.activity.luoshi.SynBSDataActivity;
import com.fenrobex.user.module.device.activity.luoshi.SynBSResultActivity;
import com.fenrobex.user.module.device.services.BatchUploadService;
import com.fenrobex.user.module.device.services.GluDataAnalysisService;
import com.fenrobex.user.module.device.services.OTGRecevier;
import com.fenrobex.user.module.sugar.util.SugarUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A Roche meter plugged in over USB OTG: its report's readings are read and uploaded into the sugar records. */
@RunWith(RobolectricTestRunner.class)
public class UsbImportTest {
    private static final String PHONE = "13800138416";
    private static StubServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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

    /**
     * Today's date in the report's form: day first, dot-separated, four-digit year. Computed once
     * when the class loads.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));

    /** The meter's storage as the phone mounts it: its report folder (when given) and the rest of its files. */
    private File volume(String... reportLines) throws IOException {
        // newFolder fails if "usb" already exists. That is why the replug in the first test
        // deletes and recreates the whole folder first.
        File root = folder.newFolder("usb");
        // Called with no lines, this writes no Reports folder, the storage that
        // storageWithoutMeterReportIsRefused uses.
        if (reportLines.length > 0) {
            File reports = new File(root, "ACCU-CHEK Mobile/Reports");
            reports.mkdirs();
            // Lines are joined with CRLF and no line break at the end, then written as UTF-8.
            Files.write(new File(reports, "DiaryU0415.csv").toPath(), String.join("\r\n", reportLines).getBytes(StandardCharsets.UTF_8));
        }
        // the meter's own files make up a volume of some hundred KB
        Files.write(new File(root, "ACCU-CHEK Mobile.exe").toPath(), new byte[300 * 1024]);
        return root;
    }

    /**
     * The system's MEDIA_MOUNTED broadcast for the volume, handed to the receiver the manifest declares (Robolectric
     * registers manifest receivers without their data scheme, so its own sendBroadcast would not match); the service
     * the receiver starts runs as Android would.
     */
    private static void plugIn(File volume) {
        Application app = RuntimeEnvironment.getApplication();
        Intent mounted = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + volume.getAbsolutePath()));
        BroadcastReceiver receiver = null;
        // Looks for an OTGRecevier whose filter takes the mount action. If several match, the last
        // one is used.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof OTGRecevier && w.intentFilter.matchAction(mounted.getAction())) {
                receiver = w.broadcastReceiver;
            }
        }
        assertNotNull("no receiver of MEDIA_MOUNTED", receiver);
        // Called directly, so the broadcast reaches the receiver without Robolectric's intent
        // matching.
        receiver.onReceive(app, mounted);
        AppDriver.idle(200);
        // The receiver only starts the analysis service; it has to be run here for the report to
        // be read.
        runStartedService(GluDataAnalysisService.class);
    }

    /** Runs the service of the type the app started last (passing over the app's other services). */
    private static void runStartedService(Class<? extends Service> type) {
        Intent service;
        do {
            // Each call takes the next service from the queue of started services, so those of
            // other types are dropped on the way.
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !type.getName().equals(service.getComponent().getClassName()));
        if (service == null) {
            throw new AssertionError("not started: " + type.getSimpleName());
        }
        // Builds the service with the intent it was started with, then runs onCreate and
        // onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(type, service).create().startCommand(0, 1);
    }

    /** The next started screen of the type, passing over the splash the import opens when the app is not in front. */
    private static <T extends Activity> T screen(Class<T> type) {
        Intent intent;
        do {
            // Polls for the next started activity for up to 10 seconds. A null intent ends the
            // loop and fails below.
            intent = AppDriver.waitForStarted(10_000);
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        if (intent == null) {
            throw new AssertionError("not started: " + type.getSimpleName());
        }
        // setup takes the activity through create, start and resume; the idle lets its first
        // posted work run.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.idle(200);
        return activity;
    }

    @Test
    public void importMeterReportIntoSugarRecords() throws IOException {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        AppDriver.logIn(server, PHONE);
        // Column 8 is the before-meal mark and column 9 the after-meal mark. The 09:40 row has X
        // in column 9, so it becomes after breakfast; the 07:10 row has X in column 8, so it
        // becomes before breakfast.
        File usb = volume("Datum;Zeit;Ergebnis;Einheit;Temperaturwarnung;Außerhalb Zielbereich;Sonstiges;Vor Mahlzeit;Nach Mahlzeit;Kontrolltest",
                TODAY + ";09:40;9.4;mmol/L;;;;;X;0",
                TODAY + ";07:10;6.2;mmol/L;;;;X;;0");
        plugIn(usb);
        SynBSDataActivity choice = screen(SynBSDataActivity.class);
        // Answers the screen's dialog by uploading every reading found, which starts the upload
        // service.
        DeviceTestSupport.clickInDialog(choice.getString(R.string.otg_upload_all));
        runStartedService(BatchUploadService.class);
        DeviceTestSupport.await("the upload", () -> patient.records("sugar").size() == 2);
        DeviceTestSupport.await("the toast", () -> "已上传2条血糖数据".equals(ShadowToast.getTextOfLatestToast()));
        String date = LocalDate.now().toString();
        List<JsonObject> records = patient.records("sugar");
        // Records arrive in report order, so the 09:40 row is first.
        assertEquals(date + " 09:40:00", records.get(0).get("time").getAsString());
        assertEquals(9.4f, records.get(0).get("value").getAsFloat(), 0.001f);
        assertEquals(SugarUtil.SugarTimeType.TypeAfterBreakfest, records.get(0).get("type").getAsInt());
        assertEquals(date + " 07:10:00", records.get(1).get("time").getAsString());
        assertEquals(SugarUtil.SugarTimeType.TypeBeforeBreakfest, records.get(1).get("type").getAsInt());

        // plugged in again: nothing newer than what was uploaded
        folder.delete();
        folder.create();
        plugIn(volume("Datum;Zeit;Ergebnis", TODAY + ";09:40;9.4;mmol/L;;;;;X;0", TODAY + ";07:10;6.2;mmol/L;;;;X;;0"));
        // Both rows were already imported, so the analysis opens the result screen with its
        // finished message, and no upload follows.
        SynBSResultActivity result = screen(SynBSResultActivity.class);
        assertNotNull(DeviceTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                result.getString(R.string.otg_analysis_finish)));
        // Still only the two records from the first import.
        assertEquals(2, patient.records("sugar").size());
    }

    /** The meter leaves the last fields of a row empty when nothing is marked there: the row is still imported. */
    @Test
    public void rowEndingInEmptyFieldsIsImported() throws IOException {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        AppDriver.logIn(server, PHONE);
        SugarUtil.setGluACCU_TIME(""); // no import before
        // Each row ends with ";" right after its meal fields, so the last field is empty.
        plugIn(volume("Datum;Zeit;Ergebnis;Einheit;Temperaturwarnung;Außerhalb Zielbereich;Sonstiges;Vor Mahlzeit;Nach Mahlzeit;Kontrolltest",
                TODAY + ";09:40;9.4;mmol/L;;;;;X;", TODAY + ";07:10;6.2;mmol/L;;;;X;;"));
        SynBSDataActivity choice = screen(SynBSDataActivity.class);
        DeviceTestSupport.clickInDialog(choice.getString(R.string.otg_upload_all));
        runStartedService(BatchUploadService.class);
        DeviceTestSupport.await("the upload", () -> patient.records("sugar").size() == 2);
        // The second row, 07:10 at 6.2, keeps its value and its before-meal mark.
        assertEquals(6.2f, patient.records("sugar").get(1).get("value").getAsFloat(), 0.001f);
        assertEquals(SugarUtil.SugarTimeType.TypeBeforeBreakfest, patient.records("sugar").get(1).get("type").getAsInt());
    }

    /** A storage without the meter's report folder is not the Roche meter: refused with the app's message. */
    @Test
    public void storageWithoutMeterReportIsRefused() throws IOException {
        StubServer.Patient patient = DeviceTestSupport.freshPatient(server, PHONE);
        AppDriver.logIn(server, PHONE);
        // No report lines: the volume holds only the 300 KB file.
        plugIn(volume());
        SynBSResultActivity result = screen(SynBSResultActivity.class);
        String message = result.getString(R.string.otg_glu_accu_unfind);
        assertNotNull(DeviceTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message));
        // Refused before any upload, so the patient has no sugar records.
        assertEquals(0, patient.records("sugar").size());
    }
}
