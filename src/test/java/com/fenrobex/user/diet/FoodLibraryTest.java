/*
 * Drives the food library screens through Robolectric against a stub server that is seeded once
 * per class with two food categories, two "cook" library categories and one "recipe" library
 * category, each holding one or two items. Every test logs in and reaches the library through
 * openLibrary, then reads what the screens show. The tab, found and shown helpers flatten each
 * list into a "|"-joined string so that one assertEquals checks a category and its rows together.
 * tab and found poll through AppDriver.waitFor because lists fill only after the server answers.
 */
package com.fenrobex.user.diet;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.bean.eventbus.TabChangeEvent;
import com.fenrobex.user.module.food.activity.FoodLibSearchActivity;
import com.fenrobex.user.module.food.fragment.FoodLibListFragment;
import com.fenrobex.user.module.food.fragment.FoodLibSearchListFragment;
import com.fenrobex.user.module.pub.activity.SearchIndexActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.FoodOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The food library: home tools -> diet -> the ingredients, menus and recipes tabs, each by category. */
@RunWith(RobolectricTestRunner.class)
public class FoodLibraryTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        FoodOperations.addCategory(server, 1, "谷薯类");
        FoodOperations.addCategory(server, 2, "蛋类");
        // Arguments after the ids are grams, calories and three nutrient amounts; the material tab
        // shows only the first two, as "116千卡/100克".
        FoodOperations.addFood(server, 11, 1, "米饭", 100, 116, 25.9, 2.6, 0.3);
        FoodOperations.addFood(server, 21, 2, "鸡蛋", 100, 144, 2.8, 13.3, 8.8);
        FoodOperations.addLibraryCategory(server, "cook", 7, "家常菜");
        FoodOperations.addLibraryCategory(server, "cook", 8, "汤");
        // The last number of a cook is its calories, which the menus tab shows as "热量：86千卡".
        FoodOperations.addCook(server, 71, 7, "番茄炒蛋", 100, 86);
        FoodOperations.addCook(server, 81, 8, "紫菜汤", 200, 30);
        FoodOperations.addLibraryCategory(server, "recipe", 5, "早餐");
        FoodOperations.addRecipe(server, 51, 5, "燕麦粥", "燕麦50克 牛奶200毫升");
        // The seeded data must be in place before the server starts and is handed to useAsProxy,
        // so this call comes last.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void tabsListTheLibraryByCategory() {
        TabFragmentActivity library = openLibrary();

        View material = tab(library, R.string.food_material);
        // Two rows, one for each category added with addCategory; the list opens on the first,
        // 谷薯类, which holds only 米饭.
        assertEquals(2, ((ListView) material.findViewById(R.id.food_lib_lv_category)).getAdapter().getCount());
        assertEquals("谷薯类|米饭|116千卡/100克|", shown(material));
        ListView categories = material.findViewById(R.id.food_lib_lv_category);
        // Clicking the second category row reloads the item list, which arrives asynchronously, so
        // the test waits until 鸡蛋 appears before comparing the whole string.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 0);
        AppDriver.waitFor(() -> shown(material).contains("鸡蛋"));
        assertEquals("蛋类|鸡蛋|144千卡/100克|", shown(material));

        // Only the first cook category, 家常菜, is shown at first, so 紫菜汤 from category 8 is absent.
        assertEquals("家常菜|番茄炒蛋|热量：86千卡|", shown(tab(library, R.string.food_menu)));
        // A recipe's row text is the ingredient string it was added with, not a calorie figure.
        assertEquals("早餐|燕麦粥|燕麦50克 牛奶200毫升|", shown(tab(library, R.string.food_recipe)));
    }

    /** The menus tab and the recipes tab each name their own kind, in the search box and to the library's pages. */
    @Test
    public void selectedTabNamesItsKind() {
        TabFragmentActivity library = openLibrary();
        TabKinds kinds = new TabKinds();
        // Registered before any tab is selected so that both posts are caught; the finally block
        // unregisters it so the default bus does not keep this subscriber into later tests.
        EventBus.getDefault().register(kinds);
        try {
            android.support.design.widget.TabLayout tabs = library.findViewById(R.id.design_tablayout);
            // Tab 1 is menus and tab 2 is recipes; each selection changes the hint in the search
            // box and posts one TabChangeEvent.
            tabs.getTabAt(1).select();
            assertEquals("搜索菜谱", ((TextView) library.findViewById(R.id.design_tablayout_tv_tips)).getText().toString());
            tabs.getTabAt(2).select();
            assertEquals("搜索食谱", ((TextView) library.findViewById(R.id.design_tablayout_tv_tips)).getText().toString());
            // The posted categories are the string resource ids of the tabs, in selection order.
            assertEquals(java.util.Arrays.asList(R.string.food_menu, R.string.food_recipe), kinds.posted);
        } finally {
            EventBus.getDefault().unregister(kinds);
        }
    }

    /** Keeps the kinds the library posts as its tabs change. */
    public static class TabKinds {
        /**
         * Filled on the thread that delivers the events; the test reads it only after both tab
         * selections.
         */
        final java.util.List<Integer> posted = new java.util.ArrayList<>();

        /**
         * EventBus finds subscribers by this annotation and calls only public methods, so both the
         * class and this method are public.
         */
        @Subscribe
        public void onTabChange(TabChangeEvent event) {
            posted.add(event.getEventCategory());
        }
    }

    /** The library's search finds the items whose name holds the key word, in each tab; a new word searches again. */
    @Test
    public void searchFindsItemsByName() {
        TabFragmentActivity library = openLibrary();
        // The hint text acts as the search entry; clicking it opens the search index screen, where
        // the keyword is typed.
        library.findViewById(R.id.design_tablayout_tv_tips).performClick();
        SearchIndexActivity index = AppDriver.next(SearchIndexActivity.class);
        ((EditText) index.findViewById(R.id.search_index_et_content)).setText("蛋");
        index.findViewById(R.id.search_index_tv_action).performClick();
        FoodLibSearchActivity search = AppDriver.next(FoodLibSearchActivity.class);
        // "蛋" matches 鸡蛋 among materials and 番茄炒蛋 among menus; the category name 蛋类 is not
        // returned as an item.
        assertEquals("鸡蛋|", found(search, R.string.food_material));
        ViewPager pages = search.findViewById(R.id.viewPager);
        // Paging the ViewPager to item 1 brings up the menus results.
        pages.setCurrentItem(1);
        assertEquals("番茄炒蛋|", found(search, R.string.food_menu));

        ((EditText) search.findViewById(R.id.foodlib_search_result_et_content)).setText("汤");
        search.findViewById(R.id.foodlib_search_result_tv_action).performClick();
        // found already waits until some result exists, so the old "番茄炒蛋|" would pass it; this
        // extra wait holds out for the new search's result.
        AppDriver.waitFor(() -> found(search, R.string.food_menu).equals("紫菜汤|"));
        assertEquals("紫菜汤|", found(search, R.string.food_menu));
    }

    /** Logs in and opens the food library from the home tools' diet entry. */
    private static TabFragmentActivity openLibrary() {
        // Each call logs in again, so every test begins from the main tabs.
        MainTabActivity main = AppDriver.logIn(server, "13700139101");
        // The first main tab's fragment is looked up by its tag, and its diet tool entry opens the
        // library.
        main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView()
                .findViewById(R.id.bloodsugar_tools_tv_diet).performClick();
        return AppDriver.next(TabFragmentActivity.class);
    }

    /** The names of the search results of the tab of the type. */
    private static String found(FoodLibSearchActivity search, int type) {
        // Rebuilt on every poll, because waitFor may run the lambda many times and rows from an
        // earlier pass must not pile up.
        StringBuilder out = new StringBuilder();
        AppDriver.waitFor(() -> {
            out.setLength(0);
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                // Fragments whose view is not yet created are skipped; type matches the "type"
                // argument each fragment carries, such as R.string.food_menu.
                if (f instanceof FoodLibSearchListFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                    ListView items = f.getView().findViewById(R.id.listView);
                    for (int i = 0; i < items.getAdapter().getCount(); i++) {
                        View row = items.getAdapter().getView(i, null, items);
                        out.append(((TextView) row.findViewById(R.id.foodlib_list_item_tv_name)).getText()).append('|');
                    }
                }
            }
            // The wait ends once any result name has been collected; an empty result never ends
            // it.
            return out.length() > 0;
        });
        return out.toString();
    }

    /** The view of the library's tab of the type, once its first items have come. */
    private static View tab(TabFragmentActivity library, int type) {
        // A one-element array lets the lambda hand its view back, since a lambda cannot assign a
        // local variable.
        View[] found = new View[1];
        AppDriver.waitFor(() -> {
            for (Fragment f : library.getSupportFragmentManager().getFragments()) {
                // A tab counts only once its list has at least one row; if several fragments
                // match, the last one wins.
                if (f instanceof FoodLibListFragment && f.getArguments().getInt("type") == type && f.getView() != null
                        && ((ListView) f.getView().findViewById(R.id.listView)).getAdapter().getCount() > 0) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        AppDriver.show(library);
        return found[0];
    }

    /** The category name and the texts of the items' rows. */
    private static String shown(View tab) {
        // For example "谷薯类|米饭|116千卡/100克|": the category label, then each row's name and
        // description, each followed by "|".
        StringBuilder out = new StringBuilder(((TextView) tab.findViewById(R.id.food_lib_tv_category)).getText() + "|");
        ListView items = tab.findViewById(R.id.listView);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter, so this reads the data even for rows that are
            // not on screen.
            View row = items.getAdapter().getView(i, null, items);
            out.append(((TextView) row.findViewById(R.id.foodlib_list_item_tv_name)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.foodlib_list_item_tv_desc)).getText()).append('|');
        }
        return out.toString();
    }

}
