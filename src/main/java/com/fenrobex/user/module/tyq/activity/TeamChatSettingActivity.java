/*
 * Shows the settings screen for one group chat, identified by the group id passed in the launch
 * extras. The screen loads the member list from the app server and fills a grid with the members
 * plus trailing add and remove tiles. From the result it works out the group name, whether the
 * current user is the owner, and whether the user is the only member. Owner-only rows, the exit
 * button's label and its dismiss-or-quit behaviour all follow from those values. Messaging-SDK
 * observers refetch or update the screen when the group changes elsewhere, and the screen finishes
 * with a result when the user leaves or is removed.
 */
package com.fenrobex.user.module.tyq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.JSONUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.component.netim.cache.NetIMCache;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tyq.adapter.ChatSetingAdapter;
import com.fenrobex.user.module.tyq.api.bean.GroupBean;
import com.fenrobex.user.module.tyq.api.bean.MemberBean;
import com.fenrobex.user.module.tyq.api.request.AddGroupMemberRequestBean;
import com.fenrobex.user.module.tyq.api.request.EditTeamInfoRequestBean;
import com.fenrobex.user.module.tyq.api.request.GetGroupMemberRequestBean;
import com.fenrobex.user.module.tyq.api.request.UpdateTeamNickRequestBean;
import com.fenrobex.user.module.tyq.api.response.GetGroupMemberResponseBean;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.testin.agent.TestinAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述		： 群聊设置
 *
 */
