/*
 * Drives the sugar plan screens under Robolectric against one StubServer that lives for the whole
 * class. The class setup registers three scheme services and the scheme dictionaries. Before each
 * test, the same patient's records and four kept scheme inputs are cleared, and the test then logs
 * in through plans(). Each test picks a self-service row, works the editors by clicking views and
 * popup entries, and checks what the server kept in patient.info and what the plan rows show.
 * row() lays the RecyclerView out by hand so a position can be read, and choose() waits for the
 * latest popup's list before clicking it.
 */
package com.fenrobex.user.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugar.activity.CommonFoodListActivity;
import com.fenrobex.user.module.sugar.activity.SugarControllAdavanceDietActivity;
import com.fenrobex.user.module.sugar.activity.SugarControllExerciesActivity;
import com.fenrobex.user.module.sugar.activity.SugarControllMonitorSchemeActivity;
import com.fenrobex.user.module.sugar.activity.SugarPlanActivity;
import com.fenrobex.user.module.sugar.activity.SugarPlanAdvanceActivity;
import com.fenrobex.user.module.sugar.activity.SugarPlanBasicInfoActivity;
import com.fenrobex.user.module.sugar.activity.SugarPlanStandardActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.HomeOperations;
import stubs.server.FoodOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older plan editor chain, which nothing on the current path starts: it works when its screen is started. */
@RunWith(RobolectricTestRunner.class)
public class PlanEditorTest {
    /**
     * Every test logs in with this number, and freshPatient looks the patient up by it, so all
     * tests share one server-side patient.
     */
    private static final String PHONE = "13800138502";
    /**
     * Static so that one server, with the services and dictionaries registered once in
     * startServer, serves every test in the class.
     */
    private static StubServer server;
    /**
     * Set again before each test, so assertions read the same patient object the server keeps its
     * records and info on.
     */
    private StubServer.Patient patient;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // start's result is passed to useAsProxy so the app's requests reach this server during
        // the tests.
        StubServer.useAsProxy(server.start(0));
        // The advanced test later expects period=30 in its page url, which matches the last
        // argument given here for service 2.
        HomeOperations.content(server).schemeService(1, "标准方案", 1, 1, 0).schemeService(2, "进阶方案", 1, 2, 30)
                .schemeService(3, "顾问方案", 2, 2, 90);
        HomeOperations.schemeDictionaries(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshPatient() {
        // The true flag differs from the false the registration tests pass, which can return null;
        // here the patient is expected to be there for every test.
        patient = server.patientByMobile(PHONE, true);
        // The clearing holds the patient's monitor, the same lock basicInformationWithoutWeight
        // takes when it removes the weight.
        synchronized (patient) {
            patient.records.clear();
            // With the kept inputs gone, each await on patient.info.has(...) can only turn true
            // after this test's own save.
            patient.info.remove("schemeInputBasic");
            patient.info.remove("schemeInputDiet");
            patient.info.remove("schemeInputTreatment");
            patient.info.remove("schemeInputExercise");
        }
    }

    /** The plan list: the standard scheme is made from the profile with the labour chosen, and its page opens. */
    @Test
    public void standardSchemeFromTheProfile() {
        ListView self = plans();
        // Position 0 of the self-service list is the standard scheme; advancedPlan uses position 1
        // for the advanced one.
        self.performItemClick(self.getAdapter().getView(0, null, self), 0, 0);
        SugarPlanStandardActivity standard = AppDriver.next(SugarPlanStandardActivity.class);
        // The profile loads after the screen opens, so the height is waited for first; once it
        // shows, the name can be asserted directly.
        AppDriver.await("the profile", () -> "170cm".equals(text(standard.findViewById(R.id.myinfo_tv_height))));
        assertEquals("Li Hua", text(standard.findViewById(R.id.myinfo_et_name)));
        standard.findViewById(R.id.myinfo_tv_labour).performClick();
        // Popup position 1 is kept as labourIntensity 2, as the last assertion checks; in
        // advancedScheme position 2 is kept as 3.
        choose(1);
        standard.findViewById(R.id.btn_made).performClick();
        ShopWebViewActivityV2 page = AppDriver.next(ShopWebViewActivityV2.class);
        // The toast is read only after the web page has opened, so it is the one the made button
        // produced.
        assertEquals("方案制定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.getIntent().getStringExtra("url").contains("plan?patientId=" + patient.id));
        JsonObject basic = patient.info.getAsJsonObject("schemeInputBasic");
        assertEquals("Li Hua", basic.get("name").getAsString());
        assertEquals(170, basic.get("height").getAsInt());
        assertEquals(2, basic.get("labourIntensity").getAsInt());
    }

    /**
     * The advanced scheme: its inputs come from the server; the basic information is edited and kept; the diet is
     * made of the patient's common foods (from his meals) and kept; the exercise and the treatment are chosen and kept; the
     * scheme's page is of the service's period.
     */
    @Test
    public void advancedScheme() {
        // Food 5 is registered so that the meal below points to a food the server knows; the
        // common-food list is then expected to hold exactly this one food.
        FoodOperations.addFood(server, 5, 1, "米饭", 100, 116, 25.9, 2.6, 0.3);
        JsonObject meal = new JsonObject();
        meal.addProperty("foodId", "5");
        meal.addProperty("foodName", "米饭");
        meal.addProperty("amount", "150");
        // The meal record is what the common foods are built from, so it must be in place before
        // the plan list opens.
        patient.records("meal").add(meal);
        ListView self = plans();
        self.performItemClick(self.getAdapter().getView(1, null, self), 1, 0);
        SugarPlanAdvanceActivity advance = AppDriver.next(SugarPlanAdvanceActivity.class);
        RecyclerView rows = advance.findViewById(R.id.commmon_recyclerview);
        // Row 2 of the advanced plan carries the patient's name, so its text shows that the server
        // inputs have loaded.
        AppDriver.await("the basic information", () -> "Li Hua".equals(text(row(rows, 2).findViewById(R.id.sugar_controll_item_tv_right))));

        // Row 0's edit icon opens the basic information editor; rows 14 and 24 open the diet and
        // exercise editors.
        row(rows, 0).findViewById(R.id.sugar_controll_title_img_edit).performClick();
        SugarPlanBasicInfoActivity basic = AppDriver.next(SugarPlanBasicInfoActivity.class);
        assertEquals("Li Hua", text(basic.findViewById(R.id.myinfo_et_name)));
        basic.findViewById(R.id.myinfo_tv_labour).performClick();
        choose(2);
        basic.findViewById(R.id.btn_made).performClick();
        // The editor saves asynchronously, so the test waits for the key to appear before it reads
        // labourIntensity.
        AppDriver.await("the basic information kept", () -> patient.info.has("schemeInputBasic"));
        assertEquals(3, patient.info.getAsJsonObject("schemeInputBasic").get("labourIntensity").getAsInt());

        row(rows, 14).findViewById(R.id.sugar_controll_title_img_edit).performClick();
        SugarControllAdavanceDietActivity diet = AppDriver.next(SugarControllAdavanceDietActivity.class);
        RecyclerView dietRows = diet.findViewById(R.id.commmon_recyclerview);
        AppDriver.await("the diet rows", () -> dietRows.getChildCount() > 0);
        // The loop keeps the first child that has an add button, because the ternary stops
        // replacing it once it is set; if no row has one, add stays null and the click fails the
        // test.
        View add = null;
        for (int i = 0; i < dietRows.getChildCount(); i++) {
            add = add != null ? add : dietRows.getChildAt(i).findViewById(R.id.single_button);
        }
        add.performClick();
        CommonFoodListActivity foods = AppDriver.next(CommonFoodListActivity.class);
        ListView list = foods.findViewById(R.id.listView);
        // Exactly one entry is expected, since the patient's only meal is the rice.
        AppDriver.await("the common foods", () -> list.getAdapter().getCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("米饭"));
        // 200 g of it; no drinking; the diet is kept
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Choosing a food opens an amount popup; 200 is typed where the meal had 150, and the kept
        // foodAmount of 200 shows that the typed value was used.
        View amount = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.EditText) amount.findViewById(R.id.edit_count)).setText("200");
        amount.findViewById(R.id.dialog_btn_ensure).performClick();
        // The food list closes itself once the amount is confirmed.
        assertTrue(foods.isFinishing());
        // Robolectric does not hand a finished activity's result back by itself, so the food
        // list's result code and intent are passed to the diet screen here.
        shadowOf(diet).receiveResult(new android.content.Intent(diet, CommonFoodListActivity.class),
                shadowOf(foods).getResultCode(), shadowOf(foods).getResultIntent());
        // The first row with a right-hand text is taken as the drink frequency; choose(0) below is
        // kept as the frequency name that the assertion at the end expects.
        View frequency = null;
        for (int i = 0; i < dietRows.getChildCount(); i++) {
            frequency = frequency != null ? frequency : dietRows.getChildAt(i).findViewById(R.id.double_textview_tv_right);
        }
        frequency.performClick();
        choose(0);
        diet.findViewById(R.id.btn_right).performClick();
        AppDriver.await("the diet kept", () -> patient.info.has("schemeInputDiet"));
        JsonObject kept = patient.info.getAsJsonObject("schemeInputDiet");
        assertEquals("无", kept.get("drinkFrequencyName").getAsString());
        // The first detail entry must be the chosen rice, with foodId 5 and the typed amount 200.
        JsonObject food = kept.getAsJsonArray("schemeInputDietDetail").get(0).getAsJsonObject();
        assertEquals(5, food.get("foodId").getAsInt());
        assertEquals(200, food.get("foodAmount").getAsInt());

        row(rows, 24).findViewById(R.id.sugar_controll_title_img_edit).performClick();
        SugarControllExerciesActivity exercise = AppDriver.next(SugarControllExerciesActivity.class);
        // Habit position 0 is kept as habit 1.
        exercise.findViewById(R.id.sugarcontroll_exercies_sport_habit).findViewById(R.id.double_textview_tv_right).performClick();
        choose(0);
        ViewGroup sports = exercise.findViewById(R.id.sugarcontroll_exercies_flexbox);
        ((android.widget.CheckBox) sports.getChildAt(1).findViewById(R.id.single_cb)).setChecked(true);
        // Frequency, length, time and avoidance are each set by taking popup position 1; the kept
        // frequency and contraindication names are checked below.
        int[] rowsOfExercise = {R.id.sugarcontroll_exercies_sport_frequence, R.id.sugarcontroll_exercies_sport_length,
                R.id.sugarcontroll_exercies_sport_time, R.id.sugarcontroll_exercies_sport_avoid};
        for (int row : rowsOfExercise) {
            exercise.findViewById(row).findViewById(R.id.double_textview_tv_right).performClick();
            choose(1);
        }
        exercise.findViewById(R.id.btn_right).performClick();
        AppDriver.await("the exercise kept", () -> patient.info.has("schemeInputExercise"));
        JsonObject sport = patient.info.getAsJsonObject("schemeInputExercise");
        assertEquals(1, sport.get("habit").getAsInt());
        assertEquals("慢跑", sport.get("modeName").getAsString());
        assertEquals("每周3-5次", sport.get("frequencyName").getAsString());
        assertEquals("避免空腹运动", sport.get("contraindicationName").getAsString());
        // the kept exercise shows its rows above the blood sugar title
        AppDriver.await("the exercise shown", () -> texts(row(rows, 26)).contains("是"));
        // The number of exercise rows in front of the blood sugar title can vary, so the search
        // starts at 28 and walks forward until a row's text contains the title.
        int sugarTitle = 28;
        while (!texts(row(rows, sugarTitle)).contains("血糖监测")) {
            sugarTitle++;
        }
        row(rows, sugarTitle).findViewById(R.id.sugar_controll_title_img_edit).performClick();
        SugarControllMonitorSchemeActivity treatment = AppDriver.next(SugarControllMonitorSchemeActivity.class);
        // Saving before a treatment is chosen must be refused with the app's toast, and no
        // treatment is kept.
        treatment.findViewById(R.id.sugarcontroll_scheme_btn_save).performClick();
        assertEquals("请选择当前治疗方案", ShadowToast.getTextOfLatestToast());
        treatment.findViewById(R.id.sugarcontroll_scheme).findViewById(R.id.double_textview_tv_right).performClick();
        // Position 2 is kept as treatmentMode 3 with the name checked below.
        choose(2);
        // The stage view is kept so that its displayed text can be compared with the saved
        // treatmentStageName; the test does not fix which stage that is.
        TextView stage = treatment.findViewById(R.id.sugarcontroll_stage).findViewById(R.id.double_textview_tv_right);
        stage.performClick();
        choose(0);
        treatment.findViewById(R.id.sugarcontroll_scheme_btn_save).performClick();
        AppDriver.await("the treatment kept", () -> patient.info.has("schemeInputTreatment"));
        JsonObject keptTreatment = patient.info.getAsJsonObject("schemeInputTreatment");
        assertEquals(3, keptTreatment.get("treatmentMode").getAsInt());
        assertEquals("胰岛素", keptTreatment.get("treatmentModeName").getAsString());
        assertEquals(text(stage), keptTreatment.get("treatmentStageName").getAsString());

        advance.findViewById(R.id.sugarcontroll_advance_btn_made).performClick();
        ShopWebViewActivityV2 page = AppDriver.next(ShopWebViewActivityV2.class);
        // The page url carries the advanced service's period of 30.
        assertTrue(page.getIntent().getStringExtra("url").contains("period=30"));
    }

