/*
 * Records a medicine dose from the Records tab and checks it both on screen and in the stub
 * server's saved records; a second test checks the remark picker's phrase list. The record screen,
 * the drug library and the record list are reached in sequence, each taken by AppDriver.next as
 * the next started screen. The library hands the picked drug back to the record screen and closes.
 * drugList polls the library's fragments until a list has rows, and DrugLibraryTest uses it too.
 */
package com.fenrobex.user.medicine;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.medicine.activity.MedicalRecordListActivityV5;
import com.fenrobex.user.module.medicine.activity.MedicineActivityV2;
import com.fenrobex.user.module.medicine.fragment.MedicalListFragment;
import com.fenrobex.user.module.pub.activity.RecommendRemarkActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Recording a medicine taken, from the Records tab, and seeing it in the medicine record list; its remark picker. */
@RunWith(RobolectricTestRunner.class)
public class MedicineRecordTest {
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

    /** Records tab "add medicine" -> pick a drug in the drug library -> dose -> save: the record list shows it. */
    @Test
    public void recordMedicineTakenFromRecordsTab() {
        MainTabActivity main = AppDriver.logIn(server, "13600136001");
        // Switches to the Records tab so that its add-medicine button is on screen.
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_medicine_record).performClick();
        MedicineActivityV2 record = AppDriver.next(MedicineActivityV2.class);

        record.findViewById(R.id.medicine_tv_name).performClick();
        TabFragmentActivity library = AppDriver.next(TabFragmentActivity.class);
        ListView drugs = drugList(library);
        // Picking the first row hands that drug back to the record screen; the library must close
        // and the drug's name appear on the record screen.
        drugs.performItemClick(drugs.getChildAt(0), 0, 0);
        AppDriver.idle(300);
        assertTrue(library.isFinishing());
        assertEquals("格华止", ((TextView) record.findViewById(R.id.medicine_tv_name)).getText().toString());

        ((EditText) record.findViewById(R.id.medicine_et_morning)).setText("2");
        // Only the morning dose is filled in, and the server must keep it as the first entry of
        // recordDrugRelList, with dose "2".
        record.findViewById(R.id.medicine_btn_save).performClick();
        MedicalRecordListActivityV5 list = AppDriver.next(MedicalRecordListActivityV5.class);
        AppDriver.idle(1_000);
        // getChildAt returns only laid-out rows, so the list is shown before its rows are read.
        AppDriver.show(list);
        ListView rows = list.findViewById(R.id.listView);
        // The list has two rows while the server holds one record, and the new record is read from
        // row 1.
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getChildAt(1);
        assertEquals("格华止", ((TextView) row.findViewById(R.id.medicalrecord_item_tv_name)).getText().toString());
        assertEquals("0.5g*20片", ((TextView) row.findViewById(R.id.medicalrecord_item_tv_spec)).getText().toString());
        assertEquals("口服药", ((TextView) row.findViewById(R.id.medicalrecord_item_tv_usemode)).getText().toString());

        List<JsonObject> saved = server.patientByMobile("13600136001", false).records("medicine");
        assertEquals(1, saved.size());
        // 101 must be the drug id stored for the first drug in the library, the one picked above.
        assertEquals(101, saved.get(0).get("drugId").getAsInt());
        assertEquals("2", saved.get(0).getAsJsonArray("recordDrugRelList").get(0).getAsJsonObject().get("dose").getAsString());
    }

    /** The remark picker lists the phrases of medicine records. */
    @Test
    public void remarkPickerListsPhrases() {
        MainTabActivity main = AppDriver.logIn(server, "13600136001");
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_medicine_record).performClick();
        AppDriver.next(MedicineActivityV2.class).findViewById(R.id.medicine_tv_recommend_remark).performClick();
        ListView phrases = AppDriver.next(RecommendRemarkActivity.class).findViewById(R.id.listView);
        // Waits for exactly four phrases; row 1 is then built through the adapter, with no layout
        // needed.
        AppDriver.await("the phrases", () -> phrases.getAdapter().getCount() == 4);
        View row = phrases.getAdapter().getView(1, null, phrases);
        assertEquals("饭后服用", ((TextView) row.findViewById(R.id.multi_tv_name)).getText().toString());
    }

    /** The first drug list page of the library (waits for the categories and the drugs to arrive). */
    public static ListView drugList(android.support.v4.app.FragmentActivity library) {
        // Polls for up to ten seconds, idling 200 ms per round so the categories and drugs can
        // load.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            AppDriver.idle(200);
            for (Fragment f : library.getSupportFragmentManager().getFragments()) {
                // Only a MedicalListFragment whose view exists holds a list. The first such list
                // that has rows is returned.
                if (f instanceof MedicalListFragment && f.getView() != null) {
                    ListView list = f.getView().findViewById(R.id.listView);
                    if (list.getChildCount() > 0) {
                        return list;
                    }
                }
            }
        }
        AppDriver.show(library);
        throw new AssertionError("the drug library shows no drugs");
    }
}
