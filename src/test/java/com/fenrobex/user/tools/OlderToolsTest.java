/*
 * Drives the older tools screens under Robolectric against a stub server that the whole class
 * shares. The server starts once and is set as the app's proxy, so each request from the screens
 * is answered from the catalogue the test fills before logging in. The first test goes from the
 * tools page grid into one category's list, then to the BMI screen. The second starts the calorie
 * table straight from an intent, with no login and no server data.
 */
package com.fenrobex.user.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.calculate.activity.BmiActivity;
import com.fenrobex.user.module.calculate.activity.CalculateToolsActivity;
import com.fenrobex.user.module.calculate.activity.FitOrAvoidListActivity;
import com.fenrobex.user.module.calculate.activity.HeatActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import stubs.server.ToolOperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The older copies of the small tools screens, which nothing in the app starts any more: each works when its intent
 * starts it, after the app's own login.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderToolsTest {
    /**
     * One server for every test of the class: startServer creates it and stopServer stops it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // Port 0 lets the server pick a free port, and useAsProxy takes whatever start returns.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The old tools page lists the server's fit-or-avoid categories; a category opens the old fit-or-avoid list
     * with that category's fit items, and its avoid tab shows the avoid items. Its BMI tile opens the BMI screen.
     */
    @Test
    public void oldToolsPageOpensTheFitOrAvoidListOfACategory() {
        // The catalogue is filled before logIn and before the page is built, so the page's first
        // requests already see these rows.
        ToolOperations.Catalogue c = ToolOperations.catalogue(server);
        c.categories.add(SmallToolsTest.row("{id:3,categoryName:'主食'}"));
        c.categories.add(SmallToolsTest.row("{id:4,categoryName:'水果'}"));
        c.checkItems.add(SmallToolsTest.row("{id:1,checkCategoryid:'4',checkTitle:'柚子',checkStatus:1}"));
        c.checkItems.add(SmallToolsTest.row("{id:2,checkCategoryid:'4',checkTitle:'荔枝',checkStatus:2}"));
        // This item belongs to category 3, so it must not appear in the list opened for category 4
        // below.
        c.checkItems.add(SmallToolsTest.row("{id:3,checkCategoryid:'3',checkTitle:'糙米',checkStatus:1}"));
        AppDriver.logIn(server, "13600136000");

        CalculateToolsActivity page = Robolectric.buildActivity(CalculateToolsActivity.class).setup().get();
        // Waits for the catalogue request to be answered; reading the grid earlier would count no
        // categories.
        AppDriver.idle(1_500);
        AppDriver.show(page);
        GridView grid = page.findViewById(R.id.gv_fit_or_avoid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second category, id 4. Its list holds only item 1 (status 1) on the
        // fit tab and item 2 (status 2) on the avoid tab, so each tab has one row.
        grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
        FitOrAvoidListActivity list = AppDriver.next(FitOrAvoidListActivity.class);
        AppDriver.idle(1_500);
        ListView items = list.findViewById(R.id.lv_fit_or_avoid);
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("柚子", title(items));
        list.findViewById(R.id.rl_avoid).performClick();
        assertEquals("荔枝", title(items));
        // Finishing the list goes back to the tools page so its BMI tile can be tapped.
        list.finish();

        page.findViewById(R.id.layout_small_tools_healthy).findViewById(R.id.tv_small_tools_bmi).performClick();
        AppDriver.next(BmiActivity.class);
    }

    /** The old calorie table selects the food group its intent names, and a tap moves the selection. */
    @Test
    public void oldCalorieTableSelectsTheGroupTapped() {
        Bundle data = new Bundle();
        // Id 3, inside the bundle passed as the "data" extra, is what makes the fruits group start
        // selected.
        data.putSerializable("id", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeatActivity.class).putExtra("data", data);
        HeatActivity heat = Robolectric.buildActivity(HeatActivity.class, intent).setup().get();
        assertTrue(heat.findViewById(R.id.tv_small_tools_fruits).isSelected());
        heat.findViewById(R.id.tv_small_tools_meat).performClick();
        assertTrue(heat.findViewById(R.id.tv_small_tools_meat).isSelected());
        assertFalse(heat.findViewById(R.id.tv_small_tools_fruits).isSelected());
    }

    private static String title(ListView list) {
        // Builds row 0 from the adapter, which works even when the list has not been laid out.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.tv_patient_group_name)).getText().toString();
    }
}