    /** Red wine and liquor typed into a kept diet: the plan lists each drink under its own name. */
    @Test
    public void advancedSchemeListsRedWineAndLiquorApart() {
        // the diet kept before: rice, no drinking
        JsonObject diet = new JsonObject();
        // This diet is placed on the server before the plan list opens, so the advanced plan loads
        // it as already kept.
        diet.addProperty("drinkFrequency", 1);
        diet.addProperty("drinkFrequencyName", "无");
        JsonObject rice = new JsonObject();
        rice.addProperty("foodId", 5);
        rice.addProperty("foodName", "米饭");
        rice.addProperty("foodAmount", 200);
        JsonArray foods = new JsonArray();
        foods.add(rice);
        diet.add("schemeInputDietDetail", foods);
        patient.info.add("schemeInputDiet", diet);
        ListView self = plans();
        RecyclerView rows = advancedPlan(self);
        // Row 18 lists the kept foods, so the rice appearing there shows the kept diet has loaded.
        AppDriver.await("the diet", () -> texts(row(rows, 18)).contains("米饭"));

        row(rows, 14).findViewById(R.id.sugar_controll_title_img_edit).performClick();
        SugarControllAdavanceDietActivity editor = AppDriver.next(SugarControllAdavanceDietActivity.class);
        RecyclerView dietRows = editor.findViewById(R.id.commmon_recyclerview);
        AppDriver.await("the diet rows", () -> dietRows.getChildCount() > 0);
        // Amount fields are collected in row order; the first becomes the red wine amount and the
        // second the liquor amount, as the final assertion shows: 150 gives 葡萄酒150毫升 and 50 gives
        // 白酒50毫升.
        java.util.List<android.widget.EditText> amounts = new java.util.ArrayList<>();
        View frequency = null;
        for (int i = 0; i < dietRows.getChildCount(); i++) {
            frequency = frequency != null ? frequency : dietRows.getChildAt(i).findViewById(R.id.double_textview_tv_right);
            android.widget.EditText amount = dietRows.getChildAt(i).findViewById(R.id.textview_edittext_et_right);
            if (amount != null) {
                amounts.add(amount);
            }
        }
        frequency.performClick();
        // Popup position 1 is kept as the frequency name the next await waits for.
        choose(1);
        amounts.get(0).setText("150");
        amounts.get(1).setText("50");
        editor.findViewById(R.id.btn_right).performClick();
        AppDriver.await("the diet kept", () -> "偶尔".equals(
                patient.info.getAsJsonObject("schemeInputDiet").get("drinkFrequencyName").getAsString()));
        // Row 22 is the drinks line; its text is waited for, because the plan rows update only
        // after the server has the new diet.
        AppDriver.await("the drinks shown", () -> texts(row(rows, 22)).contains("饮酒频率：偶尔"));
        String drinks = texts(row(rows, 22));
        // The row text is passed as the assertion message, so a failure shows what the row
        // actually held.
        assertTrue(drinks, drinks.contains("葡萄酒150毫升") && drinks.contains("白酒50毫升"));
    }

