/*
 * Collects the phone numbers to recommend to, either typed one at a time or picked on
 * ContactActivity and returned under request code 200, and keeps _mobileList and the rows in
 * _linear_phone in step. Each row's delete button removes both its view and its number. Both send
 * buttons first require at least one number and then run AddRecommendTask. On success the server
 * path toasts and closes, while the SMS path joins the numbers and opens the SMS composer with the
 * recommend URL as the body.
 */
package com.fenrobex.user.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.AddRecommendTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendsActivity extends BaseActivity {

	private EditText _editText;
	private LinearLayout _linear_phone;

	/**
	 * Created lazily by the first add or contact result and null until then, which checkData
	 * treats the same as empty. It never holds duplicates, because both add paths check contains
	 * first.
	 */
	private List<String> _mobileList;

	/**
	 * 添加推荐
	 */
	private void addRecommend(final boolean isSendByServer) {
		// isSendByServer is passed to the task and also chosen again on success, so the same flag
		// decides both the request and the follow-up.
		AddRecommendTask addRecommendTask = new AddRecommendTask(1,
				isSendByServer, _mobileList);
		addRecommendTask.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					if (isSendByServer) {
						ToastUtil.showToast("推荐成功");
						finishThisActivity();
					} else {
						// 手机号码
						StringBuffer sb = new StringBuffer();
						String mobile = null;
						// Appends a comma after every number and trims the last one, so ["a", "b"]
						// becomes "a,b," and then "a,b".
						for (int i = 0; i < _mobileList.size(); i++) {
							sb.append(_mobileList.get(i));
							sb.append(",");
						}
						mobile = sb.toString();
						// The endsWith check covers an empty list, where no comma was appended and
						// lastIndexOf would return -1.
						if (mobile.endsWith(",")) {
							mobile = mobile.substring(0, mobile.lastIndexOf(","));
						}

						sendMessage(mobile);
					}

				} else {
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		addRecommendTask.executeParallel(new String[]{""});

	}

	/**
	 * Returns false and shows a toast when the list is null or empty, so addRecommend only runs
	 * with at least one number.
	 */
	private boolean checkData() {
		boolean isSuccess = true;
		if (_mobileList == null || _mobileList.size() == 0) {
			ToastUtil.showToast("请输入格式正确的手机号码");
			isSuccess = false;
		}
		return isSuccess;
	}

	private void findViewById() {
		this.setTitle("我要推荐");

		Button btnLeft = getLeftButton();
		Button btnrightButton = getRightButton();
		btnLeft.setText(getString(R.string.basic_back));
		btnrightButton.setText("通讯录");
		btnLeft.setOnClickListener(this);
		btnrightButton.setOnClickListener(this);

		_linear_phone = (LinearLayout) this.findViewById(R.id.linear_phone);
		Button recommend_btn_server = (Button) this.findViewById(R.id.recommend_btn_server);
		Button recommend_btn_sms = (Button) this.findViewById(R.id.recommend_btn_sms);
		Button recommend_btn_add = (Button) this.findViewById(R.id.recommend_btn_add);
		_editText = (EditText) this.findViewById(R.id.recommend_et_content);

		recommend_btn_server.setOnClickListener(this);
		recommend_btn_sms.setOnClickListener(this);
		recommend_btn_add.setOnClickListener(this);
	}

	/**
	 * Inflates one row per number, and the delete listener captures both the row and its number
	 * string.
	 */
	private LinearLayout generateMobileLayout(final String mobile) {
		final LinearLayout tagsViwe = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_add_phone, null);
		TextView tv_num = (TextView) tagsViwe.findViewById(R.id.tv_num);
		ImageButton ibtn_delete = (ImageButton) tagsViwe.findViewById(R.id.ibtn_delete);

		tv_num.setText(mobile);
		ibtn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_linear_phone.removeView(tagsViwe);
				// Uses the remove(Object) overload because mobile is a String, removing the one
				// equal entry since the list has no duplicates.
				_mobileList.remove(mobile);
			}
		});

		return tagsViwe;
	}

	private void sendMessage(String mobile) {
		// A smsto: URI with comma-separated numbers addresses the composer to all of them, and the
		// sms_body extra fills in the message text.
		Uri smsToUri = Uri.parse("smsto:" + mobile);
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
				smsToUri);
		intent.putExtra("sms_body", DataModule.getInstance().getRecommendUrl());
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than a cancel is handled, and request code 200 matches the
		// ContactActivity launch in onClick.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				case 200:
					Bundle bundle = data.getBundleExtra("data");
					if (_mobileList == null) {
						_mobileList = new ArrayList<String>();
					}
					ArrayList<String> mobileList = bundle.getStringArrayList("data");
					for (int i = 0; i < mobileList.size(); i++) {
						// Skips numbers already present, so numbers picked from contacts merge
						// with typed ones without repeats.
						if (!_mobileList.contains(mobileList.get(i))) {
							_mobileList.add(mobileList.get(i));
							_linear_phone.addView(generateMobileLayout(mobileList.get(i)));
						}
					}
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.recommend_btn_server:// 推荐
				if (checkData()) {
					addRecommend(true);
				}
				break;

			case R.id.recommend_btn_sms:// 发送给好友
				if (checkData()) {
					addRecommend(false);
				}
				break;

			case R.id.recommend_btn_add:// 添加
				if (_mobileList == null) {
					_mobileList = new ArrayList<String>();
				}
				String editText = _editText.getText().toString().trim();
				// The trimmed input must be exactly 11 characters and also pass
				// StringUtils.checkPhoneNumber.
				if (TextUtils.isEmpty(editText) || editText.length() != 11
						|| !StringUtils.checkPhoneNumber(editText)) {
					ToastUtil.showToast("请输入正常格式的手机号码!");
					return;
				}
				if (_mobileList.contains(editText)) {
					ToastUtil.showToast("该手机号码已存在，请重新输入！");
					return;
				}
				_mobileList.add(editText);
				_linear_phone.addView(generateMobileLayout(editText));
				// The input is cleared only after a successful add, and a rejected entry stays in
				// the field for correction.
				_editText.setText("");
				break;

			case R.id.btn_left:
				finishThisActivity();
				break;

			case R.id.btn_right:
				Intent intent = new Intent(this, ContactActivity.class);
				startActivityForResult(intent, 200);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_recommends);
		findViewById();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyRecommendsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyRecommendsActivity");
		MobclickAgent.onResume(this);
		// The Zhuge SDK is initialised again on every resume, not only once in onCreate.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

}
