/*
 * Checks the common foods screen under Robolectric against a stub server holding two foods and
 * three of the patient's meals. The meals are written straight into the patient's records before
 * login, so the screen's ranking comes only from them. The test starts the screen for a result
 * from the main tab and reads the rows the adapter builds. It then picks a food, fills the amount
 * popup and reads the result the screen finishes with.
 */
package com.fenrobex.user.diet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;
import com.fenrobex.user.module.sugar.activity.CommonFoodListActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older common foods screen (nothing starts it) lists the foods the patient eats most and hands one back. */
@RunWith(RobolectricTestRunner.class)
public class CommonFoodListTest {
    private static final String PHONE = "13700139601";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The egg's entry below, 72 in 50, is what the list shows as 144.0 per 100 g: 72 / 50 ×
        // 100.
        FoodOperations.addFood(server, 11, 1, "米饭", 100, 116, 25.9, 2.6, 0.3);
        FoodOperations.addFood(server, 21, 2, "鸡蛋", 50, 72, 1.4, 6.7, 4.4);
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Adds one eaten meal to the list it is given, which is the patient's own record list, so the
     * meal is served by the stub server. The date takes dataId as a single-digit day, so only
     * dataId 1 to 9 gives a well-formed date.
     */
    private static void eaten(List<JsonObject> meals, int dataId, String foodId, int mealType) {
        JsonObject meal = new JsonObject();
        meal.addProperty("dataId", dataId);
        meal.addProperty("mealType", mealType);
        meal.addProperty("date", "2026-01-0" + dataId + " 08:00");
        meal.addProperty("foodId", foodId);
        meal.addProperty("amount", "100");
        meal.addProperty("calorie", 100);
        meals.add(meal);
    }

    @Test
    public void theMostEatenFoodComesFirstAndIsHandedBack() {
        List<JsonObject> meals = server.patientByMobile(PHONE, true).records("meal");
        // Egg is eaten once and rice twice, so rice ranks first and the list holds two distinct
        // foods.
        eaten(meals, 1, "21", 1);
        eaten(meals, 2, "11", 3);
        eaten(meals, 3, "11", 5);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // Started for a result so the screen has a caller to hand the chosen food back to; the
        // request code itself is not checked.
        main.startActivityForResult(new Intent(main, CommonFoodListActivity.class), 7);
        CommonFoodListActivity common = AppDriver.next(CommonFoodListActivity.class);
        ListView list = common.findViewById(R.id.listView);
        // The list loads from the server, so both foods are waited for before rows are read.
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 2);
        // getView with a null convertView builds a fresh row from the adapter, which is enough to
        // read its texts without laying out the list.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("米饭", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("144.0", ((TextView) second.findViewById(R.id.tv_kcal)).getText().toString());   // per 100 g

        list.performItemClick(first, 0, 0);
        // The amount dialog is a popup window, so it is taken from the application's latest popup
        // rather than from the activity's views.
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText count = dialog.findViewById(R.id.edit_count);
        // An empty amount is refused with a toast and the screen stays open; the same popup is
        // then used again.
        count.setText("");
        dialog.findViewById(R.id.dialog_btn_ensure).performClick();
        assertEquals(common.getString(R.string.exercise_edittext_null_food), ShadowToast.getTextOfLatestToast());
        count.setText("150");
        dialog.findViewById(R.id.dialog_btn_ensure).performClick();
        assertTrue(common.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(common).getResultCode());
        // The chosen food travels back as a serializable EmsFoodBean under the data extra, with
        // its kcal scaled to the amount typed.
        EmsFoodBean chosen = (EmsFoodBean) shadowOf(common).getResultIntent().getSerializableExtra("data");
        assertEquals("米饭", chosen.getFoodName());
        assertEquals(174, (int) chosen.getFoodKcal());   // 150 g at 116 kcal in 100 g
    }

}
