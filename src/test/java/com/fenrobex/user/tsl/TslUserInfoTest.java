/*
 * Runs the user information flow against one StubServer, started for the whole class and set as
 * the app's proxy, with both tests logged in under the same phone number. The first test fills
 * both steps through TslSteps.register and then reads what the server kept for that patient and
 * what TslDataUtil holds. The second test checks that step 1 refuses an ID number with a toast.
 */
package com.fenrobex.user.tsl;

import android.widget.EditText;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.tsl.activity.TSLUserInfoStep1Activity;
import com.fenrobex.user.module.tsl.activity.TSLUserInfoStep2Activity;
import com.fenrobex.user.module.tsl.util.TslDataUtil;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The programme's user information in two steps with photos; the server keeps it for its review. */
@RunWith(RobolectricTestRunner.class)
public class TslUserInfoTest {
    /**
     * Is the same mobile number register enters, so patientByMobile finds the patient the flow
     * just filled. Server and patient are shared by both tests, so records from one test stay in
     * place for the other.
     */
    private static final String PHONE = "13900139018";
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
    public void twoStepsWithPhotosSendTheInformationForReview() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        TSLUserInfoStep2Activity step2 = TslSteps.register(main, "王芳", "SB1234567", "11010519491231002X",
                "13900139018", "北京市朝阳区建国路8号");

        // Reads the "tsl.patient" object the server stored in that patient's info.
        JsonObject kept = server.patientByMobile(PHONE, false).info.getAsJsonObject("tsl.patient");
        assertEquals("王芳", kept.get("tslName").getAsString());
        assertEquals("SB1234567", kept.get("tslShebaonum").getAsString());
        assertEquals("11010519491231002X", kept.get("tslShenfenzhengnum").getAsString());
        assertEquals("北京市朝阳区建国路8号", kept.get("tslAddressdetail").getAsString());
        // Expects today in yyyy-MM-dd, because register confirms the date popup without moving it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), kept.get("time").getAsString());
        assertEquals("二甲双胍 三年", kept.get("yongYaoShi").getAsString());
        // register never sets bingZhong, so this value comes from the screen itself.
        assertEquals("糖尿病", kept.get("bingZhong").getAsString());
        // The photos must be kept as http addresses, not as the local file paths register gave.
        assertTrue(kept.get("tslPhotomentePath").getAsString().startsWith("http://"));
        assertTrue(kept.get("prescriptionImage").getAsString().startsWith("http://"));
        // the app keeps it too, waiting for the review
        assertEquals("王芳", TslDataUtil.getInstance().getTslUserInfo().getTslName());
        assertEquals(1, TslDataUtil.getInstance().tslGetAuthStatus());
        // The confirm button of the dialog shown last after submitting is clicked; the screen must
        // then be finishing.
        TslSteps.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                step2.getString(R.string.basic_confirm));
        assertTrue(step2.isFinishing());
    }

    @Test
    public void aWrongIdCardNumberIsRefused() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        TSLUserInfoStep1Activity step1 = TslSteps.open(main, TSLUserInfoStep1Activity.class);
        ((EditText) step1.findViewById(R.id.et_name)).setText("王芳");
        ((EditText) step1.findViewById(R.id.et_csino)).setText("SB1234567");
        ((EditText) step1.findViewById(R.id.et_idcard)).setText("110105194912310021");
        step1.findViewById(R.id.btn_right).performClick();
        // Only name, insurance and ID are filled, with no photos or checkbox. The toast expected
        // is the ID one, so the ID check is what stops step 1 here.
        assertEquals(step1.getString(R.string.tsl_userinfo_step1_id_notnull), ShadowToast.getTextOfLatestToast());
    }
}
