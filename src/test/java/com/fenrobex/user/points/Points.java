/*
 * Shared static helpers for the points tests: reaching the points screen through the shop tab's
 * web page, reading the Mine tab's view, reading a view's text, and flattening views into
 * bracketed text. The tests match that text with contains, so the format matters: each shown,
 * non-empty TextView becomes [text] in depth-first order, and rows reads one line per adapter
 * position. find and rowOf search the tree or the list and stop at the first match.
 */
package com.fenrobex.user.points;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.MyIntegralActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Ways into the points screens for the tests of this part, as a user goes. */
final class Points {
    private Points() {
    }

    /** The shop page's points link ("cmd:" goto_score) opens the points screen. */
    static MyIntegralActivity pointsScreen(MainTabActivity main) {
        // Switching tabs and idling lets the shop page load before the search for its web view.
        main.changeTab(MainTabActivity.TAB_SHOP);
        AppDriver.idle(300);
        // Searches the whole window for the first shown WebView, so a web view on a hidden tab is
        // not picked.
        WebView shop = find(main.getWindow().getDecorView(), WebView.class);
        assertNotNull("the shop tab shows no web page", shop);
        // Calls the page's web view client as a tapped link would, with a "cmd:" URL whose JSON
        // data is goto_score; the points screen must then be the next started activity.
        shadowOf(shop).getWebViewClient().shouldOverrideUrlLoading(shop, "cmd:{\"data\":\"goto_score\"}");
        MyIntegralActivity points = AppDriver.next(MyIntegralActivity.class);
        AppDriver.idle(800);
        return points;
    }

    /** The Mine tab's view, after its requests are answered. */
    static View mineTab(MainTabActivity main) {
        main.changeTab(MainTabActivity.TAB_MINE);
        AppDriver.idle(800);
        // The Mine tab's fragment is looked up by this tag after the tab change.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
        return mine.getView();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows, laid out as the screen shows them. */
    static String rows(ListView list) {
        // Gives the list a fixed 1080 by 4000 size first; each row is then built fresh through
        // getView with no view to reuse, so every adapter position is read, not just the rows on
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString();
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Skips invisible and gone views with their children, so hidden labels never appear in the
        // text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so "[a][b]" stays compact and comparisons like the Mine
        // tab's "[13900139000]" are exact.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        // isShown also needs every ancestor visible, so a matching view inside a hidden container
        // is passed over; the first match in depth-first order wins and null means none.
        if (type.isInstance(view) && view.isShown()) {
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

    static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Returns the first row whose flattened text contains the fragment, so a fragment
            // shared by several rows picks the earliest.
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        // The failure message carries every row's text.
        throw new AssertionError("no row shows " + text + " in " + rows(list));
    }

    static ListView tasks(MyIntegralActivity points) {
        return (ListView) points.findViewById(R.id.integral_listView);
    }
}
