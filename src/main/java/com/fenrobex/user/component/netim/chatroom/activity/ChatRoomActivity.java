/*
 * Runs a chat room screen that is opened for a result, with the room id, name and customization
 * packed into a bundle stored under the "data" extra. onCreate reads those values, registers the
 * status and kick-out observers plus a local "chatroom_exit" receiver, enters the room through the
 * NIM ChatRoomService, and then builds the title bar. When entry succeeds, it caches the user's
 * own member, prefetches the room's members and sets up the message fragment. A kick-out event or
 * the exit broadcast clears the room cache, returns RESULT_OK and finishes; onDestroy removes
 * every registration made in onCreate.
 */
package com.fenrobex.user.component.netim.chatroom.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.NimBaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.component.netim.chatroom.fragment.ChatRoomMessageFragment;
import com.fenrobex.user.component.netim.chatroom.helper.ChatRoomMemberCache;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.tyq.activity.RoomSettingActivity;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天室主页面，从用户页面进入开始
 */
public class ChatRoomActivity extends NimBaseActivity{
    private static final String TAG = "ChatRoomActivity";
    /**
     * Bundle keys shared by startActivityForResult and initData; both must use the same strings or
     * the extras come back null.
     */
    private static final String EXTRA_ROOM_ID = "ROOM_ID"; //房间ID

    private static final String EXTRA_ROOM_NAME = "ROOM_NAME";//房间名称

    // message list
    private ChatRoomMessageFragment messageFragment; //聊天界面

    private String roomId; //房间ID

