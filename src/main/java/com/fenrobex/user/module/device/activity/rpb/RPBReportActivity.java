/*
 * Shows the three readings handed over in the intent and, in the same step, saves them as a record
 * through the V5 blood pressure API. initData builds and sends the record. callBack is created
 * with the activity before onCreate runs, and it reports the outcome with a toast and, on success,
 * with EventBus events.
 */
package com.fenrobex.user.module.device.activity.rpb;

import android.os.Bundle;
import android.widget.TextView;

import com.fenrobex.common.net.BaseRetrofitHttpCallBack;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.api.SugarMoreApi;
import com.fenrobex.user.module.sugarmore.api.bean.BpRecordReBean;
import com.fenrobex.user.module.sugarmore.api.request.AddEditBpRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * The result of a blood pressure measurement on the BLE meter, as RPBUtil.getDataFromOrder hands it in the "data"
 * bundle: systolic ("data0"), diastolic ("data1") and pulse ("data2"). It is kept as a blood pressure record of now,
 * sent as the records tab's blood pressure screen sends one (15030701).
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
		// Without the bundle nothing is shown or sent, and the screen closes at once.
		if (bundle == null) {
			finish();
			return;
		}
		// A missing key reads as 0 from Bundle.getInt.
		tv_high.setText("收缩压 " + bundle.getInt("data0") + " mmHg");
		tv_low.setText("舒张压 " + bundle.getInt("data1") + " mmHg");
		tv_pulse.setText("脉搏 " + bundle.getInt("data2") + " 次/分");
		BpRecordReBean record = new BpRecordReBean();
		// The record time is taken when this screen is created, to the minute, not from anything
		// in the bundle.
		record.setRecordTime(TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm"));
		record.setSystolic(bundle.getInt("data0") + "");
		record.setDiastolic(bundle.getInt("data1") + "");
		record.setHeartRate(bundle.getInt("data2") + "");
		// The expression is evaluated left to right, so the difference is computed before the
		// string is added: 120 and 80 give "40".
		record.setPulsePressure(bundle.getInt("data0") - bundle.getInt("data1") + "");
		AddEditBpRequest request = new AddEditBpRequest();
		request.setRecord(record);
		// This runs in onCreate, so each creation of the screen sends one more record. The
		// request's action id, as text, is the tag handed back to the callback.
		RequestAPIUtil.getRestAPIV5(SugarMoreApi.class).doBloodPressureRecordV5(request)
				.enqueue(callBack.getCallBack(String.valueOf(request.getActId()), false));
	}

	private final BaseRetrofitHttpCallBack callBack = new BaseRetrofitHttpCallBack() {
		@Override
		public <T> void onSuccess(T data, String tag) {
			ToastUtil.showToast("保存成功");
			// the blood pressure screens that are open show it
			EventBus.getDefault().post(new Activity2ActivityBean(EventType.TypeBloodPressure));
			EventBus.getDefault().post(new BaseTimeGroupRecordBean());
		}

		@Override
		public void onFailure(int code, String errMsg, String tag) {
			ToastUtil.showToast(errMsg);
		}
	};

	@Override
	public void setListener() {
	}
}
