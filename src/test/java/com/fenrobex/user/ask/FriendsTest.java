/*
 * Tests the patient community flows against one stub server that every test in the class shares,
 * started in startServer and stopped after the last test. Each test registers its patients by
 * phone number, gives them names through their info object, and logs in before building the friend
 * screens directly. Server-side friend records are read back through records("friend") to check
 * what a screen sent. Because the server lives for the whole class, tests clear or empty the
 * friend records themselves so that the order in which they run does not change the counts.
 */
package com.fenrobex.user.ask;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.tyq.activity.AddTyqFriendActivity;
import com.fenrobex.user.module.tyq.activity.MyTyqFriendListActivity;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;
import com.fenrobex.user.module.tyq.activity.TyqActivity;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.AskOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The patient community: adding a friend by phone number, the friend list, chatting with a friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private static final String PHONE = "13800138123";
    private static final String FRIEND = "13800138124";
    private static final String OTHER_FRIEND = "13800138125";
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
    public void addAFriendByPhone() {
        AskTestSupport.patient(server, PHONE);
        // The name property set on the friend's info is what the friend list and the chat title
        // are checked against.
        AskTestSupport.patient(server, FRIEND).info.addProperty("name", "Zhang Min");
        MainTabActivity main = AppDriver.logIn(server, PHONE);

        AddTyqFriendActivity add = Robolectric.buildActivity(AddTyqFriendActivity.class,
                new Intent(main, AddTyqFriendActivity.class)).setup().get();
        EditText phone = add.findViewById(R.id.recommend_et_content);
        // No test registers this number with the stub server, so the add request must fail with
        // the not-registered toast checked below.
        phone.setText("13900000000");
        add.findViewById(R.id.recommend_btn_add).performClick();
        // idle lets the add request finish its round trip to the stub server before the toast is
        // read.
        AppDriver.idle(1_000);
        assertEquals("该手机号还没有注册", ShadowToast.getTextOfLatestToast());

        phone.setText(FRIEND);
        add.findViewById(R.id.recommend_btn_add).performClick();
        AppDriver.idle(1_000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A successful add clears the phone field, while a failed add leaves it as typed.
        assertEquals("", phone.getText().toString());

        TyqActivity friends = Robolectric.buildActivity(TyqActivity.class,
                new Intent(main, TyqActivity.class)).setup().get();
        AppDriver.idle(1_500);
        AppDriver.show(friends);
        ListView list = friends.findViewById(R.id.listView);
        // Exactly one row is expected: the friend added just above.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(AskTestSupport.texts(friends).contains("Zhang Min"));
        // The row view is passed along with position 0 so the click handler gets a real child
        // view.
        list.performItemClick(list.getChildAt(0), 0, 0);
        P2PMessageActivity chat = AppDriver.next(P2PMessageActivity.class);
        assertTrue(AskTestSupport.texts(chat).contains("Zhang Min"));
    }

    /** My friends: a long press asks before deleting, and the friend leaves the list. */
    @Test
    public void deleteAFriend() {
        StubServer.Patient me = AskTestSupport.patient(server, PHONE);
        StubServer.Patient friend = AskTestSupport.patient(server, FRIEND);
        friend.info.addProperty("name", "Zhang Min");
        // Earlier tests may have left friend records on the shared server, so they are cleared
        // before one friendship is made.
        me.records("friend").clear();
        AskOperations.befriend(me, friend);
        MainTabActivity main = AppDriver.logIn(server, PHONE);

        MyTyqFriendListActivity friends = Robolectric.buildActivity(MyTyqFriendListActivity.class,
                new Intent(main, MyTyqFriendListActivity.class)).setup().get();
        ListView list = friends.findViewById(R.id.listView);
        AskTestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Zhang Min", ((FriendsBean) list.getItemAtPosition(0)).getName());
        // The long-click listener is called directly with row 0; it opens the confirmation dialog
        // instead of deleting at once.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The dialog's button is found by the text of the confirm string resource.
        AskTestSupport.click(ShadowDialog.getLatestDialog(), friends.getString(R.string.basic_confirm));
        AskTestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // default_relative is the empty-list view, shown once the only friend is gone.
        AskTestSupport.waitUntil(() -> friends.findViewById(R.id.default_relative).getVisibility() == View.VISIBLE);
        // The stub server's record is gone too, so the delete reached the server and not only the
        // screen.
        assertEquals(0, me.records("friend").size());
    }

    /** My friends, searched by phone number: a long press deletes the friend found, not another one. */
    @Test
    public void deleteAFriendFoundBySearch() {
        StubServer.Patient me = AskTestSupport.patient(server, PHONE);
        StubServer.Patient zhang = AskTestSupport.patient(server, FRIEND);
        zhang.info.addProperty("name", "Zhang Min");
        StubServer.Patient an = AskTestSupport.patient(server, OTHER_FRIEND);
        an.info.addProperty("name", "An Qi");
        me.records("friend").clear();
        // Two friends are made so that deleting the wrong one shows up: the one record that must
        // remain is An's.
        AskOperations.befriend(me, an);
        AskOperations.befriend(me, zhang);
        MainTabActivity main = AppDriver.logIn(server, PHONE);

        MyTyqFriendListActivity friends = Robolectric.buildActivity(MyTyqFriendListActivity.class,
                new Intent(main, MyTyqFriendListActivity.class)).setup().get();
        ListView list = friends.findViewById(R.id.listView);
        AskTestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        ((EditText) friends.findViewById(R.id.filter_edit)).setText(FRIEND);
        // Filtering by Zhang's phone number narrows the list, so position 0 now has to be Zhang,
        // whatever the unfiltered order was.
        assertEquals("Zhang Min", ((FriendsBean) list.getItemAtPosition(0)).getName());
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AskTestSupport.click(ShadowDialog.getLatestDialog(), friends.getString(R.string.basic_confirm));
        AskTestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> left = me.records("friend");
        assertEquals(1, left.size());
        // The remaining record's friendId must be An's id, which proves the long press used the
        // filtered position.
        assertEquals(an.id, left.get(0).get("friendId").getAsInt());
        left.clear();   // the other cases start with no friend
    }
}