    private String roomName;
    private SessionCustomization customization;
    /**
     * Pending enter call. It is non-null only between enterRoom and onLoginDone, and the progress
     * dialog's cancel listener checks it before aborting.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private LinearLayout right_layout;

    /**
     * The context is cast to Activity, so callers must pass an Activity. The customization goes
     * through putSerializable, so it must be serializable, and everything is nested in one bundle
     * under "data".
     */
    public static void startActivityForResult(Context context, String roomId,String roomName,
                                              SessionCustomization customization, int request_code) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ROOM_ID, roomId);
        bundle.putString(EXTRA_ROOM_NAME,roomName);
        bundle.putSerializable("customization", customization);
        Intent intent = new Intent();
		intent.setClass(context, ChatRoomActivity.class);
		intent.putExtra("data",bundle);
        ((Activity)context).startActivityForResult(intent,request_code);
    }

    /**
     * ***************************************** 生命周期 ***********************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_activity);

        // Has to run first, because the roomId check and enterRoom both read the fields it sets.
        initData();
        if (TextUtils.isEmpty(roomId)) {
            ToastUtil.showToast( getString(R.string.basic_data_error));
            finish();
        }
        // Observers are registered before entering, so status changes raised during the enter call
        // already reach onlineStatus.
        registerObservers(true);
        enterRoom(true);
        initTitle();
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
	}

    /**
     * 初始化
     */
    @Override
    public void initTitle(){
        // roomName may be null here; in that case the enter callback later replaces the title with
        // the server's room name.
        setTitle(roomName);
        if(title_center_txt!=null){
            title_center_txt.setTextSize(15);
        }
        setTitleLeft();

        // The settings icon gets weight 1 and 3-pixel margins. The click listener is set on the
        // whole right layout, whose id is the case onClick handles.
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
        right_layout=(LinearLayout) findViewById(R.id.titlebar_right_layout);
        param.setMargins(3, 3, 3, 3);
        ImageView img = new ImageView(this);
        img.setBackgroundResource(R.drawable.group_chat_setting_selector);
        right_layout.addView(img, param);
        right_layout.setOnClickListener(this);
        right_layout.setVisibility(View.VISIBLE);

    }
    @Override
    public void initData(){
        // A missing or empty bundle leaves roomId null, which the check in onCreate then catches.
        Bundle bundle = getIntent().getBundleExtra("data");
        if(bundle==null||bundle.isEmpty()){
            return;
        }
        roomId = bundle.getString(EXTRA_ROOM_ID);
        roomName = bundle.getString(EXTRA_ROOM_NAME);
        customization = (SessionCustomization) bundle.getSerializable("customization");
    }

    @Override
    public void initView(){}

    @Override
    public void setListener(){}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_left:
                // Goes through the overridden onBackPressed, so the message fragment gets the
                // first chance to handle back.
                onBackPressed();
                break;
            case R.id.titlebar_right_layout:
                // The settings screen receives the name and room id under the keys "name" and
                // "roomId".
                Bundle bundle=new Bundle();
                bundle.putString("name",roomName);
                bundle.putString("roomId",roomId);
                skip(RoomSettingActivity.class, bundle,false);

                break;
            default:
                break;
        }

    }

    /**
     * ********************* 消息收发 **********************
     */
    @Override
    public void onBackPressed() {
        // messageFragment is null until entry succeeds; a true return means the fragment consumed
        // the back press.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 进入聊天室
     */
    private void enterRoom(boolean isLogin) {
        // Only the first entry from onCreate passes true. Reconnects triggered by onlineStatus
        // pass false and do not open a second dialog. Cancelling aborts the pending request and
        // finishes, but does so only while enterRequest is still set.
        if(isLogin){
            DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (enterRequest != null) {
                        enterRequest.abort();
                        onLoginDone();
                        finish();
                    }
                }
            }).setCanceledOnTouchOutside(false);
        }
        //网易云--进入聊天室
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // The extension map carries the current patient's image, sex, formatted nickname and id,
        // with userType fixed at 1.
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("image", GlobeConfig.getPatient().getImage());
        map.put("sex",GlobeConfig.getPatient().getSex());
        map.put("name", PublicUtil.formatPatientName(null,GlobeConfig.getPatient().getNickName()));
        map.put("userType",1);
        map.put("userid",GlobeConfig.getPatientId());
        data.setExtension(map);
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // Every outcome (success, failure or exception) starts with onLoginDone, so the
                // request is cleared and the dialog dismissed before anything else happens.
                onLoginDone();
                roomInfo = result.getRoomInfo();
                // The server's room name is used only when no name came in the extras; the text
                // size is reapplied to match initTitle.
                if(TextUtils.isEmpty(roomName)){
                    setTitle(roomInfo.getName());
                    if(title_center_txt!=null){
                        title_center_txt.setTextSize(15);
                    }
                }
                ChatRoomMember member = result.getMember();
                // The room id is copied from roomInfo onto the member before it is saved, so the
                // cache can file the member under that room.
                member.setRoomId(roomInfo.getRoomId());
                ChatRoomMemberCache.getInstance().saveMyMember(member);
                initMessageFragment();
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // One specific code shows its own message; all other codes show a generic message
                // and are logged. Every failure finishes the activity.
                if(code==13003){
                    ToastUtil.showToast( getString(R.string.chatroom_inblacklist));
                }else{
                    ToastUtil.showToast( getString(R.string.chatroom_enterroom_failed));
                    MyUtil.showLog(ChatRoomActivity.class.getSimpleName(),"enterRoom failed code   "+code);
                }
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
                ToastUtil.showToast( "enter chat room exception, e=" + exception.getMessage());
                finish();
            }
        });
    }

    /**
     * Set only by a successful enter callback and null before that.
     */
    protected ChatRoomInfo roomInfo;

    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
            // These update the text of the progress dialog opened by enterRoom(true).
            if (chatRoomStatusChangeData.status == StatusCode.CONNECTING) {
                DialogMaker.updateLoadingMessage("连接中...");
            } else if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
                //意外断开 聊天室连接
                MyUtil.showLog(ChatRoomActivity.class.getSimpleName(),"onlineStatus 未登录   重新登录  ");
                // An UNLOGIN status re-enters the room without showing a new dialog.
                enterRoom(false);
            } else if (chatRoomStatusChangeData.status == StatusCode.LOGINING) {
                DialogMaker.updateLoadingMessage("登录中...");
            } else if (chatRoomStatusChangeData.status == StatusCode.LOGINED) {
                //正常登陆
            } else if (chatRoomStatusChangeData.status.wontAutoLogin()) {
                //不会自动重连的状态，不做提示
            } else {
                // Of the remaining statuses that would auto-reconnect, only NET_BROKEN produces a
                // toast.
                if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
                    ToastUtil.showToast( getString(R.string.net_broken));
                }
            }
            // Every status is logged, whichever branch ran.
            MyUtil.showLog(TAG, "Chat Room Online Status:" + chatRoomStatusChangeData.status.name());
        }
    };
    /**
     * 注册/注销observer
     */
    private void registerObservers(boolean register) {
        // The same flag drives the receiver and both NIM observers, so onCreate and onDestroy keep
        // all three in step.
        if (register) {
            //注册通知广播
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(
                    "chatroom_exit"));
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
    }

    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyUtil.showLog(ChatRoomActivity.class.getSimpleName(),"receiver  收到   roomsettingActivity 发出的 exit 广播 ");
            // The exit broadcast triggers a full server-side logout, unlike a kick-out.
            logoutChatRoom();
        }
    };
    /**
     *  来自服务器/业务的主动踢出
     */

    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            MyUtil.showLog("被踢出聊天室，原因:" + chatRoomKickOutEvent.getReason());
            ChatRoomKickOutEvent.ChatRoomKickOutReason reason = chatRoomKickOutEvent.getReason();
            // The only branch is default, so every reason shows the same toast and clears the
            // room. No exitChatRoom call is made here.
            switch (reason){
                default:
                    {
                        ToastUtil.showToast( getString(R.string.chatroom_bekickedout));
                    }
                    clearChatRoom();
                    break;
            }
        }
    };
    /**
     * 主动注销房间
     */
    private void logoutChatRoom() {
        // Sends the exit request to the server first, then runs the same local cleanup as a
        // kick-out.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        clearChatRoom();
    }

    public void clearChatRoom(){
        // Clears the cached members for this room and reports RESULT_OK to whoever started the
        // activity for a result.
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        setResult(Activity.RESULT_OK);
        finish();
    }

    // 初始化消息列表
    private void initMessageFragment() {
		// Prefetches the first 200 members of each type, starting at offset 0, with no callback;
		// the cache keeps whatever comes back.
		ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.GUEST, 0, 200, null);
		ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.NORMAL, 0, 200, null);
        messageFragment = (ChatRoomMessageFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.chatroom_fragment);
        // If findFragmentById still returns null, the method reschedules itself every 50 ms until
        // the fragment is found, then runs init exactly once.
        if (messageFragment != null) {
            messageFragment.init(roomId, customization);
        } else {
            // Fragment 尚未就绪，稍后重试
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initMessageFragment();
                }
            }, 50);
        }
    }

    private void onLoginDone() {
        // Clearing the field makes a later dialog cancel skip the abort-and-finish path.
        enterRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public void onActivityResult(int request_code, int resultCode, Intent data) {
        super.onActivityResult(request_code, resultCode, data);
        MyUtil.showLog(ChatRoomActivity.class.getSimpleName(),"onActivityResult requestCode "+request_code+" resultCode "+resultCode);
        // Results are forwarded to the fragment and the customization, each only when it exists;
        // the fragment stays null until entry succeeds.
        if(messageFragment!=null) {
            messageFragment.onActivityResult(request_code, resultCode, data);
        }
        if(customization!=null) {
            customization.onActivityResult(this, request_code, resultCode, data);
        }

    }

}
