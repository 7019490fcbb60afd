/*
 * Drives two profile screens that the app reaches only through their own intents, fills every
 * field through the same popups a user would, and checks what the stub server stores. open logs in
 * and builds the screen. The helpers wheels, single and multi act on whichever popup or dialog
 * opened most recently, so each one must come right after the click that opens its popup. toastIs
 * and the fixed idles advance the main looper on the simulated clock, because saves reach the
 * server asynchronously. Both tests share one server and the same phone number, so they write to
 * the same patient record.
 */
package com.fenrobex.user.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenrobex.commonlib.view.wheelview.WheelView;
import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.mine.activity.CompleteBasicInfoActivity;
import com.fenrobex.user.module.mine.activity.DiabetesInfoActivity;
import com.fenrobex.user.module.mine.activity.CompleteDiabeteInfoActivity;
import com.fenrobex.user.module.mine.activity.HeightWeightActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older profile screens nothing in the app starts: they work when their intent starts them after login. */
@RunWith(RobolectricTestRunner.class)
public class MineOlderProfileTest {
    private static final String PHONE = "13800138107";
    /**
     * Static and created once for the class, so both tests act on one server and on one patient
     * record for the phone number.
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

    /**
     * Logs in first, because these screens are used only after login. setup takes the activity
     * through create, start and resume. The 1000 ms idle lets the screen's first load finish
     * before the caller starts clicking.
     */
    private static <T extends FragmentActivity> T open(Class<T> type) {
        AppDriver.logIn(server, PHONE);
        T screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        AppDriver.idle(1000);
        return screen;
    }

