/*
 * Shows the TSL orders for the id from GlobeConfig.getPatientId as a paged, pull-to-refresh list.
 * onCreate asks for page 1. Pulling down resets pageNum to 1 and asks again, and pulling up asks
 * for the current pageNum. Both kinds of reply reach onSuccessCallBack or onFailureCallBack, which
 * pick them out by a tag ending in 50106. Replies fill dataList, which the adapter draws. Tapping
 * a row opens TSLOrderDetailActivity for that order. The title's right button opens
 * TSLOrderBuyActivity, and addOrderToList puts a new order at the top.
 */
package com.fenrobex.user.module.tsl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.wapi.constant.TslStatusType;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.module.pub.request.CommonListRequestBean;
import com.fenrobex.user.module.tsl.bean.TslOrderBean;
import com.fenrobex.user.module.tsl.response.GetTSLOrderListResponseBean;
import com.fenrobex.user.module.tsl.util.TslRequestAPIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TSLOrderListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView refresh_layout;
	private ListAdapter adapter;
	/**
	 * Rows drawn by the adapter; getView reads this list directly, so every change to it is
	 * followed by notifyDataSetChanged.
	 */
	private List<TslOrderBean> dataList = new ArrayList<TslOrderBean>();
	private ListView listView;
	/**
	 * Next page to ask for. It starts at 1, only moves forward after a page that returned
	 * items, and goes back to 1 when the list is pulled down.
	 */
	private int pageNum = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsl_order_list);

		initTitle();
		initView();
		initData();
		setListener();
		// First load asks for page 1; onSuccessCallBack fills dataList from the reply.
		getTSLOrderList(true, pageNum);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.mine_order), getResources().getColor(
				R.color.default_titlebar));
		setTitleLeft();
		setTitleRight(getString(R.string.basic_add));
	}

	@Override
	public void initView() {
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listView);
		listView.setSelector(R.drawable.list_selector);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);

		adapter = new ListAdapter(this);
		adapter.setData(dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(this);
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.btn_right: {
			on_btn_add();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Builds a list request from code 50106, the patient id, 0 and the page number, and sends it
	 * through TslRequestAPIUtil tagged 50106, which is how the callbacks below recognise the
	 * reply.
	 */
	private void getTSLOrderList(boolean isinit, int pagenum) {
		int userId = GlobeConfig.getPatientId();
		CommonListRequestBean requestBean = new CommonListRequestBean(
				50106, userId, 0, pagenum);
		TslRequestAPIUtil.requestAPI(this, requestBean,
				GetTSLOrderListResponseBean.class, true,
				50106);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccessCallBack(T responsedata, String requestTag) {
		super.onSuccessCallBack(responsedata, requestTag);

		// Only replies whose tag ends in 50106 are handled here; any other tag gets just the base
		// class handling.
		if (requestTag
				.endsWith(String
						.valueOf(50106))) {
			// pageNum is still 1 only on the first load or after a pull-down, so the old rows are
			// dropped before page 1 goes in; later pages append.
			if (pageNum == 1) {
				dataList.clear();
			}

			// Stops whichever refresh spinner started this request.
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			GetTSLOrderListResponseBean responseBean = (GetTSLOrderListResponseBean) responsedata;
			List<TslOrderBean> get_list = responseBean.getTslOrderList();
			// An empty or missing page ends the list: footer auto-loading is turned off and the
			// server's message becomes the done text. pageNum stays put, so after pages 1 and 2
			// succeed it is 3, and an empty page 3 leaves it at 3.
			if (null == get_list || get_list.isEmpty()) {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(responseBean.getErrMsg());
				adapter.notifyDataSetChanged();
			} else {
				dataList.addAll(get_list);
				adapter.notifyDataSetChanged();
				// Moves forward only after a page that had items, so the next pull-up asks for the
				// following page.
				++pageNum;

				refresh_layout.setCanRefresh();
			}
		}
	}

	@Override
	public void onFailureCallBack(String error_msg, String requestTag) {
		super.onFailureCallBack(error_msg, requestTag);
		if (requestTag
				.endsWith(String
						.valueOf(50106))) {
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			// pageNum 1 means a first load or pull-down failed, so the error becomes the list's
			// no-data tip; a failed later page leaves the rows as they are and only shows a toast.
			if (pageNum == 1) {
				refresh_layout.showNoDataTips(error_msg, 0);
			} else {
				ToastUtil.showToast(error_msg);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// ListView positions count header views, so they are subtracted to index dataList;
		// positions past the data are ignored.
		int itemPos = position - listView.getHeaderViewsCount();
		MyUtil.showLog(itemPos + "");
		if (itemPos >= dataList.size()) {
			return;
		}
		TslOrderBean orderBean = dataList.get(itemPos);
		// An order with no products is not opened; the user is told to check again later.
		if (orderBean.getProductList() == null
				|| orderBean.getProductList().size() < 1) {
			ToastUtil.showToast(getString(R.string.basic_data_processing_check_later));
			return;
		}

		Intent in = new Intent(this, TSLOrderDetailActivity.class);
		Bundle bundle = new Bundle();
		// The whole order goes to the detail screen as a Serializable extra under "orderBean".
		bundle.putSerializable("orderBean", orderBean);
		in.putExtras(bundle);
		startActivity(in);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down starts again from page 1; onSuccessCallBack then clears the old rows before
		// adding the new ones.
		pageNum = 1;
		getTSLOrderList(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// pageNum already holds the next page to ask for.
		getTSLOrderList(false, pageNum);
	}

	private void on_btn_add() {
		// Stores this activity in DataModule's activityMap under "TSLOrderListActivity" before
		// opening the buy screen.
		DataModule.getInstance().activityMap.put("TSLOrderListActivity", this);
		startActivity(new Intent(this, TSLOrderBuyActivity.class));
	}

	public class ListAdapter extends BaseAdapter<TslOrderBean> {
		public ListAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ValueHolder holder = null;
			if (view == null) {
				view = inflater.inflate(R.layout.layout_tsl_order_list_item,
						parent, false);
				holder = new ValueHolder();

				holder.tv_name = (TextView) view.findViewById(R.id.tv_title);
				holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
				holder.btn_status = (Button) view.findViewById(R.id.btn_status);
				// Sizes the status button to the width of the check-success label plus 20dp, once
				// when each row view is made, so rows share one button width whatever their status
				// text.
				float btnStatusLen = holder.btn_status.getPaint().measureText(
						TSLOrderListActivity.this.getString(R.string.tsl_orderlist_check_success));
				RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) holder.btn_status
						.getLayoutParams();
				btnParams.width = (int) (btnStatusLen + ViewUtil.dp2px(20.0F,
						context));

				view.setTag(holder);
			} else {
				holder = (ValueHolder) view.getTag();
			}

			// Reads the activity's dataList by adapter position.
			TslOrderBean orderBean = dataList.get(position);
			holder.dataIndex = position;
			String nameTip = null;
			String formatName = null;
			// Starts from "--" as the order number and swaps in the real one when the order has
			// it.
			nameTip = String.format(Locale.getDefault(),
					TSLOrderListActivity.this.getString(R.string.format_tsl_orderlist_order), "--");
			if (orderBean.getTslOrderNo() != null) {
				formatName = String.format(Locale.getDefault(),
						TSLOrderListActivity.this.getString(R.string.format_tsl_orderlist_order),
						orderBean.getTslOrderNo());
				nameTip = formatName;
			}
			holder.tv_name.setText(nameTip);
			if (orderBean.getCreateTime() == null) {
				holder.tv_time.setText("");
			} else {
				holder.tv_time.setText(orderBean.getCreateTime());
			}

			int orderStatusCode = orderBean.getState();
			String statusName = TslStatusType
					.getOrderStatusName(orderStatusCode);
			holder.btn_status.setText(statusName);

			int orderStatusGroup = TslStatusType
					.getOrderStatusGroup(orderStatusCode);
			// Status group 2 turns the button green, group 1 red, and any other group blue.
			if (orderStatusGroup == 2) {
				holder.btn_status
						.setBackgroundResource(R.drawable.bg_btn_green_90);
			} else if (orderStatusGroup == 1) {
				holder.btn_status
						.setBackgroundResource(R.drawable.bg_btn_red_90);
			} else {
				holder.btn_status
						.setBackgroundResource(R.drawable.bg_btn_blue_90);
			}

			return view;
		}

		@SuppressWarnings("unused")
		private class ValueHolder {
			private int dataIndex;
			private Button btn_status;
			private TextView tv_name;
			private TextView tv_time;
		}
	}

	/**
	 * Puts an order at the top without touching pageNum.
	 */
	public void addOrderToList(TslOrderBean orderBean) {
		dataList.add(0, orderBean);
		adapter.notifyDataSetChanged();
	}
}