    /** A kept exercise with a sport of the patient's own (jumping rope): saved again unchanged, it keeps that sport. */
    @Test
    public void keptExerciseKeepsOwnSport() {
        // modeOther holds the patient's own sport next to the listed mode "2"; both must come back
        // unchanged after a save with no edits.
        JsonObject kept = new JsonObject();
        kept.addProperty("habit", 1);
        kept.addProperty("mode", "2");
        kept.addProperty("modeName", "慢跑");
        kept.addProperty("modeOther", "跳绳");
        kept.addProperty("frequency", 2);
        kept.addProperty("period", 2);
        kept.addProperty("time", 2);
        kept.addProperty("contraindication", 1);
        // Placed on the server before the plan list opens, so the editor starts from this kept
        // exercise.
        patient.info.add("schemeInputExercise", kept);
        ListView self = plans();
        RecyclerView rows = advancedPlan(self);
        AppDriver.await("the exercise shown", () -> texts(row(rows, 26)).contains("是"));

        row(rows, 24).findViewById(R.id.sugar_controll_title_img_edit).performClick();
        SugarControllExerciesActivity exercise = AppDriver.next(SugarControllExerciesActivity.class);
        exercise.findViewById(R.id.btn_right).performClick();
        // schemeInputExercise already exists, so waiting on has() would pass at once; the editor
        // finishing is used as the sign that the save went through.
        AppDriver.await("the exercise kept", exercise::isFinishing);
        JsonObject sport = patient.info.getAsJsonObject("schemeInputExercise");
        assertEquals("跳绳", sport.get("modeOther").getAsString());
        assertEquals("2", sport.get("mode").getAsString());
    }

