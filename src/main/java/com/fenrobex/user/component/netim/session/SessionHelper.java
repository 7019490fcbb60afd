/*
 * Wires the app's chat features into the NetEase IM UI kit and opens one-to-one and team chat
 * screens. init registers the custom attachment parser, the view holders for each attachment class
 * and a global session event listener, and must run before any chat screen opens so custom
 * messages can be parsed and drawn. The start methods hand the UI kit a SessionCustomization that
 * is built lazily and held in a static field, so every one-to-one chat shares one object and every
 * team chat shares another. In the team setup, request codes 4 and 5 link the screens it launches
 * to its onActivityResult branches.
 */
package com.fenrobex.user.component.netim.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.netim.cache.NetIMCache;
import com.fenrobex.user.component.netim.data.NetIMDataModule;
import com.fenrobex.user.component.netim.session.action.AVChatAction;
import com.fenrobex.user.component.netim.session.action.ArticleAction;
import com.fenrobex.user.component.netim.session.action.ShopAction;
import com.fenrobex.user.component.netim.session.extension.ArticleShopAttachment;
import com.fenrobex.user.component.netim.session.extension.CardAttachment;
import com.fenrobex.user.component.netim.session.extension.CustomAttachParser;
import com.fenrobex.user.component.netim.session.extension.CustomAttachment;
import com.fenrobex.user.component.netim.session.extension.StickerAttachment;
import com.fenrobex.user.component.netim.session.viewholder.MsgViewHolderAVChat;
import com.fenrobex.user.component.netim.session.viewholder.MsgViewHolderArticleShop;
import com.fenrobex.user.component.netim.session.viewholder.MsgViewHolderCard;
import com.fenrobex.user.component.netim.session.viewholder.MsgViewHolderDefCustom;
import com.fenrobex.user.component.netim.session.viewholder.MsgViewHolderSticker;
import com.fenrobex.user.component.netim.session.viewholder.MsgViewHolderTip;
import com.fenrobex.user.module.tyq.activity.DoGroupMemberOperationActivity;
import com.fenrobex.user.module.tyq.activity.TeamChatSettingActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All members are static; the only state is the two lazily built customization fields below.
 */
public class SessionHelper {

    /**
     * Built on the first getP2pCustomization call and reused after that. Its name, userId and
     * userType are overwritten on each call, so they describe the most recently started one-to-one
     * chat.
     */
    private static SessionCustomization p2pCustomization;
    /**
     * Built on the first team chat and never changed afterwards, so all team chats share its
     * buttons, actions and result handling.
     */
    private static SessionCustomization teamCustomization;

    /**
     * ***************************************** 注册自定义消息 **********************************************
     */

    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();

