/*
 * Exercises the small tools reached from the home tab: each test logs in, opens the tools screen
 * on one of its three tabs and taps a tool by its displayed name. The path is openSmallTools,
 * toolList, tapTool, then openTool. The pager's page picks the list fragment whose "type" argument
 * matches, the name is looked up among the adapter's SmallToolItemBean items, and AppDriver.next
 * takes the screen the click started. Calculator tests type into fields, press calculate and
 * compare result texts. Quick-table tests first add rows to the shared stub server's catalogue.
 */
package com.fenrobex.user.tools;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.calculate.activity.BloodSugarActivity;
import com.fenrobex.user.module.calculate.activity.BmiActivity;
import com.fenrobex.user.module.calculate.activity.BodyFatActivity;
import com.fenrobex.user.module.calculate.activity.CalculateActivity;
import com.fenrobex.user.module.calculate.activity.EliminateActivity;
import com.fenrobex.user.module.calculate.activity.FitOrAvoidListActivityV2;
import com.fenrobex.user.module.calculate.activity.GlycemicIndexActivity;
import com.fenrobex.user.module.calculate.activity.InsulinActivity;
import com.fenrobex.user.module.calculate.activity.KidneyActivity;
import com.fenrobex.user.module.calculate.activity.NutrientActivity;
import com.fenrobex.user.module.calculate.activity.WeightActivity;
import com.fenrobex.user.module.calculate.api.bean.SmallToolItemBean;
import com.fenrobex.user.module.calculate.fragment.SmallToolListFragment;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;
import stubs.server.ToolOperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The small tools: home -> "small tool" -> three tabs of tools, each opening its calculator or quick table.
 * The calculators compute from what is typed; the quick tables come from the server's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallToolsTest {
    /**
     * Shared by every test; quick-table tests add their rows to its catalogue before they open a
     * tool.
     */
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

    /** Logs in, opens the small tools from the home tab and shows the tab of the given category (1 to 3). */
    static TabFragmentActivity openSmallTools(int category) {
        // Each category logs in with its own mobile number, made by adding the category to a fixed
        // base.
        MainTabActivity main = AppDriver.logIn(server, "13800" + (138000 + category));
        // The home tab's fragment is found by the tag "main_tab_0"; its small tool entry starts
        // the tabbed tools screen.
        View home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView();
        home.findViewById(R.id.bloodsugar_tools_tv_smalltool).performClick();
        TabFragmentActivity tools = AppDriver.next(TabFragmentActivity.class);
        ((ViewPager) tools.findViewById(R.id.viewPager)).setCurrentItem(category - 1);
        // Pages count from 0 and categories from 1, so category 3 shows page 2. The short idle
        // lets that page's fragment come up before toolList looks for it.
        AppDriver.idle(200);
        return tools;
    }

    /** The list of the shown tab. */
    static ListView toolList(TabFragmentActivity tools) {
        int current = ((ViewPager) tools.findViewById(R.id.viewPager)).getCurrentItem();
        for (Fragment f : tools.getSupportFragmentManager().getFragments()) {
            // The "type" argument counts from 1 like the categories, so page 0 matches type 1.
            // Fragments of other pages that are still attached are skipped.
            if (f instanceof SmallToolListFragment && f.getArguments().getInt("type") == current + 1) {
                return (ListView) f.getView().findViewById(R.id.listView);
            }
        }
        // Reached when no list fragment of the current page is attached.
        throw new AssertionError("no small tool list for tab " + current);
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // Only SmallToolItemBean items are collected, so any other entries in the adapter do not
        // count toward the sizes the tests assert.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof SmallToolItemBean) {
                names.add(((SmallToolItemBean) item).getName());
            }
        }
        return names;
    }

    /** Taps the tool of that name in the shown tab and returns the screen it opens. */
    static <T extends Activity> T openTool(TabFragmentActivity tools, int nameRes, Class<T> screen) {
        tapTool(tools, nameRes);
        return AppDriver.next(screen);
    }

    /** Taps the tool of that name in the shown tab. */
    static void tapTool(TabFragmentActivity tools, int nameRes) {
        ListView list = toolList(tools);
        // The name comes from the string resource, so the match follows the displayed text.
        String name = tools.getString(nameRes);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof SmallToolItemBean && name.equals(((SmallToolItemBean) item).getName())) {
                // The item is clicked by its adapter position i; the click starts the tool's
                // screen, which openTool then takes.
                list.performItemClick(list.getChildAt(i), i, adapter.getItemId(i));
                return;
            }
        }
        // The message lists the names the tab does show, which tells a missing tool apart from a
        // wrong tab.
        throw new AssertionError("no tool " + name + " in " + names(list));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The three tabs list their tools; BMI computes weight / height² from the numbers typed. */
    @Test
    public void bmiFromTheHealthTab() {
        TabFragmentActivity tools = openSmallTools(1);
        List<String> health = names(toolList(tools));
        // The health tab holds four tools, with BMI first.
        assertEquals(4, health.size());
        assertEquals(tools.getString(R.string.small_tools_bmi), health.get(0));
        BmiActivity bmi = openTool(tools, R.string.small_tools_bmi, BmiActivity.class);
        type(bmi, R.id.et_bmi_height, "160");
        type(bmi, R.id.et_bmi_weight, "80");
        bmi.findViewById(R.id.btn_calculate_bmi).performClick();
        // 80 kg over 1.60 m squared: 80 / 2.56 = 31.25.
        assertEquals("BMI：31.25", text(bmi, R.id.tv_bmi_value));
        assertEquals("肥胖", text(bmi, R.id.tv_bmi_result));
    }

    /** Nutrients: standard weight 70 kg, normal build, light labour -> 30 kcal/kg = 2100 kcal, split 55/15/30. */
    @Test
    public void nutrientFromTheHealthTab() {
        NutrientActivity nutrient = openTool(openSmallTools(1), R.string.small_tools_nutrient, NutrientActivity.class);
        type(nutrient, R.id.et_nutrient_height, "175");
        type(nutrient, R.id.et_nutrient_weight, "72");
        nutrient.findViewById(R.id.btn_calculate_nutrient).performClick();
        assertEquals("每日所需热量：2100千卡", text(nutrient, R.id.tv_nutrient_energy));
        // Height 175 gives a standard weight of 70. Of 2100 kcal, 55 % is 1155 kcal / 4 = 288.75,
        // shown as 289 g; 15 % is 315 / 4 = 78.75, shown as 79 g; 30 % is 630 / 9 = 70 g.
        assertEquals("碳水化合物：289克", text(nutrient, R.id.tv_nutrient_carbohydrate));
        assertEquals("蛋白质：79克", text(nutrient, R.id.tv_nutrient_protein));
        assertEquals("脂肪：70克", text(nutrient, R.id.tv_nutrient_fat));
    }

    /** Weight: standard weight is height - 105; 90 kg at 180 cm is 20 % above it. */
    @Test
    public void weightFromTheHealthTab() {
        WeightActivity weight = openTool(openSmallTools(1), R.string.small_tools_weight, WeightActivity.class);
        type(weight, R.id.et_weight_height, "180");
        type(weight, R.id.et_weight_weight, "90");
        weight.findViewById(R.id.btn_calculate_weight).performClick();
        // 180 - 105 = 75, and (90 - 75) / 75 = 0.20, shown as 20.00%.
        assertEquals("标准体重：75.00千克", text(weight, R.id.tv_weight_standard));
        assertEquals("偏离标准体重20.00%，肥胖", text(weight, R.id.tv_weight_result));
    }

    /** Body fat of a 40-year-old woman, 160 cm, 64 kg: 1.2 × 25 + 0.23 × 40 - 5.4 = 33.8 %. */
    @Test
    public void bodyFatFromTheHealthTab() {
        BodyFatActivity fat = openTool(openSmallTools(1), R.string.small_tools_balance, BodyFatActivity.class);
        // The female button is tapped before typing so the female formula is used. Its BMI term
        // comes from 64 / 1.6² = 25.
        fat.findViewById(R.id.rb_body_fat_female).performClick();
        type(fat, R.id.et_body_fat_age, "40");
        type(fat, R.id.et_body_fat_height, "160");
        type(fat, R.id.et_body_fat_weight, "64");
        fat.findViewById(R.id.btn_calculate_body_fat).performClick();
        assertEquals("体脂率：33.80%", text(fat, R.id.tv_body_fat_value));
        assertEquals("肥胖", text(fat, R.id.tv_body_fat_result));
    }

    /** Creatinine clearance (Cockcroft-Gault) of a woman of 60, 70 kg, creatinine 100 μmol/L. */
    @Test
    public void eliminateFromTheMedicalTab() {
        TabFragmentActivity tools = openSmallTools(2);
        // The medical tab holds five tools.
        assertEquals(5, names(toolList(tools)).size());
        EliminateActivity eliminate = openTool(tools, R.string.small_tools_eliminate, EliminateActivity.class);
        ((android.widget.Spinner) eliminate.findViewById(R.id.spinner)).setSelection(1);
        // Index 1 picks the spinner's second entry. The short idle lets the spinner's posted
        // selection callback run before the numbers are typed.
        AppDriver.idle(100);
        type(eliminate, R.id.et_age, "60");
        type(eliminate, R.id.et_weight, "70");
        type(eliminate, R.id.et_blood_eliminate, "100");
        eliminate.findViewById(R.id.btn_calculate_eliminate).performClick();
        assertEquals(eliminate.getString(R.string.small_tools_eliminate_calculate_vaule, "58.45"),
                text(eliminate, R.id.tv_eliminate_value));
    }

    /** Mean blood sugar from HbA1c 8 %: 1.59 × 8 - 2.59 mmol/L and 28.7 × 8 - 46.7 mg/dL. */
    @Test
    public void bloodSugarFromTheMedicalTab() {
        BloodSugarActivity sugar = openTool(openSmallTools(2), R.string.small_tools_bloodsugar, BloodSugarActivity.class);
        type(sugar, R.id.et_blood_sugar_hba1c, "8");
        sugar.findViewById(R.id.btn_calculate_blood_sugar).performClick();
        // 1.59 × 8 - 2.59 = 12.72 - 2.59 = 10.13, and 28.7 × 8 - 46.7 = 229.6 - 46.7 = 182.9.
        assertEquals("平均血糖：10.13mmol/L", text(sugar, R.id.tv_blood_sugar_mmol));
        assertEquals("平均血糖：182.90mg/dL", text(sugar, R.id.tv_blood_sugar_mg));
    }

    /** HOMA-IR: fasting glucose × fasting insulin / 22.5. */
    @Test
    public void insulinFromTheMedicalTab() {
        InsulinActivity insulin = openTool(openSmallTools(2), R.string.small_tools_insulin, InsulinActivity.class);
        type(insulin, R.id.et_fasting_blood_glucose, "6.3");
        type(insulin, R.id.et_fasting_insulin, "12.5");
        insulin.findViewById(R.id.btn_calculate_insulin).performClick();
        // 6.3 × 12.5 = 78.75, and 78.75 / 22.5 = 3.5, formatted to two places inside the app's
        // result string.
        assertEquals(insulin.getString(R.string.small_tools_insulin_calculate_value, "3.50"),
                text(insulin, R.id.tv_insulin_value));
    }

    /** eGFR (CKD-EPI) of a man of 50 with creatinine 88.4 μmol/L (1 mg/dL): about 87, stage G2. */
    @Test
    public void kidneyFromTheMedicalTab() {
        KidneyActivity kidney = openTool(openSmallTools(2), R.string.small_tools_kidney, KidneyActivity.class);
        type(kidney, R.id.et_kidney_age, "50");
        type(kidney, R.id.et_kidney_creatinine, "88.4");
        kidney.findViewById(R.id.btn_calculate_kidney).performClick();
        // 88.4 μmol/L is 1 mg/dL, and 141 × (1 / 0.9)^-1.209 × 0.993^50 ≈ 141 × 0.880 × 0.704 ≈
        // 87.37, inside the 60 to 89 band of stage G2.
        assertEquals("eGFR：87.37ml/min/1.73m²", text(kidney, R.id.tv_kidney_egfr));
        assertEquals("G2期：肾功能轻度下降", text(kidney, R.id.tv_kidney_stage));
    }

    /** Unit conversion: a value typed in one unit shows in the other at once; clearing it clears both. */
    @Test
    public void unitConversionFromTheMedicalTab() {
        CalculateActivity calc = openTool(openSmallTools(2), R.string.small_tools_calculation, CalculateActivity.class);
        // There is no calculate button: typing converts at once. Here 7 in the second box becomes
        // 7 × 18 = 126 in the first.
        type(calc, R.id.et_bloodsuger_second, "7");
        assertEquals("126.00", text(calc, R.id.et_bloodsuger_first));
        // Creatinine converts from the first box to the second: 176.8 / 88.4 = 2.
        type(calc, R.id.et_creatinine_first, "176.8");
        assertEquals("2.00", text(calc, R.id.et_creatinine_second));
        // Emptying one box clears the other instead of showing 0.
        type(calc, R.id.et_creatinine_first, "");
        assertEquals("", text(calc, R.id.et_creatinine_second));
    }

    /** Typing a decimal that starts with its point: "." alone converts to nothing, ".5" then converts. */
    @Test
    public void unitConversionOfALeadingDecimalPoint() {
        CalculateActivity calc = openTool(openSmallTools(2), R.string.small_tools_calculation, CalculateActivity.class);
        // A lone point is not a number, so the other box stays empty and nothing fails.
        type(calc, R.id.et_bloodsuger_second, ".");
        assertEquals("", text(calc, R.id.et_bloodsuger_first));
        type(calc, R.id.et_bloodsuger_second, ".5");
        // ".5" reads as 0.5, and 0.5 × 18 = 9.
        assertEquals("9.00", text(calc, R.id.et_bloodsuger_first));
    }

    /** The glycemic index table shows the server's rows of the tab's category (high first). */
    @Test
    public void glycemicIndexFromTheQuickTables() {
        ToolOperations.Catalogue c = ToolOperations.catalogue(server);
        // The category 3 row belongs to the tab shown first. The category 1 row belongs to another
        // tab, so the shown list has one row.
        c.glycemicIndex.add(row("{id:1,glycemicCategoryid:3,glycemicName:'西瓜',glycemicGi:72}"));
        c.glycemicIndex.add(row("{id:2,glycemicCategoryid:1,glycemicName:'花生',glycemicGi:14}"));
        TabFragmentActivity tools = openSmallTools(3);
        assertEquals(3, names(toolList(tools)).size());
        GlycemicIndexActivity gi = openTool(tools, R.string.small_tools_list, GlycemicIndexActivity.class);
        // Waits for the table's request to the stub server to be answered before the shown page's
        // list is read.
        AppDriver.idle(1_500);
        AppDriver.show(gi);
        ListView high = shownList(gi);
        assertEquals(1, high.getAdapter().getCount());
        View first = high.getAdapter().getView(0, null, high);
        assertEquals("西瓜", ((TextView) first.findViewById(R.id.tv_food_name)).getText().toString());
        // The GI value only has to appear somewhere in the description text, whatever the wording
        // around it.
        assertTrue(((TextView) first.findViewById(R.id.tv_food_desc_one)).getText().toString().contains("72"));
    }

    /** Fit or avoid: the server's categories, and the first one's fit items, then its avoid items. */
    @Test
    public void fitOrAvoidFromTheQuickTables() {
        ToolOperations.Catalogue c = ToolOperations.catalogue(server);
        c.categories.add(row("{id:7,categoryName:'饮食'}"));
        // Status 1 marks a fit item and status 2 an avoid item. Both are in category 7, the only
        // category and so the one shown first.
        c.checkItems.add(row("{id:1,checkCategoryid:'7',checkTitle:'燕麦',checkStatus:1}"));
        c.checkItems.add(row("{id:2,checkCategoryid:'7',checkTitle:'蛋糕',checkStatus:2}"));
        FitOrAvoidListActivityV2 fit = openTool(openSmallTools(3), R.string.small_tools_fit_or_avoid,
                FitOrAvoidListActivityV2.class);
        AppDriver.idle(1_500);
        ListView items = fit.findViewById(R.id.lv_fit_or_avoid);
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("燕麦", itemText(items));
        // The avoid button refills the same list view, so items is read again without looking it
        // up.
        fit.findViewById(R.id.fit_or_avoid_rb_avoid).performClick();
        assertEquals("蛋糕", itemText(items));
    }

    /** The calorie table opens the remote calorie converter's page in the app's web screen. */
    @Test
    public void heatTableFromTheQuickTables() {
        TabFragmentActivity tools = openSmallTools(3);
        // The calorie table starts the web screen instead of a screen of its own. That start comes
        // after a moment, hence waitForStarted with 5_000.
        tapTool(tools, R.string.small_tools_heat);
        Intent web = AppDriver.waitForStarted(5_000);
        assertEquals(ShopWebViewActivityV2.class.getName(), web.getComponent().getClassName());
        // The page is addressed by its path with id 1, and the web screen gets the tool's name as
        // its title.
        assertTrue(web.getStringExtra("url").endsWith("events/fenrobex-docApp/HeatChange.html?id=1"));
        assertEquals(tools.getString(R.string.small_tools_heat), web.getStringExtra("title"));
    }

    /** A calculator refuses an empty input with the app's message and shows no result. */
    @Test
    public void emptyInputIsRefused() {
        BmiActivity bmi = openTool(openSmallTools(1), R.string.small_tools_bmi, BmiActivity.class);
        // Only the height is typed, so the empty weight makes the calculation refuse.
        type(bmi, R.id.et_bmi_height, "170");
        bmi.findViewById(R.id.btn_calculate_bmi).performClick();
        assertEquals("请输入合适的数值", ShadowToast.getTextOfLatestToast());
        // The result view keeps its empty text, so no partial value was written.
        assertEquals("", text(bmi, R.id.tv_bmi_value));
    }

    static com.google.gson.JsonObject row(String json) {
        // Gson's parser reads the unquoted keys and single quotes of these rows into the objects
        // the catalogue lists hold; OlderToolsTest uses it too.
        return new com.google.gson.JsonParser().parse(json).getAsJsonObject();
    }

    static String itemText(ListView list) {
        // Builds row 0 from the adapter directly, so it works whether or not the list has been
        // laid out.
        View v = list.getAdapter().getView(0, null, list);
        return ((TextView) v.findViewById(R.id.tv_patient_group_name)).getText().toString();
    }

    static ListView shownList(GlycemicIndexActivity gi) {
        // The GI screen has its own pager. The fragment at the pager's current index in the
        // manager's list is taken as the shown page.
        int current = ((ViewPager) gi.findViewById(R.id.viewPagerDrug)).getCurrentItem();
        Fragment f = gi.getSupportFragmentManager().getFragments().get(current);
        // A page whose view was never created fails here instead of with a null pointer one line
        // later.
        assertNotNull(f.getView());
        return (ListView) f.getView().findViewById(R.id.listView);
    }
}
