/*
 * Lets the user type and post a question. Done posts through QuestionTask only when the logged-in
 * user's profile is complete; otherwise a confirm dialog offers to open the profile screen. A
 * successful post sets RESULT_OK and finishes, so the calling list can reload.
 */
package com.fenrobex.user.activity.ask;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.activity.mine.MyInfoActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.QuestionTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.wapi.bean.QuesionBean;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

/*******************************************************************************
 * 我的提问
 ********************************************************************************/
public class MyAskQuestionActivity extends BaseActivity {
	private Dialog _dialog = null;
	private EditText ask_question_content;
	/**
	 * Read in onCreate and again in onResume. It decides whether Done submits or asks the user to complete the
	 * profile first.
	 */
	private boolean _isBasicInfoCompleted = false;// 个人信息有无完善

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_question);
		findViewById();
		_isBasicInfoCompleted = DataModule.getInstance().getLoginedUserInfo()
				.isBasicInfoComplete();

	}

	protected void findViewById() {
		setTitle("我的提问");
		Button leftTextBtn = getLeftButtonText("返回");
		Button rightTextBtn = getRightButtonText("完成");
		leftTextBtn.setOnClickListener(this);
		rightTextBtn.setOnClickListener(this);
		ask_question_content = (EditText) findViewById(R.id.ask_question_content);
	}

	private void setQuestion() {
		// The event is logged before validation, so empty attempts count too; trimming means
		// whitespace-only input gets a toast and no request.
		addEvent("200001", getString(R.string.event_tw_200001));
		
		String sQuestion = ask_question_content.getText().toString().trim();
		if (sQuestion.length() < 1) {
			ToastUtil.showToast("请输入提问内容");

		}else{
		

		_dialog = DialogUtil.createLoadingDialog(this, "正在登录...");
		_dialog.show();

		QuesionBean bean = new QuesionBean();
		// Only text is posted; image and audio are empty strings.
		bean.setContent(sQuestion);
		bean.setImage("");
		bean.setAudio("");
		QuestionTask task = new QuestionTask("0", bean);
		task.setTaskCallBack(new TaskPostCallBack<RetError>() {

			@Override
			public void taskFinish(RetError result) {
				// The dialog is dismissed on both outcomes; on success the input is cleared before
				// finishing.
				if (result == RetError.NONE) {
					_dialog.dismiss();
					ToastUtil.showToast("提问成功");
					ask_question_content.setText("");
					setResult(Activity.RESULT_OK);
					finishThisActivity();
				} else {
					_dialog.dismiss();
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		task.executeParallel("");
		}
	}

	/**
	 * Reports one action to both analytics SDKs: to one by id, to the other by an event name read
	 * from string resources.
	 */
	private void addEvent(String mobID, String zhugeID) {
		MobclickAgent.onEvent(this, mobID);
		ZhugeSDK.getInstance().onEvent(MyAskQuestionActivity.this, zhugeID);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.btn_right:
			if (_isBasicInfoCompleted) {
				setQuestion();
			} else {
				BaseActivity aActivity = MyAskQuestionActivity.this;
				DialogUtil.confirmDialog(aActivity, "提示", "您的个人基本信息尚未完善，无法提问，请先完善您的基本信息",
						"确定", "取消", new DialogUtil.ConfirmDialog() {

							@Override
							public void onOKClick(Bundle bundle) {
								// Opens the profile screen for a result, passing "type" with 0; on
								// return, onResume re-reads the profile flag.
								skipForResult("type", 0, MyInfoActivity.class,
										200);

							}

							@Override
							public void onCancleClick() {
							}
						}).show();
			}
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		//过程信息统计（按页面）：友盟：离开页面：
		MobclickAgent.onPageEnd("MyAskQuestionActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//过程信息统计（按页面）：友盟：进入页面：
		MobclickAgent.onPageStart("MyAskQuestionActivity");
		MobclickAgent.onResume(this);
		// Re-read here so a profile completed on the other screen lets the next Done post right
		// away.
		_isBasicInfoCompleted = DataModule.getInstance().getLoginedUserInfo()
				.isBasicInfoComplete();
		// 初始化ZGSDK
		ZhugeSDK.getInstance().init(getApplicationContext());		
	}
}
