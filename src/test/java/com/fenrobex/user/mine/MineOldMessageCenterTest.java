/*
 * Drives the older message center's screens against a stub server: the error and system message
 * pages, and the add-request list where requests are accepted or deleted. Each test seeds the
 * patient's oldMessage records on the shared server, opens a screen directly with Robolectric,
 * waits for its list to fill, then acts on a row and checks the server's records. The server and
 * its patients persist across the tests of the class, so tests clear the records they depend on
 * before seeding. A custom Activity shadow captures the result code at finish, so the result of
 * the back button can be checked.
 */
package com.fenrobex.user.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.msgcenter.activity.AddMsgListActivity;
import com.fenrobex.user.module.msgcenter.activity.MsgsCenterActivity;
import com.fenrobex.user.module.msgcenter.activity.SystemMsgListActivity;
import com.fenrobex.user.module.msgcenter.fragment.ErrorMsgFragment;
import com.fenrobex.user.module.msgcenter.fragment.SystemMsgListFragment;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.AskOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older message center (nothing current starts it): its pages and the friend requests it lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MineOldMessageCenterTest.ResultAtFinish.class)
public class MineOldMessageCenterTest {
    private static final String PHONE = "13800138108";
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
     * Adds one message to the patient's oldMessage records; the content is derived from the title
     * and every message gets the same time, so only id, kind, type and title tell them apart.
     */
    private static void message(StubServer.Patient patient, int id, String kind, String title, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("kind", kind);
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", title + " content");
        m.addProperty("time", "2024-03-02 08:30:00");
        patient.records("oldMessage").add(m);
    }

    /**
     * Logs in first so the screen starts with a logged-in user, then builds it from an explicit
     * intent, runs it through setup and shows it.
     */
    private static <T extends Activity> T open(Class<T> type) {
        AppDriver.logIn(server, PHONE);
        T screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        AppDriver.show(screen);
        return screen;
    }

    /**
     * Matches the exact fragment class, not subclasses, and skips fragments whose view isn't made
     * yet; the test fails when none qualifies.
     */
    private static View page(MsgsCenterActivity center, Class<?> type) {
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Waits until the list shows the given number of rows, and returns its texts. */
    private static String rows(View page, int count) {
        ListView list = page.findViewById(R.id.listView);
        // Polls up to 50 times with 100 ms of idle each, so a list that loads late gets about five
        // seconds before the assertion below fails.
        for (int i = 0; i < 50 && list.getAdapter().getCount() != count; i++) {
            AppDriver.idle(100);
        }
        assertEquals(count, list.getAdapter().getCount());
        StringBuilder shown = new StringBuilder();
        // Each row's view is made fresh from the adapter and its texts appended, so callers can
        // search the result for a message's words or check their order.
        for (int i = 0; i < count; i++) {
            shown.append(MineTest.texts(list.getAdapter().getView(i, null, list)));
        }
        return shown.toString();
    }

    /** The patient's only add request, from the sender, is listed and accepted; returns the request list. */
    private static AddMsgListActivity accept(StubServer.Patient patient, int id, int sender, String content) {
        // Clearing first leaves the new request as the only row, which is why row 0 is the one
        // accepted.
        patient.records("oldMessage").clear();
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("kind", "apply");
        m.addProperty("deviantId", sender);
        m.addProperty("content", content);
        patient.records("oldMessage").add(m);
        AddMsgListActivity requests = open(AddMsgListActivity.class);
        ListView list = requests.findViewById(R.id.listView);
        assertTrue(rows(requests.getWindow().getDecorView(), 1).contains(content));
        list.getAdapter().getView(0, null, list).findViewById(R.id.basic_agree).performClick();
        // The add-success toast marks the end of the acceptance; waiting on it lets callers check
        // the server only after the request completed.
        AppDriver.await("the acceptance", () -> requests.getString(R.string.basic_add_success).equals(ShadowToast.getTextOfLatestToast()));
        return requests;
    }

    /** The center's two pages list the abnormal-value and the system messages. */
    @Test
    public void pagesListTheMessagesOfTheirKind() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        // Earlier messages on the shared server are cleared before seeding two error messages and
        // one system message.
        patient.records("oldMessage").clear();
        message(patient, 1, "error", "Sugar 13.2 after lunch", 4);
        message(patient, 2, "error", "Sugar 3.1 before bed", 4);
        message(patient, 3, "system", "Welcome to the app", 1);
        MsgsCenterActivity center = open(MsgsCenterActivity.class);
        ViewPager pages = center.findViewById(R.id.msgcenter_viewpager);
        String errors = rows(page(center, ErrorMsgFragment.class), 2);
        // Message 2 must be listed above message 1 in the error page; the row texts serve as the
        // failure message, so a wrong order shows what was listed.
        assertTrue(errors, errors.indexOf("Sugar 3.1") < errors.indexOf("Sugar 13.2"));

        // Moving the pager to page 1 brings up the system page; the idle lets its fragment make
        // its view before page() searches for it.
        pages.setCurrentItem(1);
        AppDriver.idle(200);
        assertTrue(rows(page(center, SystemMsgListFragment.class), 1).contains("Welcome to the app"));

        // The same system message must also be listed by the stand-alone system list screen, which
        // logs in again through open().
        SystemMsgListActivity list = open(SystemMsgListActivity.class);
        assertTrue(rows(list.getWindow().getDecorView(), 1).contains("Welcome to the app"));
    }

