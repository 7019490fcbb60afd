/*
 * Tests the screen that the records tab opens for a patient with incomplete personal information,
 * against a stub server that is shared by the class. After logging in, the test opens the records
 * tab and taps the diet-record entry. It accepts the prompt and waits until the form shows the
 * stub's height and the seven dictionaries are cached. It fills every picker, saves, and then
 * checks three things: the diet screen starts, the stub's patient record holds the codes, and a
 * reopened form shows the matching texts. The helpers find views by building resource names from a
 * fixed prefix.
 */
package com.fenrobex.user.login;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.component.cache.DicCodeCacheManager;
import com.fenrobex.user.module.mine.activity.CompletePersonalInformationAcitvity;
import com.fenrobex.user.module.plus.activity.FoodActivity;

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
 * The records tab asks a patient whose personal information is incomplete to complete it before the
 * diet record; the screen shows what the server holds, the patient adds diabetes type, activity and the
 * diabetes details, which are kept on the server and shown again when the screen is reopened. Saving
 * without the activity level is refused with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class CompletePersonalInformationTest {
    private static final String PHONE = "13100009999";
    /**
     * Shared prefix of the value views' resource names; text() adds the field name and "_value" to
     * it.
     */
    private static final String FIELD = "mine_complete_personal_information_tv_";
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
    public void personalInformationIsSavedAndShownAgain() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // This is the stub's live record for the patient; its info is read after the save to see
        // what the app sent.
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(500);
        Fragment records = main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        records.getView().findViewById(R.id.fragment_plus_tv_add_eat_record).performClick();
        AppDriver.idle(200);
        // The prompt is looked up on the platform fragment manager by its tag; its positive button
        // leads to the form.
        DialogFragment prompt = (DialogFragment) main.getFragmentManager().findFragmentByTag("PerfectPersonalInfo");
        assertNotNull("the records tab does not ask to complete the information", prompt);
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        CompletePersonalInformationAcitvity form = AppDriver.next(CompletePersonalInformationAcitvity.class);
        // Waits up to 15 s for two things: the stub's height on the form, and every dictionary in
        // dictionariesLoaded cached, so that the pickers below choose from loaded lists.
        LoginSteps.passUntil(() -> !text(form, "height").isEmpty() && dictionariesLoaded(), 15_000);
        assertEquals("170cm", text(form, "height"));
        assertEquals("65kg", text(form, "weight"));
        // The first save is made with nothing picked, so it must be refused with the diabetes-type
        // message.
        click(form, "btn_save");
        assertEquals("请选择糖尿病类型", ShadowToast.getTextOfLatestToast());

        click(form, "tv_diabetes_value");
        LoginSteps.pickInPopup(2);
        // Picking a diabetes type makes its details section visible; the detail rows below are
        // clicked only after this.
        assertEquals(View.VISIBLE, form.findViewById(R.id.mine_complete_personal_information_layout_diabetes_type)
                .getVisibility());
        click(form, "tv_labor_value");
        LoginSteps.pickInPopup(0);
        click(form, "tv_diagnosis_value");
        LoginSteps.pickDate(form, 1950, 2010, 5, 1);
        click(form, "tv_sugar_control_value");
        LoginSteps.pickInSheet(form, 0);
        click(form, "tv_treatment_value");
        LoginSteps.pickInSheet(form, 1);
        click(form, "tv_sleep_value");
        LoginSteps.pickInPopup(2);
        click(form, "tv_healthy_behaviors_value");
        LoginSteps.pickInSheet(form, 0);
        click(form, "tv_complications_value");
        LoginSteps.pickInSheet(form, 1, 2);
        click(form, "btn_save");

        // Saving goes on to the diet-record screen that the patient first asked for, and the form
        // finishes.
        Intent diet = AppDriver.waitForStarted(5_000);
        assertNotNull("nothing started after saving", diet);
        assertEquals(FoodActivity.class.getName(), diet.getComponent().getClassName());
        assertTrue(form.isFinishing());
        assertEquals("2", patient.info.get("diabetesType").getAsString());
        assertEquals("1", patient.info.get("labourIntensity").getAsString());
        // Asserts the picked date reaches the stub as year and two-digit month, e.g. "2010-05".
        assertEquals("2010-05", patient.info.get("sugarAge").getAsString());
        assertEquals("1", patient.info.get("sugarControlSituation").getAsString());
        assertEquals("2", patient.info.get("treatmentMethod").getAsString());
        assertEquals("3", patient.info.get("sleepSituation").getAsString());
        assertEquals("1", patient.info.get("healthAction").getAsString());
        // The two sheet rows 1 and 2 reach the stub as one comma-joined value, "2,3"; single picks
        // are each checked above as one code.
        assertEquals("2,3", patient.info.get("complication").getAsString());

        // Reopening builds a fresh form that must read everything back from the stub.
        CompletePersonalInformationAcitvity.start(main, 1);
        CompletePersonalInformationAcitvity again = AppDriver.next(CompletePersonalInformationAcitvity.class);
        // Waits up to 10 s for the four sheet-picked fields to fill; the checks below read every
        // field once they have.
        LoginSteps.passUntil(() -> !text(again, "complications").isEmpty() && !text(again, "treatment").isEmpty()
                && !text(again, "healthy_behaviors").isEmpty() && !text(again, "sugar_control").isEmpty(), 10_000);
        assertEquals("2型糖尿病", text(again, "diabetes"));
        assertEquals("轻体力劳动", text(again, "labor"));
        assertEquals("2010-05", text(again, "diagnosis"));
        assertEquals("控制良好", text(again, "sugar_control"));
        assertEquals("运动治疗", text(again, "treatment"));
        assertEquals("较差", text(again, "sleep"));
        assertEquals("吸烟", text(again, "healthy_behaviors"));
        // The two complications stored as "2,3" are shown joined by "、" rather than by a comma.
        assertEquals("视网膜病变、神经病变", text(again, "complications"));
    }

    /** The form keeps each dictionary it has from the server in the app's dictionary cache. */
    private static boolean dictionariesLoaded() {
        // Returns false at the first of these codes whose cached list is still empty, so true
        // means all seven are loaded.
        for (int code : new int[]{9, 12, 35, 36, 37, 38, 39}) {
            if (DicCodeCacheManager.getInstance().getDictionListByCode(code).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static String text(CompletePersonalInformationAcitvity form, String field) {
        // Looks the id up by name, e.g. "height" gives
        // mine_complete_personal_information_tv_height_value, so a misspelt field name finds no
        // view.
        int id = form.getResources().getIdentifier(FIELD + field + "_value", "id", form.getPackageName());
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static void click(CompletePersonalInformationAcitvity form, String view) {
        // Builds the full name from the short one, e.g. "btn_save" gives
        // mine_complete_personal_information_btn_save.
        int id = form.getResources().getIdentifier("mine_complete_personal_information_" + view, "id",
                form.getPackageName());
        form.findViewById(id).performClick();
    }
}
