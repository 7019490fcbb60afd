/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the UI kit: providers, the session listener, message view holders and opening
 * chat screens.
 */
public final class NimUIKit {
    private static Context context;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;
    private static SessionEventListener sessionListener;
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static Class<? extends MsgViewHolderBase> tipViewHolder;

    private NimUIKit() {
    }

    public static void init(Context context, UserInfoProvider userInfoProvider, ContactProvider contactProvider) {
        NimUIKit.context = context.getApplicationContext();
        NimUIKit.userInfoProvider = userInfoProvider;
        NimUIKit.contactProvider = contactProvider;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The logged-in IM account.
     */
    public static String getAccount() {
        return NIMClient.getCurrentAccount();
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static void notifyUserInfoChanged(List<String> accounts) {
        userInfoObservable.notifyObservers(accounts);
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipViewHolder = viewHolder;
    }

    /**
     * The view holder registered for the attachment's class or its nearest registered superclass.
     */
    public static Class<? extends MsgViewHolderBase> getViewHolder(MsgAttachment attachment) {
        if (attachment == null) {
            return null;
        }
        for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = viewHolders.get(c);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }

    public static Class<? extends MsgViewHolderBase> getTipViewHolder() {
        return tipViewHolder;
    }

    public static void startChatting(Context context, String id, int requestCode, SessionTypeEnum sessionType,
                                     SessionCustomization customization) {
        startChatting(context, id, requestCode, sessionType, customization, null);
    }

    /**
     * Opens the P2P or team chat screen for id. A positive requestCode from an Activity asks for a
     * result.
     */
    public static void startChatting(Context context, String id, int requestCode, SessionTypeEnum sessionType,
                                     SessionCustomization customization, Class<? extends Activity> backToClass) {
        Class<?> screen = sessionType == SessionTypeEnum.Team ? TeamMessageActivity.class : P2PMessageActivity.class;
        Intent intent = new Intent(context, screen);
        intent.putExtra(BaseMessageActivity.EXTRA_ACCOUNT, id);
        intent.putExtra(BaseMessageActivity.EXTRA_CUSTOMIZATION, customization);
        if (backToClass != null) {
            intent.putExtra(BaseMessageActivity.EXTRA_BACK_TO_CLASS, backToClass);
        }
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
