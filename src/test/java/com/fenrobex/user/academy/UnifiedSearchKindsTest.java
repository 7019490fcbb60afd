/*
 * Checks that the older unified search screen hands the typed word on to the search screen that
 * matches its SEARCH_KEY kind, and that the screen finds the server's data. The class server holds
 * a befriended patient with one question, a product, a food in a category and an exercise. For
 * each kind, search opens SearchUnifyActivity with the kind in its "data" bundle, submits the word
 * from the keyboard and returns the next activity. Where that screen waits, it also presses Enter.
 * rows then waits for the list to fill and gathers every text of every row, so each test can check
 * that the expected name is among them.
 */
package com.fenrobex.user.academy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.ask.activity.AskSearchQuestionActivity;
import com.fenrobex.user.module.mine.activity.SearchUnifyActivity;
import com.fenrobex.user.module.plus.activity.SearchExerciseActivity;
import com.fenrobex.user.module.plus.activity.SearchFoodActivity;
import com.fenrobex.user.module.shop.activity.ShopListActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;
import com.fenrobex.user.module.tyq.activity.TyqSearchActiity;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AskOperations;
import stubs.server.FoodOperations;
import stubs.server.ShopOperations;
import stubs.server.SportOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older unified search (SearchUnifyActivity) hands the typed word on to the search of its kind (SEARCH_KEY):
 * questions (1), products (2), the community (5), foods (7) and exercises (8). The library (3) and doctors (4)
 * are searched in OlderLibraryTest and ask.FindDoctorTest.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifiedSearchKindsTest {
    /**
     * The logged-in patient; FRIEND is the second patient whose name and question are the search
     * targets.
     */
    private static final String PHONE = "13600136012";
    private static final String FRIEND = "13600136013";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // Port 0 lets the server pick any free port; the app's traffic is then routed through it
        // as a proxy.
        StubServer.useAsProxy(server.start(0));
        StubServer.Patient friend = server.patientByMobile(FRIEND, true);
        friend.info.addProperty("name", "Wu Lei");
        // The friendship makes the friend's name findable by the community search and the friend's
        // question reachable by the question search.
        AskOperations.befriend(server.patientByMobile(PHONE, true), friend);
        JsonObject question = new JsonObject();
        // The question id is derived from the friend's id, so a friend with id 7 gets question
        // 7001.
        question.addProperty("id", friend.id * 1000 + 1);
        question.addProperty("content", "餐后血糖高怎么办");
        question.addProperty("time", "2024-03-01 10:00:00");
        question.addProperty("reply", 0);
        friend.records("question").add(question);
        // Product 31 is the one whose page URL the products test checks after tapping the first
        // grid cell.
        ShopOperations.addProduct(server, 31, "血糖试纸", 99f, 79f);
        FoodOperations.addCategory(server, 2, "蛋类");
        // Food 21 is filed under category 2, the category added just above.
        FoodOperations.addFood(server, 21, 2, "鸡蛋", 100, 144, 2.8, 13.3, 8.8);
        SportOperations.addSport(server, 12, "慢跑", 0, 420);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void questions() {
        Activity found = search(1, "血糖", AskSearchQuestionActivity.class, true);
        assertTrue(rows(found.findViewById(R.id.listView)).contains("餐后血糖高怎么办"));
    }

    @Test
    public void products() {
        Activity found = search(2, "试纸", ShopListActivity.class, false);
        AdapterView<?> grid = found.findViewById(R.id.gridView);
        assertTrue(rows(grid).contains("血糖试纸"));
        // The first cell is built fresh through the adapter and clicked, which should open the
        // page of product 31, the only product added.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        WebView page = AppDriver.next(ShopWebViewActivity.class).findViewById(R.id.webView);
        // startsWith leaves room for any parameters the app appends after the product id.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://cms.mallapp.example/cms/product.php?id=31"));
    }

    @Test
    public void community() {
        // The word matches the name given to FRIEND in startServer.
        Activity found = search(5, "Wu", TyqSearchActiity.class, false);
        assertTrue(rows(found.findViewById(R.id.lv_friend)).contains("Wu Lei"));
    }

    @Test
    public void foods() {
        Activity found = search(7, "鸡", SearchFoodActivity.class, true);
        assertTrue(rows(found.findViewById(R.id.listView)).contains("鸡蛋"));
    }

    @Test
    public void exercises() {
        Activity found = search(8, "跑", SearchExerciseActivity.class, true);
        assertTrue(rows(found.findViewById(R.id.listView)).contains("慢跑"));
    }

    /** Types the word into the unified search of the kind; the search of that kind opens with it (Enter there when it waits). */
    private static <T extends Activity> T search(int kind, String word, Class<T> type, boolean enter) {
        // A fresh login for each search, so every test opens the unified search from a new main
        // screen.
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        Bundle data = new Bundle();
        data.putInt("SEARCH_KEY", kind);
        // The "type" value is fixed at 2 for every kind; only SEARCH_KEY varies between tests.
        data.putInt("type", 2);
        SearchUnifyActivity search = Robolectric.buildActivity(SearchUnifyActivity.class,
                new Intent(main, SearchUnifyActivity.class).putExtra("data", data)).setup().get();
        EditText edit = search.findViewById(R.id.search_title_center_edittext);
        edit.setText(word);
        // Simulates the keyboard's search key, which is what makes the unified screen start the
        // search of the chosen kind.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        T found = AppDriver.next(type);
        if (enter) {
            // Questions, foods and exercises are opened with the word but do not search until
            // Enter arrives; products and community search by themselves.
            found.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
        return found;
    }

    /** The texts of the list's rows, once it shows one. */
    private static List<String> rows(AdapterView<?> list) {
        // Polls at most 100 times with 100 ms of looper time each, so it gives up after about 10
        // s; it stops as soon as the adapter holds a row.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            AppDriver.idle(100);
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so rows that are not
            // on screen are read too.
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    /**
     * Walks the row depth-first, recording a view's text before its children's; unlike
     * AskTestSupport it ignores visibility.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