public class TeamChatSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
	
	private static final String TAG = TeamChatSettingActivity.class.getSimpleName();
	private MyGridView memberGridView;

	private TextView tv_team_name;

	private ChatSetingAdapter adapter;

	/**
	 * Real members followed by placeholder tiles: the invite tile (id TAG_INVITE_MEMBER) is always
	 * appended, and the remove tile (id TAG_DELETE_MEMBER) is appended last, only for an owner who
	 * is not alone.
	 */
	private ArrayList<MemberBean> dataList = new ArrayList<MemberBean>();
	private LinearLayout layout_clearhistory, layout_transferteam;
	private ToggleButton toggle_nodisturb;
	private Button btn_exit;
	/**
	 * ownerAccId and tname come from the first group record of the member response; tname is also
	 * set before a rename request so the success branch can display it.
	 */
	private String tid, tname,ownerAccId;
	private TextView tv_teammenber;
	/**
	 * True only when the first group record has owner type 1 and its user id matches the logged-in
	 * patient id; it is cleared after a successful ownership transfer.
	 */
	private boolean isSelfAdmin = false;
	private LinearLayout layout_team_name;
	/**
	 * isQuitTeam and isDisMissTeam let onRemoveTeam tell the user's own leave apart from being
	 * removed; isIntent2LocalAction suppresses member-update refetches while the transfer screen
	 * is open.
	 */
	private boolean isQuitTeam = false, isDisMissTeam = false, isIntent2LocalAction = false;

	private Team team;
	private UserInfoObservable.UserInfoObserver userInfoObserver;

	/**
	 * Negative ids mark the placeholder tiles, so onItemClick can tell them from real members,
	 * whose ids are positive.
	 */
	public static final int TAG_INVITE_MEMBER = -1;
	public static final int TAG_DELETE_MEMBER = -2;

	/**
	 * The context must be an Activity because of the cast below; the group id is nested in a
	 * Bundle under "data", which initData unwraps.
	 */
	public static void startActivityForResult(Context context, String mTid, int requestCode) {
		// 封装页面传值data
		Bundle data = new Bundle();
		data.putString("data", mTid);

		Intent intent = new Intent();
		intent.setClass(context, TeamChatSettingActivity.class);
		intent.putExtra("data", data);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_teamchatsetting);
		initTitle();
		initView();
		// initData must run after initView because it attaches the adapter to the grid that
		// initView looks up.
		initData();
		setListener();
		// Without a group id the screen shows an error toast and finishes.
		if (TextUtils.isEmpty(tid)) {
			ToastUtil.showToast(getString(R.string.basic_data_error));
			finish();
		}
		team = TeamDataCache.getInstance().getTeamById(tid);
		registerObservers(true);
		// The member fetch uses request tag 10609; its result is handled in onSuccessCallBack.
		getGroupMember(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyUtil.showLog(TAG, "onresume isIntnt2LocalAction " + isIntent2LocalAction);
		// The flag is cleared when the user comes back from the transfer screen, so later member
		// updates refetch the list again.
		if(isIntent2LocalAction){
			isIntent2LocalAction = false;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// 注销群成员资料变化监听
		registerObservers(false);
		super.onDestroy();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
	}

	@Override
	public void initView() {
		View memberlayout = findViewById(R.id.teamchatsetting_member_gridview);
		tv_teammenber = (TextView) memberlayout.findViewById(R.id.team_tv_teammemeber);

		memberGridView = (MyGridView) memberlayout.findViewById(R.id.team_gridview);
		layout_team_name = (LinearLayout) findViewById(R.id.teamchatsetting_layout_name);

		// Each settings row is a shared layout; its separator lines are hidden, and its left text
		// is set as the row title.
		invisibleCutLine(layout_team_name);
		initViewGroupTitle(layout_team_name, getString(R.string.teamchatsetting_group_name));

		tv_team_name = (TextView) layout_team_name.findViewById(R.id.tv_arrow_right);

		layout_transferteam = (LinearLayout) findViewById(R.id.teamchatsetting_layout_transferteam);

		invisibleCutLine(layout_transferteam);
		initViewGroupTitle(layout_transferteam, getString(R.string.teamchatsetting_transferteam));

		layout_clearhistory = (LinearLayout) findViewById(R.id.teamchatsetting_layout_clearhistory);
		invisibleCutLine(layout_clearhistory);
		initViewGroupTitle(layout_clearhistory, getString(R.string.teamchatsetting_clearhistory));
		// The clear-history row has no right-hand value, so its right text is hidden.
		layout_clearhistory.findViewById(R.id.tv_arrow_right).setVisibility(View.GONE);

		toggle_nodisturb = (ToggleButton) findViewById(R.id.teamchatsetting_toggle_nodisturb);

		btn_exit = (Button) findViewById(R.id.teamchatsetting_btn_exit);
	}

	private void invisibleCutLine(View group) {
		if (group != null) {
			View cutline = group.findViewById(R.id.tv_arrow_cuttop);
			if (cutline != null && cutline.isShown()) {
				cutline.setVisibility(View.GONE);
			}
			cutline = group.findViewById(R.id.tv_arrow_cutbottom);
			if (cutline != null && cutline.isShown()) {
				cutline.setVisibility(View.GONE);
			}
		}
	}

	private void initViewGroupTitle(ViewGroup group, String str) {
		if (group != null) {
			TextView tv_title = (TextView) group.findViewById(R.id.tv_arrow_left);
			if (tv_title != null) {
				tv_title.setText(str);
			}
		}
	}

	@Override
	public void initData() {
		Bundle data = getIntent().getBundleExtra("data");
		if (data != null && !data.isEmpty()) {
			tid = data.getString("data");
		}

		adapter = new ChatSetingAdapter(this);
		adapter.setData(dataList);
		memberGridView.setAdapter(adapter);

	}

	@Override
	public void setListener() {
		memberGridView.setOnItemClickListener(this);
		layout_team_name.setOnClickListener(this);
		layout_transferteam.setOnClickListener(this);
		layout_clearhistory.setOnClickListener(this);

		toggle_nodisturb.setOnCheckedChangeListener(this);
		btn_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.teamchatsetting_layout_name:
			DialogUtil.showSingleEdittextInputDialog(this, getString(R.string.tangfriend_private_nameremark),
					getString(R.string.tangfriend_inputnew_private_nameremark),
					getString(R.string.tangfriend_input_nonull), new OnClickCallBackListener() {
						@Override
						public void onClickCallBack(Bundle data) {
							// tname is stored before the request so the 10608 success branch can
							// show the new name.
							tname = data.getString("trimName");
							updateTeamName(tname, true);
						}
					});
			break;
		case R.id.teamchatsetting_layout_transferteam:
			// While the transfer screen is open, member-update notifications do not trigger a
			// refetch; onResume clears the flag on return.
			isIntent2LocalAction = true;
			DoGroupMemberOperationActivity.startActivityForResult(this, tid, ownerAccId, 1, 300);
			break;
		case R.id.teamchatsetting_layout_clearhistory:
			DialogUtil.confirmDialog(this, getString(R.string.tyq_clearchathistory_tips),
					getString(R.string.basic_confirm), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
						@Override
						public void onOKClick(Bundle data) {
							// Clears the local SDK history for this group, then tells any open
							// message panel for the same group to empty itself.
							NIMClient.getService(MsgService.class).clearChattingHistory(tid, SessionTypeEnum.Team);
							MessageListPanelHelper.getInstance().notifyClearMessages(tid);
						}

						@Override
						public void onCancleClick() {
						}
					}).show();
			break;
		case R.id.teamchatsetting_btn_exit:
			quitTeam();
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onSuccessCallBack(T object, String tag) {
		super.onSuccessCallBack(object, tag);
		// Request tags are matched by suffix against the numeric codes passed to requestAPI in
		// this class.
		if (tag.endsWith(String.valueOf(10609))) {
			// The list is rebuilt from scratch on each fetch, so placeholder tiles from an earlier
			// fetch do not pile up.
			dataList.clear();
			GetGroupMemberResponseBean response = (GetGroupMemberResponseBean) object;

			List<GroupBean> groupList = response.getRecordList();
			if (groupList != null && !groupList.isEmpty()) {
				for (GroupBean bean : groupList) {
					if(bean.getMemberList() == null || bean.getMemberList().isEmpty())
						continue;
					dataList.addAll(bean.getMemberList());
				}

				// The count is taken before the placeholder tiles are appended, so it covers real
				// members only.
				tv_teammenber.setText("全部成员（" + dataList.size() + "）");

				GroupBean bean = groupList.get(0);
				ownerAccId = bean.getAccid();
				tname = bean.getGroupName();
				if (team == null) {
					team = TeamDataCache.getInstance().getTeamById(tid);
				}
				if (team != null) {
					// setChecked calls onCheckedChanged when the state actually changes, which
					// sends a muteTeam call with the same value.
					toggle_nodisturb.setChecked(team.mute());
				}
				setTitle(tname);
				tv_team_name.setText(tname);

				// The user counts as alone with fewer than two real members, or when the cached
				// group reports fewer than two. For example, one member gives the "delete" label
				// instead of "delete and exit".
				boolean isAlone = false;
				if (dataList != null && dataList.size() < 2) {
					isAlone = true;
				} else if (team != null && team.getMemberCount() < 2) {
					isAlone = true;
				}
				btn_exit.setText(getString(isAlone ? R.string.basic_delete : R.string.mine_delete_exit));

				if (!btn_exit.isShown()) {
					btn_exit.setVisibility(View.VISIBLE);
				}
				if (1 == bean.getOwnerType()) {
					if (GlobeConfig.getPatientId() == bean.getUserId()) {
						isSelfAdmin = true;
					}
				}
				// 添加
				MemberBean mb = new MemberBean();
				// Invite tile, always appended after the real members.
				mb.setId(-1);
				dataList.add(mb);

				// 减去
				if (isSelfAdmin) {
					layout_team_name.setVisibility(View.VISIBLE);
					layout_transferteam.setVisibility(View.VISIBLE);
					if(!isAlone){
						mb = new MemberBean();
						// The remove tile is added last, which onActivityResult relies on when it
						// strips it after a transfer.
						mb.setId(-2);
						dataList.add(mb);
					}
				} else {
					layout_team_name.setVisibility(View.GONE);
					layout_transferteam.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();

			}
		} else if (tag.endsWith(String.valueOf(10612))) {
		} else if (tag.endsWith(String.valueOf(10608))) {
			// Rename succeeded, so the value stored in tname before the request is shown.
			setTitle(tname);
			tv_team_name.setText(tname);
		} else if (tag.endsWith(String.valueOf(10606))) {
			// The server-side quit succeeded, and the caller is told the user left.
			Intent returnIntent = new Intent();
			returnIntent.putExtra("RESULT_EXTRA_REASON", "RESULT_EXTRA_REASON_QUIT");
			setResult(RESULT_OK, returnIntent);
			finish();
		}
	}

	@Override
	public void onFailureCallBack(String msgError, String tag) {
		super.onFailureCallBack(msgError, tag);
		if (tag.endsWith(String.valueOf(10609))) {
		} else if (tag.endsWith(String.valueOf(10612))) {
		} else if (tag.endsWith(String.valueOf(10606))) {
		}
	}

	/**
	 * 设置群消息免打扰
	 */
	private void updateMuteTeam(boolean showDialog, int type) {
		// type 1 mutes and any other value unmutes; showDialog is not used. Failures are only
		// logged, so the toggle keeps whatever state the user set.
		NIMClient.getService(TeamService.class).muteTeam(tid, type == 1).setCallback(new RequestCallback<Void>() {

			@Override
			public void onException(Throwable exception) {
				exception.printStackTrace();
			}

			@Override
			public void onFailed(int code) {
				MyUtil.showLog(TeamChatSettingActivity.class.getSimpleName(), "muteTeam onFailed code " + code);
			}

			@Override
			public void onSuccess(Void param) {
				MyUtil.showLog(TeamChatSettingActivity.class.getSimpleName(), "muteTeam onSuccess ");
			}
		});
	}

	private void updateTeamName(String tname, boolean showDialog) {
		// The request carries the group id, the new name and the current messaging account;
		// success arrives under tag 10608.
		RequestAPIUtil.requestAPI(this, new EditTeamInfoRequestBean(tid, tname, NetIMCache.getAccount()),
				CommonResponseBean.class, showDialog, 10608);
	}

	/**
	 * 更新群昵称
	 * 
	 * @param showDialog
	 */
	private void updateTeamNick(boolean showDialog, String teamNickname) {
		RequestAPIUtil.requestAPI(this,
				new UpdateTeamNickRequestBean(10611, tid, ownerAccId, NetIMCache.getAccount(), teamNickname),
				CommonResponseBean.class, showDialog, 10611);
	}

	/**
	 * 获取群成员
	 * 
	 * @param showDialog
	 */
	private void getGroupMember(boolean showDialog) {
		// The group id is sent as a one-element JSON array.
		RequestAPIUtil.requestAPI(this,
				new GetGroupMemberRequestBean(JSONUtil.beanToJSONArray(tid).toString(), "1"),
				GetGroupMemberResponseBean.class, showDialog, 10609);
	}

	/**
	 * 退出群
	 */
	private void quitTeam() {

		boolean isAlone = false;
		// dataList includes placeholder tiles, so the limit is raised by their count. A non-owner
		// has N+1 entries, so fewer than 3 means N<2. A non-alone owner has N+2 entries, so fewer
		// than 4 means N<2; for example, an owner alone with one member has 2 entries, which is
		// less than 4.
		if (dataList != null && dataList.size() < (isSelfAdmin ? 4 : 3)) {
			isAlone = true;
		} else if (team != null && team.getMemberCount() < 2) {
			isAlone = true;
		}
		MyUtil.showLog(TAG, "quitTeam "
				+ (dataList == null ? "dataList is null " : "dataList.size " + dataList.size()) + " "
				+ (team == null ? "team is null " : "team.getMemberCount " + team.getMemberCount())
				+ " isAlone " + isAlone);
		if (isAlone) {
			// The flag is set before the SDK call so onRemoveTeam, which may fire when the group
			// is dismissed, does not show the removed-from-group message.
			isDisMissTeam = true;
			NIMClient.getService(TeamService.class).dismissTeam(tid).setCallback(new RequestCallback<Void>() {
				@Override
				public void onSuccess(Void param) {
					setResult(RESULT_OK, new Intent().putExtra("RESULT_EXTRA_REASON", "RESULT_EXTRA_REASON_DISMISS"));
					ToastUtil.showToast(getResources().getString(R.string.dismiss_team_success));
					finish();
				}

				@Override
				public void onFailed(int errorCode) {
					MyUtil.showLog(TAG, "disMissTeam Failed code " + errorCode);
					ToastUtil.showToast(getResources().getString(R.string.dismiss_team_failed));
				}

				@Override
				public void onException(Throwable exception) {
					exception.printStackTrace();
					ToastUtil.showToast(getResources().getString(R.string.dismiss_team_failed));
				}

			});
		} else {
			// An owner with other members cannot quit; a toast is shown and no request is sent.
			if (isSelfAdmin) {
				ToastUtil.showToast(getString(R.string.teamchatsetting_transfererror));
			} else {
				// Set before quitting so the resulting team-removal callback is ignored by
				// onRemoveTeam.
				isQuitTeam = true;
				NIMClient.getService(TeamService.class).quitTeam(tid).setCallback(new RequestCallback<Void>() {
					@Override
					public void onException(Throwable exception) {
						exception.printStackTrace();
					}

					@Override
					public void onFailed(int code) {
						MyUtil.showLog(TeamChatSettingActivity.class.getSimpleName(), "退出圈子失败   code " + code);
						ToastUtil.showToast("退出圈子失败");
					}

					@Override
					public void onSuccess(Void param) {
						ToastUtil.showToast("您已退出圈子");
						Intent returnIntent = new Intent();
						returnIntent.putExtra("RESULT_EXTRA_REASON", "RESULT_EXTRA_REASON_QUIT");
						setResult(RESULT_OK, returnIntent);
						finish();
					}
				});
			}
		}
	}

	/**
	 * 通过服务端接口退出群
	 * 
	 * @param showDialog
	 */
	private void quitTeam(boolean showDialog, String accids, String memberNum) {
		// Sends a type-2 member request to the app server; the result is handled under tag 10606
		// in onSuccessCallBack.
		RequestAPIUtil.requestAPI(this, new AddGroupMemberRequestBean(2, tid, ownerAccId, accids, "0", memberNum),
				CommonResponseBean.class, showDialog, 10606);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// 300 is the transfer request code. After a successful transfer the user is no longer
		// owner, so owner-only rows and the trailing remove tile go away.
		if (requestCode == 300) {
			isSelfAdmin = false; // 更新本地状态
			layout_team_name.setVisibility(View.GONE);
			layout_transferteam.setVisibility(View.GONE);
			if(dataList != null && !dataList.isEmpty()){
				MemberBean mb = dataList.get(dataList.size()-1);
				if(TAG_DELETE_MEMBER == mb.getId()){
					dataList.remove(mb);
					adapter.notifyDataSetChanged();
				}				
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Positions map straight onto dataList, placeholders included, so the tile's id
			// decides the action.
			int tag = dataList.get(position).getId();
			if (tag > 0) {
				Log.e("dataList = === ", dataList.toString());
				// Tapping your own avatar does nothing; no action is wired for other members
				// either.
				if(StringUtil.StrTrimInt(dataList.get(position).getUserId()) == GlobeConfig.getPatientId()){
					return;
				}
			} else if (tag == TAG_DELETE_MEMBER) {// 删除
				// A negative request code means no result comes back to onActivityResult; the list
				// updates through the member observer instead.
				DoGroupMemberOperationActivity.startActivityForResult(this, tid, ownerAccId, 2, -1);
			} else if (tag == TAG_INVITE_MEMBER) {// 添加
				// The current list, placeholder tiles included, is passed to the invite screen.
				// onActivityResult has no handling for request code 200.
				CreateGroupActivity.startActivityForResult(this, tid, ownerAccId, dataList, 200);
			}
		} catch (Exception e) {
			// Any exception from a click is reported to the crash service instead of crashing the
			// screen.
			TestinAgent.uploadException(this, e.getMessage(), e.getCause());
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Maps the toggle onto updateMuteTeam's type code: checked sends 1, which mutes the group,
		// and unchecked sends 2.
		updateMuteTeam(true, toggle_nodisturb.isChecked() ? 1 : 2);
	}

	private void registerObservers(boolean register) {
		if (register) {
			// 注册群成员信息变化监听
			TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberObserver);
			TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataObserver);
		} else {
			TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberObserver);
			TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataObserver);
		}

		// The user-info observer is registered and unregistered together with the two group-cache
		// observers.
		registerUserInfoChangedObserver(register);
	}

	/**
	 * Keeps the cached group object in step with updates, so isAlone checks use the latest member
	 * count.
	 */
	private void updateTeamInfo(Team team) {
		this.team = team;
		tname = team.getName();
		setTitle(tname);
		tv_team_name.setText(tname);
	}

	/**
	 * 群成员资料变化监听
	 */
	TeamDataCache.TeamMemberDataChangedObserver teamMemberObserver = new TeamDataCache.TeamMemberDataChangedObserver() {

		@Override
		public void onUpdateTeamMember(List<TeamMember> member) {
			MyUtil.showLog(TAG, "TeamMemberDataChangedObserver.onUpdateTeamMember isIntent2LocalAction " + isIntent2LocalAction);
			// Skipped while the transfer screen is open; an update in that window does not trigger
			// a refetch.
			if(!isIntent2LocalAction){
				getGroupMember(true);
			}
		}

		@Override
		public void onRemoveTeamMember(TeamMember member) {
			// Removal of the current user is not handled here; onRemoveTeam handles that case.
			// Other removals trigger a refetch.
			if (TextUtils.equals(member.getAccount(), NetIMCache.getAccount())) {
			} else {
				MyUtil.showLog(TAG, "TeamMemberDataChangedObserver.onRemoveTeamMember");
				getGroupMember(true);
			}
		}
	};

	/**
	 * 群资料变化监听
	 */
	TeamDataCache.TeamDataChangedObserver teamDataObserver = new TeamDataCache.TeamDataChangedObserver() {
		@Override
		public void onUpdateTeams(List<Team> teams) {
			MyUtil.showLog(TAG, "TeamDataChangedObserver.onUpdateTeams");
			// The update can cover several groups; only the one matching this screen's group id is
			// applied.
			for (Team t : teams) {
				if (t.getId().equals(tid)) {
					updateTeamInfo(t);
					break;
				}
			}
		}

		@Override
		public void onRemoveTeam(Team team) {
			// Removals caused by the user's own quit or dismiss are ignored, because those paths
			// finish the screen themselves.
			if (isQuitTeam || isDisMissTeam) {
				return;
			}
			MyUtil.showLog(TAG, "TeamDataChangedObserver.onRemoveTeam");
			if (!team.getId().equals(tid)) {
				return;
			}
			TeamChatSettingActivity.this.team = team;
			
			// Reached only when the group was removed without a quit or dismiss from this screen.
			// The user is told they were removed, and the caller gets the same quit reason as a
			// normal exit.
			ToastUtil.showToast("您被踢出圈子 " + tname);
			Intent returnIntent = new Intent();
			returnIntent.putExtra("RESULT_EXTRA_REASON", "RESULT_EXTRA_REASON_QUIT");
			setResult(RESULT_OK, returnIntent);
			finish();
		}
	};

	/**
	 * 注册/注销用户资料变化监听
	 */
	private void registerUserInfoChangedObserver(boolean register) {
		if (register) {
			// The observer is created once, so unregistering later passes the same instance that
			// was registered.
			if (userInfoObserver == null) {
				userInfoObserver = new UserInfoObservable.UserInfoObserver() {
					@Override
					public void onUserInfoChanged(List<String> accounts) {
						// Changed profile data only needs a redraw of the grid; the member list
						// itself is not refetched.
						adapter.notifyDataSetChanged();
					}
				};
			}
			UserInfoHelper.registerObserver(userInfoObserver);
		} else {
			UserInfoHelper.unregisterObserver(userInfoObserver);
		}
	}
}
