/*
 * One full run of the first start against a StubServer that the app reaches as its proxy. The
 * server is started once for the class and stopped after all its tests. The patient is set up on
 * the server before the app starts. AppDriver then moves through the screens, and the test checks
 * the toast, the codes the server sent and the id of the logged-in user.
 */
package com.fenrobex.user;

import android.widget.EditText;

import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.fragment.BloodSugarFragmentV2;
import com.fenrobex.user.common.data.DataModule;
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
import static org.junit.Assert.assertTrue;

/**
 * The start, as a user goes through it: splash, first-run guide, login screen, login with the SMS code that the
 * stand-in server sends, main tabs. Also the README's start command (it prints each screen).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static final String PHONE = "13800138000";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // From here on, the app's requests go through this server for every test in the class.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Launcher, first-run guide, login screen; an empty phone number is refused with the app's own message; then
     * login with the SMS code that the server sent reaches the main tabs, each of which opens.
     */
    @Test
    public void startAndLoginWithSmsCodeReachesMainTabs() {
        // Set up the same way as in AppDriver.logIn, so that the login leads to the main tabs.
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.info.addProperty("name", "Li Hua");
        patient.info.addProperty("gender", "1");
        patient.info.addProperty("birth", "1970-05-01");
        patient.info.addProperty("height", "170");
        patient.info.addProperty("weight", "65");

        LoginCodeActivity login = (LoginCodeActivity) AppDriver.startToLogin();
        // Asking for a code with the number still empty must show the app's own message and send
        // nothing; the empty smsCodes shows that no request reached the server.
        login.findViewById(R.id.login_tv_verify_code).performClick();
        AppDriver.idle(300);
        assertEquals(login.getString(R.string.check_login_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(server.smsCodes.isEmpty());

        ((EditText) login.findViewById(R.id.login_et_account)).setText(PHONE);
        login.findViewById(R.id.login_tv_verify_code).performClick();
        // Gives the code request about a second to reach the server before the code is read back.
        AppDriver.idle(1_000);
        String code = server.smsCodes.get(PHONE);
        assertNotNull("the server sent no SMS code", code);
        ((EditText) login.findViewById(R.id.login_et_pwd_or_code)).setText(code);
        login.findViewById(R.id.login_btn).performClick();

        MainTabActivity main = AppDriver.next(MainTabActivity.class);
        // The id the app stores as logged in must be the one the server gave the patient for this
        // number.
        assertEquals(patient.id, DataModule.getInstance().getLoginedUserId());
        // The first tab, tagged main_tab_0, must hold the blood sugar page.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_0") instanceof BloodSugarFragmentV2);
        // Walks every tab from TAB_ACADEMY to TAB_MINE in index order, checking that each switch
        // took effect and printing each screen.
        for (int tab = MainTabActivity.TAB_ACADEMY; tab <= MainTabActivity.TAB_MINE; tab++) {
            main.changeTab(tab);
            AppDriver.idle(300);
            assertEquals(tab, main.getCurrentTab());
            AppDriver.show(main);
        }
    }
}
