/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.chatroom;

import com.netease.nimlib.LocalFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the members and messages of each chat room in memory. addMember and receiveMessage are
 * how a caller plays the server: a member joins a room, or a message from another member arrives
 * and the receive observers are told.
 */
public class ChatRoomServiceImpl implements ChatRoomService, ChatRoomServiceObserver {
    private static final long serialVersionUID = 1L;

    private final Map<String, List<ChatRoomMember>> members = new HashMap<>();
    private final Map<String, List<ChatRoomMessage>> messages = new HashMap<>();
    private final List<Observer<List<ChatRoomMessage>>> receiveObservers = new CopyOnWriteArrayList<>();

    @Override
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType memberQueryType,
                                                                                long time, int limit) {
        List<ChatRoomMember> result = new ArrayList<>();
        List<ChatRoomMember> list = members.get(roomId);
        if (list != null) {
            for (ChatRoomMember member : list) {
                if (result.size() >= limit) {
                    break;
                }
                boolean wanted;
                switch (memberQueryType) {
                    case GUEST:
                        wanted = member.isGuest();
                        break;
                    case ONLINE_NORMAL:
                        wanted = !member.isGuest() && member.isOnline();
                        break;
                    default:
                        wanted = !member.isGuest();
                        break;
                }
                if (wanted) {
                    result.add(member);
                }
            }
        }
        return LocalFuture.success(result);
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        if (message == null) {
            return LocalFuture.failure(414);
        }
        store(message);
        return LocalFuture.success(null);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            receiveObservers.add(observer);
        } else {
            receiveObservers.remove(observer);
        }
    }

    public synchronized void addMember(ChatRoomMember member) {
        List<ChatRoomMember> list = members.get(member.getRoomId());
        if (list == null) {
            list = new ArrayList<>();
            members.put(member.getRoomId(), list);
        }
        list.add(member);
    }

    public void receiveMessage(ChatRoomMessage message) {
        store(message);
        List<ChatRoomMessage> batch = Collections.singletonList(message);
        for (Observer<List<ChatRoomMessage>> observer : receiveObservers) {
            observer.onEvent(batch);
        }
    }

    public synchronized List<ChatRoomMessage> queryMessages(String roomId) {
        List<ChatRoomMessage> list = messages.get(roomId);
        return list == null ? Collections.<ChatRoomMessage>emptyList() : new ArrayList<>(list);
    }

    private synchronized void store(ChatRoomMessage message) {
        List<ChatRoomMessage> list = messages.get(message.getSessionId());
        if (list == null) {
            list = new ArrayList<>();
            messages.put(message.getSessionId(), list);
        }
        list.add(message);
    }
}
