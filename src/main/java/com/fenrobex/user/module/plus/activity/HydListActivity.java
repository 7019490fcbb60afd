/*
 * Shows a patient's paged list of records fetched with request id 130120. Pages load through
 * pull-to-refresh and scroll-to-bottom, and rows can be deleted. initData reads the patient id,
 * delete permission and list kind from the intent's "data" bundle before initView hands the shared
 * dataList to the adapter. A header refresh resets pageNum to 1 and reloads, while footer and
 * scroll-bottom loads ask for the current pageNum. onSuccessCallBack appends each page and toggles
 * the empty view; a delete goes out from deleteData, and the row is removed only in the success
 * callback using the stored deletePosition.
 */
package com.fenrobex.user.module.plus.activity;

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
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.adapter.HydCfyzListAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.InspectBean;
import com.fenrobex.user.module.sugarmore.api.request.GetHydCfyzRequestBean;
import com.fenrobex.user.module.sugarmore.api.response.GetHydCfyzResponseBean;

import java.util.ArrayList;
import java.util.List;

public class HydListActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {
	private PullToRefreshView refresh_layout;
	private RelativeLayout default_relative;
	private TextView de_text;
	private ListView listView;
	private HydCfyzListAdapter adapter;


	/**
	 * Next page to request. It starts at 1, is reset to 1 by a header refresh and advances only
	 * after a non-empty page arrives, so a failed or empty load asks for the same page again.
	 */
	private int pageNum = 1;
	/**
	 * Handed to the adapter in initView; this activity only clears, appends to or removes from it,
	 * each time followed by notifyDataSetChanged.
	 */
	private List<InspectBean> dataList = new ArrayList<InspectBean>();
	/**
	 * Read from the bundle's "beself" key with true as the default, and passed to the adapter's
	 * delete switch in initView.
	 */
	private boolean beSelf = true;
	/**
	 * Left at 0 when the bundle gives no id, in which case initData falls back to the global
	 * patient id.
	 */
	private int patientId;
	/** The list asked for: 1 lab sheets, 2 prescriptions (the caller passes the timeline page's index, 8 or 9). */
	private int type = 1;
	/**
	 * Row index of the pending delete, saved by deleteData so the success callback knows which row
	 * to drop; only one pending delete is tracked.
	 */
	private int deletePosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_titlebar_singlelistview);
		initTitle();
		// Must run before initView, because initView passes beSelf to the adapter.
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

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.jcd_list_title));
	}

	@Override
	public void initView() {
		default_relative = (RelativeLayout) findViewById(R.id.default_relative);
		de_text = (TextView) findViewById(R.id.de_text);
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listView);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		adapter = new HydCfyzListAdapter(this, listView);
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
			// An incoming 9 maps to 2 and any other value maps to 1, including a missing key,
			// which Bundle.getInt reads as 0.
			type = data.getInt("type") == 9 ? 2 : 1;
		}
		if (patientId == 0) {
			patientId = GlobeConfig.getPatientId();
		}
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}

	/**
	 * Fetches one page for patientId and type; the callbacks tell this response apart by checking
	 * that urlId ends with the number passed last.
	 */
	private void requestHydcfyzList(boolean isShowProgressBar, int pageindex) {
		RequestAPIUtil.requestAPIV4(this, new GetHydCfyzRequestBean(
						130120,patientId,pageindex,type), GetHydCfyzResponseBean.class,
				isShowProgressBar, Integer.valueOf(130120));
	}

	@Override
	public <T> void onSuccessCallBack(T responseBean, String urlId) {
		super.onSuccessCallBack(responseBean, urlId);
		if (urlId.endsWith(String.valueOf(130120))) {
			// A first-page response replaces the list and later pages append; after a header
			// refresh pageNum is 1, so the old rows are cleared before the new page is added.
			if (pageNum == 1) {
				dataList.clear();
			}
			// Stops whichever refresh indicator started the request.
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			GetHydCfyzResponseBean bean = (GetHydCfyzResponseBean) responseBean;
			List<InspectBean> list = bean.getRecordList();
			// A non-empty page is appended and pageNum moves on, for example from 1 to 2, so the
			// next footer or scroll-bottom load asks for page 2.
			if (list != null && !list.isEmpty()) {
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh();
			} else {
				// An empty or missing page counts as the end: auto loading is switched off and the
				// server message is shown until a header refresh turns loading back on.
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(bean.getErrMsg());
				if (pageNum > 1 && list != null) {
					dataList.addAll(list);
				}

				adapter.notifyDataSetChanged();
			}
			// Shows the "no record" view instead of the list whenever nothing is loaded, including
			// when page 1 comes back empty.
			if (dataList != null && !dataList.isEmpty()) {
				default_relative.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				default_relative.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				de_text.setText(getString(R.string.mine_mon_no_record));
			}
		}else if (urlId.endsWith(String.valueOf(100103))){
			// The server confirmed the delete, so the row saved by deleteData is now removed
			// locally.
			do_delete(deletePosition);
		}
	}

	@Override
	public void onFailureCallBack(String failure, String urlId) {
		// pageNum is left unchanged, so a retry requests the same page; both indicators are
		// stopped because either one may be running.
		if (urlId.endsWith(String.valueOf(130120))) {
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			ToastUtil.showToast(failure);
		}
		else if (urlId.endsWith(String.valueOf(100103))){
			ToastUtil.showToast(failure);
		}
	}

	@Override
	public void deleteData(int position) {
		this.deletePosition = position;
		int id = dataList.get(position).getDataId();
		RequestAPIUtil.requestAPIV4(this, new DeleteRequestBean(
				100103,patientId,id,12),
				CommonResponseBean.class, true, Integer.valueOf(100103));
	}

	/**
	 * Removes the row and shows the empty view if none remain. It sets RESULT_OK so the caller can
	 * see that something was deleted, then resets deletePosition to 0.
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
		deletePosition = 0;
	}

	@Override
	public void onScrollBottomRefresh(int position) {
		requestHydcfyzList(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestHydcfyzList(false, pageNum);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Re-enables the auto loading that an empty page turned off, then restarts from page 1.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		requestHydcfyzList(false, pageNum);
	}
}
