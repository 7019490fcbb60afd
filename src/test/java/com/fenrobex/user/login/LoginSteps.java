/*
 * Steps shared by the login tests: starting the server, granting permissions, filling fields,
 * driving the choice popup, the date picker and the multiple-choice sheet through their views, and
 * letting time pass. The helpers keep no state. Each acts on whatever screen or popup is open at
 * that moment, so it must be called after the click that opens it. Most end with AppDriver.idle,
 * so that work they set off is done before the caller asserts.
 */
package com.fenrobex.user.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenrobex.commonlib.view.wheelview.WheelView;
import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The steps of the login part's tests that several of them go through, as a user does. */
final class LoginSteps {
    /**
     * Only static helpers; never instantiated.
     */
    private LoginSteps() {
    }

    /** Starts the stand-in server and points the app at it. */
    static StubServer startServer() throws Exception {
        StubServer server = new StubServer();
        // The value that start returns is handed to useAsProxy, so the app's requests reach this
        // server.
        StubServer.useAsProxy(server.start(0));
        return server;
    }

    /**
     * Grants the runtime permissions that the app's screens check, so that no prompt stops a flow;
     * the test classes call it before each test.
     */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS");
    }

    /** Launches the app, goes through the first-run guide and returns the login screen. */
    static LoginCodeActivity throughSplashToLogin() {
        return (LoginCodeActivity) AppDriver.startToLogin();
    }

    /** The answer of the QQ app to a sign-in request: the account's open id and a token. */
    static Intent qqAnswer(String openId) {
        // The JSON is built by string joining, so openId must hold no quote or backslash; for
        // openId "abc" the token is "token-abc".
        return new Intent().putExtra("key_response", "{\"openid\":\"" + openId
                + "\",\"access_token\":\"token-" + openId + "\",\"expires_in\":\"7776000\"}");
    }

    /** Picks the row at index on the wheel of the open choice popup and confirms it. */
    static void pickInPopup(int index) {
        // Takes the most recently shown popup; the index is zero-based and counts rows on its
        // wheel_year wheel.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no choice popup is open", popup);
        ((WheelView) popup.getContentView().findViewById(R.id.wheel_year)).setCurrentItem(index);
        popup.getContentView().findViewById(R.id.dialog_btn_ensure).performClick();
    }

    /**
     * Sets year and month (and the day, when the picker shows one) on the open date picker, whose
     * years start at firstYear, and confirms it.
     */
    static void pickDate(FragmentActivity activity, int firstYear, int year, int month, int day) {
        AppDriver.idle(100);
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("DateTimePicker");
        assertNotNull("no date picker is open", picker);
        View view = picker.getView();
        WheelView years = view.findViewById(R.id.wheel_year);
        // Wheel positions are zero-based offsets: with firstYear 1900, year 1972 is position 72,
        // and month 6 is position 5.
        years.setCurrentItem(year - firstYear);
        ((WheelView) view.findViewById(R.id.wheel_mouth)).setCurrentItem(month - 1);
        WheelView days = view.findViewById(R.id.wheel_day);
        // The day wheel is set only when visible; a month-only picker ignores the day argument.
        if (days.getVisibility() == View.VISIBLE) {
            days.setCurrentItem(day - 1);
        }
        view.findViewById(R.id.fullscreen_datetime_picker_imgbtn_confirm).performClick();
        AppDriver.idle(100);
    }

    /** Ticks the rows at the positions in the open multiple-choice sheet and confirms it. */
    static void pickInSheet(FragmentActivity activity, int... positions) {
        AppDriver.idle(100);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("MultiChoiceDialogFragment");
        assertNotNull("no choice sheet is open", sheet);
        ListView list = sheet.getDialog().findViewById(R.id.multi_choice_list);
        for (int position : positions) {
            // Each row is built fresh by the adapter with no view to reuse, so the tick works
            // through the row's click listener, not through a row on screen.
            View row = list.getAdapter().getView(position, null, list);
            row.findViewById(R.id.multi_choice_list_item_checked_tv).performClick();
        }
        sheet.getDialog().findViewById(R.id.multi_choice_btn_confirm).performClick();
        AppDriver.idle(300);
    }

    /** Draws the screen once, as the display does: views that work out their values while drawing do so. */
    static void draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps the bitmap at least 1×1, because createBitmap throws for a zero
        // width or height, as a decor view that has not been laid out yet has.
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888)));
        AppDriver.idle(100);
    }

    /**
     * Lets time pass on the main looper's clock too, so that work the app posts with a delay runs, while the
     * server's answers arrive.
     */
    static void pass(long millis) {
        // The end is measured on the wall clock, while each round moves the main looper's clock by
        // 50 ms, so delayed posts come due even when answers come back quickly.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppDriver.idle(30);
        }
    }

    /** Lets time pass (as {@link #pass}) until the condition holds, at most the given time. */
    static void passUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is tested before any waiting, so a condition that already holds returns at
        // once. On timeout the method returns quietly with the condition still false, so callers
        // must assert it themselves.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            pass(100);
        }
    }

    /**
     * The id must name an EditText in the activity; setText replaces whatever text the field held.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
