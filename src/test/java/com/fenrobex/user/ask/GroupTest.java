/*
 * Drives group screens for the logged-in patient and two friends set up by people(), against the
 * stub server and the IM SDK's team service. Groups are either made through CreateGroupActivity or
 * put on the server with AskOperations.addGroup. TeamChatSettingActivity is then opened and driven
 * through renaming, taking members out and handing ownership over. Each step waits with
 * AskTestSupport.waitUntil for the screen to show the server's answer. The server is shared by all
 * tests, and people() resets the user's friend records each time, so every test starts with
 * exactly two friends. The last test also removes a member on the IM side to check the settings
 * grid after that member is gone.
 */
package com.fenrobex.user.ask;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.tyq.activity.CreateGroupActivity;
import com.fenrobex.user.module.tyq.activity.DoGroupMemberOperationActivity;
import com.fenrobex.user.module.tyq.activity.TeamChatSettingActivity;
import com.fenrobex.user.module.tyq.activity.TyqSearchActiity;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;
import com.fenrobex.user.module.tyq.api.bean.MemberBean;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.team.TeamServiceImpl;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AskOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Groups (circles): make one with friends and open its settings from the team chat; rename it, take a member out, hand it over. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * The logged-in user; the other three numbers are the group members' accounts, written as "p"
     * plus the number.
     */
    private static final String PHONE = "13800138151";
    private static final String ZHANG = "13800138152";
    private static final String WU = "13800138153";
    /**
     * Only the keyboard test uses this person, as a fourth member.
     */
    private static final String ZHAO = "13800138154";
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
     * Returns the user, ZHANG and WU in that order; the tests index into this array.
     */
    private static StubServer.Patient[] people() {
        StubServer.Patient me = AskTestSupport.patient(server, PHONE);
        StubServer.Patient zhang = AskTestSupport.patient(server, ZHANG);
        zhang.info.addProperty("name", "Zhang Min");
        StubServer.Patient wu = AskTestSupport.patient(server, WU);
        wu.info.addProperty("name", "Wu Lei");
        // Cleared before befriending, because the server is shared and earlier tests have already
        // added these friends.
        me.records("friend").clear();
        AskOperations.befriend(me, zhang);
        AskOperations.befriend(me, wu);
        return new StubServer.Patient[] {me, zhang, wu};
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.title_center_txt)).getText().toString();
    }

    @Test
    public void makeAGroupWithFriends() {
        people();
        MainTabActivity main = AppDriver.logIn(server, PHONE);

        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class,
                new Intent(main, CreateGroupActivity.class)).setup().get();
        ListView friends = create.findViewById(R.id.listView);
        AskTestSupport.waitUntil(() -> friends.getAdapter().getCount() == 2);
        // Pressed with no member chosen, so the create button is expected to refuse with a toast.
        create.findViewById(R.id.btn_right).performClick();
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            // Picks both friends, the two rows the list was waited for.
            friends.performItemClick(friends.getChildAt(i), i, i);
        }
        ((EditText) create.findViewById(R.id.et_group)).setText("Morning Walkers");
        create.findViewById(R.id.btn_right).performClick();
        // The group is made only after the server answers, so the test waits for the success toast
        // before looking for the chat.
        AskTestSupport.waitUntil(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));

        TeamMessageActivity chat = AppDriver.next(TeamMessageActivity.class);
        // The title bar's right view, found by its tag, opens the group settings.
        chat.getWindow().getDecorView().findViewWithTag("right").performClick();
        TeamChatSettingActivity settings = AppDriver.next(TeamChatSettingActivity.class);
        TextView members = settings.findViewById(R.id.team_tv_teammemeber);
        // Three members: the user and both friends.
        AskTestSupport.waitUntil(() -> "全部成员（3）".equals(members.getText().toString()));
        assertEquals("Morning Walkers", title(settings));
        // The user made the group, so the hand-over row is shown to them as the owner.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.teamchatsetting_layout_transferteam).getVisibility());
    }

    @Test
    public void renameTakeOutAMemberAndHandOver() {
        StubServer.Patient[] p = people();
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // The user owns the group, whose members are the three accounts; the returned id opens its
        // settings and chat.
        String tid = AskOperations.addGroup(server, p[0], "Evening Walkers", "p" + PHONE, "p" + ZHANG, "p" + WU);

        TeamChatSettingActivity.startActivityForResult(main, tid, 4);
        TeamChatSettingActivity settings = AppDriver.next(TeamChatSettingActivity.class);
        AskTestSupport.waitUntil(() -> "Evening Walkers".equals(title(settings)));
        settings.findViewById(R.id.teamchatsetting_layout_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        // Confirmed with an empty name, so the rename must be refused with the input toast.
        rename.findViewById(R.id.button_sure).performClick();
        assertEquals(settings.getString(R.string.tangfriend_input_nonull), ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.edit_dia_single)).setText("Sunset Walkers");
        rename.findViewById(R.id.button_sure).performClick();
        AskTestSupport.waitUntil(() -> "Sunset Walkers".equals(title(settings)));

        GridView grid = settings.findViewById(R.id.team_gridview);
        // The last tile of the grid opens the take-out screen; the click goes to that adapter
        // position.
        int remove = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(remove), remove, remove);
        DoGroupMemberOperationActivity takeOut = AppDriver.next(DoGroupMemberOperationActivity.class);
        ListView list = takeOut.findViewById(R.id.listView);
        // The take-out list holds the two members other than the owner.
        AskTestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        // The list's order isn't fixed, so WU's row is found by name.
        int wu = "Wu Lei".equals(((MemberBean) list.getItemAtPosition(0)).getName()) ? 0 : 1;
        list.performItemClick(list.getChildAt(wu), wu, wu);
        AskTestSupport.click(ShadowDialog.getLatestDialog(), settings.getString(R.string.basic_confirm));
        AskTestSupport.waitUntil(takeOut::isFinishing);

        // After WU leaves, ZHANG is the only member besides the owner, so the hand-over list must
        // hold one row.
        settings.findViewById(R.id.teamchatsetting_layout_transferteam).performClick();
        DoGroupMemberOperationActivity handOver = AppDriver.next(DoGroupMemberOperationActivity.class);
        ListView left = handOver.findViewById(R.id.listView);
        AskTestSupport.waitUntil(() -> left.getAdapter().getCount() == 1);
        assertEquals("Zhang Min", ((MemberBean) left.getItemAtPosition(0)).getName());
        left.performItemClick(left.getChildAt(0), 0, 0);
        AskTestSupport.click(ShadowDialog.getLatestDialog(), settings.getString(R.string.basic_confirm));
        AskTestSupport.waitUntil(handOver::isFinishing);
        assertEquals(settings.getString(R.string.tyq_changeowner_success), ShadowToast.getTextOfLatestToast());
        // The settings screen started the hand-over screen for a result; delivering that result
        // code lets settings hide the hand-over row once the user no longer owns the group.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                shadowOf(handOver).getResultCode(), null);
        assertEquals(View.GONE, settings.findViewById(R.id.teamchatsetting_layout_transferteam).getVisibility());

        // A new settings screen checks what the server kept: two members, the new name, and no
        // rename row for a member who is no longer the owner.
        TeamChatSettingActivity.startActivityForResult(main, tid, 4);
        TeamChatSettingActivity again = AppDriver.next(TeamChatSettingActivity.class);
        TextView members = again.findViewById(R.id.team_tv_teammemeber);
        AskTestSupport.waitUntil(() -> "全部成员（2）".equals(members.getText().toString()));
        assertEquals("Sunset Walkers", title(again));
        assertEquals(View.GONE, again.findViewById(R.id.teamchatsetting_layout_name).getVisibility());
    }

    /** The community search finds friends and groups by a word of their name; an empty word is refused. */
    @Test
    public void searchFriendsAndGroups() {
        StubServer.Patient[] p = people();
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // A group with the user and WU only, found by the word "Lunch".
        String tid = AskOperations.addGroup(server, p[0], "Lunch Club", "p" + PHONE, "p" + WU);

        TyqSearchActiity search = Robolectric.buildActivity(TyqSearchActiity.class,
                new Intent(main, TyqSearchActiity.class)).setup().get();
        // Pressed with no text, so the search must refuse with the empty-keyword toast.
        search.findViewById(R.id.search_btn_right).performClick();
        assertEquals(search.getString(R.string.basic_keyword_notnull), ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_title_center_edittext)).setText("Wu");
        search.findViewById(R.id.search_btn_right).performClick();
        ListView friends = search.findViewById(R.id.lv_friend);
        AskTestSupport.waitUntil(() -> friends.getAdapter().getCount() == 1);
        // A word that matches only a friend leaves the group list hidden.
        assertEquals(View.GONE, search.findViewById(R.id.lv_group).getVisibility());
        assertEquals("Wu Lei", ((FriendsBean) friends.getItemAtPosition(0)).getName());

        ((EditText) search.findViewById(R.id.search_title_center_edittext)).setText("Lunch");
        search.findViewById(R.id.search_btn_right).performClick();
        ListView groups = search.findViewById(R.id.lv_group);
        // Both visibility and count are awaited, since the group list is hidden from the previous
        // search until this one answers.
        AskTestSupport.waitUntil(() -> groups.getVisibility() == View.VISIBLE && groups.getAdapter().getCount() == 1);
        assertEquals(View.GONE, friends.getVisibility());
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        TeamMessageActivity chat = AppDriver.next(TeamMessageActivity.class);
        // The chat opens with the group's id as its account extra.
        assertEquals(tid, chat.getIntent().getStringExtra("account"));
    }

    /**
     * With the keyboard the owner picks the remove tile and takes a member out; when the IM tells
     * the screen of it, the grid lays its second row out first, and no tile keeps the member.
     */
    @Test
    public void memberTakenOutWithTheKeyboardLeavesTheGrid() {
        StubServer.Patient[] p = people();
        // ZHAO is found later by this nickName, not by name.
        AskTestSupport.patient(server, ZHAO).info.addProperty("nickName", "Zhao Yun");
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        String tid = AskOperations.addGroup(server, p[0], "Night Walkers", "p" + PHONE, "p" + ZHANG, "p" + WU, "p" + ZHAO);
        // The members are also added on the IM side, besides the server side set up by addGroup.
        NIMClient.getService(TeamService.class).addMembers(tid, Arrays.asList("p" + ZHANG, "p" + WU, "p" + ZHAO));

        TeamChatSettingActivity.startActivityForResult(main, tid, 4);
        TeamChatSettingActivity settings = AppDriver.next(TeamChatSettingActivity.class);
        TextView members = settings.findViewById(R.id.team_tv_teammemeber);
        AskTestSupport.waitUntil(() -> "全部成员（4）".equals(members.getText().toString()));
        GridView grid = settings.findViewById(R.id.team_gridview);
        // With the grid focused, down, right and enter move the selection from tile to tile and
        // press the remove tile, as a keyboard user would.
        grid.requestFocus();
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_ENTER}) {
            grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        DoGroupMemberOperationActivity takeOut = AppDriver.next(DoGroupMemberOperationActivity.class);
        ListView list = takeOut.findViewById(R.id.listView);
        // Three rows: every member except the owner.
        AskTestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
        int zhao = 0;
        while (!"Zhao Yun".equals(((MemberBean) list.getItemAtPosition(zhao)).getNickName())) {
            zhao++;
        }
        list.performItemClick(list.getChildAt(zhao), zhao, zhao);
        AskTestSupport.click(ShadowDialog.getLatestDialog(), settings.getString(R.string.basic_confirm));
        AskTestSupport.waitUntil(takeOut::isFinishing);
        ((TeamServiceImpl) NIMClient.getService(TeamService.class)).removeMember(tid, "p" + ZHAO);
        AskTestSupport.waitUntil(() -> "全部成员（3）".equals(members.getText().toString()));
        // One more idle lets the grid finish laying out its tiles after the count changes.
        shadowOf(Looper.getMainLooper()).idle();
        // No laid-out tile may still show ZHAO's nickname.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNotEquals("Zhao Yun", ((TextView) grid.getChildAt(i).findViewById(R.id.text_adapter_name)).getText().toString());
        }
    }
}
