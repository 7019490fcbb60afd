/*
 * Shows a paged list of blood fat records for one patient and lets the user delete rows.
 * Pull-down, pull-up and scroll-to-bottom callbacks all call requestBloodFat with the shared
 * pageNum. onSuccessCallBack routes each reply by its tag suffix. A list reply appends or replaces
 * rows in dataList, while a delete reply removes the row saved in deletePosition. dataList is the
 * same list the adapter holds, so every change is followed by notifyDataSetChanged, and an empty
 * list swaps the list view for the default panel.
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
import com.fenrobex.user.module.sugarmore.adapter.BlooodFatListAdapter;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatCurBean;
import com.fenrobex.user.module.sugarmore.api.response.GetBloodFatListResponseBean;

import java.util.ArrayList;
import java.util.List;

public class BloodFatFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {
	private BlooodFatListAdapter adapter = null;
	private View view;
	/**
	 * Next page to ask for. A header refresh resets it to 1, and it goes up by 1 only when a page
	 * comes back with records.
	 */
	private int pageNum = 1;
	/**
	 * Backing list shared with the adapter through setData, so it is changed in place rather than
	 * replaced.
	 */
	private List<BloodFatCurBean> dataList = new ArrayList<BloodFatCurBean>();
	private TextView de_text;
	private RelativeLayout default_relative;
	private PullToRefreshView refresh_layout;
	private ListView listView;
	/**
	 * Stays true unless the arguments say otherwise; it is passed to the adapter's setDelete in
	 * initView.
	 */
	private boolean beSelf = true;
	/**
	 * Row index of the pending delete, read back when the delete reply arrives; a later deleteData
	 * call overwrites it.
	 */
	private int deletePosition;
	private int patientId;
		@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// initData must run before initView, which reads beSelf. setListener must run after
		// initView, which assigns refresh_layout. This method issues no request itself; loading
		// starts from the refresh callbacks.
		view = inflater.inflate(R.layout.fragment_bloodfat, null);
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
		adapter = new BlooodFatListAdapter(mActivity, listView);
		listView.setAdapter(adapter);
		adapter.setData(dataList);
		adapter.setDelete(beSelf);
		adapter.setDeleteListener(this);

	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		if (null != bundle && !bundle.isEmpty()) {
			// A missing "userid" reads as 0, which falls through to the global patient id below.
			patientId = bundle.getInt("userid");
			beSelf = bundle.getBoolean("beself", true);
		}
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

	/**
	 * 101205 is both the list request code and the tag suffix that onSuccessCallBack and
	 * onFailureCallBack match.
	 */
	private void requestBloodFat(boolean isShow, int _pageNum) {
		CommonListRequestBean bean = new CommonListRequestBean(101205,  patientId, 0,
				_pageNum);
		RequestAPIUtil.requestAPIV4(this, mActivity, bean,
				GetBloodFatListResponseBean.class, isShow, 101205);
	}

	@Override
	public <T> void onSuccessCallBack(T responseBean, String tag) {
		super.onSuccessCallBack(responseBean, tag);
		if (tag.endsWith(String.valueOf(101205))) {
			// Page 1 replaces the list: after a header refresh pageNum is 1, so the old rows are
			// dropped before the new page is added.
			if (pageNum == 1) {
				dataList.clear();
			}
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			GetBloodFatListResponseBean bean = (GetBloodFatListResponseBean) responseBean;
			List<BloodFatCurBean> list = bean.getRecordList();
			// An empty or missing page ends paging, since auto refresh is switched off and pageNum
			// is not raised. With pages 1 and 2 loaded (pageNum 3), a later pull-up asks for page
			// 3 again.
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
			// Runs after both branches, so a first page with no records shows the no-record text.
			if (dataList == null || dataList.isEmpty()) {
				default_relative.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				de_text.setText(mActivity.getResources().getString(
						R.string.mine_mon_no_record));
			} else {
				default_relative.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

		} else if(tag.endsWith(String.valueOf(100103))){
			do_delete(deletePosition);
		}
	}

	@Override
	public void onFailureCallBack(String errMsg, String tag) {
		// Both refresh indicators are closed, since either a header or a footer pull may have
		// started the request. pageNum is left unchanged, so the same page is asked for next time.
		if (tag.endsWith(String.valueOf(101205))) {
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			ToastUtil.showToast(errMsg);
		}else if(tag.endsWith(String.valueOf(100103))){
			ToastUtil.showToast(errMsg);
		}
	}

	@Override
	public void deleteData(int posiiton) {
		deletePosition=posiiton;
		BloodFatCurBean bean = dataList.get(posiiton);
		// dataId is held as a string and must parse as an int, otherwise NumberFormatException is
		// thrown before any request goes out.
		int idChartsheet = Integer.parseInt(bean.getDataId());
		DeleteRequestBean requestBean = new DeleteRequestBean(100103, patientId, idChartsheet, 27);
		RequestAPIUtil.requestAPIV4(this, mActivity, requestBean,
				CommonResponseBean.class, true, 100103);
	}
	private void do_delete(int posiiton) {
		dataList.remove(posiiton);
		if(dataList.size()==0){
			default_relative.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
		}
		adapter.notifyDataSetChanged();
		// Marks the hosting activity's result as OK after a delete.
		mActivity.setResult(Activity.RESULT_OK);
		ToastUtil.showToast(mActivity.getString(R.string.basic_delete_success));
	}

	@Override
	public void onScrollBottomRefresh(int lastVisibleItem) {
		requestBloodFat(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestBloodFat(false, pageNum);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header refresh turns back on the auto refresh that an empty page switched off, then
		// restarts from page 1.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		requestBloodFat(false, pageNum);
	}
}
