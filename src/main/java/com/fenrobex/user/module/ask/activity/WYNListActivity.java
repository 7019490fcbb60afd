/*
 * Shows a screen with a scrolling list of content items, fetched page by page from the server,
 * with an optional banner carousel above it built from locally stored banners whose type is 14.
 * onCreate builds the banner, list and adapter, wires the pull-to-refresh callbacks and requests
 * page 1. pageNum is shared between the request and the success callback: a header pull resets it
 * to 1 so the next success clears the list, while a footer pull or reaching the bottom reuses it.
 * The success callback advances it only after a non-empty page and then toggles between the list
 * and an empty-state view.
 */
package com.fenrobex.user.module.ask.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.commonlib.view.autoscrollviewpager.AutoScrollViewPager;
import com.fenrobex.commonlib.view.autoscrollviewpager.CircleIndicator;
import com.fenrobex.user.module.pub.adapter.ImagePagerAdapter;
import com.fenrobex.user.module.knowledge.adapter.KnowledgeListAdapter;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.knowledge.api.request.KnowledgeListRequestBean;
import com.fenrobex.user.module.knowledge.response.ContentListResponseBean;
import com.fenrobex.user.module.login.api.bean.BannerBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 唯依能列表
 *
 */
public class WYNListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnScrollBottomListener {
	private ListView listView;
	private PullToRefreshView refresh_layout;
	private RelativeLayout default_relative;
	private TextView de_text;
	private KnowledgeListAdapter adapter;

	/**
	 * Becomes true only when more than one banner is kept, which turns on auto-scrolling and
	 * looping.
	 */
	private boolean isInfiniteLoop = true;
	private List<ContentBean> dataList = new ArrayList<ContentBean>();// 列表数据

	private AutoScrollViewPager viewPager;// 轮播条
	private RelativeLayout layout_banner;

