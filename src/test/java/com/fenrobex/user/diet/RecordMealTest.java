/*
 * Drives the diet screens through Robolectric against a stub server holding three foods, covering
 * what a meal does from start to end: picking foods for a meal, searching and paging through
 * foods, adding a food by photo, deleting an eaten food, copying yesterday to today, the calorie
 * chart page and the day's analysis. Before each test, completeProfile sets the patient's profile
 * fields and empties the "meal" records. openDiet then logs in and opens the diet screen. Tests
 * change or read the server's meal list directly and compare it with the calorie figures the
 * screens show. Because loads are asynchronous, each step waits through AppDriver until the screen
 * shows the expected text before asserting.
 */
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
import com.fenrobex.user.module.plus.activity.AddPhotoFoodActivity;
import com.fenrobex.user.module.plus.activity.WatchFoodPicActivity;
import com.fenrobex.user.module.plus.activity.CurrentFoodRecordActivity;
import com.fenrobex.user.module.plus.activity.FoodCopyForBeforeActivity;
import com.fenrobex.user.module.plus.activity.HotChartActivty;
import com.fenrobex.user.module.plus.activity.SearchAddFoodActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubs.server.FoodOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Meals: pick foods for breakfast from the records tab, see the day's calories, analyse the day. */
@RunWith(RobolectricTestRunner.class)
public class RecordMealTest {
    /**
     * Used both to log in and to look up the same patient's records on the server, so the two must
     * stay equal.
     */
    private static final String PHONE = "13700139001";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        FoodOperations.addCategory(server, 1, "谷薯类");
        FoodOperations.addCategory(server, 2, "蛋类");
        // per 100 g: calorie, carbohydrate, protein, fat
        FoodOperations.addFood(server, 11, 1, "米饭", 100, 116, 25.9, 2.6, 0.3);
        // At 223 kcal per 100 g, the 150 g picked for breakfast comes to 334.5 kcal, shown as 334;
        // 200 g found by search comes to 446.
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
        // Runs before every test, so each starts with no meals and the same profile; the
        // recommended figure the tests check rests on these fields.
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.info.addProperty("diabetesType", "0");
        patient.info.addProperty("labourIntensity", "1");
        // The list returned is the one the server keeps, so clearing it here removes records left
        // by an earlier test.
        patient.records("meal").clear();
    }

    private FoodActivity openDiet() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        // Gives the records tab time to build before its add-meal entry is clicked.
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_eat_record).performClick();
        FoodActivity food = AppDriver.next(FoodActivity.class);
        // The recommended calories fill in only after the profile loads; callers rely on this wait
        // before reading the diet screen.
        AppDriver.waitFor(() -> text(food, R.id.recommendKcalTv).length() > 0);
        return food;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the food at a row of the right-hand list and eats the grams given. */
    private static void pick(AddFoodListNewActivity add, int row, String grams) {
        ListView foods = add.findViewById(R.id.homeLv);
        View item = foods.getAdapter().getView(row, null, foods);
        // The add icon on a row opens the amount dialog as a popup, which the shadow application
        // then reports as its latest popup.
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
        ListView homeList = add.findViewById(R.id.homeLv);
        // Category 1 holds 米饭 and 馒头, so two rows means the first category has loaded; row 1 of
        // that list is 馒头.
        AppDriver.waitFor(() -> homeList.getAdapter().getCount() == 2 && ((ListView) add.findViewById(R.id.menuLv)).getAdapter() != null);
        AppDriver.show(add);
        pick(add, 1, "150");      // 馒头 150 g: 334 kcal
        ListView menu = add.findViewById(R.id.menuLv);
        // Clicking row 1 of the category menu switches to 蛋类, whose single food replaces the list.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 0);
        AppDriver.waitFor(() -> homeList.getAdapter().getCount() == 1);
        pick(add, 0, "50");       // 鸡蛋 50 g: 72 kcal
        // 334 + 72 = 406 kcal for the two foods.
        assertEquals("406千卡", ((TextView) add.findViewById(R.id.totalCalorieTv)).getText().toString());
        add.findViewById(R.id.submitFoodLl).performClick();
        // Submitting returns to the diet screen, which refreshes asynchronously.
        AppDriver.waitFor(() -> text(food, R.id.eatkcalTv).equals("406"));

        AppDriver.show(food);
        assertEquals("406", ((TextView) food.findViewById(R.id.eatkcalTv)).getText().toString());
        assertEquals("406千卡", ((TextView) food.findViewById(R.id.tv_breakfast_eat_kcal)).getText().toString());
        // 1950 recommended − 406 eaten = 1544 left.
        assertEquals("1544", ((TextView) food.findViewById(R.id.tv_remain_kcal)).getText().toString());
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("meal");
        // One record per food, in the order picked; mealType 1 is the breakfast entry the test
        // used.
        assertEquals(2, saved.size());
        assertEquals("150", saved.get(0).get("amount").getAsString());
        assertEquals(1, saved.get(0).get("mealType").getAsInt());

        // the analysis of the day: breakfast only, the energy shares of the nutrients
        food.findViewById(R.id.dietAnalysisRl).performClick();
        FoodAnalysisActivity analysis = AppDriver.next(FoodAnalysisActivity.class);
        AppDriver.waitFor(() -> ((ListView) analysis.findViewById(R.id.nutrition_list)).getAdapter().getCount() > 0);
        AppDriver.show(analysis);
        ListView meals = analysis.findViewById(R.id.meal_list);
        // Only breakfast has food, so it holds all of the day's energy.
        assertEquals(1, meals.getAdapter().getCount());
        assertEquals("100%", row(meals, 0, R.id.tv_percent));
        assertEquals("偏高", row(meals, 0, R.id.tv_status));
        // carbohydrate 71.9 g, protein 17.15 g, fat 6.05 g: 288, 69 and 54 of 411 kcal
        ListView nutrients = analysis.findViewById(R.id.nutrition_list);
        assertEquals(3, nutrients.getAdapter().getCount());
        // 71.9 g of carbohydrate is shown rounded to 72 g.
        assertEquals("72克", row(nutrients, 0, R.id.tv_count));
        assertEquals("70%", row(nutrients, 0, R.id.tv_percent));
        assertEquals("偏高", row(nutrients, 0, R.id.tv_status));
        assertEquals("17%", row(nutrients, 1, R.id.tv_percent));
        assertEquals("正常", row(nutrients, 1, R.id.tv_status));
        assertEquals("13%", row(nutrients, 2, R.id.tv_percent));
        assertEquals("偏低", row(nutrients, 2, R.id.tv_status));
    }

    /**
     * Builds the row view from the adapter and reads one TextView from it.
     */
    private static String row(ListView list, int position, int id) {
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** A food eaten is deleted from the day's list; the day's calories drop by its calories. */
    @Test
    public void deletedFoodLeavesTheDay() {
        // Records dated today count toward today's totals on the diet screen; 232 + 72 = 304 kcal.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        List<JsonObject> meals = server.patientByMobile(PHONE, true).records("meal");
        meals.add(eaten(1, "11", "米饭", "200", 232, today + " 12:10"));
        meals.add(eaten(2, "21", "鸡蛋", "50", 72, today + " 12:10"));
        FoodActivity food = openDiet();
        assertEquals("304", ((TextView) food.findViewById(R.id.eatkcalTv)).getText().toString());
        ListView lunch = food.findViewById(R.id.lunchList);
        // Row 1 is 鸡蛋, the second record added; clicking it opens a popup whose delete entry
        // removes it.
        lunch.performItemClick(lunch.getAdapter().getView(1, null, lunch), 1, 0);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dialog.getContentView().findViewById(R.id.deleteLl).performClick();
        AppDriver.waitFor(() -> text(food, R.id.eatkcalTv).equals("232"));
        assertEquals("232", ((TextView) food.findViewById(R.id.eatkcalTv)).getText().toString());
        assertEquals("232千卡", ((TextView) food.findViewById(R.id.tv_lunch_eat_kcal)).getText().toString());
        // The server deleted the record from the same list the test holds, so its size shows the
        // deletion.
        assertEquals(1, meals.size());
        assertEquals("米饭", meals.get(0).get("foodName").getAsString());
    }

    /** A food found by name is added to the meal; an empty keyword is refused with the screen's message. */
    @Test
    public void aFoodFoundByNameIsAdded() {
        FoodActivity food = openDiet();
        food.findViewById(R.id.tv_add_lunch).performClick();
        AddFoodListNewActivity add = AppDriver.next(AddFoodListNewActivity.class);
        add.findViewById(R.id.searchLl).performClick();
        SearchAddFoodActivity search = AppDriver.next(SearchAddFoodActivity.class);
        ((EditText) search.findViewById(R.id.keyWordsCet)).setText(" ");
        // cancelTv starts the search here when a keyword is present.
        search.findViewById(R.id.cancelTv).performClick();
        assertEquals(search.getString(R.string.basic_keyword_notnull), ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.keyWordsCet)).setText("馒");
        search.findViewById(R.id.cancelTv).performClick();
        ListView found = search.findViewById(R.id.searchLv);
        // "馒" matches only 馒头 among the seeded foods.
        AppDriver.waitFor(() -> found.getAdapter().getCount() == 1);
        AppDriver.show(search);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) content.findViewById(R.id.countEt)).setText("200");
        content.findViewById(R.id.dialog_btn_ensure).performClick();
        // Confirming the amount closes the search screen and adds the food to the meal being built
        // on the add screen.
        assertEquals(true, search.isFinishing());
        // 馒头 200 g: 446 kcal
        assertEquals("446千卡", text(add, R.id.totalCalorieTv));
    }

    /** More foods found than a page holds: the list scrolled to its end loads the next page, and stays when no more come. */
    @Test
    public void searchLoadsTheNextPageAtTheEnd() {
        // 101 foods, all in category 9 and all named with 燕麦, are one more than the 100 rows of
        // the first page.
        for (int i = 1; i <= 101; i++) {
            FoodOperations.addFood(server, 1000 + i, 9, "燕麦片" + i, 100, 367, 66.9, 15.0, 6.7);
        }
        FoodActivity food = openDiet();
        food.findViewById(R.id.tv_add_lunch).performClick();
        AppDriver.next(AddFoodListNewActivity.class).findViewById(R.id.searchLl).performClick();
        SearchAddFoodActivity search = AppDriver.next(SearchAddFoodActivity.class);
        ((EditText) search.findViewById(R.id.keyWordsCet)).setText("燕麦");
        search.findViewById(R.id.cancelTv).performClick();
        ListView found = search.findViewById(R.id.searchLv);
        // The test needs exactly 100 rows here before scrolling, so the next page is what brings
        // in the 101st.
        AppDriver.await("the first page", () -> found.getAdapter().getCount() == 100);
        scrollToEnd(found);
        AppDriver.waitFor(() -> found.getAdapter().getCount() == 101);
        assertEquals(101, found.getAdapter().getCount());
        // A second scroll to the end asks for another page that has nothing in it; after a second
        // of idling the list is still shown with 101 rows.
        scrollToEnd(found);
        AppDriver.idle(1_000);
        assertEquals(true, found.isShown());
        assertEquals(101, found.getAdapter().getCount());
    }

    /** Scrolls the list to its end, as a finger does. */
    private static void scrollToEnd(ListView list) {
        // Scrolls one list height at a time until the list cannot go further down.
        while (list.canScrollVertically(1)) {
            list.scrollListBy(list.getHeight());
            // the frame after a scroll tells the window's scroll listeners, which Robolectric draws none of
            ReflectionHelpers.callInstanceMethod(list.getViewTreeObserver(), "dispatchOnScrollChanged");
            AppDriver.idle(100);
        }
    }

    /** A food recorded by photo, name and calories joins lunch; the eaten photo opens in the picture screen. */
    @Test
    public void aPhotoFoodJoinsTheMeal() throws Exception {
        FoodActivity food = openDiet();
        food.findViewById(R.id.tv_add_lunch).performClick();
        AddFoodListNewActivity add = AppDriver.next(AddFoodListNewActivity.class);
        add.findViewById(R.id.takePhotoRl).performClick();
        // Clicking the photo entry asks for a picker result; the intent is kept so a result can be
        // sent back for it.
        android.content.Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // answered here, not opened
        // A real 64×48 JPEG is written to the cache directory so that the picked media points at a
        // file that exists.
        java.io.File photo = new java.io.File(add.getCacheDir(), "noodles.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.util.ArrayList<com.bilibili.boxing.model.entity.BaseMedia> picked = new java.util.ArrayList<>();
        picked.add(new com.bilibili.boxing.model.entity.impl.ImageMedia(photo));
        // Delivers the picked image in Boxing's result extra with RESULT_OK, as the picker would,
        // which moves on to the photo-food screen.
        shadowOf(add).receiveResult(picker, android.app.Activity.RESULT_OK,
                new android.content.Intent().putParcelableArrayListExtra(com.bilibili.boxing.Boxing.EXTRA_RESULT, picked));
        AddPhotoFoodActivity photoFood = AppDriver.next(AddPhotoFoodActivity.class);
        ((EditText) photoFood.findViewById(R.id.calorieEt)).setText("550");
        // With only calories filled in, saving is refused until a name is given.
        photoFood.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入食材名称～", ShadowToast.getTextOfLatestToast());
        ((EditText) photoFood.findViewById(R.id.foodNameEt)).setText("牛肉面");
        photoFood.findViewById(R.id.btn_right).performClick();
        AppDriver.waitFor(() -> text(add, R.id.totalCalorieTv).equals("550千卡"));
        assertEquals("550千卡", text(add, R.id.totalCalorieTv));
        add.findViewById(R.id.submitFoodLl).performClick();
        AppDriver.waitFor(() -> text(food, R.id.eatkcalTv).equals("550"));
        assertEquals("550千卡", text(food, R.id.tv_lunch_eat_kcal));
        JsonObject meal = server.patientByMobile(PHONE, false).records("meal").get(0);
        assertEquals("牛肉面", meal.get("foodName").getAsString());
        // The saved record holds an http address for its thumbnail rather than the local file
        // path.
        assertEquals(true, meal.get("foodThumb").getAsString().startsWith("http://"));

        ListView lunch = food.findViewById(R.id.lunchList);
        // Clicking the photo food in the lunch list opens the picture screen, which AppDriver.next
        // picks up.
        lunch.performItemClick(lunch.getAdapter().getView(0, null, lunch), 0, 0);
        AppDriver.next(WatchFoodPicActivity.class);
    }

    /** Yesterday's meals are copied to today from the diet screen's copy list; today shows their calories. */
    @Test
    public void aDayIsCopiedToToday() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        // Formatted like the record dates, yyyy-MM-dd, so these records land on yesterday and not
        // today.
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(day.getTime());
        List<JsonObject> meals = server.patientByMobile(PHONE, true).records("meal");
        meals.add(eaten(1, "11", "米饭", "200", 232, yesterday + " 12:10"));
        meals.add(eaten(2, "21", "鸡蛋", "50", 72, yesterday + " 12:10"));
        FoodActivity food = openDiet();
        // Yesterday's records add nothing to today.
        assertEquals("0", text(food, R.id.eatkcalTv));
        food.findViewById(R.id.copyBeforeTv).performClick();
        FoodCopyForBeforeActivity days = AppDriver.next(FoodCopyForBeforeActivity.class);
        ListView list = days.findViewById(R.id.listView);
        // Waits for a row showing 摄入304千卡 (232 + 72), the day the test seeded, and not merely for
        // any row.
        AppDriver.waitFor(() -> list.getAdapter().getCount() > 0 && row(list) >= 0);
        AppDriver.show(days);
        int at = row(list);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, 0);
        CurrentFoodRecordActivity shown = AppDriver.next(CurrentFoodRecordActivity.class);
        ListView foods = shown.findViewById(R.id.current_food_lv);
        AppDriver.waitFor(() -> foods.getAdapter().getCount() == 2);
        shown.findViewById(R.id.current_food_btn_copy).performClick();
        // Copying posts a toast and refreshes the diet screen; the wait holds out for both, since
        // either can come first.
        AppDriver.waitFor(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()) && text(food, R.id.eatkcalTv).equals("304"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("304", text(food, R.id.eatkcalTv));
        assertEquals("304千卡", text(food, R.id.tv_lunch_eat_kcal));
        // The 2 records from yesterday plus the 2 copied to today.
        assertEquals(4, meals.size());
    }

    /** The row of the copy list that shows yesterday's 304 kcal, or -1. */
    private static int row(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            // Rows without calorieTv are passed over; rows are matched on the exact text, so a
            // different total returns -1.
            if (item.findViewById(R.id.calorieTv) != null
                    && ((TextView) item.findViewById(R.id.calorieTv)).getText().toString().equals("摄入304千卡")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a meal record as the server stores it; mealType 3 records appear in the lunch list,
     * and calorie must already match the amount, for example 200 g of 米饭 at 116 kcal per 100 g
     * gives 232.
     */
    private static JsonObject eaten(int dataId, String foodId, String name, String amount, int calorie, String date) {
        JsonObject meal = new JsonObject();
        meal.addProperty("dataId", dataId);
        meal.addProperty("mealType", 3);
        meal.addProperty("date", date);
        meal.addProperty("foodId", foodId);
        meal.addProperty("foodName", name);
        meal.addProperty("foodThumb", "");
        meal.addProperty("foodCategory", "1");
        meal.addProperty("amount", amount);
        meal.addProperty("calorie", calorie);
        return meal;
    }

    /** The calorie bar chart is the server's page for the patient's days. */
    @Test
    public void theCalorieChartShowsTheServersPage() {
        FoodActivity food = openDiet();
        food.findViewById(R.id.heartChartTv).performClick();
        HotChartActivty chart = AppDriver.next(HotChartActivty.class);
        android.webkit.WebView page = chart.findViewById(R.id.webView);
        // The chart URL carries the patient's server id, so the expected URL is built from the
        // same patient record.
        String id = String.valueOf(server.patientByMobile(PHONE, false).id);
        // the patient's chart with the line at the recommended 1950 kcal
        assertEquals("http://food.healthapp.example/calorie/histogram?patientId=" + id + "&calorieLineVal=1950",
                shadowOf(page).getLastLoadedUrl());
    }

    /** Analysis of a day without meals is refused with the screen's message. */
    @Test
    public void analysisOfAnEmptyDayIsRefused() {
        FoodActivity food = openDiet();
        food.findViewById(R.id.dietAnalysisRl).performClick();
        // completeProfile emptied the meal records, so the analysis entry has no meals to show;
        // the idle lets the toast appear before it is read.
        AppDriver.idle(300);
        assertEquals("您还没有添加饮食记录～", ShadowToast.getTextOfLatestToast());
    }
}
