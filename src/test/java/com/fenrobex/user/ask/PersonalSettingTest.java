/*
 * Tests PersonalSettingActivity, the patient card, built directly from a "data" Bundle that holds
 * the other patient's friendId and friendType 1, since no screen opens it. The card reads the
 * friendship state from the stub server. The first visit offers to add the other patient, and once
 * each side has a friend record it offers a chat. Changes made on the card, the remark name and
 * the health-data share flag, are checked in the patient's own friend record on the server, and
 * the health-data entry opens HealthDocNewActivity for the other patient.
 */
package com.fenrobex.user.ask;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.module.health.activity.HealthDocNewActivity;
import com.fenrobex.user.module.tyq.activity.PersonalSettingActivity;
import com.google.gson.JsonObject;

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
import static org.robolectric.Shadows.shadowOf;

/** A patient's card (tyq.activity.PersonalSettingActivity, started by nothing): add, remark, share the health data. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingTest {
    private static final String PHONE = "13800138153";
    private static final String OTHER = "13800138154";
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
     * Wraps friendId and friendType 1 in a Bundle under "data", which is where the card reads
     * them, and builds the activity with setup().
     */
    private static PersonalSettingActivity open(int friendId) {
        Bundle data = new Bundle();
        data.putInt("friendId", friendId);
        data.putInt("friendType", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalSettingActivity.class).putExtra("data", data);
        return Robolectric.buildActivity(PersonalSettingActivity.class, intent).setup().get();
    }

    private static String text(PersonalSettingActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void addAFriendThenRemarkAndShareTheHealthData() {
        AskTestSupport.patient(server, PHONE);
        StubServer.Patient other = AskTestSupport.patient(server, OTHER);
        other.info.addProperty("nickName", "Wang Fang");
        other.info.addProperty("realName", "Wang Fang");
        AppDriver.logIn(server, PHONE);
        StubServer.Patient me = server.patientByMobile(PHONE, false);

        PersonalSettingActivity card = open(other.id);
        // The button text loads from the server, so the test polls until it shows the add-friend
        // label.
        AskTestSupport.waitUntil(() -> "添加好友".equals(text(card, R.id.personalsetting_btn_operation)));
        assertEquals("手机号：" + OTHER, text(card, R.id.personalsetting_tv_mobile));
        card.findViewById(R.id.personalsetting_btn_operation).performClick();
        AskTestSupport.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Adding from the card writes a friend record on the server for the logged-in patient,
        // pointing at the other patient.
        assertEquals(other.id, me.records("friend").get(0).get("friendId").getAsInt());

        // the other patient lets me see the health data (the other patient's own setting)
        JsonObject mine = new JsonObject();
        mine.addProperty("id", 1);
        mine.addProperty("friendId", me.id);
        mine.addProperty("mobile", PHONE);
        mine.addProperty("allowSee", 1);
        other.records("friend").add(mine);

        PersonalSettingActivity friend = open(other.id);
        // Only now that both sides hold a friend record does the button switch to the start-chat
        // label.
        AskTestSupport.waitUntil(() -> "发起聊天".equals(text(friend, R.id.personalsetting_btn_operation)));
        assertEquals("昵称：Wang Fang", text(friend, R.id.personalsetting_tv_nickname));
        friend.findViewById(R.id.personalsetting_layout_remarkname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_sure).performClick();
        // Confirming the remark dialog with an empty field is refused with the must-not-be-empty
        // toast.
        assertEquals(friend.getString(R.string.tangfriend_input_nonull), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_dia_single)).setText("Fang");
        dialog.findViewById(R.id.button_sure).performClick();
        // The remark is saved as nickName in the patient's friend record; string() yields "" until
        // that field exists, so the poll never fails on a missing key.
        AskTestSupport.waitUntil(() -> "Fang".equals(string(me.records("friend").get(0), "nickName")));

        Button share = friend.findViewById(R.id.releative_togglebutton);
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at 0,0 with no meta state is dispatched before performClick, so the
        // button sees a touch first as it would from a real tap.
        share.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        share.performClick();
        // Turning sharing on sets allowSee to 1 in the patient's own friend record on the server.
        AskTestSupport.waitUntil(() -> me.records("friend").get(0).get("allowSee").getAsInt() == 1);

        friend.findViewById(R.id.personalsetting_healthdata).performClick();
        HealthDocNewActivity doc = AppDriver.next(HealthDocNewActivity.class);
        // The health document opens for the other patient and shows the name set on that patient's
        // info.
        AskTestSupport.waitUntil(() -> "Wang Fang".equals(((TextView) doc.findViewById(R.id.healthdoc_tv_name)).getText().toString()));
    }

    /**
     * Returns the field as a string, or "" when the object has no such field.
     */
    private static String string(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }
}
