/*
 * Keeps chat room members in memory per room and per account, plus this user's own member in each
 * room, behind one lazily made singleton whose data methods are synchronized. Members enter
 * through saveMyMember or fetchRoomMembers, which caches each fetched member before calling back;
 * getChatRoomMember reads them. A room's entries go when clearRoomCache is called or, once
 * registerObservers(true) has run, when a kick-out event for that room arrives.
 */
package com.fenrobex.user.component.netim.chatroom.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室成员缓存：按房间、按账号保存已取到的成员，以及自己在各房间中的成员身份。
 * Members fetched from the server are cached as they arrive; leaving a room clears its cache.
 */
public class ChatRoomMemberCache {

    private static ChatRoomMemberCache instance;

    /** roomId -> (account -> member) */
    private final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();
    /** roomId -> this user's own member in that room */
    private final Map<String, ChatRoomMember> myMembers = new HashMap<>();

    /**
     * Synchronized so that two threads asking at once still share one instance.
     */
    public static synchronized ChatRoomMemberCache getInstance() {
        if (instance == null) {
            instance = new ChatRoomMemberCache();
        }
        return instance;
    }

    private ChatRoomMemberCache() {
    }

    /**
     * Keeps member as this user's own member of its room (and caches it with the others). A member
     * without a room id is not kept.
     */
    public synchronized void saveMyMember(ChatRoomMember member) {
        if (member == null || TextUtils.isEmpty(member.getRoomId())) {
            return;
        }
        myMembers.put(member.getRoomId(), member);
        // Also putting it into cache lets getChatRoomMember find this user too, provided the
        // member has an account.
        saveMember(member);
    }

    public synchronized ChatRoomMember getMyMember(String roomId) {
        return myMembers.get(roomId);
    }

    /**
     * The cached member account of room roomId, or null.
     */
    public synchronized ChatRoomMember getChatRoomMember(String roomId, String account) {
        Map<String, ChatRoomMember> members = cache.get(roomId);
        // An unknown room and an unknown account in a known room both give null.
        return members == null ? null : members.get(account);
    }

    /**
     * Drops everything cached for roomId, this user's own member included.
     */
    public synchronized void clearRoomCache(String roomId) {
        cache.remove(roomId);
        myMembers.remove(roomId);
    }

    /**
     * Drops everything cached, for every room.
     */
    public synchronized void clear() {
        cache.clear();
        myMembers.clear();
    }

    /**
     * Starts (true) or stops watching the rooms: a room this user is put out of has its cache dropped.
     */
    public void registerObservers(boolean register) {
        // Passes the same observer object every time, so a call with false removes what a call
        // with true added.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
    }

    private final Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent event) {
            // Drops both the members and the own member of the room the event names.
            clearRoomCache(event.getRoomId());
        }
    };

    /**
     * Fetches up to limit members of the given kind of room roomId, starting after time (0 for the
     * first page). The members are cached, then handed to callback (which may be null); a failed
     * request reports false and null.
     */
    public void fetchRoomMembers(final String roomId, MemberQueryType memberQueryType, long time, int limit,
                                 final SimpleCallback<List<ChatRoomMember>> callback) {
        // An empty roomId fails at once, without a request.
        if (TextUtils.isEmpty(roomId)) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, memberQueryType, time, limit)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        // Only code 200 counts as success; a 200 with a null result calls back
                        // with true and null.
                        boolean success = code == 200;
                        if (success && result != null) {
                            for (ChatRoomMember member : result) {
                                if (TextUtils.isEmpty(member.getRoomId())) {
                                    // Members without a room id get the requested one, so
                                    // saveMember does not drop them and they land under this room.
                                    member.setRoomId(roomId);
                                }
                                saveMember(member);
                            }
                        }
                        if (callback != null) {
                            // Any other code hands null to the callback even if a list came back.
                            callback.onResult(success, success ? result : null);
                        }
                    }
                });
    }

    private synchronized void saveMember(ChatRoomMember member) {
        // Members lacking a room id or an account are skipped, since getChatRoomMember could never
        // look them up.
        if (member == null || TextUtils.isEmpty(member.getRoomId()) || TextUtils.isEmpty(member.getAccount())) {
            return;
        }
        Map<String, ChatRoomMember> members = cache.get(member.getRoomId());
        // A room's inner map is made when its first member arrives.
        if (members == null) {
            members = new HashMap<>();
            cache.put(member.getRoomId(), members);
        }
        members.put(member.getAccount(), member);
    }
}
