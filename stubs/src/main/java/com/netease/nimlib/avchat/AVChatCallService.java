/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.avchat;

import android.text.TextUtils;

import com.netease.nimlib.LocalFuture;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The call requests the server answers. Each call gets a new channel id; requests about a call
 * that has ended fail with 404, a call without an account with 414.
 */
public class AVChatCallService {
    private final AtomicLong nextChatId = new AtomicLong(1);
    private final Set<Long> liveChats = new HashSet<>();

    AbortableFuture<ChatInfo> call(String account, AVChatType type, AVChatNotifyOption option) {
        if (TextUtils.isEmpty(account)) {
            return LocalFuture.failure(414);
        }
        ChatInfo info = open(account, type, option == null ? null : option.extendMessage);
        info.members.add(account);
        return LocalFuture.success(info);
    }

    /**
     * Opens a channel between the logged-in account (uid 1) and the peer (uid 2).
     */
    synchronized ChatInfo open(String peer, AVChatType type, String extra) {
        ChatInfo info = new ChatInfo(nextChatId.getAndIncrement(), type, peer, extra);
        // In this stub the uids are always 1 for the logged-in account and 2 for the peer. The
        // real SDK takes them from the server's answer.
        info.userId = 1L;
        String self = NIMClient.getCurrentAccount();
        if (self != null) {
            info.accountToUid.put(self, 1L);
        }
        info.accountToUid.put(peer, 2L);
        liveChats.add(info.getChatId());
        return info;
    }

    InvocationFuture<Void> accept(ChatInfo info) {
        return answer(isLive(info.getChatId()));
    }

    InvocationFuture<Void> reject(ChatInfo info) {
        return answer(close(info.getChatId()));
    }

    InvocationFuture<Void> hangUp(long chatId) {
        return answer(close(chatId));
    }

    InvocationFuture<Void> sendControlCommand(long chatId, byte command) {
        return answer(isLive(chatId));
    }

    InvocationFuture<Void> sendKeepCallingNotifyToIOS(ChatInfo info) {
        return answer(isLive(info.getChatId()));
    }

    private synchronized boolean isLive(long chatId) {
        return liveChats.contains(chatId);
    }

    private synchronized boolean close(long chatId) {
        return liveChats.remove(chatId);
    }

    private static InvocationFuture<Void> answer(boolean ok) {
        return ok ? LocalFuture.<Void>success(null) : LocalFuture.<Void>failure(404);
    }
}
