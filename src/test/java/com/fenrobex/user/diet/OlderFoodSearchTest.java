/*
 * Drives the older food search screen in a Robolectric run against a stub server seeded with one
 * egg category holding two foods. The single test logs in and starts the search screen directly,
 * with a meal type in a bundle. It checks that an empty keyword is refused, then searches and
 * picks the one match. Last, it enters grams in the match's popup and reads the saved meal back
 * from the stub server's records for the patient.
 */
package com.fenrobex.user.diet;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.plus.activity.SearchFoodActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.FoodOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older food search (nothing on the current path starts it) works when started: a found food is eaten for lunch. */
@RunWith(RobolectricTestRunner.class)
public class OlderFoodSearchTest {
    private static final String PHONE = "13700139501";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class; both foods share category 2, so the keyword
        // below has to tell them apart.
        server = new StubServer();
        FoodOperations.addCategory(server, 2, "蛋类");
        FoodOperations.addFood(server, 21, 2, "鸡蛋", 100, 144, 2.8, 13.3, 8.8);
        FoodOperations.addFood(server, 22, 2, "鸭蛋", 100, 180, 3.1, 12.6, 13.0);
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aFoundFoodIsEaten() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        Bundle data = new Bundle();
        // The search screen reads its meal type from this bundle, passed under the key "data"; the
        // record saved at the end carries the same 2 as its mealType.
        data.putInt("type", 2);
        main.startActivity(new Intent(main, SearchFoodActivity.class).putExtra("data", data));
        SearchFoodActivity search = AppDriver.next(SearchFoodActivity.class);
        EditText word = search.findViewById(R.id.search_title_center_edittext);
        word.setText("");
        // Only a key-down Enter is sent; with an empty box the screen answers with a toast instead
        // of searching.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(search.getString(R.string.basic_keyword_notnull), ShadowToast.getTextOfLatestToast());

        // The keyword matches 鸡蛋 but not 鸭蛋, so exactly one row is expected.
        word.setText("鸡");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView found = search.findViewById(R.id.listView);
        AppDriver.waitFor(() -> found.getAdapter().getCount() == 1);
        AppDriver.show(search);
        // The row view is built fresh from the adapter to read its name, and the same view is then
        // passed to the click.
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("鸡蛋", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        found.performItemClick(row, 0, 0);
        // The amount dialog is a popup window, so it is found as the application's latest popup
        // rather than as a dialog.
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) dialog.findViewById(R.id.edit_count)).setText("50");
        dialog.findViewById(R.id.dialog_btn_ensure).performClick();
        // Saving finishes asynchronously; the toast is awaited before the stub server's records
        // are read.
        AppDriver.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> meals = server.patientByMobile(PHONE, false).records("meal");
        assertEquals(1, meals.size());
        assertEquals("鸡蛋", meals.get(0).get("foodName").getAsString());
        assertEquals(72, meals.get(0).get("calorie").getAsInt());   // 50 g at 144 kcal in 100 g
        assertEquals(2, meals.get(0).get("mealType").getAsInt());
    }

}
