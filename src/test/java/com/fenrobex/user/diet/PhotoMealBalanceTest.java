/*
 * Covers the photo-and-remark meal screen and the diet-sport balance screen it leads to, against a
 * stub server holding one rice food and two sports. Before each test the patient's profile is set
 * and the diet, sport-time and meal records are reset to a single 2100 kcal meal dated today, so
 * every test starts 150 kcal over the recommendation. The main test runs from the records tab
 * through the answered album, the saved diet record, the balance list and the sport timer. It ends
 * by checking that the saved sport time points back at the diet record's id. Two private helpers
 * walk a dialog's view tree to find a list or to click a button by its text.
 */
package com.fenrobex.user.diet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.diet.activity.AddDietRecordNewActivity;
import com.fenrobex.user.module.diet.activity.DietSportBalanceActivity;
import com.fenrobex.user.module.plus.activity.FoodActivity;
import com.fenrobex.user.module.sport.activity.SportTimeActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.FoodOperations;
import stubs.server.SportOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A meal kept by photo and remark from the diet screen; the day's surplus is balanced by a timed sport. */
@RunWith(RobolectricTestRunner.class)
public class PhotoMealBalanceTest {
    private static final String PHONE = "13700139201";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        FoodOperations.addFood(server, 11, 1, "米饭", 100, 116, 25.9, 2.6, 0.3);
        // The 480 given to jogging is the hourly figure the 19-minute check below relies on; the
        // balance list shows walking before jogging.
        SportOperations.addSport(server, 301, "快走", 0, 240);
        SportOperations.addSport(server, 302, "慢跑", 1, 480);
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void eatenToday() {
        // Runs before each test, so the single diet record and the sport time read at get(0)
        // always come from the running test.
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.info.addProperty("diabetesType", "0");
        patient.info.addProperty("labourIntensity", "1");
        patient.records("diet").clear();
        patient.records("sporttime").clear();
        List<JsonObject> meals = patient.records("meal");
        meals.clear();
        // 2100 kcal eaten today, 150 beyond the 1950 recommended (170 cm, light labour)
        JsonObject meal = new JsonObject();
        meal.addProperty("dataId", 1);
        meal.addProperty("mealType", 3);
        meal.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + " 12:00");
        meal.addProperty("foodId", "11");
        meal.addProperty("foodName", "米饭");
        // 1810 g of rice at 116 kcal per 100 g is 2099.6 kcal, stored as 2100.
        meal.addProperty("amount", "1810");
        meal.addProperty("calorie", 2100);
        meals.add(meal);
    }

    /**
     * Shared path to the photo meal screen: records tab, then its add-meal entry, then the diet
     * screen's camera entry; idle(300) gives the tab change time before its button is looked up.
     */
    private AddDietRecordNewActivity openPhotoMeal() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_eat_record).performClick();
        FoodActivity food = AppDriver.next(FoodActivity.class);
        food.findViewById(R.id.foodrecord_img_addwithCamera).performClick();
        return AppDriver.next(AddDietRecordNewActivity.class);
    }

    @Test
    public void photoMealIsBalancedByATimedSport() throws Exception {
        AddDietRecordNewActivity add = openPhotoMeal();
        // a photo from the album
        add.findViewById(R.id.ima_addimage_button).performClick();
        // The image button opens a choice dialog whose list is dug out of its decor view; item 0
        // is the entry that starts the album, as the started-for-result intent on the next line
        // shows.
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(null, 0, 0);
        Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
        // the album is answered here, not opened: it leaves the queue of started screens too
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File photo = new File(add.getCacheDir(), "meal.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The result is sent with the very intent the screen started, carrying the photo path
        // under "list"; the image grid becomes visible once the screen has taken it.
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", picked));
        AppDriver.waitFor(() -> add.findViewById(R.id.gridview_add_ima).getVisibility() == View.VISIBLE);
        ((EditText) add.findViewById(R.id.edit_mark)).setText("一碗牛肉面");
        add.findViewById(R.id.btn_right).performClick();
        // Saving shows a confirmation dialog, whose button is found by the screen's own confirm
        // string.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.basic_confirm));

        DietSportBalanceActivity balance = AppDriver.next(DietSportBalanceActivity.class);
        List<JsonObject> diets = server.patientByMobile(PHONE, false).records("diet");
        assertEquals(1, diets.size());
        assertEquals("一碗牛肉面", diets.get(0).get("remark").getAsString());
        // The stored file is an http URL, not the local cache path of the photo.
        assertTrue(diets.get(0).get("file").getAsString().startsWith("http://"));
        // The surplus shown is 2100 eaten minus 1950 recommended.
        assertEquals("150kcal", ((TextView) balance.findViewById(R.id.text_cal)).getText().toString());
        ListView sports = balance.findViewById(R.id.balance_listview);
        assertEquals(3, sports.getAdapter().getCount());   // the header and two sports
        // 150 kcal of jogging at 480 kcal an hour: 19 minutes
        sports.performItemClick(null, 2, 0);
        SportTimeActivity timer = AppDriver.next(SportTimeActivity.class);
        assertEquals("19min", ((TextView) timer.findViewById(R.id.end_time)).getText().toString());
        assertTrue(((TextView) timer.findViewById(R.id.tv_hot_all)).getText().toString().startsWith("150Kcal"));
        AppDriver.waitFor(() -> ((SeekBar) timer.findViewById(R.id.seekbar)).getProgress() >= 1);   // a second has passed
        // Stopping only after the seek bar has moved lets the saved time be at least 1.
        timer.findViewById(R.id.tv_star).performClick();
        AppDriver.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject done = server.patientByMobile(PHONE, false).records("sporttime").get(0);
        assertEquals("慢跑", done.get("sportName").getAsString());
        // The saved sport time is tied, through its id, to the diet record saved above.
        assertEquals(diets.get(0).get("id").getAsInt(), done.get("dietId").getAsInt());
        assertTrue(done.get("time").getAsInt() >= 1);
    }

    /** Started without sports (as the older sport screen does), the balance screen asks for today's. */
    @Test
    public void balanceScreenAsksForTodaysSports() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // No sports list is passed, so the screen has to fetch today's sports itself; a count of 3
        // again means the header plus the two sports.
        DietSportBalanceActivity.startActivityForResult(main, null, 0, 0, 0, 100, false);
        DietSportBalanceActivity balance = AppDriver.next(DietSportBalanceActivity.class);
        ListView sports = balance.findViewById(R.id.balance_listview);
        AppDriver.waitFor(() -> sports.getAdapter().getCount() == 3);
        assertEquals("150kcal", ((TextView) balance.findViewById(R.id.text_cal)).getText().toString());
        assertEquals("您今天的剩余热量为：", ((TextView) balance.findViewById(R.id.balance_tv_tips)).getText().toString());
    }

    /** A meal with neither photo nor remark is refused with the screen's message. */
    @Test
    public void emptyMealIsRefused() {
        AddDietRecordNewActivity add = openPhotoMeal();
        ((EditText) add.findViewById(R.id.edit_mark)).setText("");
        add.findViewById(R.id.btn_right).performClick();
        Dialog explain = ShadowDialog.getLatestDialog();
        // The explaining dialog may not appear; it is confirmed only when one is showing, before
        // the refusal toast is checked.
        if (explain != null && explain.isShowing()) {
            click(explain.getWindow().getDecorView(), add.getString(R.string.basic_confirm));
        }
        AppDriver.idle(300);
        assertEquals(add.getString(R.string.diet_add_nothing_tips), ShadowToast.getTextOfLatestToast());
        // Nothing was saved: the diet records cleared in setup stay empty.
        assertEquals(0, server.patientByMobile(PHONE, false).records("diet").size());
    }

    /**
     * Depth-first, parent before children: returns the first view of the type, or null when the
     * tree holds none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the first Button whose text equals the given text, searching depth-first. A button
     * whose performClick returns false does not stop the search. A result of false means no click
     * was handled.
     */
    private static boolean click(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
