/*
 * Shows the patient's paged medication records fetched with request id 130117, loaded by
 * pull-to-refresh and scroll-to-bottom, and deletes rows on request. initData fills patientId and
 * beSelf from the intent's "data" bundle before initView passes the shared dataList and the delete
 * switch to the adapter. A header refresh restarts at page 1, while footer and scroll-bottom loads
 * ask for the current pageNum. onSuccessCallBack appends pages and advances pageNum only on
 * non-empty data. A delete is sent from deleteData, and the row is removed only after the server
 * answers, using the saved deletePosition. A broadcast receiver can also force a reload from page
 * 1.
 */
package com.fenrobex.user.module.plus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.medicine.adapter.MedicineRecordAdapter;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;
import com.fenrobex.user.module.medicine.api.request.GetMedicalRecordRequestBean;
import com.fenrobex.user.module.medicine.api.response.GetMedicalRecordResponseBean;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药记录
 *
 */

public class MedicineListActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {
	private PullToRefreshView refresh_layout;
	private RelativeLayout default_relative;
	private TextView de_text;
	private ListView listView;
	private MedicineRecordAdapter adapter;

	/**
	 * Page to request next. It is reset to 1 by a header refresh or a broadcast and advanced only
	 * after a page with records, so a failed load repeats the same page.
	 */
	private int pageNum = 1;
	/**
	 * Given to the adapter in initView; it is changed only by clearing, appending and removing,
	 * each time followed by notifyDataSetChanged.
	 */
	private List<MedicalRecordBean> dataList = new ArrayList<MedicalRecordBean>();
	private boolean beSelf = true;
	/**
	 * Stays 0 if the bundle carries no "userid", and initData then substitutes the global patient
	 * id.
	 */
	private int patientId;
	/**
	 * Overwritten by each deleteData call before its request is sent, and read back when the
	 * delete succeeds.
	 */
	private int deletePosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_titlebar_singlelistview);
		initTitle();
		initData();
		// initData comes first because initView hands beSelf to the adapter.
		initView();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.medicine_list_title));
	}

	@Override
	public void initView() {
		default_relative = (RelativeLayout) findViewById(R.id.default_relative);
		de_text = (TextView) findViewById(R.id.de_text);
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listView);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		adapter = new MedicineRecordAdapter(this, listView);
		listView.setAdapter(adapter);
		adapter.setData(dataList);
		adapter.setDelete(beSelf);
		adapter.setDeleteListener(this);
	}

	@Override
	public void initData() {
		Bundle data = getIntent().getBundleExtra("data");
		if (data != null && !data.isEmpty()) {
			patientId = data.getInt("userid");
			beSelf = data.getBoolean("beself",true);
		}
		if (patientId == 0) {
			patientId = GlobeConfig.getPatientId();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}

	/**
	 * Requests one page of records for patientId; responses are matched by urlId ending in the
	 * number passed last.
	 */
	private void requestMedicineRecords(boolean isShowProgressBar, int pageindex) {
		RequestAPIUtil.requestAPIV4(this, new GetMedicalRecordRequestBean(pageindex,
						patientId), GetMedicalRecordResponseBean.class,
				isShowProgressBar, Integer.valueOf(130117));
	}

	@Override
	public <T> void onSuccessCallBack(T responseBean, String urlId) {
		super.onSuccessCallBack(responseBean, urlId);
		if (urlId.endsWith(String.valueOf(130117))) {
			// Page 1 replaces the current rows, for example after a header refresh or broadcast,
			// while later pages are added to the end.
			if (pageNum == 1) {
				dataList.clear();
			}
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			GetMedicalRecordResponseBean bean = (GetMedicalRecordResponseBean) responseBean;
			List<MedicalRecordBean> list = bean.getRecordList();
			// With records present, pageNum goes up by one, so after page 1 arrives the next
			// bottom load asks for page 2.
			if (list != null && !list.isEmpty()) {
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh();
			} else {
				// No records means the end is reached: auto loading stops and the server message
				// is shown until a header refresh re-enables it.
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(bean.getErrMsg());
				if (pageNum > 1 && list != null) {
					dataList.addAll(list);
				}

				adapter.notifyDataSetChanged();
			}
			// Switches between the list and the "no record" view depending on whether anything is
			// loaded.
			if (dataList != null && !dataList.isEmpty()) {
				default_relative.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				default_relative.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				de_text.setText(getString(R.string.mine_mon_no_record));
			}
		}
		else if (urlId.endsWith(String.valueOf(100103))){
			do_delete(deletePosition);
			// do_delete has just set RESULT_OK, and this later call replaces it, so the caller
			// receives 789.
			setResult(789);
		}
	}

	@Override
	public void onFailureCallBack(String failure, String urlId) {
		// Leaves pageNum as it was so the same page can be retried, and stops both indicators
		// because either may be active.
		if (urlId.endsWith(String.valueOf(130117))) {
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			ToastUtil.showToast(failure);
		}
		else if (urlId.endsWith(String.valueOf(100103))){
			ToastUtil.showToast(failure);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Turns auto loading back on after an empty page disabled it, then reloads from the first
		// page.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		requestMedicineRecords(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestMedicineRecords(false, pageNum);
	}

	@Override
	public void onScrollBottomRefresh(int position) {
		requestMedicineRecords(false, pageNum);
	}

	/**
	 * On each broadcast it receives, resets to page 1 and reloads with the progress bar shown, so
	 * the response replaces the list.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			MyUtil.showLog("MedicinedrugFragment 接收到Local广播   intent.getAction " + intent.getAction());
			pageNum = 1;
			requestMedicineRecords(true, pageNum);
		}
	};

	@Override
	public void deleteData(int position) {
		// Remembers the row and sends its record id for deletion; the list changes only once the
		// success callback runs do_delete.
		this.deletePosition = position;
		int id = dataList.get(position).getId();
		RequestAPIUtil.requestAPIV4(this, new DeleteRequestBean(
				100103,patientId,id,3),
				CommonResponseBean.class, true, Integer.valueOf(100103));
	}

	/**
	 * Drops the confirmed row, shows the empty view when the list becomes empty, and reports
	 * RESULT_OK along with a success toast.
	 */
	private void do_delete(int position){
		dataList.remove(position);
		if (dataList.size() == 0) {
			default_relative.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			de_text.setText(getString(R.string.mine_mon_no_record));
		}
		adapter.notifyDataSetChanged();
		setResult(RESULT_OK);
		ToastUtil.showToast(getString(R.string.basic_delete_success));
	}


}
