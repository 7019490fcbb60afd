/*
 * Reaches the lab-sheet and prescription screen the way a user does: through the shop tab's web
 * page, the points screen and its record tasks. It then checks that an empty sheet is refused,
 * that photos are uploaded and deleted, and what the server keeps under "labSheet" and "upload".
 * recordTask logs in and returns the add screen for the task row showing the given text.
 * pickPhotos answers the photo source dialog and hands cache files back as the album's result.
 * Only "labSheet" is cleared before each test; uploads accumulate, so a test counts them first and
 * indexes its own uploads from that count.
 */
package com.fenrobex.user.records;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.MyIntegralActivity;
import com.fenrobex.user.module.plus.activity.HydListActivity;
import com.fenrobex.user.module.sugarmore.activity.HydCfyzActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lab sheet: the points task opens it; an empty sheet is refused; with a photo and a note it is saved and listed. A
 * prescription lists with the prescriptions.
 */
@RunWith(RobolectricTestRunner.class)
public class LabSheetRecordTest {
    private static final String PHONE = "13700137008";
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
    public void clearRecords() {
        server.patientByMobile(PHONE, true).records("labSheet").clear();
    }

    @Test
    public void addLabSheetWithPhoto() throws Exception {
        // This task saves its sheets with type 1; the prescription task below saves type 2.
        HydCfyzActivity add = recordTask("上传化验单");

        // With no photo and no text the submit is refused with a toast, and the same screen stays
        // open for the next steps.
        add.findViewById(R.id.disease_button_sure).performClick();
        Screens.toast("请至少上传一张图片或填写内容");

        pickPhotos(add, "sheet.jpg");
        LinearLayout photos = add.findViewById(R.id.disease_img_layout);
        // Polls, because a photo's view is added only once its upload has been answered.
        Screens.until("the uploaded photo", () -> photos.getChildCount() == 1);
        Screens.type(add, R.id.disease_et_content, "血脂复查");
        add.findViewById(R.id.disease_button_sure).performClick();

        HydListActivity list = AppDriver.next(HydListActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        Screens.until("the saved sheet", () -> rows.getAdapter().getCount() == 1);
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("labSheet");
        assertEquals(1, saved.size());
        assertEquals("血脂复查", saved.get(0).get("remark").getAsString());
        assertEquals(1, saved.get(0).get("type").getAsInt());
        String url = server.patientByMobile(PHONE, false).records("upload").get(0).get("fileUrl").getAsString();
        // The sheet stores the uploaded file's URL in "file".
        assertEquals(url, saved.get(0).get("file").getAsString());
        View row = rows.getAdapter().getView(0, null, rows);
        // A fresh row from the adapter shows the note as its content.
        assertEquals("血脂复查", ((android.widget.TextView) row.findViewById(R.id.text_dis_content)).getText().toString());
    }

    /** Of two uploaded photos the first is deleted: the sheet is saved with the second. */
    @Test
    public void deletingFirstPhotoKeepsSecond() throws Exception {
        HydCfyzActivity add = recordTask("上传化验单");
        List<JsonObject> uploads = server.patientByMobile(PHONE, false).records("upload");
        // Taken before picking, so this test's two uploads sit at positions before and before + 1.
        int before = uploads.size();
        pickPhotos(add, "sheet1.jpg", "sheet2.jpg");
        LinearLayout photos = add.findViewById(R.id.disease_img_layout);
        Screens.until("the uploaded photos", () -> photos.getChildCount() == 2);
        // Taps the delete control inside the first photo's view.
        photos.getChildAt(0).findViewById(R.id.image_delete).performClick();
        // The photo's view is removed at once, without waiting on the server.
        assertEquals(1, photos.getChildCount());
        add.findViewById(R.id.disease_button_sure).performClick();

        AppDriver.next(HydListActivity.class);
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("labSheet");
        Screens.until("the saved sheet", () -> saved.size() == 1);
        // The sheet keeps the second upload's URL, since the first photo was deleted.
        assertEquals(uploads.get(before + 1).get("fileUrl").getAsString(), saved.get(0).get("file").getAsString());
    }

    /** A prescription saved from its points task is listed with the prescriptions. */
    @Test
    public void prescriptionListShowsPrescriptions() {
        HydCfyzActivity add = recordTask("上传处方");
        Screens.type(add, R.id.disease_et_content, "二甲双胍");
        add.findViewById(R.id.disease_button_sure).performClick();
        ListView rows = AppDriver.next(HydListActivity.class).findViewById(R.id.listView);
        AppDriver.await("the prescription", () -> rows.getAdapter().getCount() == 1);
        // The prescription task saves with type 2.
        assertEquals(2, server.patientByMobile(PHONE, false).records("labSheet").get(0).get("type").getAsInt());
        assertTrue(Screens.shows(rows.getAdapter().getView(0, null, rows), "二甲双胍"));
    }

    /** Opens the record task of the points screen (from the shop tab's link) that shows the text. */
    private static HydCfyzActivity recordTask(String text) {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_SHOP);
        AppDriver.idle(300);
        WebView shop = Screens.find(main.getWindow().getDecorView(), WebView.class);
        // The shop page's web view client is handed the command URL directly, as if the page had
        // loaded it; this opens the points screen.
        shadowOf(shop).getWebViewClient().shouldOverrideUrlLoading(shop, "cmd:{\"data\":\"goto_score\"}");
        MyIntegralActivity points = AppDriver.next(MyIntegralActivity.class);
        ListView tasks = points.findViewById(R.id.integral_listView);
        // The task list fills from the server, so the test waits for at least one row.
        Screens.until("the point tasks", () -> tasks.getAdapter().getCount() > 0);
        points.findViewById(R.id.ima_presentexchange_two).performClick(); // the record tasks
        int task = Screens.rowOf(tasks, text);
        // Clicks the row that Screens.rowOf found, using its index as both position and id and
        // passing no view.
        tasks.performItemClick(null, task, task);
        return AppDriver.next(HydCfyzActivity.class);
    }

    /** Adds the photos, named as given, from the album to the sheet screen, its camera and storage permissions granted. */
    private static void pickPhotos(HydCfyzActivity add, String... names) throws Exception {
        // Granting the camera and storage permissions first lets the add button go on to the
        // source dialog instead of asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.disease_image_add).performClick();
        // Chooses the source dialog's first item; the activity it starts for a result is the album
        // picker.
        Screens.pick(0);
        // The album's intent is kept so the result can be delivered to the request it made.
        Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
        // Takes that same start off the application's list of started activities, so a later
        // lookup of the next screen does not return it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        for (String name : names) {
            picked.add(Screens.photo(add, name));
        }
        // Replies as the album does: RESULT_OK with the file paths in the "list" string-array
        // extra.
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", picked));
    }
}
