/*
 * Helpers the blood sugar test classes share, all driving the app through AppDriver and the stub
 * server. Screen helpers go from the Records tab to the record screen and its manual tab fragment,
 * found by fragment tags, and the form helpers act on that fragment's views. Waiting has three
 * forms: settle runs the main looper's delayed work, await polls a condition for up to ten seconds
 * of real time, and callers add fixed AppDriver.idle pauses. freshPatient and forgetScreens reset
 * state that outlives a single test, the patient on the stub server and the EventBus default
 * instance.
 */
package com.fenrobex.user.sugar;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.pub.activity.CommentActivity;
import com.fenrobex.user.module.sugar.activity.SugarTestActivity;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the blood sugar tests share: opening the record screen from the Records tab and filling it in. */
final class SugarTestSupport {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private SugarTestSupport() {
    }

    /** Records tab, "add sugar record": the record screen with its manual tab. */
    static SugarTestActivity openRecordScreen(MainTabActivity main) {
        Fragment records = openRecordsTab(main);
        records.getView().findViewById(R.id.fragment_plus_layout_add_sugarrecord).performClick();
        SugarTestActivity screen = AppDriver.next(SugarTestActivity.class);
        settle();
        return screen;
    }

    /**
     * The test class's patient, with nothing kept on the server yet. A test class keeps one patient: the app stays
     * logged in across the tests of a class, as it does across starts.
     */
    static StubServer.Patient freshPatient(StubServer server, String phone) {
        // Called with true here, while the tests pass false where they only read the patient back.
        StubServer.Patient patient = server.patientByMobile(phone, true);
        // The clear and remove run under the patient's lock, so other code that locks the patient
        // sees both done or neither.
        synchronized (patient) {
            // Clears every kind of record (sugar and device alike); removing uplowList drops any
            // saved target ranges.
            patient.records.clear();
            patient.info.remove("uplowList");
        }
        return patient;
    }

    /**
     * Forgets the screens of the test before: the event bus is a singleton of the JVM, and screens Robolectric
     * never destroys would still take the next test's events (e.g. a second record screen saving too).
     */
    static void forgetScreens() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Nulls the static default instance, so EventBus.getDefault builds a new bus; screens
        // registered on the old bus no longer receive events.
        bus.set(null, null);
    }

    /** A record the patient made earlier (e.g. uploaded by a meter): days ago, time of day, slot type, value. */
    static void seed(StubServer.Patient patient, int daysAgo, String hourMinute, int type, float value) {
        // ISO date such as the day one before today for daysAgo 1; time becomes that date, a
        // space, hourMinute and ":00", e.g. seed(p, 1, "07:30", ...) gives "<date> 07:30:00".
        String date = LocalDate.now().minusDays(daysAgo).toString();
        JsonObject r = new JsonObject();
        List<JsonObject> records = patient.records("sugar");
        // Ids run 1, 2, 3, ... in the order records are added to the list.
        r.addProperty("id", records.size() + 1);
        r.addProperty("time", date + " " + hourMinute + ":00");
        r.addProperty("date", date);
        r.addProperty("type", type);
        r.addProperty("value", value);
        r.addProperty("remark", "");
        r.addProperty("patientId", patient.id);
        records.add(r);
    }

    /** The visible view under root showing the text (e.g. a dialog's button), or an error. */
    static View withText(View root, String text) {
        // A match must be visible, a TextView, and show exactly the text.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                try {
                    // A child without the text throws AssertionError, which is caught so the next
                    // child is tried; the first match in tree order wins.
                    return withText(((ViewGroup) root).getChildAt(i), text);
                } catch (AssertionError notHere) {
                    // next child
                }
            }
        }
        // Reached only when neither root nor any child subtree matched.
        throw new AssertionError("nothing shows " + text);
    }

    /** Runs what the screen posted with a delay (e.g. the record screen's first slot selection). */
    static void settle() {
        // Advances the main looper's clock by 500 ms so posted delayed tasks run, then idles a
        // little more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppDriver.idle(300);
    }

    /** Runs the main looper until the check holds, or fails after a while. */
    static void await(String what, BooleanSupplier check) {
        // The limit uses the real clock: ten seconds from the first check.
        long end = System.currentTimeMillis() + 10_000;
        while (!check.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure message carries the latest toast, which often tells why the app
                // stopped.
                throw new AssertionError("timed out waiting for " + what + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            // Each round lets the app run for 50 ms before checking again.
            AppDriver.idle(50);
        }
    }

    static Fragment openRecordsTab(MainTabActivity main) {
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        // Idles first so the tab's fragment is attached before it is looked up by tag.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainTabActivity.TAB_RECORDS);
    }

    static View manualTab(SugarTestActivity screen) {
        // The manual tab is the fragment tagged AddBloodSugarFragment; other helpers look up the
        // form's views in its view.
        return screen.getSupportFragmentManager().findFragmentByTag("AddBloodSugarFragment").getView();
    }

    /** Picks the time slot by its tab (0 early morning, 1 before breakfast, ..., 8 random) and types the value. */
    static void fill(SugarTestActivity screen, int slotTab, String value) {
        // The slot tab is selected before the value is typed; e.g. fill(screen, 2, "6.8") is
        // stored with type 1.
        View form = manualTab(screen);
        ((TabLayout) form.findViewById(R.id.addsugar_tabs)).getTabAt(slotTab).select();
        ((EditText) form.findViewById(R.id.addsugar_et_value)).setText(value);
    }

    /** Writes the remark on the remark screen the record screen opens. */
    static void remark(SugarTestActivity screen, String text) {
        // The remark link opens a separate remark screen instead of editing in place.
        manualTab(screen).findViewById(R.id.addsugar_tv_addremark).performClick();
        CommentActivity comment = AppDriver.next(CommentActivity.class);
        ((EditText) comment.findViewById(R.id.comment_et_content)).setText(text);
        // The right button saves the remark; the short idle lets the record screen take it before
        // the caller goes on.
        comment.findViewById(R.id.btn_right).performClick();
        AppDriver.idle(100);
    }
}
