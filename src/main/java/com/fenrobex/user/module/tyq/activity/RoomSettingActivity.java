/*
 * Shows the members of a chat room and lets the user leave it through the NIM chat room SDK.
 * onCreate binds the views, reads the room name and id from the data bundle, loads members into
 * the grid, and starts listening for kick-out events until onDestroy. Members come from two
 * chained queries, first normal online members and then guests, and both are appended to the
 * dataList the adapter was given. Leaving with the button clears the room's cached members, sets
 * RESULT_OK, broadcasts chatroom_exit locally and finishes. Being kicked out only shows a toast
 * and finishes.
 */
package com.fenrobex.user.module.tyq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.component.netim.chatroom.helper.ChatRoomMemberCache;
import com.fenrobex.user.module.tyq.adapter.RoomSetingGridAdapter;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

public class RoomSettingActivity extends BaseActivity {
	private List<ChatRoomMember> dataList = new ArrayList<>();

	private String roomName;
	private String roomId;

	private TextView tv_member;
	private MyGridView gridView;
	private RoomSetingGridAdapter adapter;

	private Button btn_exit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_setting);
		initTitle();
		initView();
		// initData uses gridView, and tv_member through getMembers, so initView has to run before
		// it.
		initData();
		setListener();
		// Paired with registerObservers(false) in onDestroy so the kick-out observer is removed
		// when the activity goes away.
		registerObservers(true);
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
		registerObservers(false);
		super.onDestroy();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
	}

	@Override
	public void initView() {
		View team_member = findViewById(R.id.chatroomsetting_member);
		tv_member = (TextView) team_member.findViewById(R.id.team_tv_teammemeber);
		gridView = (MyGridView) team_member.findViewById(R.id.team_gridview);
		View outLayer = findViewById(R.id.roomsetting_exit);
		btn_exit = (Button) outLayer.findViewById(R.id.btn);
		btn_exit.setText("退出聊天室");
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			// Without the bundle, roomId stays null and the title is left unset, but the member
			// fetch below still runs.
			roomName = StringUtil.StrTrim(bundle.getString("name"));
			roomId = StringUtil.StrTrim(bundle.getString("roomId"));
			setTitle(roomName);
		}
		adapter = new RoomSetingGridAdapter(this);
		adapter.setData(dataList);
		gridView.setAdapter(adapter);
		getMembers();
	}

	@Override
	public void setListener() {
		btn_exit.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChatRoomMember cMember = (ChatRoomMember) gridView.getItemAtPosition(position);
				if (!cMember.getAccount().equals(GlobeConfig.getPatient().getNeteaseId())) {
					Bundle bundle = new Bundle();
					bundle.putString("sessionId", cMember.getAccount());
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			// R.id.btn is the button inside the roomsetting_exit layout, the exit button labelled
			// in initView.
			case R.id.btn:
				logoutChatRoom();
				break;
			default:
				break;
		}
	}

	private void logoutChatRoom() {
		// The exit is requested from the SDK, and local state is cleared right away without
		// waiting for any result.
		NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
		clearChatRoom();
	}

	public void clearChatRoom() {
		ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
		setResult(Activity.RESULT_OK);
		// Sent through LocalBroadcastManager, so only receivers inside this app that are
		// registered for chatroom_exit get it.
		LocalBroadcastManager.getInstance(this)
				.sendBroadcast(new Intent("chatroom_exit"));
		MyUtil.showLog(RoomSettingActivity.class.getSimpleName(), "clearChatRoom send exit Broadcast ");
		finish();
	}

	// 注册/注销聊天室踢出监听
	private void registerObservers(boolean register) {
		NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
	}

	Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
		@Override
		public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
			// A kick-out finishes the activity without clearRoomCache, a result code or the
			// chatroom_exit broadcast.
			MyUtil.showLog("被踢出聊天室，原因:" + chatRoomKickOutEvent.getReason());
			ToastUtil.showToast(getString(R.string.chatroom_bekickedout));
			finish();
		}
	};

	private void getMembers() {
		// The guest query starts inside the first callback whether or not the online query
		// succeeded, so online members come before guests in dataList.
		ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 500, new SimpleCallback<List<ChatRoomMember>>() {
			@Override
			public void onResult(boolean success, List<ChatRoomMember> list) {
				if (success) {
					if (list != null && list.size() > 0) {
						dataList.addAll(list);
					}
				}
				//再把游客成员也加进来
				ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.GUEST, 0, 500, new SimpleCallback<List<ChatRoomMember>>() {
					@Override
					public void onResult(boolean success, List<ChatRoomMember> list) {
						if (success) {
							if (list != null && list.size() > 0) {
								dataList.addAll(list);
							}
							// The count label and grid refresh only when the guest query succeeds.
							// For example, 3 online members and 2 guests give a label of 5.
							tv_member.setText("全部成员（" + dataList.size() + "）");
							adapter.notifyDataSetChanged();
						}
					}
				});

			}
		});
	}
}
