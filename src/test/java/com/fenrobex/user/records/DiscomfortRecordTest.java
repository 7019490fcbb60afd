/*
 * Opens the discomfort screen directly by intent after logging in, because no screen in the flow
 * starts it, and checks it against one StubServer shared by the class. A submit with nothing
 * picked must only show a toast. Picking one button from each column and submitting must land on
 * the timeline. Its discomfort page shows the items joined by a comma, while the server stores
 * them joined by a bar.
 */
package com.fenrobex.user.records;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;
import com.fenrobex.user.module.sugar.fragment.DiscomfirtFragment;
import com.fenrobex.user.module.sugarmore.activity.DiscomfirtActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Discomfort record (nothing current starts it: started by its intent after the app's login): nothing picked is
 * refused; the picked items are saved and shown on the timeline's discomfort page.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscomfortRecordTest {
    private static final String PHONE = "13700137009";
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
    public void pickedDiscomfortsAreSavedAndShownOnTheTimeline() {
        AppDriver.logIn(server, PHONE);
        // setup() takes the activity through create, start and resume so its buttons exist for the
        // clicks.
        DiscomfirtActivity add = Robolectric.buildActivity(DiscomfirtActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscomfirtActivity.class)).setup().get();
        add.findViewById(R.id.discomfort_buttonsure).performClick();
        Screens.toast("请添加不适记录");

        LinearLayout left = add.findViewById(R.id.linear_left), right = add.findViewById(R.id.linear_right);
        // The first left button is checked by its text so that the expected saved items are known.
        assertEquals("头晕", ((Button) left.getChildAt(0)).getText().toString());
        left.getChildAt(0).performClick();
        right.getChildAt(0).performClick(); // 心慌
        add.findViewById(R.id.discomfort_buttonsure).performClick();

        // Both the next screen and the success toast must follow the submit.
        BloodSugarRecordListActivity timeline = AppDriver.next(BloodSugarRecordListActivity.class);
        Screens.toast(add.getString(R.string.basic_record_save_success));
        Screens.draw(timeline);
        DiscomfirtFragment page = Screens.fragment(timeline, DiscomfirtFragment.class);
        ListView rows = page.getView().findViewById(R.id.listView);
        // The page's rows come from a load, so the test waits until the one saved record is in the
        // adapter.
        Screens.until("the saved discomfort", () -> rows.getAdapter().getCount() == 1);
        assertTrue(Screens.shows(rows.getAdapter().getView(0, null, rows), "头晕,心慌"));
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("discomfort");
        assertEquals(1, saved.size());
        assertEquals("头晕|心慌", saved.get(0).get("item").getAsString());
    }
}
