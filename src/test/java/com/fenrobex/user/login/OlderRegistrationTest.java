/*
 * Drives the three registration screens against a stub server shared by the class, with health
 * banners removed after each test. The first test enters each step from the login screen, checks
 * the refusals, and compares the patient the server created with the values entered. The other
 * tests log in and start a later step by intent. drag() sets the weight, height and year rulers by
 * feeding touch events to a RulerWheel until it reads the wanted value.
 */
package com.fenrobex.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.view.RulerWheel;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.register.activity.RegistInformationActivity;
import com.fenrobex.user.module.register.activity.RegistPhoneActivity;
import com.fenrobex.user.module.register.activity.RegistPhotoActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LoginOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older three-step registration (phone, code and password; sex, weight, height and year of
 * birth; photo). Nothing in the app starts it any more; opened by its intent from the login screen, it
 * registers the patient on the server and ends in the main tabs, or in the page of the first health banner the
 * server has. A password shorter than six characters is refused with the app's message, a mistyped code with
 * the server's.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderRegistrationTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginSteps.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void removeBanners() {
        // Removes any banner added by lastStepOpensTheFirstHealthBanner so the other tests end in
        // the main tabs.
        LoginOperations.removeBanners(server);
    }

    @Test
    public void threeStepRegistrationCreatesThePatient() {
        String phone = "13000001234";
        // A login left by an earlier test is cleared so this registration starts logged out.
        DataModule.getInstance().logout(); // the other tests log in
        LoginCodeActivity login = LoginSteps.throughSplashToLogin();
        login.startActivity(new Intent(login, RegistPhoneActivity.class));
        RegistPhoneActivity step1 = AppDriver.next(RegistPhoneActivity.class);
        LoginSteps.type(step1, R.id.edittext_nickname, "Tian Yu");
        LoginSteps.type(step1, R.id.edittext_mobile, phone);
        // Five characters, so the first attempt is refused for the password before the code is
        // checked.
        LoginSteps.type(step1, R.id.edittext_password, "12345");
        step1.findViewById(R.id.button_sendvcode).performClick();
        AppDriver.idle(1_000);
        String code = server.smsCodes.get(phone);
        assertNotNull("the server sent no code", code);
        LoginSteps.type(step1, R.id.edittext_vcode, code);
        step1.findViewById(R.id.text_selecttype).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = types.getContentView().findViewById(R.id.single_lv);
        // Position 1 shows "2型糖尿病" and is kept on the server as diabetesType "2".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("2型糖尿病", ((TextView) step1.findViewById(R.id.text_selecttype)).getText().toString());
        step1.findViewById(R.id.regist_next).performClick();
        assertEquals(step1.getString(R.string.check_register_pwmin6), ShadowToast.getTextOfLatestToast());
        // No patient is created while a step-one check fails.
        assertNull(server.patientByMobile(phone, false));

        LoginSteps.type(step1, R.id.edittext_password, "123456");
        // Always differs from the sent code: 2222 when the code is 1111, otherwise 1111.
        LoginSteps.type(step1, R.id.edittext_vcode, "1111".equals(code) ? "2222" : "1111");
        step1.findViewById(R.id.regist_next).performClick();
        AppDriver.idle(1_000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.patientByMobile(phone, false));

        LoginSteps.type(step1, R.id.edittext_vcode, code);
        step1.findViewById(R.id.regist_next).performClick();
        RegistInformationActivity step2 = AppDriver.next(RegistInformationActivity.class);
        // The patient already exists once step one is accepted, before the profile is filled in.
        StubServer.Patient patient = server.patientByMobile(phone, false);
        assertNotNull("the server has no new patient", patient);
        ((ToggleButton) step2.findViewById(R.id.rigist_sex)).setChecked(true);
        drag(step2.findViewById(R.id.ruler_weihgt), 58);
        drag(step2.findViewById(R.id.ruler_height), 165);
        // The year 1975 is kept as the birth date "1975-01-01".
        drag(step2.findViewById(R.id.ruler_age), 1975);
        assertEquals("165", ((TextView) step2.findViewById(R.id.regist_height)).getText().toString());
        step2.findViewById(R.id.regist_next).performClick();

        RegistPhotoActivity step3 = AppDriver.next(RegistPhotoActivity.class);
        step3.findViewById(R.id.regist_next).performClick();
        // Waits up to five seconds for the next started activity, since the last step starts the
        // main tabs only after the server replies.
        Intent main = AppDriver.waitForStarted(5_000);
        assertNotNull("the registration did not end in the main tabs", main);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(DataModule.getInstance().isLogined());
        assertEquals(patient.id, DataModule.getInstance().getLoginedUserId());
        assertEquals("123456", patient.password);
        assertEquals("Tian Yu", patient.info.get("name").getAsString());
        assertEquals("2", patient.info.get("diabetesType").getAsString());
        assertEquals(0, patient.info.get("gender").getAsInt());
        assertEquals(58, patient.info.get("weight").getAsInt());
        assertEquals(165, patient.info.get("height").getAsInt());
        assertEquals("1975-01-01", patient.info.get("birth").getAsString());
    }

    /** With a health banner on the server, the last step opens its page instead of the main tabs. */
    @Test
    public void lastStepOpensTheFirstHealthBanner() {
        LoginOperations.addBanner(server, 9, "Sugar basics", "http://cdn.healthapp.example/basics.png",
                "http://healthapp.example/basics");
        MainTabActivity main = AppDriver.logIn(server, "13000002345");
        main.startActivity(new Intent(main, RegistPhotoActivity.class));
        AppDriver.next(RegistPhotoActivity.class).findViewById(R.id.regist_next).performClick();
        Intent page = AppDriver.waitForStarted(5_000);
        assertEquals(ShopWebViewActivityV2.class.getName(), page.getComponent().getClassName());
        assertEquals("http://healthapp.example/basics", page.getStringExtra("url"));
    }

    /** The second step fails to save once; the weight chosen after that is the one saved. */
    @Test
    public void secondStepSendsTheWeightChangedAfterAFailure() {
        DataModule.getInstance().logout(); // the other tests log in
        MainTabActivity main = AppDriver.logIn(server, "13000003456");
        StubServer.Patient patient = server.patientByMobile("13000003456", false);
        Bundle data = new Bundle();
        data.putInt("patientId", patient.id);
        // patientId and type are the extras the information step is started with here.
        data.putInt("type", 2);
        main.startActivity(new Intent(main, RegistInformationActivity.class).putExtra("data", data));
        RegistInformationActivity step2 = AppDriver.next(RegistInformationActivity.class);
        drag(step2.findViewById(R.id.ruler_weihgt), 58);
        // The normal handler is kept so it can be put back once the failure has been seen.
        StubServer.Operation update = server.operation(20107);
        server.on(20107, call -> {
            // The refusal's message comes back to the app as the toast the next lines wait for.
            throw new StubServer.Refusal("保存失败");
        });
        try {
            step2.findViewById(R.id.regist_next).performClick();
            AppDriver.await("the failure", () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally, so later calls and later tests get the normal handler even if
            // the await fails.
            server.on(20107, update);
        }
        drag(step2.findViewById(R.id.ruler_weihgt), 70);
        step2.findViewById(R.id.regist_next).performClick();
        AppDriver.next(RegistPhotoActivity.class);
        // The server has 70, not the 58 chosen before the failed save.
        assertEquals(70, patient.info.get("weight").getAsInt());
    }

    /** Drags the ruler slowly, a pixel at a time, until it shows the value, and lets go, as a finger does. */
    private static void drag(RulerWheel ruler, int value) {
        float x = 500;
        // The finger moves left, one pixel at a time, to raise the value and right to lower it.
        int step = value > ruler.getValue() ? -1 : 1;
        long time = SystemClock.uptimeMillis();
        ruler.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        while ((int) ruler.getValue() != value) {
            x += step;
            // Each move is stamped 50 ms after the last one, which keeps the drag at one pixel per
            // 50 ms.
            time += 50;
            ruler.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        // The release is stamped one second after the last move, so the finger lifts after a pause
        // rather than in motion.
        ruler.onTouchEvent(MotionEvent.obtain(time, time + 1_000, MotionEvent.ACTION_UP, x, 10, 0));
        // Checks that the ruler still reads the value after the finger is lifted.
        assertEquals(value, (int) ruler.getValue());
    }
}
