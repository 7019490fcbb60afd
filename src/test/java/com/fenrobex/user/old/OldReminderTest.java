/*
 * Runs the older medicine reminder through its whole path, in the order the code needs. It logs in
 * and broadcasts USER_PRESENT explicitly to the receiver. Idling the main looper delivers that
 * broadcast, and the PollingService intent the receiver started is taken from the started-service
 * queue and run. A reminder for the current HH:mm is then stored locally, and advancing the main
 * looper by 61 seconds lets the service hit that minute. The resulting dialog's button posts the
 * medicine to the stub server, where the test reads it back.
 */
package com.fenrobex.user.old;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.activity.medicine.RemindDialogActivity;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.service.PollingBroadcastReceiver;
import com.fenrobex.user.service.PollingService;
import com.fenrobex.user.wapi.bean.MedicalRecordBean;
import com.fenrobex.user.wapi.bean.MedicalRemindBean;
import com.fenrobex.utils.MedicalDBUtil;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older medicine reminder: the polling receiver starts the polling service, which at the reminder's minute opens
 * the reminder dialog; "take now" records the medicine on the server through the older task.
 */
@RunWith(RobolectricTestRunner.class)
public class OldReminderTest {
    private static final String PHONE = "13600190001";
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

    @Test
    public void reminderAtItsMinuteRecordsTheMedicineTaken() {
        AppDriver.logIn(server, PHONE);
        Application app = RuntimeEnvironment.getApplication();

        // A reminder for every day at this minute, set just before the service polls (the app reads the wall clock).
        MedicalRecordBean drug = new MedicalRecordBean();
        drug.setMedicalId(101);
        drug.setName("格华止");
        drug.setUnit("片");
        // The count is a string, and it shows in the dialog after the unit.
        drug.setCount("2");
        List<MedicalRecordBean> drugs = new ArrayList<>();
        drugs.add(drug);
        MedicalRemindBean remind = new MedicalRemindBean();
        remind.setDataList(drugs);
        remind.setRouting("1111111");
        remind.setRemark("");
        // setClass makes the broadcast explicit, so it reaches this receiver directly.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setClass(app, PollingBroadcastReceiver.class));
        // Runs the queued broadcast, so the receiver's service start is recorded before the queue
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextStartedService(PollingService.class);
        assertNotNull("the receiver started no polling service", started);
        // Creates the service, then starts it with flags 0 and start id 1.
        Robolectric.buildService(PollingService.class, started).create().startCommand(0, 1);
        remind.setTime(TimeUtil.getInstance().getStandardDate("HH:mm"));
        // The insert reports success as a boolean, and a failed insert would leave nothing to
        // remind.
        assertTrue(MedicalDBUtil.getIntance().insertMedicalRemind(remind));
        // Advancing 61 seconds runs every main-looper task due in that span, which covers at least
        // one full minute change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        RemindDialogActivity reminder = AppDriver.next(RemindDialogActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each line reads as an index, the name, the unit and the count, with spaces between the
        // last three.
        assertTrue(texts(dialog).contains("1、格华止 片 2"));
        clickButton(dialog, "马上吃");
        AppDriver.idle(1_000);
        assertTrue(reminder.isFinishing());

        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("medicine");
        // Exactly one medicine record, carrying the id and name set on the drug above.
        assertEquals(1, saved.size());
        assertEquals(101, saved.get(0).get("drugId").getAsInt());
        assertEquals("格华止", saved.get(0).get("drugName").getAsString());
    }

    /**
     * Drains the queue of started services, since each read removes an intent. Intents for other
     * services are dropped, and null is returned if none matches.
     */
    private static Intent nextStartedService(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Unlike MineTest's version, hidden views are included, and each text ends with a newline
     * rather than brackets.
     */
    private static void collect(android.view.View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void clickButton(Dialog dialog, String text) {
        android.view.View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    private static android.view.View find(android.view.View view, String text) {
        // && binds tighter than ||, so a Button matches by its text alone, while any other
        // TextView must also be clickable.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())
                || view instanceof TextView && view.isClickable() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The search is depth-first and stops at the first match found.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
