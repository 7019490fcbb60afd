/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.session;

import com.netease.nimlib.LocalFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps every sent and received message per session in memory. receiveMessage is how a caller
 * delivers a message as the server would: it reaches only a logged-in account; its attachment goes
 * through the registered parser the way the sent text would, it is stored, and the receive observers
 * are told.
 */
public class MsgServiceImpl implements MsgService, MsgServiceObserve {
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final Map<String, RecentContact> recents = new HashMap<>();
    private MsgAttachmentParser parser;

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (message == null) {
            return LocalFuture.failure(414);
        }
        store(message);
        return LocalFuture.success(null);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        sessions.remove(key(account, sessionType));
    }

    @Override
    public synchronized List<IMMessage> queryMessageListBlock(String account, SessionTypeEnum sessionType) {
        List<IMMessage> list = sessions.get(key(account, sessionType));
        return list == null ? Collections.<IMMessage>emptyList() : new ArrayList<>(list);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        if (message == null) {
            return LocalFuture.failure(414);
        }
        store(message);
        if (notify) {
            notifyReceived(message);
        }
        return LocalFuture.success(null);
    }

    @Override
    public synchronized void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        recents.remove(key(account, sessionType));
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact recent : recents.values()) {
            total += recent.getUnreadCount();
        }
        return total;
    }

    /**
     * The recent contact of a session, or null when it has none (no message yet, or deleted).
     */
    public synchronized RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        return recents.get(key(account, sessionType));
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            receiveObservers.add(observer);
        } else {
            receiveObservers.remove(observer);
        }
    }

    public void receiveMessage(IMMessage message) {
        if (NIMClient.getCurrentAccount() == null) {
            return;
        }
        if (parser != null && message.getAttachment() != null) {
            message.setAttachment(parser.parse(message.getAttachment().toJson(true)));
        }
        store(message);
        notifyReceived(message);
    }

    private void notifyReceived(IMMessage message) {
        List<IMMessage> batch = Collections.singletonList(message);
        for (Observer<List<IMMessage>> observer : receiveObservers) {
            observer.onEvent(batch);
        }
    }

    private synchronized void store(IMMessage message) {
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = sessions.get(key);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(key, list);
        }
        list.add(message);
        RecentContact old = recents.get(key);
        // Every stored message adds one unread unless its config turns the count off, so the
        // user's own sent messages count too, unlike the SDK, which counts only messages from
        // others.
        final int unread = (old == null ? 0 : old.getUnreadCount())
                + (message.getConfig() == null || message.getConfig().enableUnreadCount ? 1 : 0);
        final IMMessage last = message;
        recents.put(key, new RecentContact() {
            @Override
            public String getContactId() {
                return last.getSessionId();
            }

            @Override
            public int getUnreadCount() {
                return unread;
            }

            @Override
            public long getTag() {
                return 0;
            }

            @Override
            public String getContent() {
                return last.getContent();
            }

            @Override
            public long getTime() {
                return last.getTime();
            }
        });
    }

    private static String key(String account, SessionTypeEnum sessionType) {
        return sessionType + "/" + account;
    }
}
