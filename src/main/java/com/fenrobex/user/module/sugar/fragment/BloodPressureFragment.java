/*
 * Lists a patient's blood pressure records page by page and deletes single rows on request. The
 * three refresh callbacks feed pageNum into requestBloodPressure. Replies tagged 101204 append or
 * replace rows in dataList, and replies tagged 100103 remove the row whose index deleteData stored
 * in deletePosition. dataList is the adapter's own list, so each change is followed by
 * notifyDataSetChanged. When the list empties, the default panel with the no-record text is shown
 * instead of the list.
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
import com.fenrobex.user.module.sugarmore.adapter.BPRecordListAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.BloodBean;
import com.fenrobex.user.module.sugarmore.api.response.BloodPressureListResponseBean;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {
	private BPRecordListAdapter adapter = null;
	private View view;
	/**
	 * 1-based page cursor. onHeaderRefresh sets it back to 1, and a non-empty page moves it
	 * forward by one.
	 */
	private int pageNum = 1;
	private List<BloodBean> dataList = new ArrayList<BloodBean>();
	private TextView de_text;
	private RelativeLayout default_relative;
	private PullToRefreshView refresh_layout;
	private ListView listView;
	/**
	 * Defaults to true when the arguments are absent or lack "beself"; handed to the adapter's
	 * setDelete in initView.
	 */
	private boolean beSelf = true;
	/**
	 * Set by deleteData and consumed when the 100103 reply arrives.
	 */
	private int deletePosition;
	private int patientId;
		@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Order matters here. initData fills beSelf and patientId, which initView passes on, and
		// setListener needs refresh_layout from initView.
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
	public void initView() {
		default_relative = (RelativeLayout) view
				.findViewById(R.id.default_relative);
		de_text = (TextView) view.findViewById(R.id.de_text);
		refresh_layout = (PullToRefreshView) view
				.findViewById(R.id.refresh_layout);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		adapter = new BPRecordListAdapter(mActivity, listView);
		listView.setAdapter(adapter);
		adapter.setData(dataList);
		adapter.setDelete(beSelf);
		adapter.setDeleteListener(this);

	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		if (null != bundle && !bundle.isEmpty()) {
			patientId = bundle.getInt("userid");
			beSelf = bundle.getBoolean("beself", true);
		}
		// 0 means no usable "userid" argument, so the globally configured patient is used.
		if(patientId == 0){
			patientId = GlobeConfig.getPatientId();
		}
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}

	@Override
	public void deleteData(int posiiton) {
		deletePosition=posiiton;
		BloodBean bean = dataList.get(posiiton);
		// The record id is already an int here, so no parsing is needed, unlike the blood fat
		// list.
		int idChartsheet = bean.getId();
		// Uses the same delete code 100103 as the sibling lists; the fourth argument (7 here) is
		// the value that differs between them.
		DeleteRequestBean requestBean = new DeleteRequestBean(100103, patientId, idChartsheet, 7);
		RequestAPIUtil.requestAPIV4(this, mActivity, requestBean,
				CommonResponseBean.class, true, 100103);
	}
	private void do_delete(int posiiton) {
		// Removes by index, so deletePosition must still point at the requested row when the reply
		// arrives.
		dataList.remove(posiiton);
		if(dataList.size()==0){
			default_relative.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
		}
		adapter.notifyDataSetChanged();
		mActivity.setResult(Activity.RESULT_OK);
		ToastUtil.showToast(mActivity.getString(R.string.basic_delete_success));
	}
	/**
	 * Parameter i is the page number. 101204 serves as both the request code and the reply tag
	 * suffix.
	 */
	private void requestBloodPressure(boolean isShow, int i) {
		CommonListRequestBean bean = new CommonListRequestBean(101204, patientId, 0,
				i);
		RequestAPIUtil.requestAPIV4(this, mActivity, bean,
				BloodPressureListResponseBean.class, isShow, 101204);
	}

	@Override
	public <T> void onSuccessCallBack(T responseBean, String tag) {
		super.onSuccessCallBack(responseBean, tag);
		if (tag.endsWith(String.valueOf(101204))) {
			// Clears only for page 1, so pull-up pages accumulate. For example, two pages of 10
			// rows leave 20 rows and pageNum at 3.
			if (pageNum == 1) {
				dataList.clear();
			}
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			BloodPressureListResponseBean bean = (BloodPressureListResponseBean) responseBean;
			List<BloodBean> list = bean.getRecordList();
			// No records ends paging until a header refresh: setDoneRefresh shows the reply's
			// errMsg and pageNum stays where it is.
			if (list == null || list.isEmpty()) {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(bean.getErrMsg());
				if (pageNum > 1 && list != null) {
					dataList.addAll(list);
				}
				adapter.notifyDataSetChanged();
			} else {
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh();
			}
			if (dataList == null || dataList.isEmpty()) {
				default_relative.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				de_text.setText(mActivity.getResources().getString(
						R.string.mine_mon_no_record));
			} else {
				default_relative.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

		}  else if(tag.endsWith(String.valueOf(100103))){
			do_delete(deletePosition);
		}
	}

	@Override
	public void onFailureCallBack(String errMsg, String tag) {
		// Either a header or a footer pull may be pending, so both are closed before the error
		// toast.
		if (tag.endsWith(String.valueOf(101204))) {
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			ToastUtil.showToast(errMsg);
		} else if(tag.endsWith(String.valueOf(100103))){
			ToastUtil.showToast(errMsg);
		}
	}

	@Override
	public void onScrollBottomRefresh(int lastVisibleItem) {
		requestBloodPressure(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestBloodPressure(false, pageNum);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Turns auto refresh back on if an earlier empty page disabled it.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		requestBloodPressure(false, pageNum);
	}
}
