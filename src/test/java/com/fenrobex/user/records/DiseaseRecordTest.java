/*
 * Opens the disease record screen by intent after logging in, against one StubServer shared by the
 * class, and checks that saving needs both content text and a photo. The album screen never runs:
 * its request is taken from the queue of started activities and answered with a photo path. The
 * screen then uploads the photo, and the saved record's file field must equal the upload's URL.
 * Finally the record has to appear on the timeline's disease page.
 */
package com.fenrobex.user.records;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;
import com.fenrobex.user.module.sugar.fragment.DiseaseRecordFragment;
import com.fenrobex.user.module.sugarmore.activity.DiseaseRecordActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Disease record (nothing current starts it: started by its intent after the app's login): no text, then no photo,
 * is refused; with both it is saved and shown on the timeline's disease page.
 */
@RunWith(RobolectricTestRunner.class)
public class DiseaseRecordTest {
    private static final String PHONE = "13700137010";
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
    public void diseaseWithPhotoIsSavedAndShownOnTheTimeline() throws Exception {
        AppDriver.logIn(server, PHONE);
        DiseaseRecordActivity add = Robolectric.buildActivity(DiseaseRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiseaseRecordActivity.class)).setup().get();
        // Empty content is refused first, so the photo rule is reached only after text is typed.
        add.findViewById(R.id.button_sure).performClick();
        Screens.toast("请填写病历内容");
        Screens.type(add, R.id.edit_content, "2型糖尿病，二甲双胍治疗");
        add.findViewById(R.id.button_sure).performClick();
        Screens.toast(add.getString(R.string.basic_add_photo_disstoast));

        add.findViewById(R.id.ima_addimage_button).performClick();
        // Entry 0 is picked after the add-image button, before the album request is read.
        Screens.pick(0);
        Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
        // Also taken off the application's queue, so the album request is not left among the
        // started screens.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Screens.photo(add, "case.jpg"));
        // The album answers with file paths under the list key, not with media objects.
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", picked));
        // The photo grid shows only after the photo is handled, so the save waits for it.
        Screens.until("the uploaded photo", () -> add.findViewById(R.id.gridview_add_ima).isShown());
        add.findViewById(R.id.button_sure).performClick();

        BloodSugarRecordListActivity timeline = AppDriver.next(BloodSugarRecordListActivity.class);
        Screens.draw(timeline);
        DiseaseRecordFragment page = Screens.fragment(timeline, DiseaseRecordFragment.class);
        ListView rows = page.getView().findViewById(R.id.listView);
        Screens.until("the saved disease record", () -> rows.getAdapter().getCount() == 1);
        assertTrue(Screens.shows(rows.getAdapter().getView(0, null, rows), "2型糖尿病，二甲双胍治疗"));
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("disease");
        assertEquals(1, saved.size());
        String url = server.patientByMobile(PHONE, false).records("upload").get(0).get("fileUrl").getAsString();
        // file must hold the first upload's URL.
        assertEquals(url, saved.get(0).get("file").getAsString());
    }
}