    /** A patient who never gave his weight: the basic information shows no weight and asks for one before it is kept. */
    @Test
    public void basicInformationWithoutWeight() {
        // plans() logs in first, and the weight is removed only afterwards, before the advanced
        // plan loads the basic information.
        ListView self = plans();
        synchronized (patient) {
            patient.info.remove("weight");
        }
        RecyclerView rows = advancedPlan(self);
        AppDriver.await("the basic information", () -> "Li Hua".equals(text(row(rows, 2).findViewById(R.id.sugar_controll_item_tv_right))));

        row(rows, 0).findViewById(R.id.sugar_controll_title_img_edit).performClick();
        SugarPlanBasicInfoActivity basic = AppDriver.next(SugarPlanBasicInfoActivity.class);
        // With no weight on the server, the editor's weight field is empty.
        assertEquals("", text(basic.findViewById(R.id.myinfo_tv_weight)));
        basic.findViewById(R.id.myinfo_tv_labour).performClick();
        choose(2);
        basic.findViewById(R.id.btn_made).performClick();
        assertEquals("请选择体重", ShadowToast.getTextOfLatestToast());
        // A short idle gives any request from the refused save time to arrive, so the check that
        // follows shows that nothing was kept.
        AppDriver.idle(300);
        assertFalse(patient.info.has("schemeInputBasic"));
    }

