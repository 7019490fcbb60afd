/*
 * Shows the user's card: a QR image loaded from a remote address at half the screen width, a code
 * line, and a text that copies that code to the clipboard when tapped. start packs the image path
 * and code into a "data" bundle with isP2P set to 1. onCreate runs initData before initView
 * because initView reads the fields that initData fills.
 */
package com.fenrobex.user.module.tyq.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 名片图
 */

public class MyCardActivity extends BaseActivity {
	private String qrcode;
	private TextView text_number,onekey_text_number;
	private String code;
	/**
	 * Stays 0 unless the bundle sets it; start always sets 1, and with 0 the image and code text
	 * are left unset.
	 */
	private int isP2P=0;
	public static void start(Context context, String qrcode,String code) {
		Bundle bundle = new Bundle();
		bundle.putString("qrcode", qrcode);
		bundle.putString("code", code);
		bundle.putInt("isP2P", 1);
		Intent intent = new Intent();
		intent.setClass(context, MyCardActivity.class);
		intent.putExtra("data", bundle);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card);

		initTitle();
		initData();
		initView();
		setListener();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void initTitle() {
		setTitle(getResources().getString(R.string.doctor_card_title));
		setTitleLeft();
	}

	public void initView() {
		ImageView img_card = (ImageView) findViewById(R.id.img_card);
		ViewGroup.LayoutParams layoutParams = img_card.getLayoutParams();
		// The image is made square at half the screen width, so a 1080-pixel-wide screen gives 540
		// by 540.
		layoutParams.height = ScreenUtil.screenWidth / 2;
		layoutParams.width = ScreenUtil.screenWidth / 2;
		img_card.setLayoutParams(layoutParams);
		text_number=(TextView) findViewById(R.id.text_number);
		onekey_text_number=(TextView) findViewById(R.id.onekey_text_number);
		if (isP2P==1) {
			ImageLoaderUtil.display(WAPI.urlFormatRemote(qrcode), img_card, R.drawable.default_image);
			// A blank code shows the attestation prompt string instead.
			if (!StringUtil.isBlank(code)) {
				text_number.setText(code);
			}else{
				text_number.setText(getString(R.string.mine_card_attestation));
			}
		}

	}

	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			qrcode = bundle.getString("qrcode");
			code=bundle.getString("code");
			isP2P=bundle.getInt("isP2P");
		}
	}

	public void setListener() {
		onekey_text_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the raw code string with no label; a null code is passed through as is.
				ClipData clipData = ClipData.newPlainText(null, code);
				cm.setPrimaryClip(clipData);
				ToastUtil.showToast(getResources().getString(R.string.clipboard_tip));
			}
		});
	}

}
