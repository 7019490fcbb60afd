/*
 * Runs a keyword search and shows three result lists (friends, groups and chat rooms), each in its
 * own ScrollListView with its own adapter. A search starts from a keyword in the launching
 * intent's "data" bundle, or from the edit text through the keyboard search action or the right
 * button once checkInfo has validated it. searchData sends request 10630 through RequestAPIUtil.
 * onSuccessCallBack recognises that flag, refills the three lists in place, sets each list's
 * visibility and shows an empty-result panel when nothing came back. Tapping a row opens a chat
 * session for that entry through SessionHelper.
 */
package com.fenrobex.user.module.tyq.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.component.netim.session.SessionHelper;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tyq.adapter.ChatRoomListAdapter;
import com.fenrobex.user.module.tyq.adapter.SearchFriendAdapter;
import com.fenrobex.user.module.tyq.adapter.SearchGroupAdapter;
import com.fenrobex.user.module.tyq.api.bean.ChatroomBean;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;
import com.fenrobex.user.module.tyq.api.bean.GroupBean;
import com.fenrobex.user.module.tyq.api.request.SearchQzRequestBean;
import com.fenrobex.user.module.tyq.api.response.SearchQzResponseBean;
import com.testin.agent.TestinAgent;

import java.util.ArrayList;
import java.util.List;

