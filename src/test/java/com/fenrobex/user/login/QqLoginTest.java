/*
 * Covers QQ quick login by acting as the QQ app. tapQq captures the sign-in intent that the login
 * screen sends, and the test hands results back with Robolectric's receiveResult, as QQ would
 * return them. One test runs three sign-ins in order against the shared stub server: a cancel, a
 * first sign-in that creates a patient with no phone, and a second one after the test has given
 * that patient a phone and a full profile. The test reads and changes the server's patient record
 * directly, so the order of the steps matters.
 */
package com.fenrobex.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.register.activity.BindPhoneActivity;

import androidx.test.platform.app.InstrumentationRegistry;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * Quick login with QQ from the login screen. The test answers the sign-in request as the QQ app does.
 * A QQ account the server has not seen goes on to bind a phone; one bound to a patient with a complete profile
 * opens the main tabs; a sign-in the user cancels in QQ is reported with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class QqLoginTest {
    /**
     * Shared by all tests of the class and started once before them.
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
        // Runs before each test, so every test starts with the permissions that LoginSteps grants.
        LoginSteps.grantPermissions();
    }

    @Test
    public void newQqAccountBindsAPhoneAndAKnownOneOpensTheMainTabs() {
        LoginCodeActivity login = LoginSteps.throughSplashToLogin();

        Intent signIn = tapQq(login);
        // A cancelled result with no data must only show the canceled message; the 500 ms wait
        // returning null shows that no screen followed.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals(login.getString(R.string.login_canceled), ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.waitForStarted(500));

        // A fresh tap is needed for each sign-in, because tapQq takes each request off the
        // started-activity queue. The answer from LoginSteps.qqAnswer carries the open id.
        shadowOf(login).receiveResult(tapQq(login), Activity.RESULT_OK, LoginSteps.qqAnswer("QQ-OPEN-7781"));
        Intent bind = AppDriver.waitForStarted(5_000);
        assertNotNull("nothing started after the QQ sign-in", bind);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen gets the patient id in a bundle under data. The server must already hold
        // a patient with that id, still without a phone.
        Bundle data = bind.getBundleExtra("data");
        StubServer.Patient created = server.patientById(data.getInt("patientId"));
        assertNotNull("the server has no patient for the new QQ account", created);
        assertNull(created.mobile);

        // Giving the patient a name, gender and birth, and binding a phone on the server, turns
        // the same QQ account into a known one with a complete profile for the next sign-in.
        created.info.addProperty("name", "Sun Li");
        created.info.addProperty("gender", "2");
        created.info.addProperty("birth", "1980-01-15");
        server.bindMobile(created, "13600003333");
        // back on the login screen, which ends the QQ session: QQ is asked again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(login);
        // Uses the same open id as the first sign-in, so the server must find the patient it
        // created instead of making another.
        shadowOf(login).receiveResult(tapQq(login), Activity.RESULT_OK, LoginSteps.qqAnswer("QQ-OPEN-7781"));
        Intent main = AppDriver.waitForStarted(5_000);
        assertNotNull("nothing started after the second QQ sign-in", main);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(login.getString(R.string.login_quick_success), ShadowToast.getTextOfLatestToast());
        // The logged-in user id must equal the created patient's id, which shows the second
        // sign-in reused that patient.
        assertEquals(created.id, DataModule.getInstance().getLoginedUserId());
        assertEquals(true, DataModule.getInstance().isLogined());
    }

    /** Taps the QQ button and returns the sign-in request sent to the QQ app. */
    private static Intent tapQq(LoginCodeActivity login) {
        // Each call takes the next started intent, so a tap that started nothing would leave
        // signIn null and fail at getAction.
        login.findViewById(R.id.login_tv_qq).performClick();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.open.agent.LOGIN", signIn.getAction());
        return signIn;
    }
}
