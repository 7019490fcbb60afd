/*
 * Adds one height-and-weight record with waist and hip from the records tab, and checks several
 * results. These are the BMI shown on the add screen while typing, the row of the chart list that
 * opens after saving, the height the server keeps, and the history screen. The server is started
 * once and never cleared, so the single test reads the first record saved for its phone.
 */
package com.fenrobex.user.records;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.plus.activity.HWListActivity;
import com.fenrobex.user.module.sugarmore.activity.AddHeightWeightActivity;
import com.fenrobex.user.module.sugarmore.activity.HeightWeightHistroyActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * Height and weight: the add screen computes the BMI from the input; the record shows in the chart's list and the
 * history.
 */
@RunWith(RobolectricTestRunner.class)
public class HeightWeightRecordTest {
    private static final String PHONE = "13700137004";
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
    public void addHeightAndWeightWithBmi() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_bmi_record).performClick();
        AddHeightWeightActivity add = AppDriver.next(AddHeightWeightActivity.class);
        // Drawn first so the screen is laid out before the fields are typed into; each
        // Screens.type draws again after its value.
        Screens.draw(add);
        Screens.type(add, R.id.heightTv, "165");
        Screens.type(add, R.id.weightTv, "60");
        Screens.type(add, R.id.waistTv, "80");
        Screens.type(add, R.id.hiplineTv, "100");
        // 60 / 1.65² = 22.04
        assertEquals("正常  22", ((TextView) add.findViewById(R.id.bmiTv)).getText().toString());
        add.findViewById(R.id.submitBt).performClick();

        HWListActivity list = AppDriver.next(HWListActivity.class);
        AppDriver.idle(1_000);
        AppDriver.show(list);
        ListView rows = list.twoWeeksFragment.getView().findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // The list shows the weight with one decimal, so an input of 60 reads "60.0".
        assertEquals("60.0", ((TextView) row.findViewById(R.id.tv_weight)).getText().toString());
        // In the list the BMI keeps one decimal: 22.04 reads "22.0".
        assertEquals("22.0", ((TextView) row.findViewById(R.id.tv_bmi)).getText().toString());
        // The waist-to-hip ratio is 80 / 100 = 0.8.
        assertEquals("0.8", ((TextView) row.findViewById(R.id.tv_whr)).getText().toString());
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("heightWeight");
        // get(0) is this record, because this class saves nothing else for its phone.
        assertEquals(165.0, saved.get(0).get("height").getAsDouble(), 0.001);

        // the history screen lists it
        list.findViewById(R.id.btn_right).performClick();
        HeightWeightHistroyActivity history = AppDriver.next(HeightWeightHistroyActivity.class);
        // Each poll draws the history screen again, so rows that arrived from the server are laid
        // out before the text is searched for.
        AppDriver.await("the history", () -> {
            Screens.draw(history);
            return Screens.shows(history.findViewById(R.id.hwRv), "22.0");
        });
    }
}