    private static void toastIs(String text) {
        // Polls at most 50 times, 100 ms of looper time each, so at most 5 seconds, and stops as
        // soon as the text shows. If the text never appears, the assert after the loop reports the
        // last toast seen.
        for (int i = 0; i < 50 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppDriver.idle(100);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static PopupWindow popup() {
        // Only the most recent popup is returned, so any popup opened earlier is ignored.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup is open", popup);
        return popup;
    }

    /** Sets the wheels of the open wheel popup (the ones given) and confirms it. */
    private static void wheels(int... items) {
        View view = popup().getContentView();
        // Items are matched to wheels by position and are zero-based. A popup given one item sets
        // only the wheel with the year id, and two items set year and month.
        int[] ids = {R.id.wheel_year, R.id.wheel_mouth, R.id.wheel_day};
        for (int i = 0; i < items.length; i++) {
            ((WheelView) view.findViewById(ids[i])).setCurrentItem(items[i]);
        }
        // Confirms only after every given wheel is set, so the popup reads all the values
        // together.
        view.findViewById(R.id.dialog_btn_ensure).performClick();
    }

    /** Picks a row of the open single-choice popup. */
    private static void single(int position) {
        ListView list = popup().getContentView().findViewById(R.id.single_lv);
        // The row view is built from the adapter only so performItemClick has a view to pass. No
        // confirm button is pressed: clicking the row is the choice.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Ticks rows of the open multiple-choice dialog and confirms it. */
    private static void multi(int... positions) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.multidialog_lv);
        for (int position : positions) {
            // Each position gets exactly one click, and the dialog is confirmed only after all of
            // them.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        }
        dialog.findViewById(R.id.bottom_btn_confirm).performClick();
    }

    /** Diabetes profile: a save without a diabetes type is refused; a filled one is kept by the server. */
    @Test
    public void diabetesProfileIsSaved() {
        DiabetesInfoActivity info = open(DiabetesInfoActivity.class);
        info.findViewById(R.id.btn_right).performClick();
        // Save is pressed before anything is picked, so it is refused for the missing diabetes
        // type and the screen stays open.
        toastIs(info.getString(R.string.mine_detailinfo_diabetestype_notnull));

        info.findViewById(R.id.myinfo_tv_diabetes_type).performClick();
        // Single-choice rows are saved as a code one above the row position: row 1 is stored as
        // "2", row 0 as "1" and row 2 as "3", as the asserts below show.
        single(1);
        info.findViewById(R.id.myinfo_tv_diagnose_date).performClick();
        // The year index is the target year minus the wheel's first year, 1920. Month item 5 and
        // day item 19 are saved as month 6 and day 20, one above their zero-based indexes.
        wheels(2015 - 1920, 5, 19);
        info.findViewById(R.id.myinfo_tv_onset_type).performClick();
        single(0);
        info.findViewById(R.id.myinfo_tv_onset_symptom).performClick();
        // Ticking rows 0 and 2 is saved as codes 1 and 3 joined by the separator asserted below.
        multi(0, 2);
        info.findViewById(R.id.myinfo_tv_health_insurance).performClick();
        single(2);
        info.findViewById(R.id.btn_right).performClick();
        toastIs(info.getString(R.string.basic_update_success));
        // A successful save also closes the screen.
        assertTrue(info.isFinishing());

        // The result is checked in the server's record, not only on the screen.
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        assertEquals("2", patient.info.get("type").getAsString());
        assertEquals("2015-06-20", patient.info.get("confirmed").getAsString());
        assertEquals("1", patient.info.get("modeonset").getAsString());
        assertEquals("1、3", patient.info.get("symptoms").getAsString());
        assertEquals("3", patient.info.get("medicalinsurance").getAsString());
    }

    private static void drag(View ruler, float dx) {
        // All three events share one down time and event time. DOWN lands at x 200, then MOVE and
        // UP land at 200 + dx, so the drag is a single jump of dx at y 20, and a negative dx drags
        // left.
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 200 + dx * step[1], 20, 0));
        }
    }

    private static String text(FragmentActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /** Older basic profile: a missing name is refused; a filled one is saved and goes on to height and weight. */
    @Test
    public void basicProfileIsSaved() {
        CompleteBasicInfoActivity info = open(CompleteBasicInfoActivity.class);
        info.findViewById(R.id.gender_btn_next).performClick();
        // Next on an untouched form is refused with the name prompt.
        toastIs("请输入您的真实姓名");

        info.findViewById(R.id.gender_female_layout).performClick();
        ((EditText) info.findViewById(R.id.gender_et_name)).setText("Zhao Min");
        info.findViewById(R.id.gender_tv_birthday).performClick();
        AppDriver.idle(100);
        // The birthday picker is a fragment found by its tag, not a popup, so wheels() can't reach
        // it. The 100 ms idle lets the fragment transaction run first.
        Fragment picker = info.getSupportFragmentManager().findFragmentByTag("DateTimePicker");
        assertNotNull("no date picker is open", picker);
        ((WheelView) picker.getView().findViewById(R.id.wheel_year)).setCurrentItem(1968 - 1950);
        ((WheelView) picker.getView().findViewById(R.id.wheel_mouth)).setCurrentItem(2);
        ((WheelView) picker.getView().findViewById(R.id.wheel_day)).setCurrentItem(9);
        // On this picker the year index counts from 1950, unlike the 1920 wheel of the diagnose
        // date. Month item 2 and day item 9 are saved as month 3 and day 10.
        picker.getView().findViewById(R.id.fullscreen_datetime_picker_imgbtn_confirm).performClick();
        info.findViewById(R.id.gender_tv_diabetes_type).performClick();
        // A one-wheel popup uses the year id, so wheels(2) sets the diabetes-type wheel. Item 2 is
        // saved as "2", while labour item 0 below is saved as "1".
        wheels(2);
        info.findViewById(R.id.gender_tv_labor).performClick();
        wheels(0);
        info.findViewById(R.id.gender_btn_next).performClick();
        // Next saves the profile and opens the height screen. The server asserts below run before
        // that screen is touched.
        HeightWeightActivity hw = AppDriver.next(HeightWeightActivity.class);

        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        assertEquals("Zhao Min", patient.info.get("name").getAsString());
        assertEquals("2", patient.info.get("gender").getAsString());
        assertEquals("1968-03-10", patient.info.get("birth").getAsString());
        assertEquals("2", patient.info.get("diabetesType").getAsString());
        assertEquals("1", patient.info.get("labourIntensity").getAsString());

        // height and weight: a height out of 80-250 is refused; one dragged on the ruler and a typed weight are saved
        ((EditText) hw.findViewById(R.id.height_weight_et_height)).setText("300");
        hw.findViewById(R.id.height_weight_btn_next).performClick();
        toastIs(hw.getString(R.string.text_common_input_number_notvalid_tips));
        // A ruler tick is taken as 8 dp converted to pixels by the screen density, so the drag
        // covers the same number of ticks on any density.
        float tick = 8 * hw.getResources().getDisplayMetrics().density;
        // The ruler writes its value into the height field, which the next line reads back.
        drag(hw.findViewById(R.id.height_weight_ruler_height), -tick * 5.5f);
        assertEquals("170.5", text(hw, R.id.height_weight_et_height));
        ((EditText) hw.findViewById(R.id.height_weight_et_weight)).setText("62.4");
        hw.findViewById(R.id.height_weight_btn_next).performClick();
        // Next saves height and weight and moves on. The patient object read earlier is checked
        // again, so the server updates that record in place.
        AppDriver.next(CompleteDiabeteInfoActivity.class);
        assertEquals("170.5", patient.info.get("height").getAsString());
        assertEquals("62.4", patient.info.get("weight").getAsString());
    }
}
