/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.chatroom;

import com.netease.nimlib.LocalFuture;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the rooms, members and messages of each chat room in memory. addRoom, addMember,
 * receiveMessage and kickOut are how a caller plays the server: a room is opened, a member joins
 * a room, a message from another member arrives and the receive observers are told, or the user is
 * put out of a room and the kick-out observers are told. Entering a room that was not opened fails
 * with 404.
 */
public class ChatRoomServiceImpl implements ChatRoomService, ChatRoomServiceObserver {
    private static final long serialVersionUID = 1L;

    private final Map<String, List<ChatRoomMember>> members = new HashMap<>();
    private final Map<String, List<ChatRoomMessage>> messages = new HashMap<>();
    private final List<Observer<List<ChatRoomMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final Map<String, ChatRoomInfo> rooms = new HashMap<>();
    private final List<Observer<ChatRoomStatusChangeData>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<>();

    @Override
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType memberQueryType,
                                                                                long time, int limit) {
        // The time argument is ignored, so every call lists from the first stored member and
        // asking for a next page returns the same members again; the real service uses time as the
        // paging anchor.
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

    @Override
    public synchronized AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        ChatRoomInfo room = rooms.get(data.getRoomId());
        String account = NIMClient.getCurrentAccount();
        if (room == null || account == null) {
            return LocalFuture.failure(404);
        }
        ChatRoomMember me = member(room.getRoomId(), account);
        if (me == null) {
            me = new ChatRoomMember();
            me.setRoomId(room.getRoomId());
            me.setAccount(account);
            me.setMemberType(account.equals(room.getCreator()) ? MemberType.CREATOR : MemberType.NORMAL);
            addMember(me);
        }
        Map<String, Object> extension = data.getExtension();
        if (extension != null && extension.get("name") != null) {
            me.setNick(String.valueOf(extension.get("name")));
        }
        me.setExtension(extension);
        me.setOnline(true);
        return LocalFuture.success(new EnterChatRoomResultData(room, me));
    }

    @Override
    public synchronized void exitChatRoom(String roomId) {
        ChatRoomMember me = member(roomId, NIMClient.getCurrentAccount());
        if (me != null) {
            me.setOnline(false);
        }
    }

    /**
     * Observers registered here are only stored: nothing in this stub ever calls them, while the
     * real service reports each change of the room connection status to them.
     */
    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        if (register) {
            statusObservers.add(observer);
        } else {
            statusObservers.remove(observer);
        }
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        if (register) {
            kickOutObservers.add(observer);
        } else {
            kickOutObservers.remove(observer);
        }
    }

    public synchronized void addRoom(ChatRoomInfo room) {
        rooms.put(room.getRoomId(), room);
    }

    /** Puts the user out of the room, as a manager would, and tells the kick-out observers. */
    public void kickOut(String roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
        synchronized (this) {
            List<ChatRoomMember> list = members.get(roomId);
            if (list != null) {
                list.remove(member(roomId, NIMClient.getCurrentAccount()));
            }
        }
        for (Observer<ChatRoomKickOutEvent> observer : kickOutObservers) {
            observer.onEvent(new ChatRoomKickOutEvent(roomId, reason));
        }
    }

    private synchronized ChatRoomMember member(String roomId, String account) {
        List<ChatRoomMember> list = members.get(roomId);
        for (ChatRoomMember member : list == null ? Collections.<ChatRoomMember>emptyList() : list) {
            if (member.getAccount().equals(account)) {
                return member;
            }
        }
        return null;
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
