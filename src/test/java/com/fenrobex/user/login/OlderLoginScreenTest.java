/*
 * Checks LoginActivity, opened by an explicit intent from the login screen, against a patient
 * seeded on the class's StubServer. A wrong password must be refused with the server's message.
 * The seeded password must then open the main tabs and leave that patient's id in DataModule.
 */
package com.fenrobex.user.login;

import android.content.Intent;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.login.activity.LoginActivity;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The older password login screen. Nothing in the app starts it any more; opened by its intent from
 * the login screen, it logs in with the password the server keeps, and refuses a wrong one with the server's
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderLoginScreenTest {
    /**
     * Shared by the class and stopped after its test.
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

    @Test
    public void olderLoginScreenLogsInWithThePassword() {
        String phone = "13000005678";
        // Seeded with "old-screen"; the first attempt types "new-screen", so the server must
        // refuse it.
        StubServer.Patient patient = server.patientByMobile(phone, true);
        patient.password = "old-screen";
        LoginCodeActivity login = LoginSteps.throughSplashToLogin();
        login.startActivity(new Intent(login, LoginActivity.class));
        LoginActivity old = AppDriver.next(LoginActivity.class);
        LoginSteps.type(old, R.id.edittext_username, phone);
        LoginSteps.type(old, R.id.edittext_password, "new-screen");
        old.findViewById(R.id.login_btn).performClick();
        // Lets the refused request finish before the latest toast is read.
        AppDriver.idle(1_000);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        LoginSteps.type(old, R.id.edittext_password, "old-screen");
        old.findViewById(R.id.login_btn).performClick();
        // Waits up to five seconds for the screen the successful login starts.
        Intent main = AppDriver.waitForStarted(5_000);
        assertNotNull("the older login did not open the main tabs", main);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(patient.id, DataModule.getInstance().getLoginedUserId());
    }
}
