package com.fenrobex.user.diet;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.food.fragment.FoodLibListFragment;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.FoodOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The food library: home tools -> diet -> the ingredients tab lists the catalogue's foods. */
@RunWith(RobolectricTestRunner.class)
public class FoodLibraryTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        FoodOperations.addCategory(server, 1, "谷薯类");
        FoodOperations.addCategory(server, 2, "蛋类");
        FoodOperations.addFood(server, 11, 1, "米饭", 100, 116, 25.9, 2.6, 0.3);
        FoodOperations.addFood(server, 21, 2, "鸡蛋", 100, 144, 2.8, 13.3, 8.8);
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void ingredientsTabListsTheCatalogue() {
        MainTabActivity main = AppDriver.logIn(server, "13700139101");
        View home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView();
        home.findViewById(R.id.bloodsugar_tools_tv_diet).performClick();
        TabFragmentActivity library = AppDriver.next(TabFragmentActivity.class);
        ListView foods = null;
        for (int wait = 0; wait < 100 && (foods == null || foods.getAdapter().getCount() < 2); wait++) {
            AppDriver.idle(100);
            for (Fragment f : library.getSupportFragmentManager().getFragments()) {
                if (f instanceof FoodLibListFragment && f.getArguments().getInt("type") == R.string.food_material
                        && f.getView() != null) {
                    foods = f.getView().findViewById(R.id.food_lib_lv);
                }
            }
        }
        AppDriver.show(library);
        assertNotNull(foods);
        assertEquals(2, foods.getAdapter().getCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < foods.getAdapter().getCount(); i++) {
            View row = foods.getAdapter().getView(i, null, foods);
            collect(row, names);
        }
        String shown = names.toString();
        assertEquals(shown, true, shown.contains("米饭") && shown.contains("鸡蛋"));
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
