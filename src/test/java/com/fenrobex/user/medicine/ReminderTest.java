/*
 * Sets medicine and sport reminders on their setting screens under Robolectric against a stub
 * server, then lets the polling service's minute pass and checks which reminder screen it starts.
 * logInAndPoll logs in and builds the PollingService the main tabs asked for. confirmTime sets the
 * popup wheels to a minute relative to now. fire advances the main looper past that minute, and
 * started waits for the reminder intent. The medicine reminder's "take now" is checked by the
 * record it leaves on the server, which is cleared before each test. texts and click walk a view
 * tree by visible text and are also used by other tests in the package.
 */
package com.fenrobex.user.medicine;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.commonlib.view.wheelview.WheelView;
import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.medicine.activity.MedicalListActivity;
import com.fenrobex.user.module.medicine.activity.MedicineSettingActivity;
import com.fenrobex.user.module.medicine.activity.RemindDialogActivity;
import com.fenrobex.user.module.pub.service.PollingService;
import com.fenrobex.user.module.sport.activity.SportRemindDialogActivity;
import com.fenrobex.user.module.sport.activity.SportSettingActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalTime;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Medicine and sport reminders set on their screens, kept in the local database, and opened at their minute by the
 * polling service the main tabs start; "take now" records the medicines on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Mobile number of this class's patient, kept apart from the numbers other test classes use.
     */
    private static final String PHONE = "13600136011";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The server's start result goes to useAsProxy so the app's requests reach this stub.
        StubServer.useAsProxy(server.start(0));
    }

    @Before
    public void clearRecords() {
        // Clears the medicine records before each test so the single record counted after "take
        // now" belongs to the current test.
        server.patientByMobile(PHONE, true).records("medicine").clear();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A drug chosen in the drug list with its dose, the time dialog's minute (now): saved, fired, and "take now" records it. */
    @Test
    public void medicineReminderFiresAndRecordsTheMedicine() {
        // The service must come from the login's main tabs; fire only advances the clock it posts
        // on.
        PollingService polling = logInAndPoll();
        MedicineSettingActivity setting = Robolectric.buildActivity(MedicineSettingActivity.class).setup().get();
        // Adds the library's first drug with dose "2".
        addFirstDrug(setting, "2");
        assertEquals("格华止 0.5g*20片", ((TextView) setting.findViewById(R.id.medicine_item_tv_name)).getText().toString());
        // The dose is shown with its unit appended.
        assertEquals("2片", ((TextView) setting.findViewById(R.id.medicine_item_tv_num)).getText().toString());

        setting.findViewById(R.id.medicine_layout_time).performClick();
        // An offset of 0 sets the reminder to the current minute, which the next poll is due to
        // match.
        confirmTime(0);
        setting.findViewById(R.id.btn_right).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving succeeds locally and closes the screen; no server call is awaited here.
        assertTrue(setting.isFinishing());

        // Advances the main looper by 61 s so the polling service's check for this minute runs.
        fire(polling);
        // The reminder comes as a started intent; started builds the screen that then shows the
        // dialog read below.
        RemindDialogActivity reminder = started(RemindDialogActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each entry reads "index、name spec dose", and the trailing line break comes from texts.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("1、格华止 0.5g*20片 2片\n"));
        // The button is found by its label, since the dialog's view ids are not used here.
        click(dialog.getWindow().getDecorView(), "马上吃");
        assertTrue(reminder.isFinishing());
        List<JsonObject> saved = server.patientByMobile(PHONE, false).records("medicine");
        // The "take now" record is sent asynchronously; poll the server's list for up to 5 s.
        for (long end = System.currentTimeMillis() + 5_000; saved.isEmpty() && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        assertEquals(1, saved.size());
        // 101 is the id the stub server gives the drug listed first in the library.
        assertEquals(101, saved.get(0).get("drugId").getAsInt());
        assertEquals("格华止", saved.get(0).get("drugName").getAsString());
        assertEquals("2片", saved.get(0).getAsJsonArray("recordDrugRelList").get(0).getAsJsonObject().get("dose").getAsString());
    }

    /** No target is refused; a walking target of 3000 steps at the time dialog's minute (now): the sport reminder opens with it. */
    @Test
    public void sportReminderFires() {
        PollingService polling = logInAndPoll();
        SportSettingActivity setting = Robolectric.buildActivity(SportSettingActivity.class).setup().get();
        // Saving with no sport target is refused first.
        setting.findViewById(R.id.btn_right).performClick();
        assertEquals("请设置运动目标", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.sport_layout_anim).performClick();
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.dialog_et_input)).setText("3000");
        // The target dialog turns the typed "3000" into the "3000步" that the reminder shows.
        input.findViewById(R.id.bottom_btn_confirm).performClick();
        setting.findViewById(R.id.sport_layout_time).performClick();
        confirmTime(0);
        setting.findViewById(R.id.btn_right).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        fire(polling);
        SportRemindDialogActivity reminder = started(SportRemindDialogActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sport entries carry only the numbered step target.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("1、3000步"));
        click(dialog.getWindow().getDecorView(), "关闭提醒");
        assertTrue(reminder.isFinishing());
    }

    /** No drug chosen: refused with the screen's message. A reminder set for two minutes ago does not fire. */
    @Test
    public void noDrugIsRefusedAndAPastTimeDoesNotFire() {
        PollingService polling = logInAndPoll();
        MedicineSettingActivity setting = Robolectric.buildActivity(MedicineSettingActivity.class).setup().get();
        // The refusal happens before any drug or time is set.
        setting.findViewById(R.id.btn_right).performClick();
        assertEquals("请添加药品", ShadowToast.getTextOfLatestToast());

        addFirstDrug(setting, "1");
        setting.findViewById(R.id.medicine_layout_time).performClick();
        // Two minutes in the past; at 00:01 this wraps to 23:59, which still lies outside the next
        // minute's check.
        confirmTime(-2);
        setting.findViewById(R.id.btn_right).performClick();
        // The past time is still saved and the screen closes; only the firing differs.
        assertTrue(setting.isFinishing());

        fire(polling);
        // Waiting 1 s with no started activity shows that the past reminder did not fire.
        assertNull(AppDriver.waitForStarted(1_000));
    }

    /** Picks the drug list's first drug and confirms the dose its dialog asks. */
    private static void addFirstDrug(MedicineSettingActivity setting, String dose) {
        // The add icon opens the drug library, which AppDriver.next builds.
        setting.findViewById(R.id.medicine_remind_img_add).performClick();
        MedicalListActivity library = AppDriver.next(MedicalListActivity.class);
        ListView drugs = MedicineRecordTest.drugList(library);
        drugs.performItemClick(drugs.getChildAt(0), 0, 0);
        // Lets the library finish and the dose dialog, shown on the setting screen, appear.
        AppDriver.idle(200);
        // Choosing a drug closes the library at once; the dose is asked afterwards.
        assertTrue(library.isFinishing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.medical_dose_et_input)).setText(dose);
        dialog.findViewById(R.id.bottom_btn_confirm).performClick();
    }

    /** Logs in through the app; returns the polling service the main tabs started, started as Android would. */
    private static PollingService logInAndPoll() {
        // logIn opens the main tabs, which queue the service start read below.
        AppDriver.logIn(server, PHONE);
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // Drains the application's started-service queue and skips other services until
        // PollingService turns up.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (PollingService.class.getName().equals(started.getComponent().getClassName())) {
                // Robolectric does not run started services, so this builds one from the same
                // intent and calls onCreate then onStartCommand with flags 0 and start id 1.
                return Robolectric.buildService(PollingService.class, started).create().startCommand(0, 1).get();
            }
        }
        // An empty queue means login never reached the tabs' service start.
        throw new AssertionError("the main tabs started no polling service");
    }

    /** Confirms the time dialog at the current minute moved by the given minutes (waits out a minute's last seconds). */
    private static void confirmTime(int minutes) {
        // Past second 55 the minute could roll over before the save and poll, so the test waits.
        // For example, at 12:04:57 it would set minute 4 but fire in minute 5; it idles in
        // half-second steps until the next minute starts.
        while (LocalTime.now().getSecond() > 55) {
            AppDriver.idle(500);
        }
        View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // plusMinutes wraps around midnight, so the wheel items stay within 0 to 23 and 0 to 59.
        LocalTime at = LocalTime.now().plusMinutes(minutes);
        ((WheelView) view.findViewById(R.id.wheel_hour)).setCurrentItem(at.getHour());
        ((WheelView) view.findViewById(R.id.wheel_min)).setCurrentItem(at.getMinute());
        view.findViewById(R.id.dialog_btn_ensure).performClick();
    }

    /** The reminder screen of the given class the polling service started (a reminder of an earlier test may come too). */
    private static <T extends android.app.Activity> T started(Class<T> type) {
        Intent intent;
        // Each wait lasts up to 5 s. Intents for other classes, such as a reminder left from an
        // earlier test, are skipped; a null means no more activity was started.
        while ((intent = AppDriver.waitForStarted(5_000)) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** Lets the polling service's minute pass. */
    private static void fire(PollingService polling) {
        assertNotNull(polling);
        // Runs everything posted to the main looper with a delay of up to 61 s, which covers one
        // full minute of the service's polling.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    /**
     * Depth-first text of a view tree: every TextView's text in tree order, each followed by a
     * line break. EditTexts and Buttons count, since they are TextViews.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Clicks every clickable TextView whose text equals the given text, comparing CharSequence
     * contents. A match ends only its own branch, so sibling matches are clicked too;
     * non-clickable labels are skipped.
     */
    static void click(View view, String text) {
        if (view instanceof TextView && view.isClickable() && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
