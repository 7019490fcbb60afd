/*
 * Registers a new number through SMS-code login, then fills in PersonalInformationActivity.
 * Question types are put on the server first, and they become the profile's label checkboxes.
 * After the save the test builds MainTabActivity from the intent the profile started. It reads the
 * welcome dialog and compares the server's record and DataModule with what was entered. A last
 * start of the app must go straight to the main tabs, since the session outlives the activity.
 */
package com.fenrobex.user.login;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.mine.activity.PersonalInformationActivity;
import com.fenrobex.user.module.mine.fragment.RegisterSuccessDialogFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.HomeOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A new number logs in with its SMS code (a wrong code is refused with the server's message;
 * the right one registers the number) and fills in the basic profile: name,
 * sex, birth month and what the patient wants help with. The profile is kept on the server, and the main
 * tabs open with a welcome to the new patient, as they do at the app's next start (height and weight not given
 * yet). A missing name is refused with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {
    /**
     * A number the server has no patient for, so that the right code registers it.
     */
    private static final String PHONE = "13400005555";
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

    @Before
    public void grantPermissions() {
        LoginSteps.grantPermissions();
    }

    @Test
    public void basicProfileOfANewPatientIsSavedOnTheServer() {
        // Five question types are registered; the profile shows them as five labels in the same
        // order.
        HomeOperations.content(server).questionType("1", "控制血糖").questionType("2", "减轻体重")
                .questionType("3", "饮食指导").questionType("4", "运动指导").questionType("5", "用药咨询");
        LoginCodeActivity login = LoginSteps.throughSplashToLogin();
        LoginSteps.type(login, R.id.login_et_account, PHONE);
        login.findViewById(R.id.login_tv_verify_code).performClick();
        AppDriver.idle(1_000);
        String sent = server.smsCodes.get(PHONE);
        // The typed code always differs from the one sent: if the server sent "1234" the test
        // types "4321", and otherwise "1234".
        LoginSteps.type(login, R.id.login_et_pwd_or_code, "1234".equals(sent) ? "4321" : "1234");
        login.findViewById(R.id.login_btn).performClick();
        AppDriver.idle(1_000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code must create no patient.
        assertNull(server.patientByMobile(PHONE, false));

        LoginSteps.type(login, R.id.login_et_pwd_or_code, sent);
        login.findViewById(R.id.login_btn).performClick();
        PersonalInformationActivity profile = AppDriver.next(PersonalInformationActivity.class);
        AppDriver.idle(1_000);
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        // The profile screen receives the new patient's id in its "id" extra.
        assertEquals(patient.id, profile.getIntent().getIntExtra("id", 0));

        ViewGroup labels = profile.findViewById(R.id.mine_personal_information_question_flexbox);
        assertEquals(5, labels.getChildCount());
        CheckBox first = labels.getChildAt(0).findViewById(R.id.single_cb);
        assertEquals("控制血糖", first.getText().toString());
        // The first label is already checked before any click.
        assertTrue(first.isChecked());

        profile.findViewById(R.id.mine_personal_information_btn_save).performClick();
        // Saving with an empty name is refused by the app with its own message.
        assertEquals(profile.getString(R.string.sugar_plan_made_name_notnull), ShadowToast.getTextOfLatestToast());

        LoginSteps.type(profile, R.id.mine_personal_information__et_name, "Liu Min");
        profile.findViewById(R.id.mine_personal_information_tv_sex_select).performClick();
        // Row 1 of the sex wheel is chosen; the server later stores it as "2".
        LoginSteps.pickInPopup(1);
        assertEquals("女", ((TextView) profile.findViewById(R.id.mine_personal_information_tv_sex_select)).getText().toString());
        profile.findViewById(R.id.mine_personal_information_tv_birth_date_select).performClick();
        // With years from 1900, 1972 is wheel position 72 and month 6 is position 5; the field
        // shows year and month only.
        LoginSteps.pickDate(profile, 1900, 1972, 6, 1);
        assertEquals("1972-06",
                ((TextView) profile.findViewById(R.id.mine_personal_information_tv_birth_date_select)).getText().toString());
        // Checks the third label, so the saved labels are the first and the third joined by a
        // comma in list order.
        labels.getChildAt(2).findViewById(R.id.single_cb).performClick();

        profile.findViewById(R.id.mine_personal_information_btn_save).performClick();
        Intent main = AppDriver.waitForStarted(5_000);
        assertNotNull("nothing started after saving the profile", main);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        // The default of -1 makes a missing extra fail, so the value 0 must really be sent.
        assertEquals(0, main.getIntExtra("CompleteDiabeteInfo", -1));
        assertTrue(profile.isFinishing());
        // waitForStarted returns only the intent, so the main tabs are built from it to read the
        // welcome dialog.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        AppDriver.idle(300);
        DialogFragment welcome = (DialogFragment) tabs.getSupportFragmentManager()
                .findFragmentByTag(RegisterSuccessDialogFragment.TAG);
        assertNotNull("the main tabs do not welcome the new patient", welcome);
        assertEquals("+100", ((TextView) welcome.getDialog().findViewById(R.id.member_register_success_integral_num_tv))
                .getText().toString());

        assertEquals("Liu Min", patient.info.get("name").getAsString());
        assertEquals("2", patient.info.get("gender").getAsString());
        assertEquals("1972-06", patient.info.get("birth").getAsString());
        assertEquals("控制血糖,饮食指导", patient.info.get("labels").getAsString());
        assertTrue(DataModule.getInstance().isLogined());
        assertEquals("Liu Min", DataModule.getInstance().getLoginBaseInfo().getName());
        // Height was never entered, so the server's record has no height key.
        assertFalse(patient.info.has("height"));
        tabs.finish();
        // After the tabs finish, a new start goes straight to the main tabs because the logged-in
        // session is kept.
        assertTrue(AppDriver.startToLogin() instanceof MainTabActivity);
    }
}
