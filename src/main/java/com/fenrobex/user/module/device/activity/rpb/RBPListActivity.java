/*
 * Shows a device list screen with two entries, BLE and GPRS, plus a badge that shows whether a
 * device is bound. Clicks and lifecycle events go to the presenter. The presenter reports results
 * back through showBindState, which restyles the badge and the action label. The bind state is
 * checked remotely once in initData and checked again on every onResume.
 */
package com.fenrobex.user.module.device.activity.rpb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.device.presenter.RBPDeviceListPresenter;
import com.fenrobex.user.module.device.view.RBPDeviceListView;

public class RBPListActivity extends MVPBaseActivity<RBPDeviceListPresenter> implements RBPDeviceListView, View.OnClickListener {

	/**
	 * showBindState uses both views without a null check, so initView must have run before any
	 * presenter callback arrives.
	 */
	private TextView mTvBindState, mTvBind;

	public static void start(Context context) {

		context.startActivity(new Intent(context, RBPListActivity.class));
	}

	@Override
	protected void bindView() {

		super.bindView();
		// Hands this activity to the presenter as its view so that presenter results can reach
		// showBindState.
		mPresenter.bindView(this);
	}

	@Override
	public void initTitle() {

		setTitle(ResLoader.String(this, R.string.text_mine_device_rbp_activity_title));
		setTitleLeft();
	}

	@Override
	public void initView() {


		mTvBindState = (TextView)findViewById(R.id.rbp_list_tv_gprs_bind_state);
		mTvBind = (TextView)findViewById(R.id.rbp_list_tv_gprs_bind);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Runs each time the screen returns to the foreground, separate from the remote check in
		// initData, so the badge is refreshed after the user comes back.
		mPresenter.checkRBPBindState();
	}

	@Override
	public void initData() {

		mPresenter.checkBindStateFromRemote();
	}

	@Override
	public void setListener() {

		findViewById(R.id.device_rbp_list_rbp_ble_img).setOnClickListener(this);
		findViewById(R.id.rbp_list_tv_ble).setOnClickListener(this);

		findViewById(R.id.device_rbp_list_rbp_gprs_img).setOnClickListener(this);
		findViewById(R.id.rbp_list_layout_gprs).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// The base handler runs first, so any click behaviour it has is kept before the id
		// dispatch.
		super.onClick(v);
		switch (v.getId()) {
		// The image and its text label share one branch, so tapping either one triggers the same
		// presenter call.
		case R.id.device_rbp_list_rbp_ble_img:
		case R.id.rbp_list_tv_ble:

			mPresenter.goRBPBle();

			break;
		case R.id.device_rbp_list_rbp_gprs_img:
		case R.id.rbp_list_layout_gprs:

			mPresenter.goRBPGprs();
			break;

		default:
			break;
		}
	}

	@Override
	public void showBindState(boolean bBound) {

		// The badge style, badge text and action text always change together, so the badge and the
		// action label never show opposite states.
		if (bBound) {

			mTvBindState.setBackgroundResource(R.drawable.shape_rectangle_round_blue_6);
			mTvBindState.setText(ResLoader.String(this, R.string.text_mine_device_binded_tips));

			mTvBind.setText(ResLoader.String(this, R.string.text_mine_device_rbp_gocheck));
		} else {

			mTvBindState.setBackgroundResource(R.drawable.shape_rectangle_round_gray_b2b2b2_6);
			mTvBindState.setText(ResLoader.String(this, R.string.text_mine_device_unbind_tips));

			mTvBind.setText(ResLoader.String(this, R.string.text_mine_device_rbp_gobind));
		}
	}

	@Override
	public void reload() {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void dismissLoading() {

	}

	@Override
	public void showEmptyView() {

	}

	@Override
	public void showErrorView() {

	}

	@Override
	protected int getLayoutResId() {

		return R.layout.activity_device_rbp_list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		MyUtil.showLog("com.fenrobex.user.module.device.activity.rpb.RBPListActivity.onActivityResult.[requestCode = "
                + requestCode
                + ", resultCode = "
                + resultCode
                + ", data = " +
                data);

		// Results with no Intent are ignored, but getExtras may still return null when the Intent
		// has no extras, and that null is passed to parseIntent as is.
		if (null != data) {

            Bundle bundle = data.getExtras();
            mPresenter.parseIntent(bundle);
        }
	}
}
