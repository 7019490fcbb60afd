/*
 * Lets the user edit four blood sugar targets, a lower and an upper bound for before and after
 * meals, and stores them locally through DataModule. The fields are filled from the local bound,
 * or from getSugarBound when the local array's fifth element is 0. Indices 1 and 0 hold the
 * before-meal lower and upper bounds, and 3 and 2 the after-meal ones. Saving checks each pair and
 * stores the before-meal pair and then the after-meal pair. It returns RESULT_OK to the caller.
 */
package com.fenrobex.user.activity.sugar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

public class SetSugarBoundActivity extends BaseActivity {
	private EditText _et_after_down;
	private EditText _et_after_up;
	private EditText _et_before_down;
	private EditText _et_before_up;
	private RelativeLayout _notice_layout;
	private TextView _tv_notice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setsugarbound);
		findViewById();
	}

	private void findViewById() {
		Button btnLeft = getLeftButton();
		btnLeft.setText(getString(R.string.basic_back));
		btnLeft.setOnClickListener(this);
		setTitle("我的血糖目标");
		Button btnRight = getRightButton();
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(getString(R.string.basic_save));
		btnRight.setOnClickListener(this);
		_et_before_down = (EditText) findViewById(R.id.sugar_bound_et_before_down);
		_et_before_up = (EditText) findViewById(R.id.sugar_bound_et_before_up);
		_et_after_down = (EditText) findViewById(R.id.sugar_bound_et_after_down);
		_et_after_up = (EditText) findViewById(R.id.sugar_bound_et_after_up);

		float bound[] = DataModule.getInstance().getLocalSugarBound();
		// No locally saved bound yet: fall back to the online one
		if (bound[4] == 0) {
			bound = DataModule.getInstance().getSugarBound();
		}
		// Shown with one decimal, such as 6.1.
		_et_before_down.setText(String.format("%.1f", bound[1]));
		_et_before_up.setText(String.format("%.1f", bound[0]));
		_et_after_down.setText(String.format("%.1f", bound[3]));
		_et_after_up.setText(String.format("%.1f", bound[2]));

		_notice_layout = (RelativeLayout) findViewById(R.id.sugar_bound_notice);
		_tv_notice = (TextView) findViewById(R.id.sugar_bound_tv_notice);
		_tv_notice.setOnClickListener(this);

	}

	// 是否输入是合法范围
	private boolean isValid(String value) {
		if (!TextUtils.isEmpty(value)) {
			float num;
			try {
				num = Float.valueOf(value);
			} catch (NumberFormatException e) {
				return false;
			}
			if (num <= 0 || num >= 25.0f) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.btn_right: {
			String value = _et_before_down.getText().toString().trim();
			if (!isValid(value)) {
				ToastUtil.showToast("请输入正常范围的目标值");
				return;
			}
			String value2 = _et_before_up.getText().toString().trim();
			if (!isValid(value2)) {
				ToastUtil.showToast("请输入正常范围的目标值");
				return;
			}
			// The lower bound must be strictly below the upper one, so 4.4 and 4.4 is refused.
			if (Float.valueOf(value) >= Float.valueOf(value2)) {
				ToastUtil.showToast("下限值不能超过上限值，请重新输入");
				return;
			}
			// Stored as upper then lower. It is stored before the after-meal pair is checked, so
			// if that check fails the before-meal change is kept and the screen stays open.
			DataModule.getInstance().setLocalSugarBoundBefore(
					Float.valueOf(value2), Float.valueOf(value));

			String value3 = _et_after_down.getText().toString().trim();
			if (!isValid(value3)) {
				ToastUtil.showToast("请输入正常范围的目标值");
				return;
			}
			String value4 = _et_after_up.getText().toString().trim();
			if (!isValid(value4)) {
				ToastUtil.showToast("请输入正常范围的目标值");
				return;
			}
			if (Float.valueOf(value3) >= Float.valueOf(value4)) {
				ToastUtil.showToast("下限值不能超过上限值，请重新输入");
				return;
			}
			DataModule.getInstance().setLocalSugarBoundAfter(
					Float.valueOf(value4), Float.valueOf(value3));
			try {
				Thread.sleep(200);
			} catch (Exception e) {
			}
			float bound[] = DataModule.getInstance().getLocalSugarBound();
			MyUtils.showLog("  " + bound[0] + " " + bound[1] + " " + bound[2]
					+ " " + bound[3] + " " + bound[4]);
			// Reached only when both pairs were valid and stored.
			setResult(RESULT_OK);
			finishThisActivity();
		}
			break;
		// Tapping the notice text hides the notice banner.
		case R.id.sugar_bound_tv_notice:
			_notice_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SetSugarBoundActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SetSugarBoundActivity");
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(this.getApplicationContext());
	}
}
