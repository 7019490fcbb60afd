/*
 * Lets the user add a friend by mobile number. A text watcher enables the add button only for a
 * valid number, and clicking it logs an event. If the user's basic info is incomplete, the click
 * offers a dialog that opens MyInfoActivity; otherwise addFriend checks the number again and sends
 * request 10615 with the health toggle's value. On success the server message is toasted, result
 * code 101 is set and the field is cleared.
 */
package com.fenrobex.user.module.tyq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tyq.api.request.AddFriendsRequestBean;

public class AddTyqFriendActivity extends BaseActivity {

	private ClearEditText recommend_et_content;
	private Button recommend_btn_add;
	private ToggleButton tgb_health;

	/**
	 * Read again on every onResume, so it reflects GlobeConfig each time the screen returns to the
	 * front, for example after coming back from MyInfoActivity.
	 */
	private boolean isBasicInfoCompleted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_tyq);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isBasicInfoCompleted = GlobeConfig.isBasicInfoComplete();
		MyUtil.showLog(AddTyqFriendActivity.class.getSimpleName(),
				"onResume isBasicInfoCompleted " + isBasicInfoCompleted);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.mine_add_friends));
	}

	@Override
	public void initView() {
		recommend_btn_add = (Button) findViewById(R.id.recommend_btn_add);
		recommend_et_content = (ClearEditText) findViewById(R.id.recommend_et_content);
		tgb_health = (ToggleButton) findViewById(R.id.tgb_health);
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		recommend_btn_add.setOnClickListener(this);

		recommend_et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					String content = s.toString().trim();
					// A valid number equal to the user's own mobile only shows a toast and leaves
					// the button in whatever state it was in, which is why addFriend repeats this
					// check.
					if(StringUtil.checkPhoneNumber(content) ){
						if (TextUtils.equals(content, GlobeConfig.getPatient()
								.getMobile())) {
							ToastUtil.showToast("无法添加自己为好友，请重新填写手机号");
						}else {
							recommend_btn_add.setEnabled(true);
						}
					}else {
						recommend_btn_add.setEnabled(false);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.recommend_btn_add) {
			ThirdPartyUtil.addEvent(this, "tang400003", "添加好友界面的添加点击量");
			
			// The flag comes from the last onResume; confirming the dialog opens MyInfoActivity,
			// and cancelling does nothing, so no request is sent in either case.
			if (!isBasicInfoCompleted) {
				DialogUtil.confirmDialog(
						this,
						getResources().getString(R.string.basic_notice),
						getResources().getString(
								R.string.addfriend_basicinfo_check_tips),
						getResources().getString(R.string.basic_confirm),
						getResources().getString(R.string.basic_cancel),
						new DialogUtil.ConfirmDialog() {

							@Override
							public void onOKClick(Bundle parm) {
								Intent intent = new Intent();
								intent.setClass(AddTyqFriendActivity.this,
										MyInfoActivity.class);
								startActivity(intent);
							}

							@Override
							public void onCancleClick() {
							}
						}).show();
			} else {
				addFriend();
			}
		}
	}

	/**
	 * The trimmed text is validated again because the button may still be enabled from an earlier
	 * edit; each rejection disables the button until the watcher accepts a new number.
	 */
	private void addFriend() {
		String phone = recommend_et_content.getText().toString().trim();
		if( !StringUtil.checkPhoneNumber(phone) ){
			ToastUtil.showToast(getString(R.string.login_check_phone));
			recommend_btn_add.setEnabled(false);
			return;
		}else {
			if (TextUtils.equals(phone, GlobeConfig.getPatient()
					.getMobile())) {
				ToastUtil.showToast("无法添加自己为好友，请重新填写手机号");
				recommend_btn_add.setEnabled(false);
				return;
			}
		}

		// 10615 is both the bean's first argument and the tag given to requestAPI, which the
		// callbacks match; the last argument is 1 when the health toggle is checked and 0 when it
		// is not.
		AddFriendsRequestBean addFriendsRequestBean = new AddFriendsRequestBean(
				10615, 0, 0, 1, phone,tgb_health.isChecked()?1:0);

		RequestAPIUtil.requestAPI(this, addFriendsRequestBean,
				CommonResponseBean.class, true,
				10615);
	}

	@Override
	public <T> void onSuccessCallBack(T result, String bizTag) {
		super.onSuccessCallBack(result, bizTag);
		// The match is by suffix, so any bizTag ending in "10615" is handled here.
		if (bizTag.endsWith(String.valueOf(10615))) {
			CommonResponseBean response = (CommonResponseBean) result;
			ToastUtil.showToast(StringUtil.StrTrim(response.getErrMsg()));
			// The activity is not finished here, so the caller receives result code 101 only when
			// the user leaves; clearing the field also runs the text watcher again.
			setResult(101);
			recommend_et_content.setText("");
		}
	}

	@Override
	public void onFailureCallBack(String errMsg, String bizTag) {
		super.onFailureCallBack(errMsg, bizTag);
		if (bizTag.endsWith(String.valueOf(10615))) {
		}
	}

}