    /** A friend request is accepted: the sender becomes the patient's friend and the request shows as agreed. */
    @Test
    public void friendRequestIsAccepted() {
        StubServer.Patient sender = server.patientByMobile("13900139108", true);
        sender.info.addProperty("neteaseId", "p13900139108");
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        ListView list = accept(patient, 11, sender.id, "Qian Wei asks to be your friend").findViewById(R.id.listView);
        List<JsonObject> friends = patient.records("friend");
        // Accepting adds the sender as the patient's first friend record.
        assertEquals(sender.id, friends.get(0).get("friendId").getAsInt());
        // After a short idle a newly made row view for the agreed request has its agree button
        // hidden.
        AppDriver.idle(500);
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.basic_agree).getVisibility());
    }

    /** Activity's finish as Android runs it: the opener is handed the result that is set when finish first runs. */
    @Implements(Activity.class)
    public static class ResultAtFinish extends ShadowActivity {
        /**
         * Result code captured at the first finish; it stays null until a finish runs, so tests
         * reset it before acting.
         */
        static Integer handed;

        @Implementation
        @Override
        protected void finish() {
            // Only the first finish records the result: later calls see isFinishing true and leave
            // the captured code alone, as Android hands the opener the result set at that first
            // finish.
            if (!isFinishing()) {
                handed = getResultCode();
            }
            super.finish();
        }
    }

    /** After a request is deleted, the title's back button hands the opener an OK: the requests changed. */
    @Test
    public void backAfterDeletingReturnsOk() {
        int doctor = AskOperations.addDoctor(server, "Zheng Yu", "zhengyu", "Third Hospital");
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.records("oldMessage").clear();
        JsonObject m = new JsonObject();
        m.addProperty("id", 15);
        m.addProperty("kind", "apply");
        m.addProperty("deviantId", doctor);
        m.addProperty("content", "Dr. Zheng asks to be your doctor");
        patient.records("oldMessage").add(m);
        AddMsgListActivity requests = open(AddMsgListActivity.class);
        ListView list = requests.findViewById(R.id.listView);
        assertTrue(rows(requests.getWindow().getDecorView(), 1).contains("Dr. Zheng"));
        // The long-press listener is called directly for row 0, which brings up the delete
        // confirmation whose positive button is then pressed.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.await("the delete", () -> requests.getString(R.string.basic_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the check below sees only the result from this back press.
        ResultAtFinish.handed = null;
        requests.findViewById(R.id.btn_left).performClick();
        assertTrue(requests.isFinishing());
        // The opener is handed RESULT_OK because the delete changed the request list.
        assertEquals(Integer.valueOf(Activity.RESULT_OK), ResultAtFinish.handed);
    }

    /** A doctor's add request is accepted: the doctor becomes the patient's doctor. */
    @Test
    public void doctorRequestIsAccepted() {
        int doctor = AskOperations.addDoctor(server, "Zhou Jie", "zhoujie", "First Hospital");
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        accept(patient, 12, doctor, "Dr. Zhou asks to be your doctor");
        // Accepting a doctor's request adds that doctor as the patient's first doctor record, with
        // relation 1.
        assertEquals(doctor, patient.records("doctor").get(0).get("id").getAsInt());
        assertEquals(1, patient.records("doctor").get(0).get("relation").getAsInt());
    }

    /** Of a doctor's two add requests, the long-pressed one is deleted: gone from the list and the server. */
    @Test
    public void doctorRequestIsDeletedByLongPress() {
        int doctor = AskOperations.addDoctor(server, "Wu Lan", "wulan", "Second Hospital");
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        patient.records("oldMessage").clear();
        // Doctor records are cleared too, since the accepting test may already have added one and
        // the last check needs them empty.
        patient.records("doctor").clear();
        // Two requests from the same doctor, ids 13 and 14.
        for (int id = 13; id <= 14; id++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.addProperty("kind", "apply");
            m.addProperty("deviantId", doctor);
            m.addProperty("content", "Dr. Wu asks again " + id);
            patient.records("oldMessage").add(m);
        }
        AddMsgListActivity requests = open(AddMsgListActivity.class);
        ListView list = requests.findViewById(R.id.listView);
        assertTrue(rows(requests.getWindow().getDecorView(), 2).contains("again 14"));
        // Row 0 holds request 14, so after the delete only 13 stays, both in the list and on the
        // server, and the delete adds no doctor record.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.await("the delete", () -> requests.getString(R.string.basic_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(requests.getWindow().getDecorView(), 1).contains("again 13"));
        assertEquals(13, patient.records("oldMessage").get(0).get("id").getAsInt());
        assertEquals(1, patient.records("oldMessage").size());
        assertTrue(patient.records("doctor").isEmpty());
    }
}
