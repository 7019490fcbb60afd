/*
 * Feeds events into the IM client as if they came from the IM server while a patient is logged in,
 * then follows the screens they open. Messages go in through MsgServiceImpl.receiveMessage and
 * calls through AVChatNotifyService.receiveIncomingCall. Tapped notifications are stood in for by
 * Intents to SplashScreenActivity that carry the same extras. Each test logs in first, because the
 * splash hands its extras on to the main tabs rather than opening the target screen itself.
 */
package com.fenrobex.user.ask;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.component.netim.avchat.activity.AVChatActivity;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.avchat.AVChatNotifyService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgServiceImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the IM server sends to a logged-in patient: a message whose notification is tapped, and a video call. */
@RunWith(RobolectricTestRunner.class)
public class ImNotificationTest {
    private static final String PHONE = "13800138122";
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
     * Right after a login, a message's notification opens the splash, which hands the message to the main tabs,
     * which open its chat; what the patient types there shows as sent from the patient's IM account.
     */
    @Test
    public void tappedNotificationOpensTheChat() {
        AskTestSupport.patient(server, PHONE);
        AppDriver.logIn(server, PHONE);
        // "dli" is both the session id and the sender, so the chat that opens is the P2P chat with
        // that account.
        IMMessageImpl message = new IMMessageImpl("dli", SessionTypeEnum.P2P, "dli");
        message.setFromNick("Dr Li");
        message.setContent("Please send me this week's readings");
        ((MsgServiceImpl) NIMClient.getService(MsgService.class)).receiveMessage(message);

        ArrayList<IMMessage> tapped = new ArrayList<>();
        tapped.add(message);
        // The message list goes under the notification-content extra key, which is where the
        // splash looks for the tapped messages.
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", tapped);
        AppDriver.show(Robolectric.buildActivity(SplashScreenActivity.class, notification).setup().get());
        AppDriver.next(MainTabActivity.class);
        P2PMessageActivity chat = AppDriver.next(P2PMessageActivity.class);
        assertTrue(AskTestSupport.texts(chat).contains("Dr Li"));
        // Chat lines show as the sender's account, a colon and the content.
        assertTrue(AskTestSupport.texts(chat).contains("dli: Please send me this week's readings"));
        // The first EditText in the window is the input; its send button is taken to be the next
        // child in the same row.
        EditText input = AskTestSupport.find(chat.getWindow().getDecorView(), EditText.class);
        ViewGroup row = (ViewGroup) input.getParent();
        for (String typed : new String[] {"Fasting 6.1", "After lunch 8.4"}) {
            input.setText(typed);
            row.getChildAt(row.indexOfChild(input) + 1).performClick();
        }
        // Both typed lines show as sent from "p" plus the patient's phone number, the patient's IM
        // account.
        assertTrue(AskTestSupport.texts(chat).containsAll(Arrays.asList("p" + PHONE + ": Fasting 6.1",
                "p" + PHONE + ": After lunch 8.4")));
    }

    /** A tapped call notification opens the splash, which opens the main tabs once, with the call's extra. */
    @Test
    public void tappedCallNotificationOpensTheMainTabsOnce() {
        AskTestSupport.patient(server, PHONE);
        AppDriver.logIn(server, PHONE);
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .putExtra("INTENT_ACTION_AVCHAT", true);
        // The splash is only set up, not shown; waitForStarted then waits up to 15 seconds for the
        // intent it starts.
        Robolectric.buildActivity(SplashScreenActivity.class, tapped).setup();
        Intent main = AppDriver.waitForStarted(15_000);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("INTENT_ACTION_AVCHAT", false));
        // A second one-second wait that returns null shows the splash started the main tabs only
        // once.
        assertNull(AppDriver.waitForStarted(1_000));
    }

    /** A doctor's video call opens the call screen; the patient accepts, then hangs up. */
    @Test
    public void incomingVideoCallOpensTheCallScreen() {
        AskTestSupport.patient(server, PHONE);
        AppDriver.logIn(server, PHONE);
        // An incoming video call from "dchen" with an empty extra, delivered as the IM server
        // would.
        NIMClient.getService(AVChatNotifyService.class).receiveIncomingCall("dchen", AVChatType.VIDEO, "");
        AVChatActivity call = AppDriver.next(AVChatActivity.class);
        // The first Button in the call window is taken as accept, and the button right after it as
        // hang up.
        Button accept = AskTestSupport.find(call.getWindow().getDecorView(), Button.class);
        accept.performClick();
        // idle gives the accepted call time to change the screen to its connected state.
        AppDriver.idle(300);
        // The collected texts are the failure message, so a failing run shows what the screen did
        // display.
        assertTrue(AskTestSupport.texts(call).toString(), AskTestSupport.texts(call).contains(call.getString(R.string.avchat_connected)));
        ViewGroup root = (ViewGroup) accept.getParent();
        root.getChildAt(root.indexOfChild(accept) + 1).performClick();
        assertTrue(call.isFinishing());
    }
}
