/*
 * Exercises the older sport screens and fragments by building their activities directly with
 * Robolectric instead of navigating to them. The class's stub server is seeded once with two
 * sports, ids 11 and 12. Every test logs in the same patient, so sport records persist between
 * tests unless cleared. Most steps poll AppDriver.idle against a five-second wall-clock deadline,
 * because the screens load from the stub asynchronously. commonLibrary is shared by the fragment
 * tests and returns the common-sports list only once it has loaded.
 */
package com.fenrobex.user.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.plus.activity.SearchExerciseActivity;
import com.fenrobex.user.module.plus.fragment.AddExerciseFragment;
import com.fenrobex.user.module.plus.fragment.MyExerciseFragment;
import com.fenrobex.user.module.sport.activity.SportActivity;
import com.fenrobex.user.module.sport.activity.SportActivityV2;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.SportOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older sport screens, started by their intents: search and add an exercise, the day's page, the sport home. */
@RunWith(RobolectricTestRunner.class)
public class OldSportScreensTest {
    private static final String PHONE = "13700137012";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The sports are added before the server starts. The last figure acts as kcal per 60
        // minutes: 30 minutes of sport 12 must show 420 × 30 / 60 = 210.
        SportOperations.addSport(server, 11, "快走", 0, 240);
        SportOperations.addSport(server, 12, "慢跑", 0, 420);
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Search "跑", add 30 minutes of it: the day's page shows 30 minutes and 210 kcal; the sport home shows it last. */
    @Test
    public void searchAddAndSeeTheExercise() {
        AppDriver.logIn(server, PHONE);
        Bundle data = new Bundle();
        data.putString("keyword", "跑");
        // The keyword reaches the screen inside a Bundle under the data extra; setup takes the
        // activity through create, start and resume.
        SearchExerciseActivity search = Robolectric.buildActivity(SearchExerciseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchExerciseActivity.class).putExtra("data", data)).setup().get();
        // An ENTER key press starts the search for that keyword. Only sport 12 matches it, so
        // exactly one row is expected.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView found = search.findViewById(R.id.listView);
        for (long end = System.currentTimeMillis() + 5_000; found.getAdapter().getCount() == 0 && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        assertEquals(1, found.getAdapter().getCount());
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("慢跑", ((TextView) row.findViewById(R.id.sportlist_item_tv_name)).getText().toString());
        found.performItemClick(row, 0, 0);
        // The item click shows a popup window rather than a dialog, so its content view is taken
        // from the application's shadow. Typing 30 minutes updates the kcal label at once.
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) dialog.findViewById(R.id.edit_count)).setText("30");
        assertEquals("210千卡", ((TextView) dialog.findViewById(R.id.tv_kcal)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_ensure).performClick();
        // Confirming saves through the stub and finishes the search screen. Polling waits for that
        // before the toast and the server record are checked.
        for (long end = System.currentTimeMillis() + 5_000; !search.isFinishing() && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The record is stored with sport id 12 and the duration as the string that was typed.
        List<JsonObject> kept = server.patientByMobile(PHONE, false).records("sport");
        assertEquals(1, kept.size());
        assertEquals(12, kept.get(0).get("sportId").getAsInt());
        assertEquals("30", kept.get(0).get("duration").getAsString());

        // A fresh SportActivity reads the day's records from the server. Its total label is polled
        // until it shows the 210 kcal of the added record.
        SportActivity day = Robolectric.buildActivity(SportActivity.class).setup().get();
        TextView burnt = day.findViewById(R.id.tv_take_exercise_kcal);
        for (long end = System.currentTimeMillis() + 5_000; !"210千卡".contentEquals(burnt.getText()) && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        assertEquals("210千卡", burnt.getText().toString());
        ListView exercises = day.findViewById(R.id.exercise_list);
        View exercise = exercises.getAdapter().getView(0, null, exercises);
        assertEquals("慢跑", ((TextView) exercise.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("30分钟", ((TextView) exercise.findViewById(R.id.tv_time)).getText().toString());

        SportActivityV2 home = Robolectric.buildActivity(SportActivityV2.class).setup().get();
        TextView last = home.findViewById(R.id.sport_tv_name);
        // The sport home fills its last-exercise label asynchronously, so it is polled until
        // non-empty. The label must put the name and the minutes on two lines.
        for (long end = System.currentTimeMillis() + 5_000; last.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        assertEquals("慢跑\n30分钟", last.getText().toString());
        // The right title button is expected to open the blood sugar record list.
        home.findViewById(R.id.btn_right).performClick();
        AppDriver.next(BloodSugarRecordListActivity.class);
    }

    /** Opened with one keyword, another typed and sent with the keyboard's search key: only what it finds is listed. */
    @Test
    public void keyboardSearchUsesTheTypedKeyword() {
        AppDriver.logIn(server, PHONE);
        Bundle data = new Bundle();
        data.putString("keyword", "走");
        SearchExerciseActivity search = Robolectric.buildActivity(SearchExerciseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchExerciseActivity.class).putExtra("data", data)).setup().get();
        // Idling first lets the search for the initial keyword finish, so the assertions below see
        // only what the typed keyword finds.
        AppDriver.idle(500);
        EditText field = search.findViewById(R.id.search_title_center_edittext);
        field.setText("跑");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.listView);
        // After the first result arrives, a further second of idling lets any late result land.
        // The exact count of one then also proves that the initial keyword's sport is not listed.
        AppDriver.waitFor(() -> found.getAdapter().getCount() > 0);
        AppDriver.idle(1_000);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("慢跑", ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.sportlist_item_tv_name)).getText().toString());
    }

    /** The older library fragments (nothing in the tree hosts them), in a screen: a common sport added for 20 minutes shows among my exercises. */
    @Test
    public void exerciseFragmentsAddAndListMine() {
        AppDriver.logIn(server, PHONE);
        // Records left on the same patient by other tests are cleared, since JUnit does not fix
        // test order and the first kept record is checked below.
        server.patientByMobile(PHONE, false).records("sport").clear();
        SearchExerciseActivity host = Robolectric.buildActivity(SearchExerciseActivity.class).setup().get();
        ListView sports = commonLibrary(host);
        assertEquals(3, sports.getAdapter().getCount()); // two sports and the footer
        // Position 0 of the common library is sport 11; adding it for 20 minutes creates the only
        // record.
        sports.performItemClick(sports.getAdapter().getView(0, null, sports), 0, 0);
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) dialog.findViewById(R.id.edit_count)).setText("20");
        dialog.findViewById(R.id.dialog_btn_ensure).performClick();
        List<JsonObject> kept = server.patientByMobile(PHONE, false).records("sport");
        // Polls for up to five seconds until the list that records returned holds the new record.
        for (long end = System.currentTimeMillis() + 5_000; kept.isEmpty() && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        assertEquals(11, kept.get(0).get("sportId").getAsInt());
        assertEquals("20", kept.get(0).get("duration").getAsString());

        MyExerciseFragment mine = new MyExerciseFragment();
        // commitNow runs the transaction at once, so the fragment's view exists on the next line;
        // replace takes the library fragment out of the content area.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mine).commitNow();
        ListView myList = mine.getView().findViewById(R.id.listView);
        // Waits until the list of the patient's exercises holds at least two entries before
        // reading its first row.
        for (long end = System.currentTimeMillis() + 5_000; myList.getAdapter().getCount() < 2 && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        View row = myList.getAdapter().getView(0, null, myList);
        assertEquals("快走", ((TextView) row.findViewById(R.id.sportlist_item_tv_name)).getText().toString());
    }

    /** A tap on the space below the library's exercises (the list's footer) opens no dialog. */
    @Test
    public void tappingBelowTheLibraryOpensNothing() {
        AppDriver.logIn(server, PHONE);
        SearchExerciseActivity host = Robolectric.buildActivity(SearchExerciseActivity.class).setup().get();
        ListView sports = commonLibrary(host);
        // Position 2 is the footer after the two sports; a click there must show no popup window
        // at all.
        sports.performItemClick(sports.getAdapter().getView(2, null, sports), 2, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** The older library fragment of common sports, added to the host: its list, once it holds the two sports and the footer. */
    private static ListView commonLibrary(SearchExerciseActivity host) {
        Bundle common = new Bundle();
        // Type 0 selects the common sports library, the list that holds both seeded sports.
        common.putInt("type", 0);
        AddExerciseFragment library = new AddExerciseFragment();
        library.setArguments(common);
        // Adding with commitNow makes getView non-null right after. The list is then polled until
        // it holds three entries, the two sports and the footer, or until five seconds pass.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
        ListView sports = library.getView().findViewById(R.id.listView);
        for (long end = System.currentTimeMillis() + 5_000; sports.getAdapter().getCount() < 3 && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        return sports;
    }
}
