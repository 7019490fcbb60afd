/*
 * Two tests share one server and may run in either order. The first logs out before it starts,
 * because the second may leave a session that would skip the login screen. The second seeds a
 * patient with a known password and switches to the password way. It then expects the app to
 * refuse an empty password, the server to refuse a wrong one, and the right one to open the main
 * tabs with the session set.
 */
package com.fenrobex.user.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Log in with phone and password after switching the login screen to the password way. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    /**
     * The number the seeded patient logs in with.
     */
    private static final String PHONE = "13900001111";
    /**
     * Shared by both tests, so the patient seeded by one stays on the server for the other.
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

    /** The first login screen names the code way and offers the password way on the switch. */
    @Test
    public void firstScreenOffersTheSwitchToPasswordLogin() {
        DataModule.getInstance().logout(); // the other test may have logged in
        LoginCodeActivity login = LoginSteps.throughSplashToLogin();
        TextView way = login.findViewById(R.id.login_tv_login_type_name);
        TextView other = login.findViewById(R.id.login_tv_account);
        assertEquals("验证码登录", way.getText().toString());
        assertEquals("账号登录", other.getText().toString());
        // The switch swaps the two labels, so after one click the way label names the password way
        // and the switch offers the code way.
        other.performClick();
        assertEquals("账号登录", way.getText().toString());
        assertEquals("验证码登录", other.getText().toString());
        assertEquals("请输入密码", ((EditText) login.findViewById(R.id.login_et_pwd_or_code)).getHint().toString());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneOpensTheMainTabs() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.password = "sweet42";
        patient.info.addProperty("name", "Wang Fang");
        patient.info.addProperty("gender", "2");
        patient.info.addProperty("birth", "1965-03-08");

        LoginCodeActivity login = LoginSteps.throughSplashToLogin();
        login.findViewById(R.id.login_tv_account).performClick();
        assertEquals("账号登录", ((TextView) login.findViewById(R.id.login_tv_login_type_name)).getText().toString());
        assertEquals("请输入密码", ((EditText) login.findViewById(R.id.login_et_pwd_or_code)).getHint().toString());
        // The forgot-password link has to be visible once the password way is chosen.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_tv_newpwd).getVisibility());

        LoginSteps.type(login, R.id.login_et_account, PHONE);
        login.findViewById(R.id.login_btn).performClick();
        // With no password typed the app refuses on its own before any request, so the toast can
        // be read without an idle.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        LoginSteps.type(login, R.id.login_et_pwd_or_code, "sweet24");
        login.findViewById(R.id.login_btn).performClick();
        AppDriver.idle(1_000);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // The refused login must leave no session, and waitForStarted(100) returning null means no
        // screen was opened.
        assertFalse(DataModule.getInstance().isLogined());
        assertNull(AppDriver.waitForStarted(100));

        LoginSteps.type(login, R.id.login_et_pwd_or_code, "sweet42");
        login.findViewById(R.id.login_btn).performClick();
        Intent main = AppDriver.waitForStarted(5_000);
        assertNotNull("no screen started after the login", main);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(patient.id, DataModule.getInstance().getLoginedUserId());
        // A session exists only after the right password; together with the id check this ties the
        // session to the seeded patient.
        assertEquals(true, DataModule.getInstance().isLogined());
    }
}
