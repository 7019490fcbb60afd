/*
 * Drives three drug and medicine screens under Robolectric against a stub server. The server is
 * started once for the class, installed as the app's proxy, and stopped after all tests. Each test
 * first logs in through AppDriver and builds its screen directly, sometimes with an intent whose
 * "data" bundle carries int extras. It then idles in short steps until the views filled from the
 * server appear, and asserts on toasts, dialogs, result intents and the records the server kept.
 * In the third test the time screen's result is handed to the record screen by hand, in place of
 * the picker activity that would pass it on.
 */
package com.fenrobex.user.medicine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrobex.commonlib.view.wheelview.WheelView;
import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.drug.activity.DrugActivity;
import com.fenrobex.user.module.drug.activity.DrugListActivity;
import com.fenrobex.user.module.drug.activity.DrugSearchActivity;
import com.fenrobex.user.module.drug.activity.DrugSearchListActivity;
import com.fenrobex.user.module.medicine.activity.MedicalListActivity;
import com.fenrobex.user.module.medicine.activity.MedicineActivity;
import com.fenrobex.user.module.medicine.activity.MedicineTimeActivity;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older drug and medicine screens nothing current starts, each started by its intent after the app's login. */
@RunWith(RobolectricTestRunner.class)
public class OlderDrugScreensTest {
    /**
     * Mobile number of the test patient; the login and the server-side record lookup both key on
     * it.
     */
    private static final String PHONE = "13600136021";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The server is started with 0, and its result is handed to useAsProxy so the app's
        // network calls reach this stub.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The drug catalogue's tabs and drugs; its search: an empty word is refused, "胰岛素" finds the insulin. */
    @Test
    public void drugCatalogueAndSearch() {
        AppDriver.logIn(server, PHONE);
        DrugActivity drugs = Robolectric.buildActivity(DrugActivity.class).setup().get();
        TabLayout tabs = drugs.findViewById(R.id.tabGroup);
        // Tabs arrive asynchronously from the server, so the looper is idled in 100 ms steps until
        // a tab exists or 10 s of wall time pass; on timeout the count assertion below fails with
        // 0.
        for (long end = System.currentTimeMillis() + 10_000; tabs.getTabCount() == 0 && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        // Gives the first tab's drug list time to render after the tabs themselves appear.
        AppDriver.idle(300);
        assertEquals(3, tabs.getTabCount());
        // Index 1 is the second tab.
        assertEquals("降压药", tabs.getTabAt(1).getText().toString());
        // texts puts a line break after each TextView, so this matches either one view holding a
        // line break or two views next to each other in tree order.
        assertTrue(ReminderTest.texts(drugs.getWindow().getDecorView()).contains("拜唐苹\n50mg*30片"));

        // The title bar's right area opens the search; AppDriver.next hands back the screen that
        // click started.
        drugs.findViewById(R.id.titlebar_right_layout).performClick();
        DrugSearchActivity search = AppDriver.next(DrugSearchActivity.class);
        // Searching with the field still empty must be refused with a toast before any request is
        // made.
        search.findViewById(R.id.search_btn_right).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_title_center_edittext)).setText("胰岛素");
        search.findViewById(R.id.search_btn_right).performClick();
        DrugSearchListActivity found = AppDriver.next(DrugSearchListActivity.class);
        ListView list = found.findViewById(R.id.listView);
        // Results load asynchronously; the child count turns non-zero once the first row is laid
        // out, with the same 10 s limit as above.
        for (long end = System.currentTimeMillis() + 10_000; list.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        // The adapter count is the whole result size, not only the rows laid out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("诺和锐", ((TextView) list.getChildAt(0).findViewById(R.id.tv_drug_name)).getText().toString());
    }

    /** The drug list by use mode (2, insulin): a drug and its dose in the dialog come back as the result. */
    @Test
    public void drugListHandsBackTheDose() {
        AppDriver.logIn(server, PHONE);
        // Both ints go into the bundle stored under the "data" extra: "data" is 2 and "type" is 1.
        DrugListActivity screen = Robolectric.buildActivity(DrugListActivity.class, intent(DrugListActivity.class, "data", 2, "type", 1)).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        for (long end = System.currentTimeMillis() + 10_000; list.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        assertEquals(1, list.getAdapter().getCount());
        // Clicking row 0 opens the dose dialog rather than returning at once.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The latest dialog is the dose dialog this click just showed.
        View dose = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dose.findViewById(R.id.medical_dose_et_input)).setText("8");
        dose.findViewById(R.id.bottom_btn_confirm).performClick();
        // Confirming the dose both sets the result and finishes the list screen.
        assertTrue(screen.isFinishing());
        // The result nests a bundle under "data" whose serializable "data" is the record bean; the
        // count keeps the dose as the typed string.
        MedicalRecordBean back = (MedicalRecordBean) shadowOf(screen).getResultIntent().getBundleExtra("data").getSerializable("data");
        assertEquals("诺和锐", back.getName());
        assertEquals("8", back.getCount());
    }