    /** Logs in and starts the plan list (nothing on the current path starts it); returns its self-service list. */
    private ListView plans() {
        AppDriver.logIn(server, PHONE);
        // The plan list is built and set up directly rather than reached from another screen.
        SugarPlanActivity plans = Robolectric.buildActivity(SugarPlanActivity.class).setup().get();
        AppDriver.show(plans);
        ListView self = plans.findViewById(R.id.lv_self_service);
        // Two self-service entries and one adviser entry are expected from the three services
        // registered in startServer.
        AppDriver.await("the services", () -> self.getAdapter().getCount() == 2);
        assertEquals(1, ((ListView) plans.findViewById(R.id.lv_adviser_service)).getAdapter().getCount());
        return self;
    }

    /** Opens the advanced plan from the list of plans and gives its rows. */
    private static RecyclerView advancedPlan(ListView self) {
        self.performItemClick(self.getAdapter().getView(1, null, self), 1, 0);
        return AppDriver.next(SugarPlanAdvanceActivity.class).findViewById(R.id.commmon_recyclerview);
    }

    /**
     * The one-element array carries the holder out of the lambda, which cannot assign a local
     * variable.
     */
    private static View row(RecyclerView rows, int position) {
        // the screen under another one is laid out here, as the display does when it is back on top
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // Each retry scrolls to the position, measures at the current size with EXACTLY specs,
        // lays out and looks up the holder; await repeats this until the holder exists.
        AppDriver.await("row " + position, () -> {
            rows.scrollToPosition(position);
            rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
            holder[0] = rows.findViewHolderForAdapterPosition(position);
            return holder[0] != null;
        });
        return holder[0].itemView;
    }

    /**
     * Joins the text of every TextView under v, depth first with a space after each child's text;
     * EditTexts are TextViews, so typed values are included, and any other leaf view adds nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return text(v);
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append(' ');
        }
        return all.toString();
    }

    /**
     * Throws ClassCastException when v is not a TextView.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Waits until the latest popup has a single_lv list with more than position entries, then
     * looks it up again, because the lambda can only return a boolean.
     */
    private static void choose(int position) {
        AppDriver.await("the choices", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView rows = popup == null ? null : popup.getContentView().findViewById(R.id.single_lv);
            return rows != null && rows.getAdapter().getCount() > position;
        });
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.single_lv);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
    }

}
