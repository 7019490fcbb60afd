/*
 * Lets the user collect phone numbers and recommend to them, either through the server or by
 * opening the SMS app prefilled with the recommend link. Numbers are typed and added with the add
 * button, or picked in ContactActivity and returned through onActivityResult. Each number is kept
 * in mobileList and mirrored as one row in linear_phone; the row count drives which button bar is
 * visible, and the delete handler removes from both. A send button sets sendByServer and posts the
 * list with recommendType through requestAddRecommend. onSuccessCallBack then opens SMS or the
 * records screen and empties the list and rows.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.constant.RequestCode;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.mine.api.request.AddRecomentRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendsActivity extends BaseActivity {

	/**
	 * _linearlayout and bar_linearlayout are swapped by row count: six or more rows hide the first
	 * and show the second, and five or fewer restore it; the btn_* and btnbar_* send buttons share
	 * the same click handling.
	 */
	private LinearLayout _linearlayout, bar_linearlayout;
	private EditText et_mobile;
	private Button btn_server, btn_sms, btnbar_server, btnbar_sms;
	private ImageView introduce_ima_comm;
	private ImageView recommend_et_content_ima, recommend_patient,
			recommend_doctor;
	private Button ibtn_add;
	private LinearLayout linear_phone;

	/**
	 * Null until the first number is added; entries are trimmed, validated, unique and kept in the
	 * same order as the rows in linear_phone.
	 */
	private List<String> mobileList;
	private int voucherId;

	/**
	 * Starts without the "data" bundle, so initData leaves the patient tab selected with
	 * recommendType 0.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MyRecommendsActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recommends);
		initTitle();
		initView();
		initData();
		setListener();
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
	public void initTitle() {
		setTitle(getString(R.string.mine_recommends_title));
		setTitleLeft();
		setTitleRight(getString(R.string.mine_contact_title_recommend));
	}

	@Override
	public void initView() {
		bar_linearlayout = (LinearLayout) findViewById(R.id.bar_linearlayout);
		btnbar_server = (Button) findViewById(R.id.recommend_btnbar_server);
		btnbar_sms = (Button) findViewById(R.id.recommend_btnbar_sms);
		introduce_ima_comm = (ImageView) findViewById(R.id.introduce_ima_comm);

		_linearlayout = (LinearLayout) findViewById(R.id._linearlayout);
		linear_phone = (LinearLayout) findViewById(R.id.linear_phone);
		btn_server = (Button) findViewById(R.id.recommend_btn_server);
		btn_sms = (Button) findViewById(R.id.recommend_btn_sms);
		ibtn_add = (Button) findViewById(R.id.recommend_btn_add);
		et_mobile = (EditText) findViewById(R.id.recommend_et_content);
		recommend_patient = (ImageView) findViewById(R.id.recommend_patient);
		recommend_doctor = (ImageView) findViewById(R.id.recommend_doctor);
		recommend_et_content_ima = (ImageView) findViewById(R.id.recommend_et_content_ima);
	}

	@Override
	public void initData() {
		// The optional bundle preselects a tab: TYPE_NUMBER 11 highlights the patient image and 22
		// the doctor image, each also setting recommendType; any other value, or no bundle, keeps
		// the layout's images and recommendType 0.
		Bundle myData = getIntent().getBundleExtra("data");
		if (myData != null) {
			int pageType = myData.getInt("TYPE_NUMBER");
			if (pageType == 11) {
				recommend_patient
						.setBackgroundResource(R.drawable.recommend_red_patient);
				recommend_doctor
						.setBackgroundResource(R.drawable.recommend_doctor);
				introduce_ima_comm
						.setBackgroundResource(R.drawable.introduce_imagerecommend_patient);
				recommendType = 0;
			} else if (pageType == 22) {
				recommend_doctor
						.setBackgroundResource(R.drawable.recommend_red_doctor);
				recommend_patient
						.setBackgroundResource(R.drawable.recommend_patient);
				introduce_ima_comm
						.setBackgroundResource(R.drawable.introduce_imagerecommend_doctor);
				recommendType = 1;
			}
		}
		// setBackground exists only from Jelly Bean on, so older devices use
		// setBackgroundDrawable; both branches apply the same drawable built from the normal and
		// pressed images.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			btn_server.setBackgroundDrawable(ResLoader.generateClickBgDrawable(
					this, R.drawable.recommed_normal, R.drawable.recommed_pressed, 0));
			btn_sms.setBackgroundDrawable(ResLoader.generateClickBgDrawable(this,
					R.drawable.fast_recommed_normal, R.drawable.fast_recommed_pressed,
					0));
		} else {
			btn_server.setBackground(ResLoader.generateClickBgDrawable(this,
					R.drawable.recommed_normal, R.drawable.recommed_pressed, 0));
			btn_sms.setBackground(ResLoader.generateClickBgDrawable(this,
					R.drawable.fast_recommed_normal, R.drawable.fast_recommed_pressed,
					0));
		}
		voucherId = getIntent().getIntExtra("voucherId", 0);
	}

	@Override
	public void setListener() {
		btn_server.setOnClickListener(this);
		btn_sms.setOnClickListener(this);
		ibtn_add.setOnClickListener(this);
		recommend_et_content_ima.setOnClickListener(this);
		recommend_patient.setOnClickListener(this);
		recommend_doctor.setOnClickListener(this);
		btnbar_server.setOnClickListener(this);
		btnbar_sms.setOnClickListener(this);
	}

	// 0: patient tab selected, 1: doctor tab selected
	int recommendType = 0;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		MyUtil.showLog(
				"MyRecommendsActivity",
				"onClick.[v] mobileList="
						+ (mobileList == null ? "mobilelist is null" : mobileList));
		switch (v.getId()) {
		// The title's right button opens the records screen without any tab bundle.
		case R.id.btn_right:
			skip(MyRecommendRecordsActivity.class, false);
			break;

		case R.id.recommend_doctor:
			// Images change only when switching away from the current tab, so tapping the tab
			// already selected does nothing.
			if (recommendType == 0) {
				recommend_doctor
						.setBackgroundResource(R.drawable.recommend_red_doctor);
				recommend_patient
						.setBackgroundResource(R.drawable.recommend_patient);
				introduce_ima_comm
						.setBackgroundResource(R.drawable.introduce_imagerecommend_doctor);
				recommendType = 1;
			}
			break;
		case R.id.recommend_patient:
			if (recommendType == 1) {
				recommend_patient
						.setBackgroundResource(R.drawable.recommend_red_patient);
				recommend_doctor
						.setBackgroundResource(R.drawable.recommend_doctor);
				introduce_ima_comm
						.setBackgroundResource(R.drawable.introduce_imagerecommend_patient);
				recommendType = 0;
			}
			break;
		// sendByServer is set before the request because onSuccessCallBack reads it later to
		// choose between a toast and the SMS app.
		case R.id.recommend_btn_server:
		case R.id.recommend_btnbar_server:
			if (checkInfo()) {
				sendByServer = true;
				requestAddRecommend();
			}
			break;
		case R.id.recommend_btn_sms:
		case R.id.recommend_btnbar_sms:
			if (checkInfo()) {
				sendByServer = false;
				requestAddRecommend();
			}
			break;
		case R.id.recommend_btn_add:
			// A duplicate gets a toast and stays in the field; a valid new number is appended to
			// the list and as a row, then the field is cleared. Example: with five rows, adding
			// one makes six, so _linearlayout is hidden and bar_linearlayout shown.
			if (mobileList == null) {
				mobileList = new ArrayList<String>();
			}
			String mobile = et_mobile.getText().toString().trim();
			if (StringUtil.checkPhoneNumber(mobile)) {
				if (mobileList.contains(mobile)) {
					ToastUtil.showToast(getString(R.string.check_recommend_phone_exist));
				} else {
					mobileList.add(mobile);
					linear_phone.addView(generateMobileLayout(mobile));
					if (linear_phone.getChildCount() >= 6) {
						_linearlayout.setVisibility(View.GONE);
						bar_linearlayout.setVisibility(View.VISIBLE);
					}
					et_mobile.setText("");
				}
			} else {
				ToastUtil.showToast(getString(R.string.login_check_phone));
			}
			break;
		case R.id.recommend_et_content_ima:
			// The picked numbers come back in onActivityResult under the same request code.
			skipForResult(ContactActivity.class, null, RequestCode.CONTACT_REQUEST_CODE);
			break;
		}
	}

	/**
	 * A non-empty list is enough to send, whatever the field holds; otherwise sending is refused
	 * with one toast for an empty field and another when text was typed but never added.
	 */
	private boolean checkInfo() {
		boolean empty = TextUtils.isEmpty(et_mobile.getText().toString().trim());
		if (mobileList != null && mobileList.size() != 0) {
			return true;
		}
		if (empty) {
			ToastUtil.showToast(getString(R.string.login_check_phone));
		} else {
			ToastUtil.showToast(getString(R.string.mine_recommends_toast));
		}
		return false;
	}

	/**
	 * Chosen by the clicked send button before each request.
	 */
	private boolean sendByServer;

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		// Only the reply tagged with the code passed in requestAddRecommend is handled here. In
		// SMS mode the numbers are joined with a comma between items, e.g. [a, b, c] becomes
		// "a,b,c".
		if (tag.endsWith(String.valueOf(60202))) {
			if (!sendByServer) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < mobileList.size(); i++) {
					sb.append(mobileList.get(i));
					if (i < mobileList.size() - 1) {
						sb.append(",");
					}
				}
				String phones = sb.toString();
				if (phones.endsWith(",")) {
					phones = phones.substring(0, phones.lastIndexOf(","));
				}
				MyUtil.showLog("MyRecommendsActivity", "onSuccessCallBack.[t, tag] "
						+ "mobilelist=" + mobileList + ";sb=" + sb + ";phones="
						+ phones);
				sendMessage(phones);
			} else {
				// In server mode the server's message is shown as the toast.
				ToastUtil.showToast(((CommonResponseBean) t).getErrMsg());
			}

		}
		// Server mode then opens the records screen with the current tab under key "int".
		if(sendByServer){
			Bundle data = new Bundle();
			data.putInt("int", recommendType);
			skip(MyRecommendRecordsActivity.class,data,false);
		}
		// List and rows are emptied and result 3333 is set for any successful callback, whatever
		// its tag.
		mobileList.clear();
		linear_phone.removeAllViews();
		setResult(3333);

	}

	@Override
	public void onFailureCallBack(String msg, String tag) {
		super.onFailureCallBack(msg, tag);
	}

	private void requestAddRecommend() {
		// fastRecommend is 1 for SMS sending and 0 for server sending; the whole list and
		// recommendType go in the bean, and the reply returns through onSuccessCallBack under the
		// same numeric tag.
		int fastRecommend = 0;
		if (!sendByServer) {
			fastRecommend = 1;
		}
		AddRecomentRequestBean bean = new AddRecomentRequestBean(
				GlobeConfig.getPatientId(), 1, mobileList, fastRecommend,
				recommendType);
		RequestAPIUtil.requestAPI(this, bean, CommonResponseBean.class, true,
				60202);
	}

	private void sendMessage(String mobiles) {
		// An smsto: URI with comma-separated recipients and the sms_body extra opens a messaging
		// app's compose screen prefilled with the link from DataModule; the user still sends it
		// there.
		Uri uri = Uri.parse("smsto:" + mobiles);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", DataModule.getInstance().getRecommendUrl());
		startActivity(it);
	}

	/**
	 * Each row captures its own layout and number, so delete removes exactly that row and its list
	 * entry (numbers are unique); dropping to five or fewer rows shows _linearlayout again.
	 */
	private LinearLayout generateMobileLayout(final String mobile) {
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.layout_add_phone, null);
		TextView tvAdd = (TextView) layout.findViewById(R.id.tv_num);
		ImageButton btnDelete = (ImageButton) layout
				.findViewById(R.id.ibtn_delete);
		tvAdd.setText(mobile);
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				linear_phone.removeView(layout);
				mobileList.remove(mobile);
				if (linear_phone.getChildCount() <= 5) {
					_linearlayout.setVisibility(View.VISIBLE);
					bar_linearlayout.setVisibility(View.GONE);
				}
			}
		});
		return layout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// A non-cancelled contact result is read as a "data" bundle holding a "data" string list.
		if (requestCode == RequestCode.CONTACT_REQUEST_CODE) {
			Bundle phoneData = data.getBundleExtra("data");
			if(mobileList==null){
				mobileList = new ArrayList<String>();
			}
			List<String> list = phoneData
					.getStringArrayList("data");

			// Each picked number is handled alone: duplicates and invalid numbers get a toast and
			// are skipped, valid ones are added as with the add button, so one pick can raise
			// several toasts.
			for (String temp : list) {
				if(mobileList.contains(temp)){
					ToastUtil
						.showToast(getString(R.string.check_recommend_phone_alreadyin));
				}
				else if (StringUtil.checkPhoneNumber(temp)) {
					mobileList.add(temp);
					linear_phone.addView(generateMobileLayout(temp));
					if (linear_phone.getChildCount() >= 6) {
						_linearlayout.setVisibility(View.GONE);
						bar_linearlayout.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil
							.showToast(getString(R.string.check_login_phone));
				}
			}
		}
	}
}
