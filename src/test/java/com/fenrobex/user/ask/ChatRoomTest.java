/*
 * Exercises the chat room screens against the stub server and against the IM SDK's chat room
 * service. The tests feed that service directly through ChatRoomServiceImpl: they add rooms and
 * members, kick the user out, deliver messages and fetch members. Room 9003 is put on the server
 * once for the room list, but each test adds its rooms to the IM service after logging in. Rooms
 * are entered either through ChatRoomHelper.startChatRoom or from ChatRoomListActivity, and the
 * started ChatRoomActivity is picked up with AppDriver.next. The asserts read the screens, the
 * latest toast or dialog, and what the IM service recorded.
 */
package com.fenrobex.user.ask;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.component.netim.chatroom.activity.ChatRoomActivity;
import com.fenrobex.user.component.netim.chatroom.helper.ChatRoomHelper;
import com.fenrobex.user.component.netim.session.extension.CustomAttachParser;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;
import com.fenrobex.user.module.tyq.activity.ChatRoomListActivity;
import com.fenrobex.user.module.tyq.activity.RoomSettingActivity;
import com.netease.nimlib.chatroom.ChatRoomServiceImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubs.server.AskOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat rooms: enter a room (from the room list too), talk in it, see its members and leave it; a room that is gone
 * can't be entered.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    /**
     * The user's IM account is this number prefixed with "p", as the sender check below shows.
     */
    private static final String PHONE = "13800138141";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
        // Server-side room 9003 with its name and description; pullRooms expects these texts in
        // the list's single row.
        AskOperations.addRoom(server, 9003, "Morning Walkers", "We walk after breakfast");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The cast gives access to the test-side methods such as addRoom and kickOut; it throws
     * ClassCastException if the service is of another class.
     */
    private static ChatRoomServiceImpl rooms() {
        return (ChatRoomServiceImpl) NIMClient.getService(ChatRoomService.class);
    }

    @Test
    public void enterTalkAndLeaveARoom() {
        // Prepares the patient on the server before login, as every test here does.
        AskTestSupport.patient(server, PHONE);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // Host host1 is added as a member, so after the user enters, the member count reads two:
        // the host and the user.
        rooms().addRoom(new ChatRoomInfo("9001", "Sugar Friends", "host1"));
        ChatRoomMember host = new ChatRoomMember();
        host.setRoomId("9001");
        host.setAccount("host1");
        host.setNick("Host");
        rooms().addMember(host);

        ChatRoomHelper.startChatRoom(main, "9001", "Sugar Friends", 200);
        ChatRoomActivity room = AppDriver.next(ChatRoomActivity.class);
        assertEquals("Sugar Friends", ((TextView) room.findViewById(R.id.title_center_txt)).getText().toString());
        ((EditText) room.findViewById(R.id.chatroom_message_input)).setText("Hello, my sugar is 6.2 today");
        room.findViewById(R.id.chatroom_message_send).performClick();
        // Sending goes to the IM service, so the sent text is read back from the room's stored
        // messages rather than from the screen.
        List<ChatRoomMessage> sent = rooms().queryMessages("9001");
        assertEquals(1, sent.size());
        assertEquals("Hello, my sugar is 6.2 today", sent.get(0).getContent());
        // The sender is the logged-in user's account, "p" followed by PHONE.
        assertEquals("p" + PHONE, sent.get(0).getFromAccount());

        room.findViewById(R.id.titlebar_right_layout).performClick();
        RoomSettingActivity settings = AppDriver.next(RoomSettingActivity.class);
        assertEquals("Sugar Friends", ((TextView) settings.findViewById(R.id.title_center_txt)).getText().toString());
        assertEquals("全部成员（2）", ((TextView) settings.findViewById(R.id.team_tv_teammemeber)).getText().toString());
        // Leaving from the settings screen finishes both screens, and the room finishes with
        // RESULT_OK.
        settings.findViewById(R.id.btn).performClick();
        AppDriver.idle(300);
        assertTrue(settings.isFinishing());
        assertTrue(room.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(room).getResultCode());
    }

    @Test
    public void aRoomThatIsGoneIsNotEntered() {
        AskTestSupport.patient(server, PHONE);
        MainTabActivity main = AppDriver.logIn(server, PHONE);

        // Room 9404 is never added to the IM service, so entering fails: the room shows the
        // enter-failed toast and finishes.
        ChatRoomHelper.startChatRoom(main, "9404", "Closed Room", 200);
        ChatRoomActivity room = AppDriver.next(ChatRoomActivity.class);
        assertEquals(room.getString(R.string.chatroom_enterroom_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
    }

    @Test
    public void aManagerPutsTheUserOut() {
        ChatRoomActivity room = enterNewRoom("9002", "Diet Talk");
        // A kick by a manager must show the kicked-out toast and close the room.
        rooms().kickOut("9002", ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER);
        assertEquals(room.getString(R.string.chatroom_bekickedout), ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
    }

    /** Entering the saved rooms enters every one of them, each time it is done. */
    @Test
    public void everySavedRoomIsEntered() {
        AskTestSupport.patient(server, PHONE);
        AppDriver.logIn(server, PHONE);
        rooms().addRoom(new ChatRoomInfo("9011", "Insulin Talk", "host11"));
        rooms().addRoom(new ChatRoomInfo("9012", "Evening Walkers", "host12"));
        // The saved ids are the rooms that enterChatRooms enters.
        ChatRoomHelper.saveChatRoomIds(new String[]{"9011", "9012"});
        // Each round first exits both rooms, so their online counts start from zero, and then one
        // entry must show exactly one online member in each; repeating it checks that every round
        // enters both rooms.
        for (int round = 0; round < 20; round++) {
            rooms().exitChatRoom("9011");
            rooms().exitChatRoom("9012");
            ChatRoomHelper.enterChatRooms();
            assertEquals(1, online("9011"));
            assertEquals(1, online("9012"));
        }
    }

    /** Logs in and enters a room the chat service has just been given. */
    private static ChatRoomActivity enterNewRoom(String roomId, String name) {
        AskTestSupport.patient(server, PHONE);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        rooms().addRoom(new ChatRoomInfo(roomId, name, "host" + roomId));
        ChatRoomHelper.startChatRoom(main, roomId, name, 200);
        return AppDriver.next(ChatRoomActivity.class);
    }

    /**
     * The count is read straight after setCallback, so it is the member count only if the callback
     * has run by then; otherwise this returns 0.
     */
    private static int online(String roomId) {
        int[] count = new int[1];
        rooms().fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 100).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {
                count[0] = members.size();
            }
        });
        return count[0];
    }

    /** The room list loads the server's rooms on a pull; tapping a room's button enters it. */
    @Test
    public void enterARoomFromTheList() {
        AskTestSupport.patient(server, PHONE);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // The IM room gets the same id as the server's room, so entering it from the list can
        // succeed.
        rooms().addRoom(new ChatRoomInfo("9003", "Morning Walkers", "host3"));
        ChatRoomListActivity list = pullRooms(main);
        // pullRooms has already checked that the list holds one row, so this finds that row's
        // enter button.
        list.findViewById(R.id.chatroom_item_btn_enter).performClick();
        ChatRoomActivity room = AppDriver.next(ChatRoomActivity.class);
        assertEquals("Morning Walkers", ((TextView) room.findViewById(R.id.title_center_txt)).getText().toString());
        // The latest toast is the failure message, so a failed entry shows why.
        assertFalse(ShadowToast.getTextOfLatestToast(), room.isFinishing());
    }

    /** A message of a kind the app doesn't know, arriving with empty data, is listed in the room as its text. */
    @Test
    public void anUnknownMessageWithEmptyDataIsListed() {
        ChatRoomActivity room = enterNewRoom("9004", "Night Walkers");
        // Type 99 is unknown to the parser; the listed row must end with the attachment written
        // out with a type of 0 and empty data.
        MsgAttachment unknown = new CustomAttachParser().parse("{\"type\":99,\"data\":{}}");
        rooms().receiveMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage("9004", unknown));
        ListView shown = room.findViewById(R.id.chatroom_message_list);
        assertEquals(1, shown.getAdapter().getCount());
        String row = shown.getAdapter().getItem(0).toString();
        assertTrue(row, row.endsWith(": {\"type\":0,\"data\":{}}"));
    }

    /** Without an identity card number the list asks for the profile instead of entering. */
    @Test
    public void anIncompleteProfileIsSentToMyInfo() {
        // Without the idcard field the profile counts as incomplete, and the list asks for it
        // instead of entering the room.
        AskTestSupport.patient(server, PHONE).info.remove("idcard");
        ChatRoomListActivity list = pullRooms(AppDriver.logIn(server, PHONE));
        list.findViewById(R.id.chatroom_item_btn_enter).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AskTestSupport.all(ask.getWindow().getDecorView()).stream().anyMatch(v -> v instanceof TextView
                && list.getString(R.string.chatroom_basicinfo_check_tips).equals(((TextView) v).getText().toString())));
        // Confirming the dialog must open MyInfoActivity.
        AskTestSupport.click(ask, list.getString(R.string.basic_confirm));
        AppDriver.next(MyInfoActivity.class);
    }

    /**
     * Builds the room list and pulls its refresh layout down by hand: down at y 20, ten moves of
     * 60 px each, up at y 620, a 600 px pull that starts the load.
     */
    private static ChatRoomListActivity pullRooms(MainTabActivity main) {
        ChatRoomListActivity list = Robolectric.buildActivity(ChatRoomListActivity.class,
                new Intent(main, ChatRoomListActivity.class)).setup().get();
        android.view.View pull = list.findViewById(R.id.refresh_layout);
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, 20 + i * 60, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, 100, 620, 0));
        ListView rows = list.findViewById(R.id.listView);
        // The server holds one room, so the load is done when one row is laid out.
        AskTestSupport.waitUntil(() -> rows.getChildCount() == 1);
        // The room's name with its online count, 0 because nobody has entered 9003 on the server.
        assertTrue(AskTestSupport.texts(list).contains("Morning Walkers(0)"));
        assertTrue(AskTestSupport.texts(list).containsAll(Arrays.asList("We walk after breakfast", "在线人数：0", "进入")));
        return list;
    }
}
