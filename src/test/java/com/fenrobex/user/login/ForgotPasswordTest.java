/*
 * Drives the forgot-password flow under Robolectric against one StubServer that the class starts
 * before its tests and stops after them, with permissions granted before each test. The test seeds
 * a patient with an old password. It walks the two find-back screens, checking an unknown number,
 * the SMS code and a password mismatch on the way. It then returns to the login screen still held
 * in login and expects only the new password to work. Checks read both the screens (toasts,
 * visibility, texts) and the server's own records (smsCodes, patient.password).
 */
package com.fenrobex.user.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.register.activity.FindBackPwdStep1Activity;
import com.fenrobex.user.module.register.activity.FindBackPwdStep2Activity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Forgot password from the login screen: an SMS code, a new password, then a login with it. A number
 * the server does not know is refused with its message, and two different passwords with the app's own.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /**
     * The seeded patient's number; the refusal case types a different number that the server has
     * no patient for.
     */
    private static final String PHONE = "13700002222";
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
    public void newPasswordSetWithTheSmsCodeLogsIn() {
        // The old password is set so that the end of the test can show it no longer logs in once
        // the reset is done.
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.password = "forgotten";
        patient.info.addProperty("name", "Zhao Lei");
        patient.info.addProperty("gender", "1");
        patient.info.addProperty("birth", "1958-11-20");

        LoginCodeActivity login = LoginSteps.throughSplashToLogin();
        // The password way is chosen first; PasswordLoginTest shows the forgot-password link is
        // visible after this click.
        login.findViewById(R.id.login_tv_account).performClick();
        login.findViewById(R.id.login_tv_newpwd).performClick();
        FindBackPwdStep1Activity step1 = AppDriver.next(FindBackPwdStep1Activity.class);

        // The assertion below needs smsCodes to be empty when the test starts, which holds because
        // this is the class's only test.
        LoginSteps.type(step1, R.id.edittext_mobile, "13700009999");
        step1.findViewById(R.id.button_sendvcode).performClick();
        // Gives the code request and its answer time to finish before the latest toast is read.
        AppDriver.idle(1_000);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertTrue(server.smsCodes.isEmpty());

        LoginSteps.type(step1, R.id.edittext_mobile, PHONE);
        step1.findViewById(R.id.button_sendvcode).performClick();
        AppDriver.idle(1_000);
        // The code is taken from what the server recorded for PHONE, not from a real message.
        String code = server.smsCodes.get(PHONE);
        assertNotNull("the server sent no code", code);
        assertEquals(View.VISIBLE, step1.findViewById(R.id.verify_sended_layout).getVisibility());
        assertEquals("验证码已发送至" + PHONE, ((TextView) step1.findViewById(R.id.verify_sended_tv)).getText().toString());
        LoginSteps.type(step1, R.id.edittext_vcode, code);
        step1.findViewById(R.id.regist_next).performClick();

        FindBackPwdStep2Activity step2 = AppDriver.next(FindBackPwdStep2Activity.class);
        assertEquals(PHONE, ((TextView) step2.findViewById(R.id.newpwd_tv_mobile)).getText().toString());
        LoginSteps.type(step2, R.id.edittext_password, "remember9");
        // The two passwords differ, so the next click is refused by the app itself with
        // check_pwdnew_correct; no idle is needed before reading that toast.
        LoginSteps.type(step2, R.id.edittext_password2, "remember8");
        step2.findViewById(R.id.regist_next).performClick();
        assertEquals(step2.getString(R.string.check_pwdnew_correct), ShadowToast.getTextOfLatestToast());
        LoginSteps.type(step2, R.id.edittext_password2, "remember9");
        step2.findViewById(R.id.regist_next).performClick();
        // After the update both find-back screens finish, which leaves the login activity from the
        // start of the test on top.
        AppDriver.idle(1_000);
        assertEquals(step2.getString(R.string.login_reg_updatepwd_success), ShadowToast.getTextOfLatestToast());
        assertTrue(step2.isFinishing());
        assertTrue(step1.isFinishing());
        assertEquals("remember9", patient.password);

        // The old password now has to fail: the refusal toast shows, and waitForStarted(100)
        // returning null means no screen was opened.
        LoginSteps.type(login, R.id.login_et_account, PHONE);
        LoginSteps.type(login, R.id.login_et_pwd_or_code, "forgotten");
        login.findViewById(R.id.login_btn).performClick();
        AppDriver.idle(1_000);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.waitForStarted(100));

        LoginSteps.type(login, R.id.login_et_pwd_or_code, "remember9");
        login.findViewById(R.id.login_btn).performClick();
        // The new password opens the main tabs, and DataModule then holds the seeded patient's id.
        Intent main = AppDriver.waitForStarted(5_000);
        assertNotNull("no screen started after the login", main);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(patient.id, DataModule.getInstance().getLoginedUserId());
    }
}
