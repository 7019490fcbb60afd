/*
 * Shows a paged list of content items in a pull-to-refresh list and opens a detail screen when an
 * item is tapped. A header pull resets pageNum to 1 before requesting. A footer pull or a scroll
 * to the bottom requests the current pageNum. Each response comes back through onSuccessCallBack
 * or onFailureCallBack, matched by a tag ending in 60102. A first page replaces dataList, a
 * non-empty later page is appended and advances pageNum, and an empty page turns auto refresh off.
 * initData requests nothing itself.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.knowledge.activity.OpenClassDetailActivity;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.knowledge.api.response.ContentListResponseBean;
import com.fenrobex.user.module.mine.adapter.OpeanClassAdapter;
import com.fenrobex.user.module.mine.api.request.OpenClassListRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class OpenClassActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnScrollBottomListener{
	private PullToRefreshView refresh_layout;
	private ListView listView;
	private OpeanClassAdapter adapter;
	/**
	 * Next page to request: it starts at 1, grows only after a non-empty page arrives, and is
	 * reset to 1 by a header refresh.
	 */
	private int pageNum=1;
	/**
	 * The adapter is given this list, which is always changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<ContentBean> dataList=new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_openclass);
		initTitle();
		initView();
		initData();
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
		setTitle(getString(R.string.mine_open_class_title));
	}

	@Override
	public void initView() {
		refresh_layout=(PullToRefreshView)findViewById(R.id.refresh_layout);
		listView=(ListView)findViewById(R.id.listView);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		adapter=new OpeanClassAdapter(this);
		adapter.setData(dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(this);
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);

	}

	private void getListData(boolean hasDialog,int page){
		// The same number is passed as the request tag, which the callbacks below check with
		// endsWith.
		RequestAPIUtil.requestAPI(this,
				new OpenClassListRequestBean(60102,35,page),
				ContentListResponseBean.class, hasDialog, Integer.valueOf(60102));
	}

	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		super.onSuccessCallBack(response, tag);
		if(tag.endsWith(String.valueOf(60102))){
			// pageNum still being 1 means this is a first-page response, such as after a header
			// refresh, so the old rows are dropped before the new ones are added.
			if(pageNum==1){
				dataList.clear();
			}
			// Ends whichever refresh indicator, header or footer, started this request.
			if(refresh_layout.isHead()){
				refresh_layout.onHeaderRefreshComplete();
			}
			if(refresh_layout.isFoot()){
				refresh_layout.onFooterRefreshComplete();
			}
			ContentListResponseBean bean=(ContentListResponseBean)response;
			List<ContentBean> list = bean.getRecordList();
			// For example, with pageNum 2 and ten records, the records are appended, pageNum
			// becomes 3, and the next footer pull asks for page 3.
			if (list != null && !list.isEmpty()) {
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh();
			} else {
				// A null or empty list ends paging: auto refresh stays off until onHeaderRefresh
				// turns it back on, and the server message is shown as the done text.
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(bean.getErrMsg());
				if(pageNum>1 && list != null){
					dataList.addAll(list);
				}
				adapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onFailureCallBack(String text, String tag) {
		super.onFailureCallBack(text, tag);
		if(tag.endsWith(String.valueOf(60102))){
			// Both indicators are stopped, and pageNum is unchanged, so a retry asks for the same
			// page again.
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			ToastUtil.showToast(text);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows shift adapter positions, so they are subtracted to get a dataList index, and
		// any row outside the list is ignored.
		int pos = position - listView.getHeaderViewsCount();
		if (pos < dataList.size() && pos >= 0) {
			OpenClassDetailActivity.startActivity(this,dataList.get(pos).getUrl(),dataList.get(pos).getImage(),dataList.get(pos).getDescription(),false);
		}
	}

	@Override
	public void onScrollBottomRefresh(int scrollY) {
		getListData(true,pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getListData(true,pageNum);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Turns auto refresh back on after it was switched off when the last page was reached.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum=1;
		getListData(true,pageNum);

	}
}
