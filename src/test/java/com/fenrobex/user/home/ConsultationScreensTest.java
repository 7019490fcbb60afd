/*
 * Starts consultation screens directly from an intent under Robolectric, against a StubServer
 * seeded once for the class, and checks what they show and what one of them records on the server.
 * startServer seeds two products, one free coach, one store, two FAQ categories and one question
 * in each. Both tests log in with the same phone before any screen starts. start takes each
 * activity through its lifecycle and can pass a Bundle under the "data" extra. assertShows waits
 * on the visible text that texts gathers, and withText finds a label by its exact text so it can
 * be clicked.
 */
package com.fenrobex.user.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugar.activity.OnlineConsulationStoreListActivity;
import com.fenrobex.user.module.sugar.activity.SugarControlConsultantActivity;
import com.fenrobex.user.module.sugar.activity.SugarControlFAQListActivity;
import com.fenrobex.user.module.sugar.activity.SugarControlFreeCoachListActivity;
import com.fenrobex.user.module.sugar.activity.SugarControlOnlineConsultationListActivity;
import com.fenrobex.user.module.sugar.activity.SugarControllOnlineConsulationDialogActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.HomeOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The consultation screens nothing on the current path starts: they work when their intent starts them. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationScreensTest {
    private static final String PHONE = "13800138503";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The stub is set up as the proxy before any activity is built, so that it is in place for
        // every request a screen makes.
        StubServer.useAsProxy(server.start(0));
        // Each faq entry belongs to one category, and listsFromTheServer depends on category 2
        // holding only the running question and not the fruit one.
        HomeOperations.content(server).product(11, "免费咨询", "0", "0", "").product(12, "专家咨询", "100", "50", "")
                .coach("Coach Free", "免费答疑", "wx-free-1").store(1, "Store A", "02112345678", "上海", "上海", "浦东")
                .faqCategory(1, "饮食", "吃什么").faqCategory(2, "运动", "怎么动").faq(1, 1, "能吃水果吗", "适量")
                .faq(2, 2, "饭后能跑步吗", "慢走");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The lists of products, free coaches, question categories and one category's questions. */
    @Test
    public void listsFromTheServer() {
        AppDriver.logIn(server, PHONE);
        assertShows(start(SugarControlOnlineConsultationListActivity.class, null), "专家咨询");
        assertShows(start(SugarControlFreeCoachListActivity.class, null), "Coach Free:wx-free-1");
        assertShows(start(SugarControlConsultantActivity.class, null), "怎么动");
        // The FAQ list takes its category from the Bundle under "data". Id 2 picks the second
        // category, so its question must appear and the first category's must not.
        Bundle category = new Bundle();
        category.putInt("id", 2);
        Activity faqs = start(SugarControlFAQListActivity.class, category);
        assertShows(faqs, "饭后能跑步吗");
        // This is a one-off read, not a wait. It relies on assertShows on the line before having
        // already waited for the list to load.
        assertTrue(!texts(faqs.getWindow().getDecorView()).contains("能吃水果吗"));
        assertShows(start(SugarControllOnlineConsulationDialogActivity.class, null), "支付");
    }

    /** Calling a pharmacy from the store list dials it and records the call on the server. */
    @Test
    public void callAStore() {
        AppDriver.logIn(server, PHONE);
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        Activity stores = start(OnlineConsulationStoreListActivity.class, null);
        assertShows(stores, "上海上海浦东");
        // findViewById returns the first button with this id, which is Store A's, because only one
        // store was seeded.
        stores.findViewById(R.id.onlineconsulation_list_item_tv_consulate).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // withText returns null when no label matches exactly, and this click would then throw.
        withText(confirm.getWindow().getDecorView(), "拨打").performClick();
        // The dial intent carries the number seeded for Store A. waitForStarted is given up to
        // 5000 ms to see it started.
        Intent dial = AppDriver.waitForStarted(5_000);
        assertEquals("tel:02112345678", dial.getDataString());
        // The call record reaches the server after the dial intent, so the test waits for it
        // rather than reading it at once.
        AppDriver.await("the call kept", () -> !patient.records("storeCall").isEmpty());
        JsonObject call = patient.records("storeCall").get(0);
        assertEquals("Store A", call.get("storeName").getAsString());
        assertEquals(1, call.get("storeId").getAsInt());
    }

    /**
     * A null data leaves the intent with no extras. setup() drives create, start and resume before
     * AppDriver.show is called on the activity.
     */
    private static Activity start(Class<? extends Activity> type, Bundle data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (data != null) {
            intent.putExtra("data", data);
        }
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.show(a);
        return a;
    }

    /**
     * The match is on a substring of the joined text. texts puts a space after each label, so a
     * string without spaces, such as "上海上海浦东", must come from a single TextView and not from three
     * labels side by side.
     */
    private static void assertShows(Activity a, String text) {
        AppDriver.await(text, () -> texts(a.getWindow().getDecorView()).contains(text));
    }

    /**
     * Searches depth first for the first TextView whose whole text equals the given text. Partial
     * matches don't count, and null is returned when nothing matches. The loop condition checks
     * the type itself, so a plain View ends its branch at once.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Joins the text of the visible TextViews in tree order, each followed by a space. A view that
     * is not VISIBLE (GONE or INVISIBLE) gives "" for its whole subtree, even when its children
     * are marked visible themselves.
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + " " : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

}
