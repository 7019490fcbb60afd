package com.fenrobex.user.diet;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.plus.activity.AddFoodListNewActivity;
import com.fenrobex.user.module.plus.activity.FoodActivity;
import com.fenrobex.user.module.plus.activity.FoodAnalysisActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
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

/** Meals: pick foods for breakfast from the records tab, see the day's calories, analyse the day. */
@RunWith(RobolectricTestRunner.class)
public class RecordMealTest {
    private static final String PHONE = "13700139001";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        FoodOperations.addCategory(server, 1, "谷薯类");
        FoodOperations.addCategory(server, 2, "蛋类");
        // per 100 g: calorie, carbohydrate, protein, fat
        FoodOperations.addFood(server, 11, 1, "米饭", 100, 116, 25.9, 2.6, 0.3);
        FoodOperations.addFood(server, 12, 1, "馒头", 100, 223, 47.0, 7.0, 1.1);
        FoodOperations.addFood(server, 21, 2, "鸡蛋", 100, 144, 2.8, 13.3, 8.8);
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void completeProfile() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.info.addProperty("diabetesType", "0");
        patient.info.addProperty("labourIntensity", "1");
        patient.records("meal").clear();
    }

    private FoodActivity openDiet() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_eat_record).performClick();
        FoodActivity food = AppDriver.next(FoodActivity.class);
        AppDriver.idle(800);
        return food;
    }

    /** Picks the food at a row of the right-hand list and eats the grams given. */
    private static void pick(AddFoodListNewActivity add, int row, String grams) {
        ListView foods = add.findViewById(R.id.homeLv);
        View item = foods.getAdapter().getView(row, null, foods);
        item.findViewById(R.id.foodAddIv).performClick();
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = dialog.getContentView();
        ((EditText) content.findViewById(R.id.countEt)).setText(grams);
        content.findViewById(R.id.dialog_btn_ensure).performClick();
    }

    @Test
    public void breakfastCaloriesAreSummedFromTheFoodsChosen() {
        FoodActivity food = openDiet();
        // 170 cm, light labour: (170 - 105) * 30
        assertEquals("1950", ((TextView) food.findViewById(R.id.recommendKcalTv)).getText().toString());
        food.findViewById(R.id.tv_add_breakfast).performClick();
        AddFoodListNewActivity add = AppDriver.next(AddFoodListNewActivity.class);
        AppDriver.idle(800);
        AppDriver.show(add);
        pick(add, 1, "150");      // 馒头 150 g: 334 kcal
        ListView menu = add.findViewById(R.id.menuLv);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 0);
        AppDriver.idle(800);
        pick(add, 0, "50");       // 鸡蛋 50 g: 72 kcal
        assertEquals("406千卡", ((TextView) add.findViewById(R.id.totalCalorieTv)).getText().toString());
        add.findViewById(R.id.submitFoodLl).performClick();
        AppDriver.idle(1000);

        AppDriver.show(food);
        assertEquals("406", ((TextView) food.findViewById(R.id.eatkcalTv)).getText().toString());
        assertEquals("406千卡", ((TextView) food.findViewById(R.id.tv_breakfast_eat_kcal)).getText().toString());
        assertEquals("1544", ((TextView) food.findViewById(R.id.tv_remain_kcal)).getText().toString());
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("meal");
        assertEquals(2, saved.size());
        assertEquals("150", saved.get(0).get("amount").getAsString());
        assertEquals(1, saved.get(0).get("mealType").getAsInt());

        // the analysis of the day: breakfast only, the energy shares of the nutrients
        food.findViewById(R.id.dietAnalysisRl).performClick();
        FoodAnalysisActivity analysis = AppDriver.next(FoodAnalysisActivity.class);
        AppDriver.idle(800);
        AppDriver.show(analysis);
        ListView meals = analysis.findViewById(R.id.meal_list);
        assertEquals(1, meals.getAdapter().getCount());
        assertEquals("100%", row(meals, 0, R.id.tv_percent));
        assertEquals("偏高", row(meals, 0, R.id.tv_status));
        // carbohydrate 71.9 g, protein 17.15 g, fat 6.05 g: 288, 69 and 54 of 411 kcal
        ListView nutrients = analysis.findViewById(R.id.nutrition_list);
        assertEquals(3, nutrients.getAdapter().getCount());
        assertEquals("72克", row(nutrients, 0, R.id.tv_count));
        assertEquals("70%", row(nutrients, 0, R.id.tv_percent));
        assertEquals("偏高", row(nutrients, 0, R.id.tv_status));
        assertEquals("17%", row(nutrients, 1, R.id.tv_percent));
        assertEquals("正常", row(nutrients, 1, R.id.tv_status));
        assertEquals("13%", row(nutrients, 2, R.id.tv_percent));
        assertEquals("偏低", row(nutrients, 2, R.id.tv_status));
    }

    private static String row(ListView list, int position, int id) {
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** Analysis of a day without meals is refused with the screen's message. */
    @Test
    public void analysisOfAnEmptyDayIsRefused() {
        FoodActivity food = openDiet();
        food.findViewById(R.id.dietAnalysisRl).performClick();
        AppDriver.idle(300);
        assertEquals("您还没有添加饮食记录～", ShadowToast.getTextOfLatestToast());
    }
}
