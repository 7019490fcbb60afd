/*
 * Tests the bind-phone screen that follows a QQ sign-in of a new account. The sign-in activity's
 * result is delivered to the login screen by hand. The screen must refuse a short number with the
 * app's message and a wrong code with the server's message, and must accept the code the server
 * recorded. Afterwards the server patient with that phone and the DataModule login must both carry
 * the patientId the bind screen was started with.
 */
package com.fenrobex.user.login;

import android.app.Activity;
import android.content.Intent;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.mine.activity.PersonalInformationActivity;
import com.fenrobex.user.module.register.activity.BindPhoneActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After a QQ sign-in of a new account, bind a phone with the SMS code the server sends; the bound
 * patient goes on to fill in the basic profile. A code other than the one sent is refused with the server's
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    private static final String PHONE = "13500004444";
    /**
     * Shared by the test; LoginSteps starts it and stopServer stops it after the class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginSteps.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void grantPermissions() {
        LoginSteps.grantPermissions();
    }

    @Test
    public void phoneBoundWithTheSmsCodeLeadsToTheProfile() {
        LoginCodeActivity login = LoginSteps.throughSplashToLogin();
        login.findViewById(R.id.login_tv_qq).performClick();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not run the QQ sign-in, so a made-up QQ answer is delivered as its
        // result.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, LoginSteps.qqAnswer("QQ-OPEN-5120"));
        BindPhoneActivity bind = AppDriver.next(BindPhoneActivity.class);
        // Kept to compare with the id that the bound patient and the login end up with.
        int patientId = bind.getIntent().getBundleExtra("data").getInt("patientId");

        // Seven digits is short of a phone number, so the app refuses to send a code.
        LoginSteps.type(bind, R.id.edittext_mobile, "1350000");
        bind.findViewById(R.id.button_sendvcode).performClick();
        assertEquals(bind.getString(R.string.check_login_phone), ShadowToast.getTextOfLatestToast());

        LoginSteps.type(bind, R.id.edittext_mobile, PHONE);
        bind.findViewById(R.id.button_sendvcode).performClick();
        // The idle lets the code request reach the server before smsCodes is read.
        AppDriver.idle(1_000);
        String code = server.smsCodes.get(PHONE);
        assertNotNull("the server sent no code", code);
        assertEquals(bind.getString(R.string.regist_sended_vcode), ShadowToast.getTextOfLatestToast());

        // Always types a code different from the one sent: 2222 when the sent code is 1111,
        // otherwise 1111.
        LoginSteps.type(bind, R.id.edittext_vcode, code.equals("1111") ? "2222" : "1111");
        bind.findViewById(R.id.regist_next).performClick();
        AppDriver.idle(1_000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code starts no screen.
        assertNull(AppDriver.waitForStarted(300));

        LoginSteps.type(bind, R.id.edittext_vcode, code);
        bind.findViewById(R.id.regist_next).performClick();
        AppDriver.next(PersonalInformationActivity.class);
        // The bind screen closes itself once the profile screen is started.
        assertTrue(bind.isFinishing());
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        assertNotNull("the phone is not bound on the server", patient);
        assertEquals(patientId, patient.id);
        assertEquals(patientId, DataModule.getInstance().getLoginedUserId());
        assertEquals(PHONE, DataModule.getInstance().getLoginUserInfo().getMobile());
    }
}
