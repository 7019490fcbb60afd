/*
 * Runs the second step of password recovery. It reads the mobile number and verification code
 * passed by step one, shows the number, and collects a new password typed twice. The finish button
 * first validates the two entries in on_btn_next, which stores the password, and only then runs
 * the update task with number, password and code. On success it finishes the step one screen found
 * under "newpwd_activity" in DataModule, then closes itself.
 */
package com.fenrobex.user.activity.regist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.task.UpdatePwdTask;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

public class FindBackPwdStep2Activity extends BaseActivity {

	private Dialog							_dialog	= null;

	private EditText						_edittext_pwd;
	private EditText						_edittext_pwd2;

	private String							_mobile;
	private String							_verify;
	/**
	 * Filled only by on_btn_next after both entries match. on_btn_updatepwd reads it, so the
	 * update must follow a passing check.
	 */
	private String							_password;

	/**
	 * Expects the "data" bundle with "mobile" and "verify" keys that FindBackPwdStep1Activity puts
	 * in the intent.
	 */
	private void getIntentInfo() {
		Intent intent = this.getIntent();

		Bundle bundle = intent.getBundleExtra("data");
		_mobile = bundle.getString("mobile");
		_verify = bundle.getString("verify");
	}

	public void findViewById() {
		Button button = getLeftButton();
		button.setText(getString(R.string.basic_back));
		button.setOnClickListener(this);
		View view = findViewById(R.id.titlebar);
		view.setBackgroundColor(Color.TRANSPARENT);

		button = (Button) findViewById(R.id.regist_next);
		button.setOnClickListener(this);

		_edittext_pwd = (EditText) findViewById(R.id.edittext_password);
		_edittext_pwd2 = (EditText) findViewById(R.id.edittext_password2);

		TextView textView = (TextView) findViewById(R.id.newpwd_tv_mobile);
		textView.setText(_mobile);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setnewpwd);
		// Must come before findViewById, which copies _mobile into the number label.
		getIntentInfo();
		findViewById();
	}

	// 点击下一步按钮
	private boolean on_btn_next() {
		// Returns false after a toast for an empty or mismatched entry; e.g. "abc" and "abd" fail
		// the equality check.
		boolean bRet = false;

		String pwd = _edittext_pwd.getText().toString();
		if (pwd.length() < 1) {
			ToastUtil.showToast("请输入您的新密码!");
			return bRet;
		}
		String pwd2 = _edittext_pwd2.getText().toString();
		if (pwd2.length() < 1) {
			ToastUtil.showToast("请再次输入您的新密码");
			return bRet;
		}

		if (!pwd.equals(pwd2)) {
			ToastUtil.showToast("两次输入的密码不正确，请重新输入");
			return bRet;
		}

		_password = pwd2;

		bRet = true;
		return bRet;
	}

	// 调用更新密码
	@SuppressWarnings("rawtypes")
	private void on_btn_updatepwd() {
		_dialog = DialogUtil.createLoadingDialog(this, "正在发送...");
		_dialog.show();

		UpdatePwdTask task = new UpdatePwdTask(_mobile, _password, _verify);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {
				// Dismissed before the branch so the dialog also closes on failure.
				_dialog.dismiss();
				if (result.getError() == RetError.NONE) {
					ToastUtil.showToast("密码修改成功");

					// Step one is finished first, so closing this screen does not return the user
					// to the code entry page.
					Activity activity = (Activity) DataModule.getInstance().registerInfoMap.get("newpwd_activity");
					if (activity != null) {
						activity.finish();
					}

					finishThisActivity();
				}
				else {
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});

		task.executeParallel("");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.regist_next:
				// The update task runs only when validation has passed and _password is set.
				if (on_btn_next())
					on_btn_updatepwd();
				break;

			case R.id.btn_left:
				this.finishThisActivity();
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name here must match the one in onResume for the analytics calls to pair.
		MobclickAgent.onPageEnd("FindBackPwdStep2Activity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FindBackPwdStep2Activity");
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}
}
