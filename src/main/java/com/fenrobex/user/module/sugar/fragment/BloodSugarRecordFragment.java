/*
 * Shows a patient's blood sugar readings within a fixed date window, page by page, and lets the
 * user delete a reading or change its type. The refresh callbacks call requestSugarValueList with
 * pageNum and the startDate/endDate computed once in initData. Replies tagged 20201 fill dataList,
 * which the adapter shares. Tapping a row opens a single-choice dialog of sugar types and stores
 * the row in num; onClickCallBack then writes the chosen type to that row and sends a change
 * request. A delete goes through deleteData, and the 100103 reply removes the row and raises
 * SugarUtil's update flag.
 */
package com.fenrobex.user.module.sugar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.response.ChangeResponseBean;
import com.fenrobex.user.module.sugar.adapter.SugarRecordNewAdapter;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.api.request.ChangeRequestBean;
import com.fenrobex.user.module.sugar.api.request.SugarValueListRequestBean;
import com.fenrobex.user.module.sugar.api.response.SugarValueListResponseBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarRecordFragment extends BaseFragment implements
		OnClickCallBackListener, PullToRefreshView.OnHeaderRefreshListener,
		      PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {
	private static final int DATARouting = -7;
	private SugarRecordNewAdapter adapter = null;
	private View view;
	/**
	 * Next page to fetch; only a non-empty page moves it forward.
	 */
	private int pageNum = 1;
	private List<SugarValueBean> dataList = new ArrayList<SugarValueBean>();
	private TextView de_text;
	private RelativeLayout default_relative;
	private PullToRefreshView refresh_layout;
	private ListView listView;
	/**
	 * Date format pattern read from resources, used to build today, startDate and endDate.
	 */
	private String MODULE;
	private String startDate;
	private String endDate;
	private String today;
	/**
	 * Index in dataList of the row whose type dialog is open. It is set on item click and read in
	 * onClickCallBack.
	 */
	private int num;
	/**
	 * Controls both the type dialog on item click and the adapter's delete setting.
	 */
	private boolean beSelf = true;
	private int deletePosition;
	private int patientId;

	/**
	 * Supplies no arguments, so initData falls back to GlobeConfig's patient and beSelf stays
	 * true.
	 */
	public static BloodSugarRecordFragment newInstance() {
		return new BloodSugarRecordFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// initData runs first because initView reads beSelf; no list request is made here.
		view = inflater.inflate(R.layout.layout_singlelistview, null);
		initData();
		initTitle();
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
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows shown with beSelf false cannot have their type changed.
				if (!beSelf) {
					return;
				}
				// For example, with one header view, position 3 becomes index 2. Positions past
				// the data, such as a footer, are ignored below.
				position -= listView.getHeaderViewsCount();//获取被点击item在数据集中的位置
				if (position >= dataList.size())
					return;
				DialogUtil.showSingleChoiceDialog(mActivity, DialogUtil
						.generateData(mActivity.getResources().getStringArray(
								R.array.sugar_type)),
						BloodSugarRecordFragment.this,
						1, null, true);

				// Saved for onClickCallBack, which runs later when the user picks an entry from
				// the dialog.
				num = position;
			}
		});
		adapter = new SugarRecordNewAdapter(mActivity, listView);
		listView.setAdapter(adapter);
		adapter.setData(dataList);
		adapter.setDelete(beSelf);
		adapter.setDeleteListener(this);

	}

	@Override
	public void initData() {
		MODULE = mActivity.getResources().getString(R.string.time_format_10);
		today = TimeUtil.getInstance().getStandardDate(MODULE);
		// The window is fixed when the view is created. endDate is today offset by 1 and startDate
		// is endDate offset by -8, both through dateAddFrom. Every page request reuses them until
		// initData runs again.
		endDate = TimeUtil.getInstance().dateAddFrom(1, today, MODULE, 5);
		startDate = TimeUtil.getInstance().dateAddFrom(-8, endDate, MODULE, 5);
		Bundle bundle = getArguments();
		if (null != bundle && !bundle.isEmpty()) {
			patientId = bundle.getInt("userid");
			beSelf = bundle.getBoolean("beself", true);
		}
		// Arguments without a usable "userid" read as 0, which selects the global patient.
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
	public void onClick(View v) {
		super.onClick(v);
	}

	private void requestSugarValueList(boolean isShow, int _pageNum) {
		SugarValueListRequestBean bean = new SugarValueListRequestBean(
				patientId, startDate, endDate, _pageNum, 1);
		// Uses requestAPI rather than requestAPIV4; 20201 tags the reply.
		RequestAPIUtil.requestAPI(this, mActivity, bean,
				SugarValueListResponseBean.class, isShow, 20201);
	}

	@Override
	public <T> void onSuccessCallBack(T responseBean, String tag) {
		super.onSuccessCallBack(responseBean, tag);
		if (tag.endsWith(String.valueOf(20201))) {
			// The first page replaces old rows; later pages append.
			if (pageNum == 1) {
				dataList.clear();
			}
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			SugarValueListResponseBean bean = (SugarValueListResponseBean) responseBean;
			List<SugarValueBean> list = bean.getRecordList();
			// An empty page stops auto refresh and keeps pageNum. A later pull-up therefore asks
			// for the same page again until a header refresh resets it.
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
			// Checked after either branch, so an empty first page shows the no-record panel.
			if (dataList == null || dataList.isEmpty()) {
				default_relative.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				de_text.setText(mActivity.getResources().getString(
						R.string.mine_mon_no_record));
			} else {
				default_relative.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

		} else if (tag.endsWith(String.valueOf(20212))) {
			//修改血糖类型

		} else if(tag.endsWith(String.valueOf(100103))){
			do_delete(deletePosition);
			// The flag is raised only after a confirmed delete; a failed delete only shows a
			// toast.
			SugarUtil.setUpdateSugar(true);
		}
	}

	@Override
	public void onFailureCallBack(String errMsg, String tag) {
		if (tag.endsWith(String.valueOf(20201))) {
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			ToastUtil.showToast(errMsg);
		} else if (tag.endsWith(String.valueOf(20212))) {
			ToastUtil.showToast(errMsg);
		} else if(tag.endsWith(String.valueOf(100103))){
			ToastUtil.showToast(errMsg);
		}
	}

	@Override
	public void onClickCallBack(Bundle bundle) {
		// Only type 1 is handled; any other value does nothing.
		int type = bundle.getInt("type");
		switch (type) {

		case 1:
			int sugarType = bundle.getInt("id");
			// The chosen type is applied only to a row that exists and has an id. num is set by
			// the item click before the dialog can call back.
			if (num >= 0 && dataList.get(num) != null&&dataList.get(num).getId()!=null) {
				// The row's type is changed locally before the request is sent, and neither the
				// 20212 success branch nor the failure branch changes it back.
				dataList.get(num).setType(sugarType);
				ChangeRequestBean bean = new ChangeRequestBean(20212,
						patientId, sugarType, dataList.get(num).getId());
				RequestAPIUtil.requestAPI(this, mActivity, bean,
						ChangeResponseBean.class, true, 20212);

			}
			break;
		}

	}

	@Override
	public void deleteData(int posiiton) {
		// Stored for the 100103 reply, which removes the row at this index.
		deletePosition=posiiton;
		SugarValueBean bean = dataList.get(posiiton);
		int idChartsheet = bean.getId();
		// Uses the same code 100103 as the other record lists; the fourth argument is 1 here.
		DeleteRequestBean requestBean = new DeleteRequestBean(100103,patientId, idChartsheet, 1);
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
		// Sets RESULT_OK on the hosting activity after a delete.
		mActivity.setResult(Activity.RESULT_OK);
		ToastUtil.showToast(mActivity.getString(R.string.basic_delete_success));
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Turns back on the auto refresh that an empty page switched off, then reloads from page
		// 1.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		requestSugarValueList(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer and scroll-to-bottom both fetch the page in pageNum, which already points past
		// the last loaded page.
		requestSugarValueList(false, pageNum);
	}

	@Override
	public void onScrollBottomRefresh(int lastVisibleItem) {
		requestSugarValueList(false, pageNum);
	}

}
