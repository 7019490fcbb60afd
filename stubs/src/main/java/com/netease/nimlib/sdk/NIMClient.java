/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.AppContext;
import com.netease.nimlib.LocalFuture;
import com.netease.nimlib.avchat.AVChatCallService;
import com.netease.nimlib.avchat.AVChatNotifyService;
import com.netease.nimlib.chatroom.ChatRoomServiceImpl;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.session.MsgServiceImpl;
import com.netease.nimlib.team.TeamServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the SDK. init records the context, options and the saved login; with a login
 * the client counts as logged in to that account at once, as it does after AuthService.login. Services are single in-memory
 * instances: a service and its observer interface share one object.
 */
public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static SDKOptions options;
    private static NimStrings strings = new NimStrings();
    private static String currentAccount;
    private static boolean notificationEnabled = true;

    static {
        MsgServiceImpl msgService = new MsgServiceImpl();
        services.put(MsgService.class, msgService);
        services.put(MsgServiceObserve.class, msgService);
        TeamServiceImpl teamService = new TeamServiceImpl();
        services.put(TeamService.class, teamService);
        services.put(TeamServiceObserver.class, teamService);
        ChatRoomServiceImpl chatRoomService = new ChatRoomServiceImpl();
        services.put(ChatRoomService.class, chatRoomService);
        services.put(ChatRoomServiceObserver.class, chatRoomService);
        services.put(AVChatCallService.class, new AVChatCallService());
        services.put(AVChatNotifyService.class, new AVChatNotifyService());
        services.put(AuthService.class, new AuthService() {
            @Override
            public AbortableFuture<LoginInfo> login(LoginInfo info) {
                // Any account and token succeed at once here, with no check; the real AuthService
                // authenticates them with the server and can fail.
                currentAccount = info.getAccount();
                return LocalFuture.success(info);
            }

            @Override
            public void logout() {
                currentAccount = null;
            }
        });
    }

    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        AppContext.setContext(context);
        options = sdkOptions == null ? new SDKOptions() : sdkOptions;
        if (info != null && !TextUtils.isEmpty(info.getAccount())) {
            currentAccount = info.getAccount();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        T service = (T) services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such service: " + clazz.getName());
        }
        return service;
    }

    public static void toggleNotification(boolean on) {
        // Only the flag is stored and nothing here reads it, whereas the real SDK turns its
        // status-bar notifications on or off with it.
        notificationEnabled = on;
    }

    public static void updateStrings(NimStrings nimStrings) {
        if (nimStrings != null) {
            strings = nimStrings;
        }
    }

    /**
     * The account logged in through init or AuthService.login, or null.
     */
    public static String getCurrentAccount() {
        return currentAccount;
    }
}
