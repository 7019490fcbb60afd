/*
 * Shows a patient's records in a paged list. Pages are requested with code 101207 through
 * RequestAPIUtil and appended into dataList, which the Hba1cListAdapter renders directly. Loading
 * is driven only by the PullToRefreshView callbacks: a header pull resets pageNum to 1, while a
 * footer pull or reaching the bottom asks for the current pageNum. Responses arrive in
 * onSuccessCallBack and onFailureCallBack, told apart by how the serial number ends. Deleting a
 * row sends code 100103 and remembers the row index, and that row is removed only once the server
 * answers with success.
 */
package com.fenrobex.user.module.sugar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.adapter.Hba1cListAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1RecordDurBean;
import com.fenrobex.user.module.sugarmore.api.response.GetSugarProteinListResponse;

import java.util.ArrayList;
import java.util.List;

public class SugarHba1cFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener,
		BaseAdapter.OnDeleteListener {

	private View view;
	private ListView listView;
	private RelativeLayout default_relative;
	private TextView de_text;
	private PullToRefreshView refresh_layout;
	private Hba1cListAdapter adapter;

	/**
	 * Next page to request; it starts at 1, advances only after a non-empty page arrives, and goes
	 * back to 1 on a header pull.
	 */
	private int pageNum = 1;
	private int patientId;
	/**
	 * Row index of the delete in flight; do_delete reads it when the 100103 success arrives, so
	 * only the latest deleteData call is tracked.
	 */
	private int deletePosition;
	private List<HBA1RecordDurBean> dataList = new ArrayList<>();
	private boolean beSelf=true;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// initData runs before initView because initView hands beSelf to the adapter.
		view = inflater.inflate(R.layout.layout_singlelistview, null);
		initData();
		initView();
		setListener();
		return view;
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
	public void initTitle() {}

	@Override
	public void initView() {
		default_relative = (RelativeLayout) view.findViewById(R.id.default_relative);
		de_text = (TextView) view.findViewById(R.id.de_text);
		refresh_layout = (PullToRefreshView) view.findViewById(R.id.refresh_layout);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		adapter = new Hba1cListAdapter(mActivity, listView);
		listView.setAdapter(adapter);
		// The adapter is given this same list object, so the in-place changes made later, followed
		// by notifyDataSetChanged, are what update the screen.
		adapter.setData(dataList);
		adapter.setDelete(beSelf);
		adapter.setDeleteListener(this);
	}

	@Override
	public void initData() {
		Bundle data = getArguments();
		if (data != null && !data.isEmpty()) {
			patientId = data.getInt("userid");
			beSelf = data.getBoolean("beself", true);
		}
		// A missing "userid" argument reads as 0 from getInt, so the patient id then comes from
		// GlobeConfig.
		if(patientId == 0){
			patientId = GlobeConfig.getPatientId();
		}
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}

	@Override
	public <T> void onSuccessCallBack(T t, String serialNum) {
		super.onSuccessCallBack(t, serialNum);
		if (serialNum.endsWith(String.valueOf(101207))) {
			// Clearing before appending makes a page-1 response replace the list, while later
			// pages add to it.
			if (pageNum == 1)
				dataList.clear();
			//cancel pull
			if (refresh_layout.isHead())
				refresh_layout.onHeaderRefreshComplete();
			if (refresh_layout.isFoot())
				refresh_layout.onFooterRefreshComplete();

			GetSugarProteinListResponse response = (GetSugarProteinListResponse) t;
			List<HBA1RecordDurBean> bmRecordList = response.getRecordList();

			// On an empty page automatic loading is switched off and the done state shows the
			// server message; pageNum stays put, so a later footer pull asks for the same page.
			if (bmRecordList == null || bmRecordList.isEmpty()) {

				// 判断，服务端最后一页有可能为空，防止清空原数据
				refresh_layout.setCanAutoRefresh(false);
				// 显示“查看分页”为不可用状态
				refresh_layout.setDoneRefresh(response.getErrMsg());
				if (pageNum > 1 && bmRecordList != null)
					dataList.addAll(bmRecordList);

				adapter.notifyDataSetChanged();
			} else {
				dataList.addAll(bmRecordList);
				adapter.notifyDataSetChanged();
				// For example, after pages 1 and 2 both return rows, pageNum is 3 for the next
				// request.
				pageNum++;
				refresh_layout.setCanRefresh();
			}

			if (dataList == null || dataList.isEmpty()) {
				default_relative.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
			} else {
				default_relative.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}else if (serialNum.endsWith(String.valueOf(100103))) {
            do_delete(deletePosition);
        }
	}

	@Override
	public void onFailureCallBack(String message, String serialNum) {
		// Both header and footer refresh are ended here, whichever one was running, before the
		// message is shown.
		if (serialNum.endsWith(String.valueOf(101207))) {
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			ToastUtil.showToast(message);
		}else if (serialNum.endsWith(String.valueOf(100103))) {
            ToastUtil.showToast(message);
        }
	}

	private void requestGetHba1cRecord(boolean actionsheet, int pageNum) {
		CommonListRequestBean requestBean = new CommonListRequestBean(101207, patientId, 0, pageNum);
		RequestAPIUtil.requestAPIV4(SugarHba1cFragment.this, mActivity, requestBean, GetSugarProteinListResponse.class, actionsheet, 101207);
	}

	@Override
	public void deleteData(int position) {
		deletePosition = position;
		// The row's data id is parsed as an int, so a non-numeric id throws NumberFormatException
		// before any request goes out.
		int id = Integer.parseInt(dataList.get(position).getDataId());
		DeleteRequestBean requestBean = new DeleteRequestBean(100103, patientId, id, 10);
		RequestAPIUtil.requestAPIV4(SugarHba1cFragment.this, mActivity, requestBean,
				CommonResponseBean.class, true, 100103);
	}

	/**
	 * 滑动最后一条，刷新
	 */
	@Override
	public void onScrollBottomRefresh(int lastIndex) {
		requestGetHba1cRecord(false, pageNum);
	}

	/**
	 * 向上循环刷新
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestGetHba1cRecord(false, pageNum);
	}

	/**
	 * 向下刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Turns automatic loading back on after an empty page turned it off, then restarts from
		// page 1.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		requestGetHba1cRecord(false, pageNum);
	}

	private void do_delete(final int position) {
		// Removes by index, so the position must still match dataList; the empty state is shown
		// when the last row goes.
		dataList.remove(position);
		if (dataList.size() == 0) {
			default_relative.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
		}
		adapter.notifyDataSetChanged();
		// Marks the host activity's result as OK so whoever started it can tell that data changed.
		mActivity.setResult(Activity.RESULT_OK);
		ToastUtil.showToast(getString(R.string.basic_delete_success));
	}
}
