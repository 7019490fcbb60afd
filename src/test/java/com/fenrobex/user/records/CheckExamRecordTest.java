/*
 * Covers the check and exam sheet screen against one StubServer shared by the class. Saving
 * without a photo must only show a toast. Saving with a photo picked through Boxing must upload
 * it, store the sheet with the uploaded file's URL, list it and close the add screen. The photo
 * picker never runs: its request is taken from Robolectric's queue of started activities and
 * answered with a real JPEG written to the cache directory. No test clears records, and only the
 * first test saves one.
 */
package com.fenrobex.user.records;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.pub.activity.RecommendRemarkActivity;
import com.fenrobex.user.module.sugarmore.activity.CheckExamRecordListActivity;
import com.fenrobex.user.module.sugarmore.activity.DoCheckExamActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Check and exam record: a sheet without a photo is refused; with a picked photo it is saved and listed; its remark
 * picker's phrases.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckExamRecordTest {
    private static final String PHONE = "13700137007";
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

    @Test
    public void addCheckSheetWithPhoto() throws Exception {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_examine_record).performClick();
        DoCheckExamActivity add = AppDriver.next(DoCheckExamActivity.class);
        // Saving before any photo is picked must be refused with the toast checked next.
        add.findViewById(R.id.checkexam_btn_save).performClick();
        AppDriver.idle(300);
        assertEquals("请上传检查单", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.checkexam_img_add_photo).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        // the picker is answered here, not opened: it leaves the queue of started screens too
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A real 64 by 48 JPEG is written so that the picked media points to a file that exists.
        File photo = new File(add.getCacheDir(), "sheet.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia(photo));
        // The result reaches the add screen under Boxing's EXTRA_RESULT key, with a single picked
        // image.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));
        AppDriver.idle(2_000);
        // One picked photo yields one thumbnail in the photo strip.
        assertEquals(1, ((LinearLayout) add.findViewById(R.id.checkexam_layout_photos)).getChildCount());
        Screens.type(add, R.id.checkexam_et_remark, "糖化复查");
        add.findViewById(R.id.checkexam_btn_save).performClick();

        CheckExamRecordListActivity list = AppDriver.next(CheckExamRecordListActivity.class);
        AppDriver.idle(1_000);
        AppDriver.show(list);
        // One saved sheet gives two list items.
        assertEquals(2, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("checkExam");
        assertEquals(1, saved.size());
        assertEquals("糖化复查", saved.get(0).get("remark").getAsString());
        // The sheet's pictures field must equal the URL of the first upload, which ties the sheet
        // to the photo that was sent.
        String url = server.patientByMobile(PHONE, false).records("upload").get(0).get("fileUrl").getAsString();
        assertEquals(url, saved.get(0).get("pictures").getAsString());
        assertTrue(add.isFinishing());
    }

    /** The "推荐备注" picker lists the phrases of check and exam records. */
    @Test
    public void remarkPickerListsPhrases() {
        // Only the picker is opened here; nothing is saved.
        Screens.addScreen(server, PHONE, R.id.fragment_plus_tv_add_examine_record, DoCheckExamActivity.class)
                .findViewById(R.id.checkexam_tv_recommend_remark).performClick();
        ListView phrases = AppDriver.next(RecommendRemarkActivity.class).findViewById(R.id.listView);
        AppDriver.await("the phrases", () -> phrases.getAdapter().getCount() == 3);
        // Row 1, bound through the adapter with no recycled view, must show the named phrase.
        assertTrue(Screens.shows(phrases.getAdapter().getView(1, null, phrases), "眼底检查"));
    }
}
