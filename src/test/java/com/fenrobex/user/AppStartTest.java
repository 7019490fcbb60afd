package com.fenrobex.user;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.fragment.BloodSugarFragmentV2;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.login.activity.SplashViewPageActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS");
    }

    /**
     * Launcher, first-run guide, login screen; an empty phone number is refused with the app's own message; then
     * login with the SMS code that the server sent reaches the main tabs, each of which opens.
     */
    @Test
    public void startAndLoginWithSmsCodeReachesMainTabs() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.info.addProperty("name", "Li Hua");
        patient.info.addProperty("gender", "1");
        patient.info.addProperty("birth", "1970-05-01");
        patient.info.addProperty("height", "170");
        patient.info.addProperty("weight", "65");

        LoginCodeActivity login = throughSplashToLogin();
        login.findViewById(R.id.login_tv_verify_code).performClick();
        AppDriver.idle(300);
        assertEquals(login.getString(R.string.check_login_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(server.smsCodes.isEmpty());

        ((EditText) login.findViewById(R.id.login_et_account)).setText(PHONE);
        login.findViewById(R.id.login_tv_verify_code).performClick();
        AppDriver.idle(1_000);
        String code = server.smsCodes.get(PHONE);
        assertNotNull("the server sent no SMS code", code);
        ((EditText) login.findViewById(R.id.login_et_pwd_or_code)).setText(code);
        login.findViewById(R.id.login_btn).performClick();

        MainTabActivity main = AppDriver.next(MainTabActivity.class);
        assertEquals(patient.id, DataModule.getInstance().getLoginedUserId());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_0") instanceof BloodSugarFragmentV2);
        for (int tab = MainTabActivity.TAB_ACADEMY; tab <= MainTabActivity.TAB_MINE; tab++) {
            main.changeTab(tab);
            AppDriver.idle(300);
            assertEquals(tab, main.getCurrentTab());
            AppDriver.show(main);
        }
    }

    private LoginCodeActivity throughSplashToLogin() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppDriver.show(splash);
        SplashViewPageActivity guide = AppDriver.next(SplashViewPageActivity.class);
        ViewPager pages = guide.findViewById(R.id.viewPager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        AppDriver.idle(100);
        lastPageEnter(guide).performClick();
        assertTrue(guide.isFinishing());
        shadowOf(splash).receiveResult(guide.getIntent(), shadowOf(guide).getResultCode(), null);
        return AppDriver.next(LoginCodeActivity.class);
    }

    private static View lastPageEnter(SplashViewPageActivity guide) {
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            View enter = page.getView() == null ? null : page.getView().findViewById(R.id.img_tiyan);
            if (enter != null && enter.getVisibility() == View.VISIBLE) {
                return enter;
            }
        }
        throw new AssertionError("the guide shows no enter button");
    }
}
