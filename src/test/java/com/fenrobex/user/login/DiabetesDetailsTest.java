/*
 * Tests the height-and-weight and diabetes-detail screens, which are opened by their own start
 * methods after the app's login, against a stub server shared by the class. The first test saves
 * height and weight and checks that the stub holds them. It then has "complete later" continue,
 * tries to finish with details missing, fills them, and reads the stub's record and the welcome
 * intent. The second test takes the leave path of "complete later". Each test logs in a different
 * phone, so neither sees the other's patient on the shared stub.
 */
package com.fenrobex.user.login;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.CompleteDiabeteInfoActivity;
import com.fenrobex.user.module.mine.activity.HeightWeightNewActivity;
import com.fenrobex.user.module.mine.fragment.CompleteMemberInfoDialogFragment;

import org.junit.AfterClass;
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
 * The diabetes details of the profile (screens nothing in the app starts, opened by their intents
 * after the app's own login): height and weight, then the diabetes details picked from the server's
 * dictionaries, kept on the server; the main tabs then open with the welcome for a complete profile. Saving
 * with a detail missing is refused with the app's message, and "complete later" offers to go on or to leave.
 */
@RunWith(RobolectricTestRunner.class)
public class DiabetesDetailsTest {
    private static final String PHONE = "13300006666";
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
    public void heightWeightAndDiabetesDetailsAreSavedOnTheServer() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // The stub's live record, read after each save to see the values the app sent.
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        HeightWeightNewActivity.start(main, 1);
        HeightWeightNewActivity sizes = AppDriver.next(HeightWeightNewActivity.class);
        LoginSteps.draw(sizes);
        // The fields are read only after two draws, when the ruler has put its value in them; the
        // first check expects 170.0.
        LoginSteps.draw(sizes);
        assertEquals("170.0", ((EditText) sizes.findViewById(R.id.heightTv)).getText().toString());
        enter(sizes, R.id.heightTv, "172");
        enter(sizes, R.id.weightTv, "64.5");
        // Entered as "172" and shown as "172.0" once focus has left, while "64.5" stays as typed.
        assertEquals("172.0", ((EditText) sizes.findViewById(R.id.heightTv)).getText().toString());
        assertEquals("64.5", ((EditText) sizes.findViewById(R.id.weightTv)).getText().toString());
        sizes.findViewById(R.id.nextBt).performClick();

        CompleteDiabeteInfoActivity details = AppDriver.next(CompleteDiabeteInfoActivity.class);
        // Height and weight are on the stub by the time the details screen has opened.
        assertEquals(172.0, patient.info.get("height").getAsDouble(), 0.001);
        assertEquals(64.5, patient.info.get("weight").getAsDouble(), 0.001);
        // Gives the details screen five seconds to load its dictionaries before any picker is
        // opened.
        AppDriver.idle(5_000);

        // "Complete later" opens the dialog; its continue choice must close it and leave the
        // details screen open.
        details.findViewById(R.id.btn_right).performClick();
        AppDriver.idle(200);
        DialogFragment later = (DialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag("CompleteMemberInfoDialog");
        assertNotNull("complete later offers nothing", later);
        later.getDialog().findViewById(R.id.member_information_completion_continue_tv).performClick();
        AppDriver.idle(200);
        assertNull(details.getSupportFragmentManager().findFragmentByTag("CompleteMemberInfoDialog"));

        details.findViewById(R.id.complete_dialog_date_tv).performClick();
        LoginSteps.pickDate(details, 1900, 2015, 3, 1);
        details.findViewById(R.id.complete_sugar_control_tv).performClick();
        LoginSteps.pickInSheet(details, 1);
        details.findViewById(R.id.complete_treat_way_tv).performClick();
        LoginSteps.pickInSheet(details, 1, 2);
        // Only the date, sugar control and treatment are set, so finishing is refused with the
        // app's message while sleep, health and complications are still missing.
        details.findViewById(R.id.complete_finish_btn).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.complete_sleep_tv).performClick();
        LoginSteps.pickInPopup(0);
        details.findViewById(R.id.complete_health_tv).performClick();
        LoginSteps.pickInSheet(details, 1);
        details.findViewById(R.id.complete_complication_tv).performClick();
        LoginSteps.pickInSheet(details, 0, 2);
        assertEquals("2015-03", text(details, R.id.complete_dialog_date_tv));
        // Multiple picks are shown joined by "、", in row order.
        assertEquals("运动治疗、口服降糖药", text(details, R.id.complete_treat_way_tv));
        assertEquals("糖尿病肾病、神经病变", text(details, R.id.complete_complication_tv));
        details.findViewById(R.id.complete_finish_btn).performClick();

        Intent welcome = AppDriver.waitForStarted(5_000);
        assertNotNull("nothing started after saving the details", welcome);
        assertEquals(MainTabActivity.class.getName(), welcome.getComponent().getClassName());
        // The welcome intent marks a finished profile with CompleteDiabeteInfo 1; the -1 default
        // would show the extra as absent.
        assertEquals(1, welcome.getIntExtra("CompleteDiabeteInfo", -1));
        assertTrue(details.isFinishing());
        assertEquals("2015-03", patient.info.get("sugarAge").getAsString());
        assertEquals("2", patient.info.get("sugarControlSituation").getAsString());
        // Treatment rows 1 and 2 are stored as "2,3", and complication rows 0 and 2 as "1,3"
        // below; the sugar-control row 1 is stored as "2".
        assertEquals("2,3", patient.info.get("treatmentMethod").getAsString());
        assertEquals("1", patient.info.get("sleepSituation").getAsString());
        assertEquals("2", patient.info.get("healthAction").getAsString());
        assertEquals("1,3", patient.info.get("complication").getAsString());
        // The name was never entered on these screens, yet it is still on the record after the
        // save.
        assertEquals("Li Hua", patient.info.get("name").getAsString());
    }

    @Test
    public void completeLaterLeavesForTheMainTabs() {
        // A phone of its own gives this test a fresh patient on the shared stub.
        MainTabActivity main = AppDriver.logIn(server, "13300007777");
        CompleteDiabeteInfoActivity.start(main);
        CompleteDiabeteInfoActivity details = AppDriver.next(CompleteDiabeteInfoActivity.class);
        details.findViewById(R.id.btn_right).performClick();
        AppDriver.idle(200);
        CompleteMemberInfoDialogFragment later = (CompleteMemberInfoDialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag("CompleteMemberInfoDialog");
        later.getDialog().findViewById(R.id.member_information_completion_later_tv).performClick();

        Intent tabs = AppDriver.waitForStarted(2_000);
        assertNotNull("complete later opened nothing", tabs);
        assertEquals(MainTabActivity.class.getName(), tabs.getComponent().getClassName());
        // Leaving through "complete later" opens the main tabs with CompleteDiabeteInfo 0, not the
        // 1 of a finished profile.
        assertEquals(0, tabs.getIntExtra("CompleteDiabeteInfo", -1));
        assertTrue(details.isFinishing());
    }

    /** Types a value into a field of the height and weight screen and leaves it; the ruler follows. */
    private static void enter(HeightWeightNewActivity sizes, int field, String value) {
        EditText edit = sizes.findViewById(field);
        edit.setText(value);
        // Calls the focus listener with false by hand to act as leaving the field, since the
        // screen takes in a typed value then; for example, "172" is then shown as "172.0".
        edit.getOnFocusChangeListener().onFocusChange(edit, false);
        LoginSteps.draw(sizes);
    }

    private static String text(CompleteDiabeteInfoActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }
}
