/*
 * Checks the rules of medicine records. Saving a dose with no drug is refused, and a record placed
 * in the stub server's list can be opened, saved with a new dose and deleted from the record list.
 * In the edit test, kept is the server patient's record list. Adding to it supplies the record
 * that the app loads, and reading it after each save shows what the app changed. record builds one
 * such JSON record, and click finds a dialog button by its text.
 */
package com.fenrobex.user.medicine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.medicine.activity.MedicalRecordListActivityV5;
import com.fenrobex.user.module.medicine.activity.MedicineActivityV2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules a medicine record rests on: a drug and a dose are needed; a kept record is edited and deleted from the list. */
@RunWith(RobolectricTestRunner.class)
public class MedicineRulesTest {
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

    /** Saving with no drug chosen is refused with the app's message, and nothing reaches the server. */
    @Test
    public void saveWithoutDrugIsRefused() {
        MainTabActivity main = AppDriver.logIn(server, "13600136003");
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_medicine_record).performClick();
        MedicineActivityV2 record = AppDriver.next(MedicineActivityV2.class);
        ((EditText) record.findViewById(R.id.medicine_et_morning)).setText("1");
        // Only a morning dose is set and no drug is picked, so saving must be stopped by the app's
        // check.
        record.findViewById(R.id.medicine_btn_save).performClick();
        AppDriver.idle(300);
        assertEquals("未选择用药，保存失败", ShadowToast.getTextOfLatestToast());
        // The server's record list stays empty, so the refusal came before anything was saved.
        assertTrue(server.patientByMobile("13600136003", false).records("medicine").isEmpty());
    }

    /** A kept record opens from the list for editing: a new dose is saved over it; then it is deleted. */
    @Test
    public void recordIsEditedAndDeletedFromTheList() {
        MainTabActivity main = AppDriver.logIn(server, "13600136004");
        // The later size and dose checks read this same list, so they expect the server to change
        // it in place when the app saves or deletes.
        List<JsonObject> kept = server.patientByMobile("13600136004", false).records("medicine");
        // Record id 7 for drug 102 with dose "1"; record fills in the remaining fields.
        kept.add(record(7, 102, "拜唐苹", "2020-03-04", "1"));
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_ll_medicine_record).performClick();
        MedicalRecordListActivityV5 list = AppDriver.next(MedicalRecordListActivityV5.class);
        AppDriver.idle(1_000);
        ListView rows = list.findViewById(R.id.listView);
        // As in the list after a save in the record test, the record sits at row 1.
        rows.performItemClick(rows.getChildAt(1), 1, 1);

        MedicineActivityV2 edit = AppDriver.next(MedicineActivityV2.class);
        AppDriver.idle(1_000);
        assertEquals("拜唐苹", ((TextView) edit.findViewById(R.id.medicine_tv_name)).getText().toString());
        assertEquals("2020-03-04", ((TextView) edit.findViewById(R.id.medicine_tv_time)).getText().toString());
        EditText morning = edit.findViewById(R.id.medicine_et_morning);
        assertEquals("1", morning.getText().toString());
        morning.setText("1.5");
        edit.findViewById(R.id.medicine_btn_save).performClick();
        // Saving returns to the list screen. The server must still hold one record, now with dose
        // 1.5, so the edit replaced the record instead of adding a new one.
        list = AppDriver.next(MedicalRecordListActivityV5.class);
        assertEquals(1, kept.size());
        assertEquals("1.5", kept.get(0).getAsJsonArray("recordDrugRelList").get(0).getAsJsonObject().get("dose").getAsString());

        AppDriver.idle(1_000);
        rows = list.findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        edit = AppDriver.next(MedicineActivityV2.class);
        AppDriver.idle(1_000);
        // Delete asks for confirmation first; the dialog's confirm button is found by the app's
        // confirm string and clicked.
        edit.findViewById(R.id.medicine_btn_del).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.basic_confirm));
        list = AppDriver.next(MedicalRecordListActivityV5.class);
        AppDriver.idle(1_000);
        // Both the server's list and the screen's list must be empty after the delete.
        assertTrue(kept.isEmpty());
        assertEquals(0, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
    }

    /** Clicks the button of the dialog that shows the text. */
    private static void click(View view, String text) {
        // Walks the view tree depth first and clicks a Button whose text equals the given text.
        // The return ends only that branch, so the siblings are still searched, and a second
        // matching button would also be clicked.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Builds a record with the drug fields, a fixed spec, use mode 1 and a one-entry
     * recordDrugRelList holding time 1, stage 1 and the dose as a string; that entry is also where
     * the tests read a saved dose from.
     */
    private static JsonObject record(int id, int drugId, String name, String date, String dose) {
        JsonObject r = new JsonObject();
        r.addProperty("recordId", id);
        r.addProperty("drugId", drugId);
        r.addProperty("drugName", name);
        r.addProperty("drugSpec", "50mg*30片");
        r.addProperty("recordDate", date);
        r.addProperty("drugUseMode", 1);
        JsonObject d = new JsonObject();
        d.addProperty("time", 1);
        d.addProperty("dose", dose);
        d.addProperty("stage", 1);
        JsonArray doses = new JsonArray();
        doses.add(d);
        r.add("recordDrugRelList", doses);
        return r;
    }
}