public class TyqSearchActiity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Button search_btn_left;
	private TextView search_btn_right;
	private EditText search_edittext;
	private RelativeLayout  default_relative;
	private TextView de_text;
	private SearchFriendAdapter friendsAdapter;
	/**
	 * These three lists are only cleared and refilled, never reassigned, so each stays the same
	 * object that initView handed to its adapter. onItemClick indexes into them by row position.
	 */
	private List<FriendsBean> friendsList = new ArrayList<FriendsBean>();
	private List<GroupBean> groupList = new ArrayList<GroupBean>();
	private List<ChatroomBean> chatroomList = new ArrayList<ChatroomBean>();
	private ScrollListView friendListview;
	private ScrollListView chatRoomListview;
	private SearchGroupAdapter groupAdapter;
	private ScrollListView groupListview;
	private ChatRoomListAdapter chatroomAdapter;
	
	/**
	 * Holds the search text. It is set from the intent bundle or by checkInfo, and searchData
	 * reads it.
	 */
	private String keyword;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tyq_search);
		// The views and adapters must exist before initData runs, because initData may start a
		// search whose callback uses them. Listeners are attached last.
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		search_btn_left = (Button) findViewById(R.id.search_btn_left);
		search_btn_right = (TextView) findViewById(R.id.search_btn_right);
		search_edittext = (EditText) findViewById(R.id.search_title_center_edittext);
	}

	@Override
	public void initView() {
		friendListview = (ScrollListView) findViewById(R.id.lv_friend);
		chatRoomListview = (ScrollListView) findViewById(R.id.lv_chatroom);
		groupListview = (ScrollListView) findViewById(R.id.lv_group);
		default_relative = (RelativeLayout) findViewById(R.id.default_relative);
		// The empty-result panel starts hidden and is shown only when a search returns no rows in
		// any of the three lists.
		default_relative.setVisibility(View.GONE);
		de_text = (TextView) findViewById(R.id.de_text);
		friendsAdapter = new SearchFriendAdapter(this);
		friendsAdapter.setData(friendsList);
		friendListview.setAdapter(friendsAdapter);
		
		chatroomAdapter = new ChatRoomListAdapter(this);
		chatroomAdapter.setData(chatroomList);
		chatRoomListview.setAdapter(chatroomAdapter);
		
		groupAdapter = new SearchGroupAdapter(this);
		groupAdapter.setData(groupList);
		groupListview.setAdapter(groupAdapter);
	}

	@Override
	public void initData() {		
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			// A search runs right away only when a "data" bundle is present. Without one, nothing
			// is requested until the user searches.
			keyword = StringUtil.StrTrim(bundle.getString("keyword"));
			searchData();
		}
		
	}

	@Override
	public void setListener() {
		search_btn_left.setOnClickListener(this);
		search_btn_right.setOnClickListener(this);
		search_edittext
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the keyboard's search action triggers a search, and the keyboard is
						// hidden before the input is validated. Returning false leaves the event
						// unconsumed.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							showKeyboard(false);
							if (checkInfo()) {
								searchData();
							}
						}
						return false;
					}
				});
		friendListview.setOnItemClickListener(this);
		chatRoomListview.setOnItemClickListener(this);
		groupListview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_btn_left:
			finish();
			break;
		case R.id.search_btn_right:
			if(checkInfo()){
				searchData();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The id of the clicked list selects which data list the position indexes. Groups and
			// chat rooms both open a team session: groups use their teamid and chat rooms use
			// their id, each passed as a string with 0.
			switch (parent.getId()) {
			case R.id.lv_friend:
				SessionHelper.startP2PSession(this, friendsList.get(position).getAccid(), friendsList.get(position).getName(),friendsList.get(position).getFriendId(),friendsList.get(position).getFriendType());
				break;
			case R.id.lv_group:
				SessionHelper.startTeamSession(this, String.valueOf(groupList.get(position).getTeamid()), 0);
				break;
            case R.id.lv_chatroom:
				SessionHelper.startTeamSession(this, String.valueOf(chatroomList.get(position).getId()), 0);
				break;
			}
		} catch (Exception e) {
			TestinAgent.uploadException(TyqSearchActiity.this, e.getMessage(),
					e.getCause());
		}
	}
	
	private boolean checkInfo() {
		// The trimmed text is stored in keyword even when it is blank. Only the boolean result
		// stops the search.
		keyword = StringUtil.StrTrim(search_edittext.getText().toString().trim());
		if (StringUtil.isBlank(keyword)) {
			ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
			return false;
		}
		return true;
	}

	private void searchData() {
		// 10630 is both the request code and the last argument. The success callback matches a
		// response by checking that its flag ends with that number.
		RequestAPIUtil.requestAPI(this, new SearchQzRequestBean(10630, 0, keyword,  GlobeConfig.getPatientId())
				, SearchQzResponseBean.class, true, Integer.valueOf(10630));
	}

	@Override
	public <T> void onSuccessCallBack(T model, String flag) {
		super.onSuccessCallBack(model, flag);
		if (flag.endsWith(String.valueOf(10630))) {
			// All three lists are emptied first, so rows from an earlier search cannot survive
			// when a list comes back null.
			friendsList.clear();
			groupList.clear();
			chatroomList.clear();
			SearchQzResponseBean bean=(SearchQzResponseBean) model;	
			// A null list still triggers notifyDataSetChanged so the adapter sees the cleared data
			// before its view is hidden. A non-null but empty list stays visible with no rows
			// unless the check below hides everything.
			if(null!=bean.getFriendsList()){
				friendListview.setVisibility(View.VISIBLE);
				friendsList.addAll(bean.getFriendsList());
				friendsAdapter.notifyDataSetChanged();
			}else {
				friendsAdapter.notifyDataSetChanged();
				friendListview.setVisibility(View.GONE);
			}
			
			if (null != bean.getGroupList()) {
				groupListview.setVisibility(View.VISIBLE);
				groupList.addAll(bean.getGroupList());
				groupAdapter.notifyDataSetChanged();
			}else {
				groupAdapter.notifyDataSetChanged();
				groupListview.setVisibility(View.GONE);
			}
			
			if(null!=bean.getChatroomList()){
				chatRoomListview.setVisibility(View.VISIBLE);
				chatroomList.addAll(bean.getChatroomList());
				chatroomAdapter.notifyDataSetChanged();
			}else{
				chatroomAdapter.notifyDataSetChanged();
				chatRoomListview.setVisibility(View.GONE);
			}
			// Example: friends empty, groups and chat rooms null gives sizes 0, 0 and 0, so the
			// panel is shown and all three lists are hidden. With one friend, the panel is hidden
			// and only the friend list shows.
			if (friendsList.size() <= 0 && groupList.size() <= 0 && chatroomList.size()<=0) {
				MyUtil.showLog("无数据", "显示空");
				default_relative.setVisibility(View.VISIBLE);
				de_text.setText(getString(R.string.knowledge_search_no_result));
				friendListview.setVisibility(View.GONE);
				chatRoomListview.setVisibility(View.GONE);
				groupListview.setVisibility(View.GONE);
			}else {
				default_relative.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onFailureCallBack(String msg, String flag) {
		super.onFailureCallBack(msg, flag);
		if (flag.endsWith(String.valueOf(10630))) {
			
		}
	}
	

}
