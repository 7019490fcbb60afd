/*
 * Tests the older food screens under Robolectric against a stub server seeded once. It holds two
 * food categories with their foods, and one recipe category with a calorie figure and one recipe.
 * foodLibrary logs in and starts the food screen by intent. Each test then waits for a category
 * list to fill, clicks a category and checks the list screen that opens. Lists are found by
 * polling, because the category lists sit inside a pager or in fragments that appear only once
 * their tab is shown.
 */
package com.fenrobex.user.diet;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.food.activity.FoodActivity;
import com.fenrobex.user.module.food.activity.FoodListActivity;
import com.fenrobex.user.module.food.activity.FoodRecipeListActivity;
import com.fenrobex.user.module.food.fragment.FoodRecipeCategoryListFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.FoodOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The older food screens (nothing on the current path starts them) work when started: a category lists its foods or recipes. */
@RunWith(RobolectricTestRunner.class)
public class OlderFoodScreensTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        FoodOperations.addCategory(server, 1, "谷薯类");
        FoodOperations.addCategory(server, 2, "蛋类");
        FoodOperations.addFood(server, 11, 1, "米饭", 100, 116, 25.9, 2.6, 0.3);
        FoodOperations.addFood(server, 21, 2, "鸡蛋", 100, 144, 2.8, 13.3, 8.8);
        // The category's calorie figure of 400 is what the recipe list screen puts in its title.
        FoodOperations.addLibraryCategory(server, "recipe", 5, "早餐").addProperty("categoryKcal", 400);
        FoodOperations.addRecipe(server, 51, 5, "燕麦粥", "燕麦50克 牛奶200毫升");
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aCategoryListsItsFoods() {
        // Each test logs in with its own phone.
        FoodActivity food = foodLibrary("13700139401");
        ListView[] categories = new ListView[1];
        AppDriver.waitFor(() -> {
            // The category list is looked up inside the pager on every poll, since the page may
            // not exist at first; the array lets the lambda hand it out.
            categories[0] = (ListView) food.findViewById(R.id.viewPagerDrug).findViewById(R.id.lv_category);
            return categories[0] != null && categories[0].getAdapter().getCount() == 2;
        });
        AppDriver.show(food);
        assertEquals(2, categories[0].getAdapter().getCount());
        // The second category, the eggs, is clicked, so its list should hold the egg alone.
        categories[0].performItemClick(categories[0].getAdapter().getView(1, null, categories[0]), 1, 0);
        FoodListActivity list = AppDriver.next(FoodListActivity.class);
        ListView foods = list.findViewById(R.id.lv_category);
        // The list loads from the server, so its adapter and rows are waited for.
        AppDriver.waitFor(() -> foods.getAdapter() != null && foods.getAdapter().getCount() > 0);
        AppDriver.show(list);
        View row = foods.getAdapter().getView(0, null, foods);
        assertEquals("鸡蛋", ((TextView) row.findViewById(R.id.tv_food_name)).getText().toString());
        assertEquals(1, foods.getAdapter().getCount());
    }

    @Test
    public void aRecipeCategoryListsItsRecipes() {
        FoodActivity food = foodLibrary("13700139402");
        ((TabLayout) food.findViewById(R.id.tabGroup)).getTabAt(2).select();
        ListView[] categories = new ListView[1];
        AppDriver.await("the recipe categories", () -> {
            for (Fragment f : food.getSupportFragmentManager().getFragments()) {
                // Any recipe category fragment with a view is taken. The wait ends only when its
                // list holds the single seeded category.
                if (f instanceof FoodRecipeCategoryListFragment && f.getView() != null) {
                    categories[0] = f.getView().findViewById(R.id.lv_category);
                }
            }
            return categories[0] != null && categories[0].getAdapter().getCount() == 1;
        });
        categories[0].performItemClick(categories[0].getAdapter().getView(0, null, categories[0]), 0, 0);
        FoodRecipeListActivity list = AppDriver.next(FoodRecipeListActivity.class);
        ListView recipes = list.findViewById(R.id.listView);
        AppDriver.await("the recipes", () -> recipes.getAdapter().getCount() > 0);
        AppDriver.show(list);
        // The title joins the screen's label with the category's 400 calories.
        assertEquals("食谱-400", ((TextView) list.findViewById(R.id.title_center_txt)).getText().toString());
        View row = recipes.getAdapter().getView(0, null, recipes);
        assertEquals("燕麦粥", ((TextView) row.findViewById(R.id.tv_food_name)).getText().toString());
        assertEquals("燕麦50克 牛奶200毫升", ((TextView) row.findViewById(R.id.tv_food_desc_one)).getText().toString());
        assertEquals(1, recipes.getAdapter().getCount());
    }

    /** Logs in with the phone and opens the food library (the screen of id 3). */
    private static FoodActivity foodLibrary(String phone) {
        MainTabActivity main = AppDriver.logIn(server, phone);
        // The extras are nested: a Bundle under the data key holds the id.
        Bundle data = new Bundle();
        data.putInt("id", 3);
        main.startActivity(new Intent(main, FoodActivity.class).putExtra("data", data));
        return AppDriver.next(FoodActivity.class);
    }
}