        // 设置会话中点击事件响应处理
        setSessionListener();
    }

    /**
     * Opens a one-to-one chat with account, always with request code 0. name, userId and userType
     * travel through the shared customization.
     */
    public static void startP2PSession(Context context, String account, String name, int userId, int userType) {
        // Returns without opening anything if either the own IM account or the target account is
        // empty, or if the two are equal. For example, own account "a1" and target "a1" open
        // nothing, so a user cannot chat with themselves.
        if (!TextUtils.isEmpty(NetIMCache.getAccount()) && !TextUtils.isEmpty(account))
            if (!NetIMCache.getAccount().equals(account))
                NimUIKit.startChatting(context, account, 0, SessionTypeEnum.P2P, getP2pCustomization(context, name, userId, userType));
    }

    /**
     * Opens the chat for team id tid and passes requestCode to the UI kit unchanged.
     */
    public static void startTeamSession(Context context, String tid, int requestCode) {
        NimUIKit.startChatting(context, tid, requestCode, SessionTypeEnum.Team, getTeamCustomization());
    }
    /**
     * Same as the form above, but it also passes backToClass to the UI kit.
     */
    public static void startTeamSession(Context context, String tid, Class<? extends Activity> backToClass,int requestCode) {
        NimUIKit.startChatting(context, tid,  requestCode, SessionTypeEnum.Team, getTeamCustomization(), backToClass);
    }

    /**
     * 设置聊天界面定制参数
     */
    private static SessionCustomization getP2pCustomization(Context context, String name, int userId, int userType) {
        // The object is created only once. The context is used only on that first call to resolve
        // colours, so contexts passed on later calls do not change the styling.
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // The base class handles the result first; the title refresh below is added
                    // after it.
                    super.onActivityResult(activity, requestCode, resultCode, data);

                    // When a screen started with request code 13 returns OK, the title is rebuilt.
                    // Only P2PMessageActivity has updateTitle, hence the type check.
                    if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
                        if (activity instanceof P2PMessageActivity)
                            ((P2PMessageActivity) activity).updateTitle();
                    }
                }

                // Sticker picks become StickerAttachment objects, and the holder registered for
                // that class in registerViewHolders draws them.
                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }
            };

            p2pCustomization.backgroundColor = ResLoader.Color(context, R.color.background_color);
            // 定制标题
            Map<String, SessionCustomization.OptionsButton> buttons = new HashMap<>();

            // The left title button closes the chat. It does nothing if the UI kit passes a
            // Context that is not an Activity.
            SessionCustomization.OptionsButton back = new SessionCustomization.OptionsButton() {
                public void onClick(Context context, View view, String sessionId, int unReadCount, int sessionType) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            };
            // dip2px turns density-independent units into pixels, so at a screen density of 3 this
            // is 96 px.
            back.height = ScreenUtil.dip2px(32);//单位px
            back.color = ResLoader.Color(context, R.color.white);
            // The "left" key places this button; the team setup uses "left" and "right" the same
            // way.
            buttons.put("left", back);
            p2pCustomization.buttons = buttons;
            // A 45 dp title bar, for example 90 px at density 2.
            p2pCustomization.titleHeight = ScreenUtil.dip2px(45);// 单位px
            p2pCustomization.color = ResLoader.Color(context, R.color.white);//titleColor
            // 点对点定制
            ArrayList<BaseAction> actions = new ArrayList<>();
            // The one-to-one input panel offers only an audio-call action. The team panel offers
            // shop and article actions instead.
            actions.add(new AVChatAction(AVChatType.AUDIO));
            p2pCustomization.actions = actions;
            p2pCustomization.withSticker = true;

        }
        // These are set outside the null check, so each call points the shared object at the chat
        // being opened.
        p2pCustomization.name = name;
        p2pCustomization.userId = userId;
        p2pCustomization.userType = userType;

        return p2pCustomization;
    }

    /**
     * 设置群聊界面定制参数
     */
    private static SessionCustomization getTeamCustomization() {
        // Built once. Unlike the one-to-one setup it takes no per-chat values, and it resolves
        // colours through the application context.
        if (teamCustomization == null) {
            teamCustomization = new SessionCustomization() {
                @Override
                public void onSpecifyObeserved(Context context, String teamId) {
                    // Opens the member operation screen for this team with request code 5, which
                    // the onActivityResult branch below handles.
                    DoGroupMemberOperationActivity.startActivityForResult(context, teamId, null,
                            3, 5);
                }

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // For both request codes, results other than RESULT_OK are ignored.
                    if (resultCode == Activity.RESULT_OK) {
                        // Code 4 comes from the settings button defined below. The settings screen
                        // reports why it closed through the RESULT_EXTRA_REASON extra.
                        if (requestCode == 4)//从设置页面退出此页
                        {
                            String reason = data.getStringExtra("RESULT_EXTRA_REASON");

                            // Only a dismissed team or the user quitting closes the chat; any
                            // other reason, or no reason, leaves it open.
                            if (reason != null && (reason.equals("RESULT_EXTRA_REASON_DISMISS") || reason.equals(
                                    "RESULT_EXTRA_REASON_QUIT"))) {
                                activity.finish();
                            }
                        } else if (requestCode == 5) {
                            // Code 5 returns from the member operation screen opened in
                            // onSpecifyObeserved.
                            if (activity != null && activity instanceof TeamMessageActivity) {
                                String attentionId = data.getStringExtra("RESULET_EXTRA_DATA");
                                if (!TextUtils.isEmpty(attentionId)) {
                                    // A placeholder team message, with session id "0" and time 0,
                                    // carries only the returned account as its sender. This lets
                                    // the activity's avatar long-click handling be reused for that
                                    // account. It bypasses the filtering done in the session
                                    // listener.
                                    IMMessage message = MessageBuilder.createEmptyMessage("0",
                                            SessionTypeEnum.Team, 0);
                                    message.setFromAccount(attentionId);
                                    ((TeamMessageActivity) activity).onAvatarLongClicked(message);
                                }
                            }
                        }

                    }
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }
            };

            teamCustomization.backgroundColor = ResLoader.Color(MyApplication.getInstance().getApplicationContext(),
                    R.color.background_color);
            // 定制标题
            Map<String, SessionCustomization.OptionsButton> buttons = new HashMap<>();
            SessionCustomization.OptionsButton back = new SessionCustomization.OptionsButton() {
                public void onClick(Context context, View view, String sessionId, int unReadCount, int sessionType) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            };
            back.height = ScreenUtil.dip2px(32);//单位px
            back.color = ResLoader.Color(MyApplication.getInstance().getApplicationContext(), R.color.white);
            // The right title button opens the team settings screen with request code 4, matching
            // the branch in onActivityResult above.
            SessionCustomization.OptionsButton setting = new SessionCustomization.OptionsButton() {
                public void onClick(Context context, View view, String sessionId, int unReadCount, int sessionType) {
                    TeamChatSettingActivity.startActivityForResult(context, sessionId,
                            4);
                }
            };
            setting.height = ScreenUtil.dip2px(32);
            // The settings button uses a drawable selector instead of a colour.
            setting.backgroundRes = R.drawable.group_chat_setting_selector;
            buttons.put("left", back);
            buttons.put("right", setting);
            teamCustomization.buttons = buttons;

            teamCustomization.titleHeight = ScreenUtil.dip2px(45);
            teamCustomization.color = ResLoader.Color(MyApplication.getInstance().getApplicationContext(),
                    R.color.white);//titleColor
            // 群聊定制
            ArrayList<BaseAction> actions = new ArrayList<>();
            // Team chats offer shop and article sharing. Those actions handle their own request
            // codes, 8 and 9.
            actions.add(new ShopAction());
            actions.add(new ArticleAction());
            teamCustomization.actions = actions;
            teamCustomization.withSticker = true;
        }

        return teamCustomization;
    }

    /**
     * 注册扩展消息类型（仅展示）
     */
    private static void registerViewHolders() {
        // Each call maps an attachment class to the view holder class that draws messages carrying
        // it. Tip messages are registered through their own call, with no attachment class.
        NimUIKit.registerMsgItemViewHolder(CustomAttachment.class, MsgViewHolderDefCustom.class);
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, MsgViewHolderSticker.class);
        NimUIKit.registerMsgItemViewHolder(ArticleShopAttachment.class, MsgViewHolderArticleShop.class);
        NimUIKit.registerMsgItemViewHolder(CardAttachment.class, MsgViewHolderCard.class);
    }

    /**
     * 设置会话窗口中点击事件响应处理（功能性处理）
     */
    private static void setSessionListener() {
        // One listener serves every chat screen; it is installed globally by the
        // setSessionListener call at the end.
        SessionEventListener listener = new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // Only a tap on one's own avatar is noticed, and only to log it. Taps on other
                // avatars do nothing here.
                if (TextUtils.equals(NimUIKit.getAccount(), message.getFromAccount())) {
                    MyUtil.showLog("聊天界面点击自己的头像 ");
                }
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
                // 仅响应群聊中他人的头像
                if (message.getSessionType() == SessionTypeEnum.Team && !TextUtils.equals(message.getFromAccount(),
                        NetIMDataModule.getUserAccount())) {
                    // Forwarded only when the chat is a team chat, the sender is someone else, and
                    // the context is the team chat activity itself. Here the own account comes
                    // from NetIMDataModule, while onAvatarClicked compares with
                    // NimUIKit.getAccount().
                    if (context != null && context instanceof TeamMessageActivity) {
                        MyUtil.showLog(SessionHelper.class.getSimpleName(),
                                "SessionEventListener.onAvatarLongClicked fuck this context is TeamMessageActivity ");
                        ((TeamMessageActivity) context).onAvatarLongClicked(message);
                    }
                }
            }
        };

        NimUIKit.setSessionListener(listener);

    }


}
