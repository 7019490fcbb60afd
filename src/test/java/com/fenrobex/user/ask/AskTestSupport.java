/*
 * Helpers shared by the ask and community tests, all static on a class that is never instantiated.
 * patient fills in a stub-server patient's profile and IM credentials. The rest read or operate a
 * view tree: texts gathers visible text in order, all lists every view, click presses a dialog
 * button by its text, find returns the first view of a type, and waitUntil runs the looper until a
 * condition holds.
 */
package com.fenrobex.user.ask;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** What the ask and community tests share: a patient whose profile is complete, and reading a screen. */
final class AskTestSupport {
    private AskTestSupport() {
    }

    /**
     * A patient the server knows with a complete profile (the doctor's page and adding friends ask for it) and the
     * IM account the server gave it.
     */
    static StubServer.Patient patient(StubServer server, String phone) {
        StubServer.Patient patient = server.patientByMobile(phone, true);
        patient.info.addProperty("nickName", "Li Hua");
        patient.info.addProperty("realName", "Li Hua");
        patient.info.addProperty("idcard", "110101197005010011");
        patient.info.addProperty("type", "42");
        // The IM account is the phone with a "p" prefix, e.g. "p13800138141"; the chat tests build
        // session ids and expected senders the same way.
        patient.info.addProperty("neteaseId", "p" + phone);
        patient.info.addProperty("neteaseToken", "t" + phone);
        return patient;
    }

    /** The texts of the visible text views of a screen, in order. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped with its whole subtree, even children that are
        // themselves marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The views under a view, itself first. */
    static List<View> all(View view) {
        List<View> out = new ArrayList<>();
        out.add(view);
        // Pre-order: a parent is listed before its children, and visibility is not checked.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Clicks the dialog's button with the text. */
    static void click(android.app.Dialog dialog, String text) {
        for (View v : all(dialog.getWindow().getDecorView())) {
            // Only Buttons whose text equals the given text exactly are matched, and the first one
            // found in tree order is clicked.
            if (v instanceof android.widget.Button && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        // When no button matches, the test fails with the text it looked for.
        throw new AssertionError("no button " + text);
    }

    /** Runs the main looper until the screen shows what is waited for (at most 10 s). */
    static void waitUntil(java.util.function.BooleanSupplier shown) {
        com.fenrobex.user.AppDriver.await("the screen", shown);
    }

    /** The first view of the type on the screen. */
    static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first and may return the given view itself; it returns null when nothing
        // in the tree has the type.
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
}
