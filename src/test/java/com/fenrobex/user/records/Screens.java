/*
 * Static helpers for the record screens' tests. They lay out and draw a screen, reach an add
 * screen, and wait for a fragment, a condition or a toast. They also search a view tree for a
 * type, a text or a button, work the latest dialog, write a photo file, and type into a field. The
 * waiting helpers call AppDriver.idle between checks and fail with an AssertionError naming what
 * they waited for after 10 seconds of wall-clock time.
 */
package com.fenrobex.user.records;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.base.activity.MainTabActivity;

import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Helpers for the record screens' tests. */
final class Screens {
    /**
     * The private constructor means the class is never instantiated; only its static helpers are
     * used.
     */
    private Screens() {
    }

    /**
     * Lays out and draws the screen as the device does after a change, a frame and the frame its redraw asks for
     * (the scale views take their value when drawn).
     */
    static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Two passes: the first frame's draw may ask for a redraw, and the second measure, layout
        // and draw serves that request.
        for (int frame = 0; frame < 2; frame++) {
            // The size is fixed at 1080 by 1920 with EXACTLY, and the bitmap matches it, so the
            // whole tree is measured, laid out and drawn.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        }
    }

    /** Logs in, opens the records tab and taps its add button of the id: the add screen that opens. */
    static <T extends Activity> T addScreen(StubServer server, String phone, int button, Class<T> type) {
        MainTabActivity main = AppDriver.logIn(server, phone);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(button).performClick();
        return AppDriver.next(type);
    }

    /** The screen's fragment of the class, once it has its view. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The deadline is wall-clock time, while AppDriver.idle moves the app forward between
        // scans.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment that is added but has no view yet is skipped, so callers can read
                // getView() without a null check.
                if (type.isInstance(f) && f.getView() != null) {
                    return type.cast(f);
                }
            }
            AppDriver.idle(200);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + activity);
    }

    /** Waits until the condition holds (the server's answer shown), at most 10 s. */
    static void until(String what, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before the deadline, so a condition that already holds returns
        // without idling, and a slow final check can still succeed after 10 s.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown: " + what);
            }
            AppDriver.idle(100);
        }
    }

    /** Waits for a toast with the text (a later screen's own toasts may follow it). */
    static void toast(String text) {
        // ShadowToast.showedToast looks at every toast shown, not only the latest, so a later
        // toast does not hide the wanted one.
        until("toast " + text, () -> org.robolectric.shadows.ShadowToast.showedToast(text));
    }

    /** Picks the item of the latest list dialog (the app's PromptDialog). */
    static void pick(int item) {
        // Takes the first shown ListView in the latest dialog's window.
        android.widget.ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.ListView.class);
        // No row view is passed; the item's index is used as both position and id.
        list.performItemClick(null, item, item);
    }

    /**
     * Searches depth first, checking a view before its children, and returns the first shown
     * match, or null if there is none. isShown is false for anything under a hidden parent, so a
     * whole hidden branch never matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The position of the list's first row that shows the text. */
    static int rowOf(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows come from the adapter with a null convert view, so rows that are off screen are
            // searched too.
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean shows(View view, String text) {
        // Matches on contains, not equality: "22.0" also matches a text such as "122.05".
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Writes a small photo to the app's cache, as a picker hands back. */
    static String photo(Activity activity, String name) throws java.io.IOException {
        java.io.File file = new java.io.File(activity.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // Writes a 64 × 48 ARGB bitmap as a JPEG at quality 90, and returns the absolute path
            // as an album would.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Clicks the latest dialog's button that shows the text. */
    static void confirm(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static void click(View view, String text) {
        // The match is exact text through contentEquals. The walk does not stop after a click, so
        // every button with that text in the tree is clicked.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Types the value into the field the way a user does: focus, text, leave. */
    static void type(Activity activity, int id, String text) {
        android.widget.EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        // Drawn after leaving the field, so views that take their value when drawn, such as the
        // BMI, update.
        draw(activity);
    }
}
