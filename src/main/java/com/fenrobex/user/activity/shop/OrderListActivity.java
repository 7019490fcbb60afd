/*
 * Shows the user's shop orders as a paged list with pull-to-refresh and load-more on scroll.
 * loadingData runs GetShopOrderListTask for one page, and its callback stores the orders in
 * _orderDataList. makeDataList then flattens them into _dataList rows (divider, time, product
 * items, summary), which OrderListAdapter draws by row type. _refreshAction guards the header pull
 * and the scroll-triggered load, so a new request starts only when it is NONE, and every callback
 * sets it back to NONE. Tapping a non-divider row opens OrderDetailActivity for that row's order.
 */
package com.fenrobex.user.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.common.enums.RefreshAction;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.module.shop.activity.OrderDetailActivity;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.GetShopOrderListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.wapi.bean.OrderBean;
import com.fenrobex.user.wapi.bean.ProductBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderListActivity extends BaseActivity implements
		DDPullToRefreshView.OnHeaderRefreshListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	DDPullToRefreshView _refreshViewContainer;
	private ListView _listView;
	private OrderListAdapter _adapter;
	private View _getMoreView;
	private String loadingStr;
	private TextView _tv_norecord;
	RelativeLayout rl;

	/**
	 * These row kinds also serve as the adapter's view types, so they must stay in the range 0 to
	 * ROW_TYPE_COUNT-1 for ListView recycling to work.
	 */
	private final int ROW_TYPE_DIVIDER = 0;
	private final int ROW_TYPE_TIME = 1;
	private final int ROW_TYPE_ITEM = 2;
	private final int ROW_TYPE_SUMMARY = 3;
	private final int ROW_TYPE_COUNT = 4;

	/**
	 * _orderDataList holds the orders in load order, and each _dataList entry is one visible row
	 * that points back into it by index. The two lists must be cleared and extended together, or
	 * the indexes go stale.
	 */
	private List<OrderBean> _orderDataList = new ArrayList<OrderBean>();
	private List<DataBean> _dataList = new ArrayList<DataBean>();

	/**
	 * This is the last page that loaded successfully, and load-more asks for _pageNum + 1.
	 */
	private int _pageNum = 1;
	/**
	 * It starts as PULLTOREFRESH rather than NONE, so header pulls and load-more stay ignored
	 * until the first page's callback finishes.
	 */
	private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH;
	/**
	 * This is set true only after a page returns at least one order.
	 */
	boolean _bGetMoreEnable = false;
	private Dialog _loadingDialog = null;

	/**
	 * A pull during a running load only closes the header. Otherwise it reloads page 1, which
	 * replaces both lists.
	 */
	@Override
	public void onHeaderRefresh(DDPullToRefreshView view) {
		if (_refreshAction == RefreshAction.NONE) {
			_refreshAction = RefreshAction.PULLTOREFRESH;
			loadingData(false, 1);
		} else {
			view.onHeaderRefreshComplete();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_order_list);
		initUI();
		loadingData(true, _pageNum);
	}

	/**
	 * The footer view is inflated once and reused on later calls.
	 */
	private View createGetMoreView() {
		return _getMoreView != null ? _getMoreView : getLayoutInflater()
				.inflate(R.layout.refresh_footer, null);
	}

	/**
	 * The footer is added before setAdapter, which older ListView versions require. It starts with
	 * the "all loaded" text and no spinner until a page arrives.
	 */
	private void initList() {
		_getMoreView = createGetMoreView();
		setGetMoreContent("已全部加载", false, false);
		_listView.addFooterView(_getMoreView);
		_adapter = new OrderListAdapter(this);
		_listView.setAdapter(_adapter);
	}

	private void initUI() {

		setTitle("我的订单");
		rl = (RelativeLayout) findViewById(R.id.titleBar);
		if (rl != null) {
			rl.setBackgroundColor(getResources().getColor(
					R.color.default_titlebar));
		}
		getLeftButton().setText("返回");
		getLeftButton().setOnClickListener(this);
		getLeftButton().setVisibility(View.VISIBLE);

		_refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
		_refreshViewContainer.setOnHeaderRefreshListener(this);
		// The container stays invisible until the first page's callback shows it, whether that
		// load succeeds or fails.
		_refreshViewContainer.setVisibility(View.INVISIBLE);

		_listView = (ListView) findViewById(R.id.listView);
		_listView.setOnItemClickListener(this);
		_listView.setOnScrollListener(this);
		_tv_norecord = (TextView) findViewById(R.id.tv_norecord);
		_tv_norecord.setText("您还没有购买商品哦，快去商城看看吧");
		_tv_norecord.setVisibility(View.INVISIBLE);
		// ListView swaps in _tv_norecord when the adapter reports no rows.
		_listView.setEmptyView(_tv_norecord);
		initList();
	}

	/**
	 * One list row. orderIndex indexes _orderDataList and productIndex indexes that order's
	 * products. A value of -1 means unused: divider rows keep both at -1, and time and summary
	 * rows keep productIndex at -1.
	 */
	private class DataBean {
		public int rowType;
		public int orderIndex;
		public int productIndex;

		public DataBean() {
			rowType = 0;
			orderIndex = -1;
			productIndex = -1;
		}
	}

	/**
	 * The dialog is shown only for the first load from onCreate. pageNum 1 replaces the whole list
	 * and any larger page appends to it. The callback runs makeDataList before addAll because row
	 * indexes are offset by the current order count.
	 */
	private void loadingData(boolean bIsShowDialog, int pageNum) {

		if (bIsShowDialog) {
			_loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			_loadingDialog.show();
		}

		GetShopOrderListTask task = new GetShopOrderListTask(pageNum);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {

				boolean bIsSuccessed = (result.getError() == RetError.NONE);

				if (bIsSuccessed) {

					List<OrderBean> _tmpDataList = (List<OrderBean>) result
							.getObject();

					// Appending needs no header or dialog cleanup, because load-more uses only the
					// footer spinner.
					if (pageNum > 1) {
						makeDataList(_tmpDataList);
						_orderDataList.addAll(_tmpDataList);
						_adapter.notifyDataSetChanged();
					} else {

						// Both lists are cleared before rebuilding, so row indexes start again at
						// order 0.
						_orderDataList.clear();
						_dataList.clear();

						makeDataList(_tmpDataList);
						_orderDataList.addAll(_tmpDataList);
						_adapter.notifyDataSetChanged();

						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;

						if (_loadingDialog != null) {
							_loadingDialog.dismiss();
						}
					}

					// Any non-empty page keeps load-more enabled, so the end is only detected when
					// a request returns zero orders and the footer then switches to "all loaded".
					if (_tmpDataList.size() > 0) {

						setGetMoreContent("滑动加载更多", true, false);
						_bGetMoreEnable = true;

					} else {

						if (pageNum == 1) {
							// On an empty first page, the server's message replaces the default
							// empty-list text.
							_tv_norecord.setText(result.getErrorMessage());
							_tv_norecord.setVisibility(View.VISIBLE);
							_tv_norecord.setTag(0);
						}

						setGetMoreContent("已全部加载", false, false);
						_bGetMoreEnable = false;
					}

					// The page number advances only on success, so a failed load-more asks for the
					// same page again next time.
					_pageNum = pageNum;

				} else {

					// After a failed load-more the footer text is restored but _bGetMoreEnable is
					// left as it was, so scrolling to the bottom again retries.
					if (pageNum > 1) {

						setGetMoreContent("滑动加载更多", true, false);

					} else {

						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;

						if (_loadingDialog != null) {
							_loadingDialog.dismiss();
						}
					}

					ToastUtil.showToast(result.getErrorMessage());
				}

				// This reset runs on every outcome, which reopens both pull-to-refresh and
				// load-more.
				_refreshAction = RefreshAction.NONE;
			}
		});
		task.executeParallel("");
	}

	/**
	 * Rows are appended to _dataList for each new order. Example: with _dataList empty, order A
	 * with 2 products and order B with 1 product give TIME A, ITEM A0, ITEM A1, SUMMARY A,
	 * DIVIDER, TIME B, ITEM B0, SUMMARY B, which is 8 rows. A divider is added only when rows
	 * already exist, so the list never starts with one, but an appended page does.
	 */
	private void makeDataList(List<OrderBean> orderList) {

		DataBean dataBean;
		// This count must be read before the caller adds the new orders. Otherwise each index
		// would be shifted by the page size.
		int orderCount = _orderDataList.size();

		for (int i = 0; i < orderList.size(); i++) {

			if (_dataList.size() > 0) {
				dataBean = new DataBean();
				dataBean.rowType = ROW_TYPE_DIVIDER;
				_dataList.add(dataBean);
			}

			OrderBean order = orderList.get(i);
			List<ProductBean> prodList = order.getProducts();

			dataBean = new DataBean();
			dataBean.orderIndex = orderCount + i;
			dataBean.rowType = ROW_TYPE_TIME;
			_dataList.add(dataBean);

			// An order with a null product list gets only its time and summary rows.
			if (prodList != null)
				for (int j = 0; j < prodList.size(); j++) {

					dataBean = new DataBean();
					dataBean.orderIndex = orderCount + i;
					dataBean.productIndex = j;
					dataBean.rowType = ROW_TYPE_ITEM;
					_dataList.add(dataBean);
				}

			dataBean = new DataBean();
			dataBean.orderIndex = orderCount + i;
			dataBean.rowType = ROW_TYPE_SUMMARY;
			_dataList.add(dataBean);
		}
	}

	/**
	 * The text is always set. visible controls only the spinner image: loading runs the animation,
	 * and any other state stops it on frame 0. This relies on the image's background being an
	 * AnimationDrawable.
	 */
	private void setGetMoreContent(String text, boolean visible, boolean loading) {
		TextView textView = (TextView) _getMoreView
				.findViewById(R.id.pull_to_load_text);
		textView.setText(text);

		final ImageView imgView = (ImageView) _getMoreView
				.findViewById(R.id.pull_to_load_image);
		AnimationDrawable ad = (AnimationDrawable) imgView.getBackground();

		if (visible) {

			if (loading)
				ad.start();
			else {
				ad.stop();
				ad.selectDrawable(0);
			}

			imgView.setVisibility(View.VISIBLE);

		} else {
			ad.stop();
			ad.selectDrawable(0);
			imgView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position counts header views, so subtracting them gives the _dataList index. A tap on
		// the footer lands at index _dataList.size() or beyond and is ignored.
		int index = position - _listView.getHeaderViewsCount();
		if (index >= _dataList.size())
			return;

		DataBean dataBean = _dataList.get(index);

		if (dataBean.rowType == ROW_TYPE_DIVIDER)
			return;

		// Time, item and summary rows all lead to the same order's detail screen.
		OrderBean orderBean = _orderDataList.get(dataBean.orderIndex);

		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("id", orderBean.getId());
		startActivity(intent);
	}

	/**
	 * Load-more fires when the last visible position is the footer's position. Example: 0 headers,
	 * 8 rows and 1 footer give 0 + 8 + 1 - 1 = 8. The action is set to LOADMORE before the
	 * request, so further scroll events don't start a second request.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// 判断即将滚动到底部
		if (_refreshAction == RefreshAction.NONE && _bGetMoreEnable
				&& _listView.getLastVisiblePosition() == _listView
						.getHeaderViewsCount()
						+ _dataList.size()
						+ _listView.getFooterViewsCount() - 1) {
			_refreshAction = RefreshAction.LOADMORE;
			setGetMoreContent("正在加载...", true, true);
			loadingData(false, _pageNum + 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * The analytics page end and pause calls here pair with the start and resume calls in
	 * onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderListActivity");
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	/**
	 * The adapter ignores its own item type and reads rows from the activity's _dataList and
	 * _orderDataList. Its count is the _dataList size.
	 */
	public class OrderListAdapter extends BaseAdapter<ProductBean> {

		public OrderListAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			return _dataList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {

			DataBean dataBean = _dataList.get(position);
			int viewType = getItemViewType(position);

			// Only item rows come from a layout and use a ValueHolder tag, while the other types
			// are built in code. getItemViewType ensures a recycled view always matches its row
			// type.
			if (viewType == ROW_TYPE_ITEM) {

				ValueHolder vHolder = null;
				OrderBean orderBean = _orderDataList.get(dataBean.orderIndex);

				if (convertView == null) {
					convertView = inflater.inflate(R.layout.layout_pay_item,
							container, false);
					vHolder = new ValueHolder();

					vHolder.imgView = (ImageView) convertView
							.findViewById(R.id.imgView);
					vHolder.tv_name = (TextView) convertView
							.findViewById(R.id.tv_name);
					vHolder.tv_price = (TextView) convertView
							.findViewById(R.id.tv_price);
					vHolder.tv_num = (TextView) convertView
							.findViewById(R.id.tv_num);
					convertView.setTag(vHolder);
				} else {
					vHolder = (ValueHolder) convertView.getTag();
				}

				vHolder.dataIndex = position;

				// The image is cleared before the async load, so a recycled row doesn't briefly
				// show the previous product's picture.
				vHolder.imgView.setImageDrawable(null);

				ProductBean productBean = orderBean.getProducts().get(
						dataBean.productIndex);
				ImageLoaderUtil.display(productBean.getImage(),
						vHolder.imgView, R.drawable.ic_launcher);
				vHolder.tv_name.setText(productBean.getName() + "");
				// The discount is shown with two decimals, so 12.5 becomes ￥12.50.
				vHolder.tv_price.setText(String.format("￥%.2f",
						productBean.getDiscount()));
				vHolder.tv_num.setText(String.format("x%d",
						productBean.getCount()));

			} else if (viewType == ROW_TYPE_SUMMARY) {

				OrderBean orderBean = _orderDataList.get(dataBean.orderIndex);

				if (convertView == null) {

					// The summary row shows the label on the left, the total just right of it
					// (RIGHT_OF id 100) and the pay status right-aligned. The ids 100, 200 and 300
					// let later binds find these children on recycled views.
					RelativeLayout _rl_jjmx_header = new RelativeLayout(
							getContext());
					convertView = _rl_jjmx_header;
					_rl_jjmx_header.setBackgroundColor(0xfff5f5f5);

					TextView tv_unit = new TextView(getContext());
					tv_unit.setId(100);
					tv_unit.setText("合计：");
					tv_unit.setTextColor(Color.argb(0xff, 0x66, 0x66, 0x66));

					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lp.topMargin = MyUtils.dp2px(10, getContext());
					lp.bottomMargin = MyUtils.dp2px(10, getContext());
					lp.leftMargin = MyUtils.dp2px(5, getContext());
					_rl_jjmx_header.addView(tv_unit, lp);

					TextView tv_allJJPrice = new TextView(getContext());
					tv_allJJPrice.setId(200);
					tv_allJJPrice.getPaint().setFakeBoldText(true);
					tv_allJJPrice.setTextColor(Color.argb(0xff, 0x66, 0x66,
							0x66));

					lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.addRule(RelativeLayout.RIGHT_OF, 100);
					lp.topMargin = MyUtils.dp2px(10, getContext());
					lp.bottomMargin = MyUtils.dp2px(10, getContext());
					lp.leftMargin = MyUtils.dp2px(2, getContext());
					_rl_jjmx_header.addView(tv_allJJPrice, lp);

					TextView tv_jjMsg = new TextView(getContext());
					tv_jjMsg.setId(300);
					tv_jjMsg.setTextColor(Color.argb(0xff, 0x66, 0x66, 0x66));

					lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp.topMargin = MyUtils.dp2px(10, getContext());
					lp.bottomMargin = MyUtils.dp2px(10, getContext());
					lp.rightMargin = MyUtils.dp2px(10, getContext());
					_rl_jjmx_header.addView(tv_jjMsg, lp);
				}

				MyUtils.showLog(orderBean.getTotalPrice() + ","
						+ orderBean.getOrderStatus());

				// These lookups run on every bind, so a recycled summary row shows the current
				// order's values.
				TextView tv_allJJPrice = (TextView) convertView.findViewById(200);
				tv_allJJPrice.setText(String.format(Locale.CHINESE, "￥%.2f", orderBean.getTotalPayPrice()));
				TextView tv_janMsg = (TextView) convertView.findViewById(300);
				tv_janMsg.setText(DataModule.getPayStatusName(orderBean.getPayStatus().intValue()));

			} else if (viewType == ROW_TYPE_TIME) {

				OrderBean orderBean = _orderDataList.get(dataBean.orderIndex);

				if (convertView == null) {

					LinearLayout _ll_jjmx_time = new LinearLayout(getContext());
					convertView = _ll_jjmx_time;
					_ll_jjmx_time.setBackgroundColor(0xfff5f5f5);
					_ll_jjmx_time.setOrientation(LinearLayout.HORIZONTAL);

					TextView tv_time = new TextView(getContext());
					// The time row finds its text by the tag 100 rather than by an id.
					// findViewWithTag compares the tag with equals, so the boxed Integer 100
					// matches.
					tv_time.setTag(100);
					tv_time.setTextColor(Color.argb(0xff, 0x66, 0x66, 0x66));

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER_VERTICAL;

					lp.topMargin = MyUtils.dp2px(10, getContext());
					lp.bottomMargin = MyUtils.dp2px(10, getContext());
					lp.leftMargin = MyUtils.dp2px(5, getContext());
					_ll_jjmx_time.addView(tv_time, lp);
				}

				TextView tv_time = (TextView) convertView.findViewWithTag(100);
				tv_time.setText(orderBean.getTime());

			} else {

				// A divider row is a grey bar 3.3dp high inside an outer LinearLayout, and it
				// binds no data.
				if (convertView == null) {
					convertView = new LinearLayout(getContext());
					LinearLayout _ll_separator = new LinearLayout(getContext());
					_ll_separator.setBackgroundColor(Color.parseColor("#999999"));
					_ll_separator.setOrientation(LinearLayout.HORIZONTAL);
					((LinearLayout) convertView).addView(_ll_separator,
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, MyUtils.dp2px(3.3f, this.getContext())));
				}
			}

			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			return ROW_TYPE_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			return _dataList.get(position).rowType;
		}

		/**
		 * The holder caches the item row's children so a recycled view skips findViewById.
		 */
		private class ValueHolder {
			private int dataIndex;
			private ImageView imgView;
			private TextView tv_name;
			private TextView tv_price;
			private TextView tv_num;
		}
	}

}
