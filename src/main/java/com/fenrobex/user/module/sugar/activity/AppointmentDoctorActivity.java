/*
 * Shows a refreshable list of doctors for appointment. Rows are drawn by two item delegates, and
 * clicks are handled by the presenter. The base refresh/load-more activity drives the list. This
 * class supplies the adapter, a linear layout and the title, and returns false for the footer,
 * scroll-bottom and item-click switches. It reloads the presenter's data when a "phoneCallEvent"
 * string arrives on EventBus.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRecyclerViewRefreshLoadMoreActivity;
import com.fenrobex.user.module.sugar.adapter.AppointmentDoctorPageAdapter;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.AppointmentDoctorCategoryDelegate;
import com.fenrobex.user.module.sugar.adapter.viewdelegate.AppointmentDoctorPhotoDelegate;
import com.fenrobex.user.module.sugar.presenter.AppointmentDoctorPresenter;

import org.greenrobot.eventbus.Subscribe;

/**
 * 预约专家
 */
public class AppointmentDoctorActivity extends AbstractRecyclerViewRefreshLoadMoreActivity<AppointmentDoctorPresenter, AppointmentDoctorPageAdapter> {

	public static void start(Context context, int hospitalId,int hospitalDoctor) {
		Intent intent = new Intent(context, AppointmentDoctorActivity.class);
		// The hospital id travels under "id" and the doctor value under "data"; whatever reads
		// this intent must use the same keys.
		intent.putExtra("id", hospitalId);
		intent.putExtra("data", hospitalDoctor);
		context.startActivity(intent);
	}

	@Override
	protected void initAdapter() {
		mAdapter = new AppointmentDoctorPageAdapter(this);
		mAdapter.setOnItemClickListener(mPresenter);
		// The keys 0 and 1 tie each item view type to the photo and the category delegate
		// respectively.
		mAdapter.addItemViewDelegate(0, new AppointmentDoctorPhotoDelegate());
		mAdapter.addItemViewDelegate(1, new AppointmentDoctorCategoryDelegate());
	}

	@Override
	protected RecyclerView.LayoutManager getLayoutManager() {
		return new LinearLayoutManager(this);
	}

	@Override
	protected RecyclerView.ItemDecoration getItemDecoration() {
		return null;
	}


	@Override
	protected int getTitleTextRes() {
		return R.string.text_appointment_doctor_title;
	}

	@Override
	public void initTitleRight() {

	}

	@Override
	protected boolean isOnFooter() {
		return false;
	}

	@Override
	protected boolean isOnScrollBottom() {
		return false;
	}

	@Override
	protected boolean isOnItemClick() {
		return false;
	}

	@Subscribe
	public void onAppointMessageEvent(String message) {
		// Any other String posted on the bus is ignored here.
		if (TextUtils.equals("phoneCallEvent", message)){
			mPresenter.loadData();
		}
	}

}
