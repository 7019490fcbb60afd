/*
 * Tests the older diet screen under Robolectric by putting meals and linked sport records straight
 * into a stub patient, then opening the screen by intent after login. The screen is expected to
 * show only today's meals, newest first, each with its foods, remark and linked sport, and a
 * placeholder when today has none. Its history button leads to the records pager, whose diet page
 * also lists earlier days. TODAY and YESTERDAY are fixed when the class loads. Every test starts
 * with the patient's diet and sport records cleared, because the server outlives single tests.
 */
package com.fenrobex.user.diet;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.diet.activity.DietActivity;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;
import com.fenrobex.user.module.sugar.fragment.EatFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The older diet screen (nothing on the current path starts it) shows the day's meals the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class OlderDietScreenTest {
    private static final String PHONE = "13700139501";
    /**
     * Formatted in the default time zone at class load, the same way the meal times below are
     * stamped.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    /**
     * Yesterday is taken as exactly 24 × 3600 × 1000 = 86,400,000 ms before now, formatted the
     * same way.
     */
    private static final String YESTERDAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            .format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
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
    public void clearMeals() {
        // Both record lists are emptied before each test, so one test's meals and sport cannot
        // show in the other.
        server.patientByMobile(PHONE, true).records("diet").clear();
        server.patientByMobile(PHONE, true).records("sporttime").clear();
    }

    /**
     * Builds one meal record. file is left empty, and foodBeanList starts as an empty array that
     * callers add foods to.
     */
    private static JsonObject meal(int id, int type, String name, String time, int heat, String remark) {
        JsonObject diet = new JsonObject();
        diet.addProperty("id", id);
        diet.addProperty("type", type);
        diet.addProperty("name", name);
        diet.addProperty("time", time);
        diet.addProperty("heat", heat);
        diet.addProperty("remark", remark);
        diet.addProperty("file", "");
        diet.add("foodBeanList", new JsonArray());
        return diet;
    }

    /**
     * One food line of a meal. The screen joins name, count and unit, so 米饭, 100 and 克 read
     * 米饭100克.
     */
    private static JsonObject food(String name, int count, String unit) {
        JsonObject food = new JsonObject();
        food.addProperty("name", name);
        food.addProperty("count", count);
        food.addProperty("unit", unit);
        return food;
    }

    private static DietActivity openDiet() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.startActivity(new Intent(main, DietActivity.class));
        return AppDriver.next(DietActivity.class);
    }

    @Test
    public void showsTheDaysMealsAndTheirSport() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        List<JsonObject> diets = patient.records("diet");
        JsonObject breakfast = meal(1, 1, "早餐", TODAY + " 08:00:00", 350, "少油");
        breakfast.getAsJsonArray("foodBeanList").add(food("米饭", 100, "克"));
        breakfast.getAsJsonArray("foodBeanList").add(food("鸡蛋", 1, "个"));
        diets.add(breakfast);
        diets.add(meal(2, 2, "午餐", TODAY + " 12:30:00", 600, ""));
        diets.add(meal(3, 3, "晚餐", YESTERDAY + " 18:00:00", 500, ""));
        JsonObject sport = new JsonObject();
        sport.addProperty("sportName", "慢跑");
        // The sport is linked to a meal by dietId, here the lunch with id 2, so only lunch shows
        // it.
        sport.addProperty("dietId", 2);
        sport.addProperty("sportIocn", "");
        patient.records("sporttime").add(sport);

        DietActivity diet = openDiet();
        ListView list = diet.findViewById(R.id.listView);
        // Yesterday's dinner is expected to be left out, so the count to wait for is two.
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());   // today's two meals, newest first
        View lunch = list.getAdapter().getView(0, null, list);
        assertEquals("午餐", text(lunch, R.id.text_diet_type));
        assertEquals("600kcal", text(lunch, R.id.text_diet_cal));
        assertEquals("慢跑", text(lunch, R.id.text_diet_sport));
        View morning = list.getAdapter().getView(1, null, list);
        assertEquals("早餐", text(morning, R.id.text_diet_type));
        // The foods of one meal are joined with 、 in the order they were added.
        assertEquals("米饭100克、鸡蛋1个", text(morning, R.id.text_diet_delites));
        assertEquals("备注：少油", text(morning, R.id.text_diet_mark));
        // A meal with no linked sport shows the no-sport text instead.
        assertEquals("未运动", text(morning, R.id.text_diet_sport));
        assertEquals(View.GONE, diet.findViewById(R.id.de_image).getVisibility());

        // the history button opens the all-records pager on its diet page, which lists the days before too
        diet.findViewById(R.id.btn_right).performClick();
        BloodSugarRecordListActivity records = AppDriver.next(BloodSugarRecordListActivity.class);
        EatFragment page = null;
        // The pager may hold several fragments; the last EatFragment found is the diet page read
        // below.
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            page = f instanceof EatFragment ? (EatFragment) f : page;
        }
        ListView rows = page.getView().findViewById(R.id.listView);
        // The adapter's count can include header and footer views, so the next line takes them off
        // before comparing.
        AppDriver.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 3);
        // Three meals in all: today's two and yesterday's dinner.
        assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void aDayWithoutMealsShowsThePlaceholder() {
        // The only meal is from yesterday, so today has none.
        server.patientByMobile(PHONE, true).records("diet").add(meal(1, 3, "晚餐", YESTERDAY + " 18:00:00", 500, ""));
        DietActivity diet = openDiet();
        // The screen loads from the server, so the placeholder is waited for before the list's
        // visibility is checked.
        AppDriver.waitFor(() -> diet.findViewById(R.id.de_image).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, diet.findViewById(R.id.de_image).getVisibility());
        assertEquals(View.GONE, diet.findViewById(R.id.listView).getVisibility());
    }

    /**
     * Reads the text of a TextView, found by id, in a row built from the adapter.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
