/*
 * Shows one full-screen background picked from GlobeConfig.imgs by the integer "type" argument.
 * Only the last image also shows a button, and tapping it finishes the host activity with
 * RESULT_OK. onViewCreated reads the argument, then runs initTitle, initView, initData and
 * setListener in that order, because initData and setListener use the views that initView looks
 * up.
 */
package com.fenrobex.user.module.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;

public class SplashFragment extends BaseFragment {

	private View contentView;
	private ImageView img_tiyan;
	private RelativeLayout rel_background;

	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_splash, null);
		return contentView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		if (null != bundle && !bundle.isEmpty()) {
			// With no arguments, type stays 0 and the first image is shown.
			type = StringUtil.StrTrimInt(bundle.getInt("type"));
		}
		MyUtil.showLog("type", "" + type);
		
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		img_tiyan = (ImageView) contentView.findViewById(R.id.img_tiyan);
		rel_background = (RelativeLayout) contentView.findViewById(R.id.rel_background);
	}

	@Override
	public void initData() {
		// type must lie in 0 to imgs.length-1, or the array index throws; with three images, type
		// 2 is the last page.
		rel_background.setBackgroundResource(GlobeConfig.imgs[type]);
		if (type == GlobeConfig.imgs.length - 1) {
			img_tiyan.setVisibility(View.VISIBLE);
		} else {
			img_tiyan.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListener() {
		img_tiyan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_tiyan:
			// The host gets RESULT_OK only through this button.
			mActivity.setResult(Activity.RESULT_OK);
			mActivity.finish();
			break;

		default:
			break;
		}
	}

}
