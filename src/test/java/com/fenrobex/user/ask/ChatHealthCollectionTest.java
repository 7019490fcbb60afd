/*
 * Exercises two IM pieces that the app never registers, by calling them directly. The first test
 * parses a health-card attachment from JSON and builds its view. It checks the sender's details
 * and follows a tap to the sender's health record. The second attaches the collection action to an
 * open chat with a friend, picks the collected article from the collection list, and feeds the
 * result back to the action by hand. It then checks that the last message stored in that session
 * is an article card with the collected item's name and id.
 */
package com.fenrobex.user.ask;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.component.netim.session.SessionHelper;
import com.fenrobex.user.component.netim.session.action.CollectionAction;
import com.fenrobex.user.component.netim.session.extension.ArticleShopAttachment;
import com.fenrobex.user.component.netim.session.extension.CustomAttachParser;
import com.fenrobex.user.component.netim.session.viewholder.MsgViewHolderHealth;
import com.fenrobex.user.module.health.activity.HealthDocNewActivity;
import com.fenrobex.user.module.mine.activity.MyCollectsActivity;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.AskOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM's health-record card (session.viewholder.MsgViewHolderHealth) and the collection action
 * (session.action.CollectionAction): nothing in the app registers them; they work when used.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHealthCollectionTest {
    private static final String PHONE = "13800138155";
    private static final String FRIEND = "13800138156";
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

    /** A received health card shows the sender's profile and opens the sender's health record. */
    @Test
    public void healthCardOpensTheSendersRecord() {
        AskTestSupport.patient(server, PHONE);
        StubServer.Patient friend = AskTestSupport.patient(server, FRIEND);
        // Overrides the real name that AskTestSupport.patient set, so the record page can be told
        // apart from the card's own text.
        friend.info.addProperty("realName", "Zhang Min");
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // The card's senderId is the friend's server id; the health record opened by the tap is
        // loaded for that id.
        MsgAttachment card = new CustomAttachParser().parse("{\"type\":7,\"data\":{\"senderId\":" + friend.id
                + ",\"name\":\"Zhang Min\",\"sex\":1,\"age\":52,\"diabetesType\":\"2型糖尿病\",\"confirmDate\":\"2015-06-20\"}}");
        // The chat room message only carries the attachment so the view holder can be given a
        // message; the room id plays no other part.
        IMMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage("room7", card);
        // The holder is built directly with the main screen as context, since no session registers
        // it.
        View view = new MsgViewHolderHealth().getView(main, message);
        assertEquals("Zhang Min", text(view, R.id.message_item_health_tv_name));
        // sex 1 and age 52 are expected to render together as this single string.
        assertEquals("女 52岁", text(view, R.id.message_item_health_tv_sex_age));
        assertEquals("确诊时间：2015-06-20", text(view, R.id.message_item_health_tv_confirmed));

        ((View) view.findViewById(R.id.message_item_health_tv_name).getParent().getParent()).performClick();
        HealthDocNewActivity doc = AppDriver.next(HealthDocNewActivity.class);
        // The record page loads asynchronously, so the test waits until the name fetched from the
        // server appears.
        AskTestSupport.waitUntil(() -> "Zhang Min".equals(text(doc.getWindow().getDecorView(), R.id.healthdoc_tv_name)));
    }

    /** The collection action picks a collected article and sends it into the chat as an article card. */
    @Test
    public void collectedArticleIsSentIntoTheChat() {
        StubServer.Patient me = AskTestSupport.patient(server, PHONE);
        StubServer.Patient friend = AskTestSupport.patient(server, FRIEND);
        // The friendship is set up before logging in, so the chat with FRIEND can be opened.
        AskOperations.befriend(me, friend);
        JsonObject collected = new JsonObject();
        // A type 4 collection with businessId 31: the article card is later expected to carry this
        // id and this businessName.
        collected.addProperty("type", 4);
        collected.addProperty("businessId", 31);
        collected.addProperty("businessName", "Walking after meals");
        me.records("collection").add(collected);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // The session account "p" + FRIEND matches the IM account that AskTestSupport.patient gave
        // the friend.
        SessionHelper.startP2PSession(main, "p" + FRIEND, "Zhang Min", friend.id, 1);
        P2PMessageActivity chat = AppDriver.next(P2PMessageActivity.class);

        CollectionAction action = new CollectionAction();
        // The container ties the action to this chat's session, which is where the picked article
        // is sent.
        action.setContainer(new Container(chat, "p" + FRIEND, SessionTypeEnum.P2P, chat));
        action.onClick();
        MyCollectsActivity collects = AppDriver.next(MyCollectsActivity.class);
        ListView rows = collects.findViewById(R.id.listView);
        // Waits for at least one data row, leaving out header and footer rows that the adapter
        // also counts.
        AskTestSupport.waitUntil(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() > 0);
        // The first data row sits right after the headers, so its position equals the header
        // count.
        int at = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, 0);
        assertTrue(collects.isFinishing());
        Intent result = shadowOf(collects).getResultIntent();
        // Robolectric does not route the result back to the action, so it is passed in by hand
        // with request code 12 and the intent that the collection screen finished with.
        action.onActivityResult(12, Activity.RESULT_OK, result);

        List<IMMessage> sent = NIMClient.getService(MsgService.class).queryMessageListBlock("p" + FRIEND, SessionTypeEnum.P2P);
        // The newest message in the session is taken, so earlier messages in it do not affect the
        // check.
        ArticleShopAttachment article = (ArticleShopAttachment) sent.get(sent.size() - 1).getAttachment();
        assertEquals("Walking after meals", article.getName());
        assertEquals(31, article.getId());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
