/*
 * Covers the prescription list and its detail against a stub server that the class shares. Each
 * test logs in, uploads a prescription through TslSteps and checks the list's status text. The
 * first test then writes an approving review into the patient record and reopens the list; the
 * second taps the row that is still under review. The @Before step empties the patient's
 * prescription records, so row 0 is always the upload of the running test.
 */
package com.fenrobex.user.tsl;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.tsl.activity.TSLPrescriptionDetailActivity;
import com.fenrobex.user.module.tsl.activity.TSLPrescriptionListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;
import stubs.server.TslOperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prescriptions: a picture uploaded from the album waits for its review; once approved its detail lists the medicines. */
@RunWith(RobolectricTestRunner.class)
public class TslPrescriptionTest {
    /**
     * Both tests use one mobile number, so they share the patient whose records clearPrescriptions
     * empties.
     */
    private static final String PHONE = "13900139028";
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
    public void clearPrescriptions() {
        // Without this, the other test's upload would still be on the server and row 0 could be
        // the wrong prescription.
        server.patientByMobile(PHONE, true).records("tsl.prescription").clear();
    }

    @Test
    public void anUploadedPrescriptionOnceApprovedShowsItsMedicines() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        TSLPrescriptionListActivity list = TslSteps.uploadPrescription(main);
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        List<JsonObject> kept = patient.records("tsl.prescription");
        // Exactly one record means the upload reached the server once.
        assertEquals(1, kept.size());
        // The record holds the uploaded picture as an http address rather than a local path.
        assertTrue(kept.get(0).get("prescriptionImage").getAsString().startsWith("http://"));
        // Before any review the row shows the checking status.
        assertEquals(list.getString(R.string.tsl_checking), statusOfRow(list, 0));

        JsonObject review = new JsonObject();
        review.addProperty("tslPrescriptionState", TslOperations.APPROVED);
        review.addProperty("name", "二型糖尿病处方");
        review.addProperty("hospital", "市第一人民医院");
        review.addProperty("doctor", "张医生");
        review.addProperty("prescriptionInfo", "每日两次");
        JsonArray medicines = new JsonArray();
        medicines.add(TslOperations.medicine("二甲双胍缓释片", "甲药厂", 36.5f, "2"));
        medicines.add(TslOperations.medicine("消渴丸", "乙药厂", 28f, "1"));
        review.add("productList", medicines);
        // Writes the review straight into the patient record, as an approval coming from the
        // server would.
        TslOperations.review(patient, review);

        // the list opened again shows it approved; its detail shows what the review gave
        list = TslSteps.open(main, TSLPrescriptionListActivity.class);
        // Reopening the list fetches it again, so its status must now read as approved.
        assertEquals(list.getString(R.string.tsl_check_success), statusOfRow(list, 0));
        ListView rows = list.findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        TSLPrescriptionDetailActivity detail = AppDriver.next(TSLPrescriptionDetailActivity.class);
        assertEquals("市第一人民医院", ((TextView) detail.findViewById(R.id.tv_hospital)).getText().toString());
        assertEquals("张医生", ((TextView) detail.findViewById(R.id.tv_doctor)).getText().toString());
        assertEquals("每日两次", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        LinearLayout items = detail.findViewById(R.id.layout_item_list);
        // One child view per medicine of the review, in the same order.
        assertEquals(2, items.getChildCount());
        assertEquals("二甲双胍缓释片", ((TextView) items.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals("消渴丸", ((TextView) items.getChildAt(1).findViewById(R.id.tv_item_title)).getText().toString());
    }

    @Test
    public void aPrescriptionBeingCheckedDoesNotOpen() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        TSLPrescriptionListActivity list = TslSteps.uploadPrescription(main);
        ListView rows = list.findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // A row under review answers the tap with a message instead of opening the detail.
        assertEquals(list.getString(R.string.tsl_prescriptionlist_checking), ShadowToast.getTextOfLatestToast());
        // Drains every activity the list started and fails if any of them is the detail screen.
        for (Intent started; (started = shadowOf(list).getNextStartedActivity()) != null; ) {
            assertTrue(!started.getComponent().getClassName().equals(TSLPrescriptionDetailActivity.class.getName()));
        }
    }

    private static String statusOfRow(TSLPrescriptionListActivity list, int position) {
        ListView rows = list.findViewById(R.id.listView);
        // Builds the row view from the adapter so the status text can be read without layout.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.btn_status)).getText().toString();
    }
}
