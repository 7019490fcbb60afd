/*
 * Shows a paged list of FAQ entries for the category passed in the "data" bundle, loaded through
 * request 11202, and opens FaqDetailActivity for a tapped entry. Pull-down resets pageNum to 1 and
 * reloads; pull-up and reaching the bottom both request the page in pageNum. The success handler
 * clears faqList only when pageNum is 1, then appends the page. It advances pageNum only for a
 * non-empty page. An empty page stops auto-loading and shows the server message, and an empty list
 * swaps in the default view.
 */
package com.fenrobex.user.module.ask.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.module.ask.adapter.FaqListAdapter;
import com.fenrobex.user.module.ask.bean.FaqBean;
import com.fenrobex.user.module.ask.request.FaqListRequestBean;
import com.fenrobex.user.module.ask.response.FaqListReponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class FaqListActivity extends BaseActivity implements
			AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnScrollBottomListener {
	private RelativeLayout default_relative;
	private TextView de_text;
	private PullToRefreshView refresh_layout;
	private ListView listView;
	
	private FaqListAdapter adapter;
	
	private List<FaqBean> faqList = new ArrayList<FaqBean>();
	/**
	 * Next page to request, starting at 1; it advances only after a page with entries arrives.
	 */
	private int pageNum = 1;

	private int categoryId;
	private String name;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq_list);
		initTitle();
		initView();
		initData();
		setListener();
	}
	
	@Override
	public void initTitle() {
		setTitleLeft();
	}
	
	@Override
	public void initView() {
		default_relative = (RelativeLayout) findViewById(R.id.default_relative);
		de_text = (TextView) findViewById(R.id.de_text);
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listView);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
	}
	
	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		// Requires the "data" bundle; a missing categoryId reads as 0.
		categoryId = StringUtil.StrTrimInt(bundle.getInt("categoryId"));
		name = StringUtil.StrTrim(bundle.getString("name"));
		setTitle(name);
		adapter = new FaqListAdapter(this);
		listView.setAdapter(adapter);
		// The adapter gets faqList, and later changes to that list are followed by
		// notifyDataSetChanged.
		adapter.setData(faqList);
	}
	
	@Override
	public void setListener() {
		listView.setOnItemClickListener(this);
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}
	
	private void requestFaqList(boolean isLoading, int page) {
		FaqListRequestBean faqListRequestBean = new FaqListRequestBean(11202, categoryId, page);
		RequestAPIUtil.requestAPI(this, faqListRequestBean, FaqListReponseBean.class, isLoading, Integer.valueOf(11202));
	}
	
	@Override
	public <T> void onSuccessCallBack(T response, String flag) {
		super.onSuccessCallBack(response, flag);
		if (flag.endsWith(String.valueOf(11202))) {
			// Page 1 means a fresh load, so old entries are dropped before the new page is added.
			if (pageNum == 1) {
				faqList.clear();
			}
			// Stops whichever indicator, header or footer, started this load.
			if(refresh_layout.isHead()){
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			FaqListReponseBean faqListReponseBean = (FaqListReponseBean) response;
			List<FaqBean> tempList = faqListReponseBean.getRecordList();
			// Example: page 1 returns 10 items, so the list holds 10 and pageNum becomes 2. If
			// page 2 returns none, pageNum stays 2 and auto-loading stops until a pull-down turns
			// it back on.
			if (tempList != null && !tempList.isEmpty()) {
				faqList.addAll(tempList);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh();
			} else {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(faqListReponseBean.getErrMsg());
				adapter.notifyDataSetChanged();
			}
			// With nothing to show, the default view and the server message replace the list.
			if (faqList == null || faqList.isEmpty()) {
				default_relative.setVisibility(View.VISIBLE);
				refresh_layout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				de_text.setText(faqListReponseBean.getErrMsg());
			}else{
				refresh_layout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				default_relative.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onFailureCallBack(String msg, String flag) {
		super.onFailureCallBack(msg, flag);
		// Only stops the indicators; pageNum is unchanged, so the next pull or scroll asks for the
		// same page again.
		if (flag.endsWith(String.valueOf(11202))) {
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		try {
			// Subtracts header rows so position indexes faqList. Out-of-range taps return early,
			// and any other error shows the data-error toast.
			position -= listView.getHeaderViewsCount();
			if (position >= listView.getCount()) {
				return;
			}
			FaqBean item = faqList.get(position);
			if (item == null) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("faqBean", item);
			skip(FaqDetailActivity.class, bundle, false);
	  } catch (Exception e) {
			ToastUtil.showToast(getString(R.string.basic_data_error));
	  }
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Turns back on the auto-loading that an empty page switched off.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		requestFaqList(false, pageNum);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Requests the page in pageNum, which only advances after a successful non-empty page.
		requestFaqList(false, pageNum);
	}
	
	@Override
	public void onScrollBottomRefresh(int index) {
		// Reaching the bottom loads the same next page as a pull-up.
		requestFaqList(false, pageNum);
	}
	
}
