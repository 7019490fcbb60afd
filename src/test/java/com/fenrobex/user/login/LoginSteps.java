package com.fenrobex.user.login;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.login.activity.SplashViewPageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steps of the login part's tests that several of them go through, as a user does. */
final class LoginSteps {
    private LoginSteps() {
    }

    /** Starts the stand-in server and points the app at it. */
    static StubServer startServer() throws Exception {
        StubServer server = new StubServer();
        StubServer.useAsProxy(server.start(0));
        return server;
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS");
    }

    /** Launches the app, goes through the first-run guide and returns the login screen. */
    static LoginCodeActivity throughSplashToLogin() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        SplashViewPageActivity guide = AppDriver.next(SplashViewPageActivity.class);
        leaveGuide(guide);
        shadowOf(splash).receiveResult(guide.getIntent(), shadowOf(guide).getResultCode(), null);
        return AppDriver.next(LoginCodeActivity.class);
    }

    /** Pages to the last guide page and taps its enter button, which closes the guide. */
    static void leaveGuide(SplashViewPageActivity guide) {
        ViewPager pages = guide.findViewById(R.id.viewPager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        AppDriver.idle(100);
        View enter = null;
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            View v = page.getView() == null ? null : page.getView().findViewById(R.id.img_tiyan);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                enter = v;
            }
        }
        assertNotNull("the guide shows no enter button", enter);
        enter.performClick();
        assertTrue(guide.isFinishing());
    }

    /** Logs in on the login screen with the SMS code the server sends to the phone. */
    static void loginWithSmsCode(LoginCodeActivity login, StubServer server, String phone) {
        ((EditText) login.findViewById(R.id.login_et_account)).setText(phone);
        login.findViewById(R.id.login_tv_verify_code).performClick();
        AppDriver.idle(1_000);
        String code = server.smsCodes.get(phone);
        assertNotNull("the server sent no SMS code", code);
        ((EditText) login.findViewById(R.id.login_et_pwd_or_code)).setText(code);
        login.findViewById(R.id.login_btn).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
