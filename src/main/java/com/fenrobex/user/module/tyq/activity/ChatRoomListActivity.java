/*
 * Lists chat rooms in a pull-to-refresh ListView. onCreate builds the views, binds the adapter,
 * requests list 10602 with a loading indicator and then calls ChatRoomHelper.init. A header pull,
 * or a return for request code 200, requests the list again without the indicator. Success refills
 * the shared dataList and switches between the list and an empty placeholder that shows the server
 * message; failure only ends the refresh animation, so earlier rows stay. The basic-info flag is
 * read on each onResume and exposed through a public getter.
 */
package com.fenrobex.user.module.tyq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.component.netim.chatroom.helper.ChatRoomHelper;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tyq.adapter.ChatRoomListAdapter;
import com.fenrobex.user.module.tyq.api.bean.ChatroomBean;
import com.fenrobex.user.module.tyq.api.response.ChartRoomListResponseBean;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener{

	private ListView listView;
	private ChatRoomListAdapter adapter;
	/**
	 * Loads clear and refill this list in place and then call notifyDataSetChanged, rather than
	 * handing the adapter a new list.
	 */
	private List<ChatroomBean> dataList = new ArrayList<ChatroomBean>();
	private PullToRefreshView refresh_layout;
	private RelativeLayout default_relative;
	private TextView de_text;
	
	private boolean isBasicInfoCompleted = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myrecords);
		initTitle();
		initView();
		initData();
		setListener();
		getChatRoomList(true);
		ChatRoomHelper.init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isBasicInfoCompleted = GlobeConfig.isBasicInfoComplete();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.mine_tangfriend_chart_room));
	}

	@Override
	public void initView() {
		default_relative = (RelativeLayout) findViewById(R.id.default_relative);
		de_text = (TextView) findViewById(R.id.de_text);
		default_relative.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listView);
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		// The footer is disabled, so only a pull on the header triggers a reload.
		refresh_layout.setmFooterAble(false);
		refresh_layout.setCanAutoRefresh(false);
		listView.setPadding(0, ScreenUtil.dip2px(8), 0, 0);
		// setDivider(null) also resets the divider height to 0, so the height must be set
		// afterwards; this leaves an 8dp blank gap between rows, and the top padding scrolls with
		// the content because clipToPadding is false.
		listView.setDivider(null); 
		listView.setDividerHeight(ScreenUtil.dip2px(8)); 
		listView.setClipToPadding(false);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		adapter = new ChatRoomListAdapter(this);
		listView.setAdapter(adapter);
		adapter.setData(dataList);
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
	}

	@Override
	public <T> void onSuccessCallBack(T result, String bizTag) {
		super.onSuccessCallBack(result, bizTag);
		if (bizTag.endsWith(String.valueOf(10602))) {
			// The list is cleared before the result is checked, so an empty or missing result also
			// removes the rows from an earlier load.
			dataList.clear();
			// Stops the refresh animation at whichever end started it.
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			ChartRoomListResponseBean response = (ChartRoomListResponseBean) result;
			List<ChatroomBean> recordList = response.getRecordList();
			
			// A null or empty list hides the ListView and shows the placeholder with the server's
			// errMsg as its text.
			if (recordList == null || recordList.isEmpty() ) {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(response.getErrMsg());
				adapter.notifyDataSetChanged();
				default_relative.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				de_text.setText(response.getErrMsg());
			}else {
				listView.setVisibility(View.VISIBLE);
				default_relative.setVisibility(View.GONE);
				dataList.addAll(recordList);
				adapter.notifyDataSetChanged();
				// Auto refresh stays off after each load, so a new load only comes from a header
				// pull or from onActivityResult.
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(getResources().getString(R.string.basic_data_all_loaded));
			}
		}
	}

	@Override
	public void onFailureCallBack(String errMsg, String bizTag) {
		super.onFailureCallBack(errMsg, bizTag);
		if (bizTag.endsWith(String.valueOf(10602))) {
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
		}
	}

	/**
	 * isLoading is passed on to requestAPI; it is true only for the first load in onCreate and
	 * false for the header pull and for the return with request code 200.
	 */
	private void getChatRoomList(boolean isLoading) {
		CommonRequestBean requestBean = new CommonRequestBean(
				10602, GlobeConfig.getPatientId(), 0);
		RequestAPIUtil.requestAPI(this, requestBean,
				ChartRoomListResponseBean.class, isLoading,
				10602);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getChatRoomList(false);
	}
	
	
	public boolean isBasicInfoCompleted() {
		return isBasicInfoCompleted;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 200 triggers a silent reload; any other returning request leaves the
		// list as it is.
		if (requestCode == 200) {
			getChatRoomList(false);
		}
	}
}