	/**
	 * Next page to request; it starts at 1 and is advanced only after a page that returns records.
	 */
	private int pageNum = 1;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_listview_wyn);
		initTitle();
		initView();
		initData();
		setListener();
		// The first load shows the loading indicator, while later requests from the pull callbacks
		// pass false.
		requestKnowledgeList(true, pageNum);// 唯依能
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.askdoctor_wyn));
	}

	@Override
	public void initView() {
		// Must run before the header check below, because it sets layout_banner only when at least
		// one matching banner exists.
		initViewPager();
		listView = (ListView) findViewById(R.id.listView);
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		default_relative = (RelativeLayout) findViewById(R.id.default_relative);
		de_text = (TextView) findViewById(R.id.de_text);

		// Auto refresh stays off until a header pull re-enables it.
		refresh_layout.setmFooterAble(false);
		refresh_layout.setCanAutoRefresh(false);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);

		adapter = new KnowledgeListAdapter(this, true);
		adapter.setData(dataList);
		listView.setAdapter(adapter);
		// With no type-14 banners, layout_banner stays null and the list gets no header.
		if (layout_banner != null) {
			listView.addHeaderView(layout_banner);
		}
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(this);
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}

	/**
	 * 初始化轮播条
	 */
	private void initViewPager() {
		List<BannerBean> listBanner = DataModule.loadDict("banners", BannerBean.class);
		// 只保留 type 为 14 的轮播
		List<BannerBean> bannerBeans = new ArrayList<BannerBean>();
		if (listBanner != null && listBanner.size() > 0) {
			for (BannerBean bean : listBanner) {
				if (bean != null && StringUtil.StrTrimInt(bean.getType()) == 14) {
					bannerBeans.add(bean);
				}
			}
		}
		MyUtil.showLog(" 唯依能页面  解析 Banner 结束   " + bannerBeans.size());
		if (bannerBeans.size() >= 1) {
			layout_banner = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_banner_viewpager, null);
			viewPager = (AutoScrollViewPager) layout_banner.findViewById(R.id.viewPager);
			int width = AppUtil.getScreenWidth(this);
			// Keeps a 1080:400 ratio to the screen width, e.g. width 720 gives 720*400/1080 = 266
			// px.
			int height = width * 400 / 1080;
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
			layout_banner.setLayoutParams(params);
			ImagePagerAdapter bannerAdapter;
			isInfiniteLoop = bannerBeans.size() > 1;
			bannerAdapter = new ImagePagerAdapter(this, bannerBeans).setInfiniteLoop(isInfiniteLoop);

			viewPager.setAdapter(bannerAdapter);
			if (isInfiniteLoop) {//轮播
				viewPager.setInterval(2000);// 设置间隔
				viewPager.startAutoScroll();
			}
			// Starts near the middle of the int range at an exact multiple of the banner count,
			// e.g. with 2 banners 1073741823 - 1 = 1073741822.
			viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % bannerBeans.size()));
			LinearLayout layout_dot = (LinearLayout) layout_banner.findViewById(R.id.viewGroup);
			layout_banner.setVisibility(View.VISIBLE);
			CircleIndicator indicator = new CircleIndicator(this);
			indicator.setViewPager(viewPager);
			indicator.setPageDotGroup(layout_dot);
			indicator.setItemsCount(bannerBeans.size());
			indicator.init();
		}

	}

	@Override
	public void initData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position counts header views, so with the banner header present, position 1
		// maps to dataList index 0.
		int headerPosition = position - listView.getHeaderViewsCount();
		if (headerPosition < 0 || headerPosition >= dataList.size()) { // 点击头部或列表外的条目无反应
			return;
		}

		ShopWebViewActivity.startActivity(this, StringUtil.StrTrim(dataList.get(headerPosition).getUrl()),
				StringUtil.StrTrim(dataList.get(headerPosition).getTitle()));
	}


	/**
	 * 请求唯依能内容列表
	 */
	private void requestKnowledgeList(boolean showLoading, int page) {
		// The same operation code goes into the request and serves as the tag that both callbacks
		// match with endsWith.
		RequestAPIUtil.requestAPI(this, new KnowledgeListRequestBean(OPER_TYPE_GET_KNOWLEDGE_LIST_AUSWAHL,
				40, page, null, GlobeConfig.getPatientId()),
				ContentListResponseBean.class, showLoading, OPER_TYPE_GET_KNOWLEDGE_LIST_AUSWAHL);
	}
	
	// 唯依能列表
	private static final int OPER_TYPE_GET_KNOWLEDGE_LIST_AUSWAHL = 60102;// 唯依能内容列表



	@Override
	public <T> void onSuccessCallBack(T data, String operTag) {
		super.onSuccessCallBack(data, operTag);
		// 唯依能内容列表
		if (operTag.endsWith(String.valueOf(OPER_TYPE_GET_KNOWLEDGE_LIST_AUSWAHL))) {
			// Clearing happens before the response is checked, so an empty first page leaves the
			// list empty and shows the no-result view below.
			if (pageNum == 1) {
				dataList.clear();
			}

			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}

			ContentListResponseBean result = (ContentListResponseBean) data;
			List<ContentBean> list = result.getRecordList();
			// An empty page marks the end: auto refresh is turned off, the server message is
			// passed to the refresh view, and pageNum is left unchanged.
			if (list == null || list.isEmpty()) {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(result.getErrMsg());
				if (pageNum > 1 && list != null) {
					dataList.addAll(list); // 第一页不刷新添加的数据
				}
				adapter.notifyDataSetChanged();
			} else {
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				// Incremented only here, so the next footer or bottom request asks for the
				// following page.
				pageNum++;
				refresh_layout.setCanRefresh(); // 成功刷新之后设置可以滑动
			}

			// Hides both the refresh layout and the list when nothing is loaded, and shows the
			// default view instead.
			if (dataList == null || dataList.isEmpty()) {
				refresh_layout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				default_relative.setVisibility(View.VISIBLE);
				de_text.setText(getString(R.string.knowledge__no_result)); // 列表无内容
			} else {
				refresh_layout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				default_relative.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onFailureCallBack(String data, String operTag) {
		super.onFailureCallBack(data, operTag);
		// 唯依能内容列表 获取失败回调
		if (operTag.endsWith(String.valueOf(OPER_TYPE_GET_KNOWLEDGE_LIST_AUSWAHL))) {
			// Both refresh states are closed, because the failing request may have come from
			// either a header or a footer pull.
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			// A failed first page shows its message inside the refresh view, while a failed later
			// page only toasts and keeps the loaded rows; pageNum is unchanged, so a retry asks
			// for the same page.
			if (pageNum == 1) {
				refresh_layout.showNoDataTips(data, 0);
			} else {
				ToastUtil.showToast(data);
			}
		}
	}

	@Override
	public void onScrollBottomRefresh(int position) {
		// pageNum already points at the next unloaded page, so no increment is needed here or in
		// onFooterRefresh.
		requestKnowledgeList(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestKnowledgeList(false, pageNum);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Auto refresh is re-enabled after an earlier empty page turned it off, and pageNum
		// returns to 1 so the success callback replaces the list.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		requestKnowledgeList(false, pageNum);
	}

}
