/*
 * Shows a contact's profile and chat settings. It is launched for a result with a friend id,
 * friend type and chat session id, and asks the server for the member's details (request 10613).
 * showUi then fills the profile, inflates optional rows from ViewStubs, and makes the bottom
 * button either add the friend (10615) or open a chat. Responses are routed in onSuccessCallBack
 * by matching the URL suffix against those request codes; remark and health-sharing changes go out
 * as 10619. The fields set by showUi (id, mobile, neteaseId, nickname) are later read by
 * addFriend, setFriendsShow and the chat button.
 */
package com.fenrobex.user.module.tyq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.netim.bean.NimUserBean;
import com.fenrobex.user.component.netim.cache.NetIMUserInfoCache;
import com.fenrobex.user.component.netim.session.SessionHelper;
import com.fenrobex.user.module.ask.activity.DoctorDetailActivity;
import com.fenrobex.user.module.health.activity.HealthDocNewActivity;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;
import com.fenrobex.user.module.tyq.api.request.FriendOperationRequestBean;
import com.fenrobex.user.module.tyq.api.request.GetGroupMemberDetailRequestBean;
import com.fenrobex.user.module.tyq.api.request.SetFriendsShowRequestBean;
import com.fenrobex.user.module.tyq.api.response.GetGroupMemberDetailResponseBean;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class PersonalSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
		View.OnTouchListener {
	private HeadImageView img_head;
	private ImageView img_tag;
	private TextView tv_name, tv_nickname, tv_phone, tv_remarkname;
	private RelativeLayout layout_remarkname, layout_doctordetail, layout_healthdata, layout_clearchartrecord;
	private Button btn_operation;
	/**
	 * Filled by showUi from the server response; until then they are null, so the add and chat
	 * actions depend on that response having arrived.
	 */
	private String nickname, mobile, neteaseId, sessionId;
	private int id, friendId, friendType;
	private ToggleButton toggle_sendhealthdata, toggle_dpRelation;
	private FriendsBean friend;
	/**
	 * Set in onTouch and cleared in onCheckedChanged, so only a change the user makes by touch
	 * sends a request.
	 */
	private boolean isTouched = false;

	/**
	 * The context is cast to Activity, so callers must pass an Activity, not an application
	 * context.
	 */
	public static void startActivityForResult(Context context, int friendId, int friendType, String sessionId,
			int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putInt("friendId", friendId);
		bundle.putInt("friendType", friendType);
		bundle.putString("sessionId", sessionId);
		Intent intent = new Intent();
		intent.putExtra("data", bundle);
		intent.setClass(context, PersonalSettingActivity.class);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_personalsetting);
		initTitle();
		initView();
		initData();
		setListener();
		// Runs after initData so the request carries the ids read from the intent.
		getGroupMemberDetailData(true);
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
		isTouched = false;
	}

	@Override
	public void initTitle() {
		setTitleLeft();
	}

	@Override
	public void initView() {
		img_head = (HeadImageView) findViewById(R.id.personalsetting_img_head);
		img_tag = (ImageView) findViewById(R.id.personalsetting_img_tag);
		tv_name = (TextView) findViewById(R.id.personalsetting_tv_name);
		tv_nickname = (TextView) findViewById(R.id.personalsetting_tv_nickname);
		tv_phone = (TextView) findViewById(R.id.personalsetting_tv_mobile);
		tv_remarkname = (TextView) findViewById(R.id.personalsetting_tv_remarkname);
		layout_remarkname = (RelativeLayout) findViewById(R.id.personalsetting_layout_remarkname);

		btn_operation = (Button) findViewById(R.id.personalsetting_btn_operation);
		ResLoader.setBackgroundDrawable(btn_operation, this, R.drawable.btn_half_confirm_normal,
				R.drawable.btn_half_confirm_pressed, 0);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		// If the bundle is missing or empty, friendId and friendType stay 0, and showUi later
		// fills them from the response.
		if ((bundle != null) && (!bundle.isEmpty())) {
			friendId = bundle.getInt("friendId");
			friendType = bundle.getInt("friendType");
			sessionId = bundle.getString("sessionId");
		}
	}

	@Override
	public void setListener() {
		// Only these two are registered here; each row inflated from a ViewStub registers its own
		// click listener when shown.
		layout_remarkname.setOnClickListener(this);
		btn_operation.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.personalsetting_layout_remarkname:
			DialogUtil.showSingleEdittextInputDialog(PersonalSettingActivity.this,
					getString(R.string.tangfriend_remark_name), getString(R.string.tangfriend_inputnew_remark_name),
					getString(R.string.tangfriend_input_nonull), new OnClickCallBackListener() {

						@Override
						public void onClickCallBack(Bundle bundle) {
							tv_remarkname.setText(bundle.getString("trimName"));
							// Saves the new remark together with the current sharing state. If the
							// sharing toggle was never inflated, 0 (not shared) is sent.
							setFriendsShow(true,
									toggle_sendhealthdata != null && toggle_sendhealthdata.isChecked() ? 1 : 0);
						}
					});
			break;
		case R.id.personalsetting_btn_operation:
			// The tag is set in showUi: 0 means add friend, 1 means open chat.
			int tag = StringUtil.StrTrimInt(btn_operation.getTag());
			if (tag == 0) {
				addFriend(true);
			} else if (tag == 1) {
				SessionHelper.startP2PSession(this, neteaseId, nickname, friendId, friendType);
				// The settings page closes once the chat session is opened.
				finish();
			}
			break;
		case R.id.personalsetting_healthdata:
			HealthDocNewActivity.start(PersonalSettingActivity.this, friendId);
			break;
		case R.id.personalsetting_clearchatrecord:
			DialogUtil
					.confirmDialog(PersonalSettingActivity.this, getString(R.string.tyq_clearchathistory_tips),
							getString(R.string.basic_confirm), getString(R.string.basic_cancel),
							new DialogUtil.ConfirmDialog() {

								@Override
								public void onCancleClick() {
								}

								@Override
								public void onOKClick(Bundle bundle) {
									// Clears the local P2P history for this session, then tells
									// the open message list to drop its shown messages so the
									// screen matches.
									NIMClient.getService(MsgService.class).clearChattingHistory(sessionId,
											SessionTypeEnum.P2P);
									MessageListPanelHelper.getInstance().notifyClearMessages(sessionId);
								}
							}).show();
			break;
		case R.id.personalsetting_doctordetail:
			DoctorDetailActivity.start(PersonalSettingActivity.this,friendId);
			break;
		default:
			break;
		}
	}

	/**
	 * 是否向好友开放健康数据
	 * 
	 * @param showLoading
	 * @param sendHealthdata
	 *            1:向其开放 0：不开放
	 */
	private void setFriendsShow(boolean showLoading, int sendHealthdata) {
		MyUtil.showLog(PersonalSettingActivity.class.getSimpleName(), "setFriendsShow friendId " + friendId
				+ " friendType " + friendType);
		// Skips the request while the friend's id or type is still unknown (0).
		if ((friendId != 0) && (friendType != 0)) {
			String remarkName = tv_remarkname.getText().toString().trim();
			// 10619 serves as both the request code and the suffix that onSuccessCallBack matches.
			SetFriendsShowRequestBean friendsBean = new SetFriendsShowRequestBean(10619, id,
					friendId, friendType, remarkName, sendHealthdata);
			RequestAPIUtil.requestAPI(PersonalSettingActivity.this, friendsBean, CommonResponseBean.class, showLoading,
					10619);
		}
	}

	/**
	 * 关注
	 * 
	 * @param showLoading
	 */
	private void addFriend(boolean showLoading) {
		// Health-sharing and doctor-relation flags come from their toggles, or 0 when a toggle was
		// never inflated. In the add-friend state showUi inflates only the relation toggle (for
		// doctors), so the health flag is 0 there.
		FriendOperationRequestBean friendsBean = new FriendOperationRequestBean(id, friendId, friendType,
				1, mobile, toggle_sendhealthdata == null? 0:(toggle_sendhealthdata.isChecked() ? 1 : 0), "",toggle_dpRelation == null ? 0 : toggle_dpRelation.isChecked() ? 1 : 0);
		RequestAPIUtil.requestAPI(PersonalSettingActivity.this, friendsBean, CommonResponseBean.class, showLoading,
				10615);
	}

	/**
	 * 得到群成员详情
	 * 
	 * @param showLoading
	 */
	private void getGroupMemberDetailData(boolean showLoading) {
		GetGroupMemberDetailRequestBean groupMemberDetailRequestBean = new GetGroupMemberDetailRequestBean(
				friendId, friendType, sessionId);
		RequestAPIUtil.requestAPI(PersonalSettingActivity.this, groupMemberDetailRequestBean,
				GetGroupMemberDetailResponseBean.class, showLoading, 10613);
	}

	@Override
	public <T> void onSuccessCallBack(T response, String url) {
		super.onSuccessCallBack(response, url);
		// Each request is told apart only by its code at the end of the URL.
		if (url.endsWith(String.valueOf(10615))) {
			ToastUtil.showToast(((CommonResponseBean) response).getErrMsg());
			// 关注后存入本地缓存，获取用户信息用
			if (friend != null) {
				NetIMUserInfoCache.getInstance().addUser(NimUserBean.copyFromFriendBean(friend));
			}
		} else if (url.endsWith(String.valueOf(10619))) {
			// 不显示成功信息
		} else if (url.endsWith(String.valueOf(10613))) {
			friend = ((GetGroupMemberDetailResponseBean) response).getMember();
			if (friend != null) {
				showUi(friend);
			}
		}
	}

	@Override
	public void onFailureCallBack(String message, String url) {
		// No branch adds handling beyond the base class, so a failed request leaves the screen as
		// it was.
		super.onFailureCallBack(message, url);
		if (url.endsWith(String.valueOf(10615))) {

		} else if (url.endsWith(String.valueOf(10619))) {

		} else if (url.endsWith(String.valueOf(10613))) {

		}
	}

	/**
	 * 刷新UI
	 * 
	 * @param bean
	 */
	private void showUi(FriendsBean bean) {
		// id and mobile are kept for later add-friend and remark requests.
		id = bean.getId();
		mobile = bean.getMobile();
		// Launch values take precedence; the response fills them only when either is 0. For
		// example, launched with friendId 5 and friendType 0, both are replaced by the response's
		// friendId and friendType, and if the type is still 0, a nonzero userType is used.
		if ((friendId == 0) || (friendType == 0)) {
			friendId = bean.getFriendId();
			friendType = bean.getFriendType();
		}
		if ((friendType == 0) && (bean.getUserType() != 0)) {
			friendType = bean.getUserType();
		}
		neteaseId = bean.getAccid();
		nickname = bean.getNickName();
		// Friend type 2 is treated as a doctor throughout this method.
		boolean isDoctor = friendType == 2;
		// 显示"医生详情"字段
		if (isDoctor) {
			// Each ViewStub can be inflated only once, so showUi is meant to run once per activity
			// instance.
			showDoctorDetailLayout();
		}
		// 0:加为好友 非0:聊天按钮
		if (bean.getRelationType() == 0) {
			btn_operation.setTag(0);
			btn_operation.setText(getString(R.string.mine_add_friends));
			if (isDoctor) {
				img_tag.setBackgroundResource(R.drawable.img_isdoctor_false);
				showDoDPRelation();
			} else {
				img_tag.setVisibility(View.GONE);
			}
		} else {
			btn_operation.setTag(1);
			btn_operation.setText(getString(R.string.tyq_startchat));
			if (isDoctor) {
				img_tag.setBackgroundResource(R.drawable.img_isdoctor);
			} else {
				img_tag.setVisibility(View.GONE);
				// 1:对方向我开放健康数据，显示"健康数据"字段
				if (bean.getToMyHealthdata() == 1) {
					showHealthDocLayout();
				}
			}
			showSendHealthDataLayout();
			// This check change is made in code, so isTouched is false and onCheckedChanged sends
			// no request.
			toggle_sendhealthdata.setChecked(bean.getSendHealthdata() == 1 ? true : false);
			showClearChatRecordLayout();
		}
		btn_operation.setVisibility(View.VISIBLE);

		// Sex 0 selects the male default head and icon; any other value selects the female ones.
		int sex = StringUtil.StrTrimInt(bean.getSex());
		ImageLoaderUtil.display(StringUtil.StrTrim(bean.getImage()), img_head, sex == 0 ? R.drawable.default_head_man
				: R.drawable.default_head_woman);
		Drawable drawable = ResLoader.Drawable(PersonalSettingActivity.this, sex == 0 ? R.drawable.man_logo
				: R.drawable.woman_logo);
		drawable.setBounds(0, 0, ScreenUtil.dip2px(8), 0);
		tv_name.setCompoundDrawables(null, null, drawable, null);
		// Doctors are shown and titled by their name, other users by their nickname.
		if (isDoctor) {
			tv_name.setText(PublicUtil.formatPatientName(null, bean.getName()));
			setTitle(PublicUtil.formatPatientName(null, bean.getName()));
		} else {
			tv_name.setText(PublicUtil.formatPatientName(null, nickname));
			setTitle(PublicUtil.formatPatientName(null, nickname));
		}
		tv_nickname.setText(StringUtil
				.formatStr(getString(R.string.tyq_format_personalsetting_name), PublicUtil.formatPatientName(null,
						nickname)));
		tv_phone.setText(StringUtil.formatStr(getString(R.string.tyq_format_personalsetting_mobile), mobile));
		// The remark row starts with the nickname, which is what setFriendsShow sends unless the
		// user edits it.
		tv_remarkname.setText(bean.getNickName());
	}

	public void showDoctorDetailLayout() {
		ViewStub stub = (ViewStub) findViewById(R.id.personalsetting_viewstub_doctordetail);
		layout_doctordetail = (RelativeLayout) stub.inflate();
		// The new id is the one onClick switches on, which is why each inflated row is given it
		// here.
		layout_doctordetail.setId(R.id.personalsetting_doctordetail);
		layout_doctordetail.setOnClickListener(this);
		TextView tvFrom = (TextView) layout_doctordetail.findViewById(R.id.releative_textview_tv);
		tvFrom.setText(getString(R.string.teamchatsetting_doctordetail));
		tvFrom.setCompoundDrawablesWithIntrinsicBounds(null, null,
				ResLoader.Drawable(PersonalSettingActivity.this, R.drawable.img_right), null);
	}

	public void showHealthDocLayout() {
		ViewStub stub = (ViewStub) findViewById(R.id.personalsetting_viewstub_healthdata);
		layout_healthdata = (RelativeLayout) stub.inflate();
		layout_healthdata.setId(R.id.personalsetting_healthdata);
		layout_healthdata.setOnClickListener(this);
		TextView tvFrom = (TextView) layout_healthdata.findViewById(R.id.releative_textview_tv);
		tvFrom.setText(getString(R.string.teamchatsetting_healthdata));
	}

	public void showClearChatRecordLayout() {
		ViewStub stub = (ViewStub) findViewById(R.id.personalsetting_viewstub_clearchatrecord);
		layout_clearchartrecord = (RelativeLayout) stub.inflate();
		layout_clearchartrecord.setId(R.id.personalsetting_clearchatrecord);
		layout_clearchartrecord.setOnClickListener(this);
		TextView tvFrom = (TextView) layout_clearchartrecord.findViewById(R.id.releative_textview_tv);
		tvFrom.setText(getString(R.string.teamchatsetting_clearhistory));
	}

	public void showSendHealthDataLayout() {
		ViewStub stub = (ViewStub) findViewById(R.id.personalsetting_viewstub_sendhealth);
		RelativeLayout layout_sendhealth = (RelativeLayout) stub.inflate();
		// The label and toggle ids belong to the shared stub layout, so they are looked up inside
		// this inflated row, not in the whole activity.
		TextView tvSendHealth = (TextView) layout_sendhealth.findViewById(R.id.releative_togglebutton_tv);
		tvSendHealth.setText(getString(R.string.tangfriend_private_sendhealth));
		toggle_sendhealthdata = (ToggleButton) layout_sendhealth.findViewById(R.id.releative_togglebutton);
		// Both listeners are needed: the touch listener marks the change as user-made, and the
		// change listener then sends it.
		toggle_sendhealthdata.setOnTouchListener(this);
		toggle_sendhealthdata.setOnCheckedChangeListener(this);
	}
	
	public void showDoDPRelation() {
		ViewStub stub = (ViewStub) findViewById(R.id.personalsetting_viewstub_dprelation);
		RelativeLayout layout_dprelation = (RelativeLayout) stub.inflate();
		TextView tvDPRelation = (TextView) layout_dprelation.findViewById(R.id.releative_togglebutton_tv);
		tvDPRelation.setText(getString(R.string.tyq_personalsetting_dprelation));
		toggle_dpRelation = (ToggleButton) layout_dprelation.findViewById(R.id.releative_togglebutton);
		// Defaults to on and has no change listener; its state is read only when addFriend builds
		// its request.
		toggle_dpRelation.setChecked(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isTouched) {
			// For example, a touch that turns sharing on sends setFriendsShow(true, 1) along with
			// the current remark name.
			setFriendsShow(true, isChecked ? 1 : 0);
		}
		// The flag is reset after every change, so the next change made in code does not reuse an
		// old touch.
		isTouched = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		isTouched = true;
		MyUtil.showLog(PersonalSettingActivity.class.getSimpleName(), "OnTouch isTouched " + isTouched);
		// Returning false lets the toggle still handle the touch and flip its state, which is what
		// fires onCheckedChanged.
		return false;
	}

}
