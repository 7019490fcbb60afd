/*
 * Connects the Rong IM kit to this app through one shared instance. On creation it registers
 * itself as the kit's user-info, friends and conversation-behaviour handler, answering user and
 * friend lookups from RCProvider. setOtherListener separately registers it for received messages,
 * sent messages and connection-status changes. Tapping an image message opens PhotoViewActivity on
 * that image, and tapping a doctor portrait opens DoctorDetailActivity for the doctor's numeric
 * id. init must run before getInstance, which otherwise returns null.
 */
package com.valratra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrobex.component.PhotoViewActivity;
import com.fenrobex.user.activity.ask.DoctorDetailActivity;
import com.fenrobex.utils.MyUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public final class RongCloudEvent implements RongIM.GetUserInfoProvider, RongIM.GetFriendsProvider,
        RongIM.ConnectionStatusListener, RongIM.OnReceiveMessageListener, RongIM.OnSendMessageListener,
        RongIM.ConversationBehaviorListener {

    private static final String TAG = RongCloudEvent.class.getSimpleName();
    /**
     * Set once by init; later init calls keep the first instance and ignore their Context.
     */
    private static RongCloudEvent mRongCloudInstance;
    private Context mContext;
    /**
     * Logged-in id used for portrait clicks; while it is null, every patient portrait is treated
     * as another patient's.
     */
    private String userId;

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    private RongCloudEvent(Context context) {
        mContext = context;
        // Registration happens here, so it runs only the one time init creates the instance.
        initDefaultListener();

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * init 初始化 RongCloud。
     *
     * @param context 上下文。
     */
    public static void init(Context context) {

        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two racing threads from both constructing one.
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * 获取RongCloud 实例。
     *
     * @return RongCloud。
     */
    public static RongCloudEvent getInstance() {
        return mRongCloudInstance;
    }

    /**
     * 根据 userId 提供用户信息。
     *
     * @param userId 用户 Id。
     * @return 用户信息。
     */
    @Override
    public RongIMClient.UserInfo getUserInfo(String userId) {
        // May be null; RCProvider chooses the source by the id's prefix.
        return RCProvider.getInstance().getUserInfoById(userId);
    }

    @Override
    public List<RongIMClient.UserInfo> getFriends() {
        // The doctor list doubles as the friends list and is null until RCProvider.setmDocInfos is
        // called.
        return RCProvider.getInstance().getmDocInfos();
    }

    @Override
    public void onChanged(RongIM.ConnectionStatusListener.ConnectionStatus connectionStatus) {

        if (connectionStatus == RongIM.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {

        }
    }

    @Override
    public void onReceived(RongIMClient.Message message, int i) {

    }

    @Override
    public RongIMClient.Message onSent(RongIMClient.Message message) {
        return null;
    }

    @Override
    public boolean onClickMessage(Context context, RongIMClient.Message message) {
        if (message.getContent() instanceof ImageMessage) {
            MyUtils.showLog("RongCloundEvent onClickMessage " + message.getConversationType() + message.getContent());
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtra("current", 0);
            ArrayList<String> urls = new ArrayList<String>();
            // The local copy wins when present, else the remote URI is used; the viewer receives a
            // one-element url list with current index 0.
            urls.add(String.valueOf(imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri()));
            intent.putStringArrayListExtra("url", urls);
            context.startActivity(intent);
        } else if (message.getContent() instanceof TextMessage) {

        } else if (message.getContent() instanceof RichContentMessage) {

        }
        return false;
    }

    @Override
    public boolean onClickUserPortrait(Context context, RongIMClient.ConversationType type, RongIMClient.UserInfo userInfo) {
        //user 包含了数据的部分id
        String userFlag = userInfo.getUserId();
        MyUtils.showLog("点击头像   " + userFlag + " " + userInfo.toString());
        // Doctor ids are the doctor prefix plus the numeric id. substring(1) removes a single
        // leading character, so a one-character prefix followed by 42 gives doctorId 42. A
        // non-numeric remainder throws NumberFormatException.
        if (userFlag.startsWith(RongCloudIdType.RC_TYPE_DOC.getType())) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("doctorId",Integer.valueOf(userFlag.substring(1)));
            intent.putExtra("data", bundle);
            intent.setClass(context, DoctorDetailActivity.class);
            context.startActivity(intent);
        } else if (userFlag.startsWith(RongCloudIdType.RC_TYPE_PATIENT.getType())) {

            // Uses contains rather than equals, so the stored id matches whether or not the
            // clicked id carries the patient prefix.
            if (this.userId != null && userFlag.contains(this.userId)) {
                MyUtils.showLog("", "点击本人头像");
            } else {
                MyUtils.showLog("", "点击其他病友头像");
            }
        }
        return false;
    }

    /**
     * Called from the constructor; registers three roles through RongIM's static setters.
     */
    private void initDefaultListener() {
        RongIM.setGetUserInfoProvider(this, true);
        RongIM.setGetFriendsProvider(this);
        RongIM.setConversationBehaviorListener(this);
    }

    /**
     * init does not call this, so callers must invoke it themselves to receive message and
     * connection events.
     */
    public void setOtherListener() {
        RongIM.getInstance().setReceiveMessageListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        RongIM.getInstance().setConnectionStatusListener(this);
    }


}