    /** The older record screen: the time screen's choice (no time refused) comes back through the drug picker and is saved. */
    @Test
    public void medicineRecordedThroughTheTimeScreen() {
        AppDriver.logIn(server, PHONE);
        // The returned list is read again after the save below, so clearing it first makes the
        // size check count only this test's record.
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("medicine");
        saved.clear();
        MedicineActivity record = Robolectric.buildActivity(MedicineActivity.class).setup().get();
        RadioGroup modes = record.findViewById(R.id.medication_rg_druguse);
        // The use-mode radio buttons are added only after the server's response, so the test waits
        // for them the same way it waits for the tabs.
        for (long end = System.currentTimeMillis() + 10_000; modes.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        assertEquals(3, modes.getChildCount());
        // Entering with no drug chosen is refused before anything is sent.
        record.findViewById(R.id.btn_enter).performClick();
        assertEquals("请添加药品", ShadowToast.getTextOfLatestToast());
        record.findViewById(R.id.ll_choose_drug).performClick();
        // Only the start intent is taken here; the picker is never built, and this intent is later
        // the request a result is returned against.
        Intent picker = AppDriver.waitForStarted(5_000);
        assertEquals(MedicalListActivity.class.getName(), picker.getComponent().getClassName());

        // The time screen is built directly with "data" 3 and "type" 1; its result is what the
        // picker would pass back.
        MedicineTimeActivity time = Robolectric.buildActivity(MedicineTimeActivity.class, intent(MedicineTimeActivity.class, "data", 3, "type", 1)).setup().get();
        time.findViewById(R.id.medicine_layout_click_to_choose).performClick();
        MedicalListActivity library = AppDriver.next(MedicalListActivity.class);
        // The drug list helper is shared with MedicineRecordTest.
        ListView drugs = MedicineRecordTest.drugList(library);
        drugs.performItemClick(drugs.getChildAt(0), 0, 0);
        View dose = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dose.findViewById(R.id.medical_dose_et_input)).setText("2");
        dose.findViewById(R.id.bottom_btn_confirm).performClick();
        // After the dose is confirmed, the time screen shows the drug's name and spec.
        assertEquals("格华止 0.5g*20片", ((TextView) time.findViewById(R.id.medicine_item_tv_name)).getText().toString());
        time.findViewById(R.id.center_btn_confirm).performClick();
        // Confirming without a time is refused.
        assertEquals("请选择提醒时间", ShadowToast.getTextOfLatestToast());
        time.findViewById(R.id.medicine_layout_time).performClick();
        // The time chooser is a popup window, not a dialog, so it is read from the application's
        // latest popup.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.wheel_hour)).setCurrentItem(8);
        ((WheelView) wheel.findViewById(R.id.wheel_min)).setCurrentItem(30);
        // Wheel items 8 and 30 come back as "08:30" below, so each item index equals the hour or
        // minute it shows.
        wheel.findViewById(R.id.dialog_btn_ensure).performClick();
        time.findViewById(R.id.center_btn_confirm).performClick();
        assertTrue(time.isFinishing());

        // the picker hands its child's result on unchanged (MedicalListActivity.onActivityResult)
        shadowOf(record).receiveResult(picker, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        // The record screen takes the time screen's result as if the picker had returned it, and
        // shows the chosen time.
        assertEquals("08:30", ((TextView) record.findViewById(R.id.medicine_item_tv_time)).getText().toString());
        record.findViewById(R.id.btn_enter).performClick();
        // The save request is asynchronous; wait up to 5 s for the stub to record it.
        for (long end = System.currentTimeMillis() + 5_000; saved.isEmpty() && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        assertEquals(1, saved.size());
        assertEquals("格华止", saved.get(0).get("drugName").getAsString());
        JsonObject taken = saved.get(0).getAsJsonArray("recordDrugRelList").get(0).getAsJsonObject();
        // The typed dose "2" is stored with its unit as "2片".
        assertEquals("2片", taken.get("dose").getAsString());
        assertEquals("08:30", taken.get("timeExtra").getAsString());
    }

    /**
     * Builds a screen's start intent: both int pairs go into one Bundle kept under the "data"
     * extra, which is where the screens read their arguments.
     */
    private static Intent intent(Class<?> screen, String k1, int v1, String k2, int v2) {
        Bundle b = new Bundle();
        b.putInt(k1, v1);
        b.putInt(k2, v2);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", b);
    }
}
