package com.fenrobex.user.module.device.activity.rpb;

import android.os.Bundle;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;

/**
 * The result of a blood pressure measurement on the BLE meter, as RPBUtil.getDataFromOrder hands it in the "data"
 * bundle: systolic ("data0"), diastolic ("data1") and pulse ("data2").
 */
public class RPBReportActivity extends BaseActivity {
	private TextView tv_high, tv_low, tv_pulse;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_rpb_report);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.rpb_measure));
		setTitleLeft();
	}

	@Override
	public void initView() {
		tv_high = (TextView) findViewById(R.id.rpb_report_tv_high);
		tv_low = (TextView) findViewById(R.id.rpb_report_tv_low);
		tv_pulse = (TextView) findViewById(R.id.rpb_report_tv_pulse);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle == null) {
			finish();
			return;
		}
		tv_high.setText("收缩压 " + bundle.getInt("data0") + " mmHg");
		tv_low.setText("舒张压 " + bundle.getInt("data1") + " mmHg");
		tv_pulse.setText("脉搏 " + bundle.getInt("data2") + " 次/分");
	}

	@Override
	public void setListener() {
	}
}
