/*
 * Tests the record screen's device tab and the rebinding of a blood sugar box from the history
 * screen. patientWithBox resets the patient and adds a category 3 device to its device records;
 * chooseBox opens the device tab, finds its list by walking the fragment's view tree, and clicks
 * the box's row to reach the history. Rebinding goes through the history's popup menu, which
 * unbinds on the server and opens the QR scanner. scan types a code in place of a camera scan,
 * confirms, and hands the scanner's result to the history by hand, since Robolectric does not
 * deliver activity results on its own.
 */
package com.fenrobex.user.sugar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.device.activity.mibox.QRScanActivity;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.pub.activity.QRCodeScanFailedActivity;
import com.fenrobex.user.module.sugar.activity.SugarTestActivity;
import com.google.gson.JsonObject;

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
import static org.robolectric.Shadows.shadowOf;

/** Choosing a meter on the record screen's device tab, and rebinding the blood sugar box by its QR code. */
@RunWith(RobolectricTestRunner.class)
public class SugarMeterTest {
    /**
     * The one patient this class logs in as; patientWithBox resets it before each test.
     */
    private static final String PHONE = "13800138206";
    /**
     * Serial of the box bound at the start; the rebind test binds a different serial.
     */
    private static final String BOX = "860000000000001";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
    }

    @After
    public void forgetScreens() throws ReflectiveOperationException {
        SugarTestSupport.forgetScreens();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A patient whose blood sugar box (category 3) is bound on the server. */
    private static StubServer.Patient patientWithBox() {
        StubServer.Patient patient = SugarTestSupport.freshPatient(server, PHONE);
        JsonObject box = new JsonObject();
        box.addProperty("deviceCategory", 3);
        box.addProperty("deviceSn", BOX);
        // Added straight to the stub's device list, so the app finds the box already bound when it
        // asks.
        patient.records("device").add(box);
        return patient;
    }

    /**
     * Depth-first search that returns the first AbsListView found in child order, or null when the
     * tree has none.
     */
    private static AbsListView listIn(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Records tab, add sugar record, device tab: the bound box's row opens its blood sugar history. */
    private static SugarListActivity chooseBox(MainTabActivity main) {
        SugarTestActivity screen = SugarTestSupport.openRecordScreen(main);
        screen.findViewById(R.id.sugar_test_rb_device).performClick();
        AppDriver.idle(1_000);
        // The device tab's fragment is found by its tag, and its list by the search above.
        AbsListView devices = listIn(screen.getSupportFragmentManager().findFragmentByTag("SugarDeviceFragment").getView());
        // glucose header, the Shungan meter, the box, the Bioland meter, blood pressure header, its meter
        assertEquals(6, devices.getAdapter().getCount());
        // The row view is built by the adapter and clicked with position and id 2.
        devices.performItemClick(devices.getAdapter().getView(2, null, devices), 2, 2);
        SugarListActivity history = AppDriver.next(SugarListActivity.class);
        AppDriver.idle(500);
        return history;
    }

    @Test
    public void chooseBoundMeterOnDeviceTab() {
        patientWithBox();
        SugarListActivity history = chooseBox(AppDriver.logIn(server, PHONE));
        // a bound box gives the history its menu (record list and rebinding) in place of the list button
        assertEquals(View.VISIBLE, history.findViewById(R.id.sugardetail_img_menu).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.btn_right).getVisibility());
    }

    /** History menu, rebind: the box is unbound, then the scanner opens for the new box's code. */
    private static QRScanActivity startRebind(SugarListActivity history) {
        history.findViewById(R.id.sugardetail_img_menu).performClick();
        // The menu is a popup window, so it is taken from the application's shadow and not from
        // the activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.sugardetail_menu_tv_rebind).performClick();
        QRScanActivity scan = AppDriver.next(QRScanActivity.class);
        // The unbind toast is checked as soon as the scanner screen is open.
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        return scan;
    }

    private static void scan(SugarListActivity history, QRScanActivity scan, String code) {
        ((EditText) scan.findViewById(R.id.qrscan_et_code)).setText(code);
        scan.findViewById(R.id.qrscan_btn_confirm).performClick();
        // Feeds the scanner's request intent, result code and result data back into the history,
        // as if the scanner had returned.
        shadowOf(history).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    @Test
    public void rebindBoxByQrCode() {
        StubServer.Patient patient = patientWithBox();
        SugarListActivity history = chooseBox(AppDriver.logIn(server, PHONE));
        QRScanActivity scan = startRebind(history);
        // Unbinding emptied the server's device list before any code is scanned.
        assertEquals(0, patient.records("device").size());
        scan(history, scan, "860000000000002");
        // The rebind is answered asynchronously, so the test waits for the new device on the
        // server.
        SugarTestSupport.await("the new box", () -> patient.records("device").size() == 1);
        assertEquals("860000000000002", patient.records("device").get(0).get("deviceSn").getAsString());
        SugarTestSupport.await("the toast", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A scanned code that is not a box's (15 to 18 digits) is refused on the scan-failed screen; nothing is bound. */
    @Test
    public void codeOfNoBoxIsRefused() {
        StubServer.Patient patient = patientWithBox();
        SugarListActivity history = chooseBox(AppDriver.logIn(server, PHONE));
        // A code that is not a box serial is scanned into the rebind flow.
        scan(history, startRebind(history), "not-a-box");
        QRCodeScanFailedActivity failed = AppDriver.next(QRCodeScanFailedActivity.class);
        AppDriver.idle(300);
        // The box was already unbound, and the refused code adds nothing.
        assertEquals(0, patient.records("device").size());
        // The notice must be the tips string formatted with the app's name argument.
        assertEquals(failed.getString(R.string.text_common_qrcode_scan_tips, "小糖医"),
                ((android.widget.TextView) failed.findViewById(R.id.qrcode_scan_result_tv_notice)).getText().toString());
    }
}
