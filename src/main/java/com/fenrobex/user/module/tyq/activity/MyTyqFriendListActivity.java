/*
 * Lists the user's friends sorted by the first letter of their pinyin name, with a search box, a
 * letter side bar for jumping, pull-down reload and per-row delete. mList holds the full sorted
 * list; filterData builds a filtered list from it and gives that to the adapter. A load response
 * refills mList and reapplies the current search text. Deleting goes deleteData, then
 * deletePatient, which remembers the friend and sends request 10618. On success the list reloads,
 * the NIM recent contact and chat history for that account are removed, and the account is
 * returned as the result.
 */
package com.fenrobex.user.module.tyq.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.CharacterParser;
import com.fenrobex.user.common.view.PinyinComparator;
import com.fenrobex.user.common.view.SideBar;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tyq.adapter.MyFriendsAdapter;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;
import com.fenrobex.user.module.tyq.api.request.DeleteFriendsRequestBean;
import com.fenrobex.user.module.tyq.api.response.FriendsListResponseBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好友列表
 */

public class MyTyqFriendListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener,
		BaseAdapter.OnDeleteListener {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private ArrayList<FriendsBean> mList = new ArrayList();
	private ArrayList<FriendsBean> dataList;
	private MyFriendsAdapter adapter;
	private PullToRefreshView refresh_layout;
	private ListView listView;
	private RelativeLayout default_relative;
	private TextView de_text;
	private SideBar sideBar;
	private TextView dialog;
	/**
	 * Holds the friend being deleted between sending the request and its success callback.
	 */
	private FriendsBean deleteFriend;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

	/**
	 * 输入框
	 */
	private ClearEditText mClearEditText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allpatient);
		this.initTitle();
		this.initView();
		this.initData();
		this.setListener();
		getFriendList(true);
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.mine_friends));
	}

	@Override
	public void initView() {
		refresh_layout = (PullToRefreshView) this.findViewById(R.id.refresh_layout);
		listView = (ListView) this.findViewById(R.id.listView);
		sideBar = (SideBar) this.findViewById(R.id.sidrbar);
		dialog = (TextView) this.findViewById(R.id.dialog);
		mClearEditText = (ClearEditText) this.findViewById(R.id.filter_edit);
		default_relative = (RelativeLayout) this.findViewById(R.id.default_relative);
		de_text = (TextView) this.findViewById(R.id.de_text);
		default_relative.setVisibility(View.GONE);
	}

	@SuppressWarnings({ "rawtypes" })
	@Override
	public void initData() {
		adapter = new MyFriendsAdapter(this);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setAdapter(adapter);
		adapter.setData(mList);
		adapter.setDelete(true);
		adapter.setDeleteListener(this);
		adapter.setDeleteContent(getString(R.string.tyq_delete_friend2));
		pinyinComparator = new PinyinComparator();
		// 设置右侧触摸监听
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}

			}
		});

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void setListener() {
		this.refresh_layout.setOnHeaderRefreshListener(this);
		this.refresh_layout.setOnFooterRefreshListener(this);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void filterData(String filterStr) {
		ArrayList<FriendsBean> filterDateList = new ArrayList();
		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter hands the adapter mList itself, so it shows the full list again.
			filterDateList = mList;
		} else {
			filterDateList.clear();
			for (FriendsBean sortModel : mList) {
				String name = PublicUtil.formatPatientName(null, StringUtil.StrTrim(sortModel.getNickName()));
				// A friend matches if the display name contains the text, its pinyin starts with
				// the text, or the mobile number contains it; for example "zh" matches a name
				// whose pinyin begins with "zh".
				if (name.indexOf(filterStr.toString()) != -1
						|| CharacterParser.getInstance().getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				} else if (StringUtil.StrTrim(sortModel.getMobile()).indexOf(filterStr.toString()) != -1) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// No match hides the list and shows the empty view with a fixed message.
		if (filterDateList.size() > 0) {
			default_relative.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setData(filterDateList);
		} else {
			default_relative.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			de_text.setText("未查到该好友");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Reloads the list silently when a local broadcast arrives; it is unregistered in onDestroy.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {
			getFriendList(false);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregister
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

	}

	@SuppressWarnings("rawtypes")
	@Override
	public <T> void onSuccessCallBack(T object, String tag) {
		super.onSuccessCallBack(object, tag);
		MyUtil.showLog("获取患者列表1", tag + " ");

		if (tag.endsWith(String.valueOf(10616))) {
			mList.clear();
			// Ends whichever refresh gesture started this load.
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}

			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			FriendsListResponseBean fList = (FriendsListResponseBean) object;
			dataList = (ArrayList<FriendsBean>) fList.getRecordList();
			if (dataList != null && dataList.size() > 0) {
				// filledData sets each friend's sort letter before the pinyin sort uses it.
				mList.addAll(filledData(dataList));
				listView.setVisibility(View.VISIBLE);
				default_relative.setVisibility(View.GONE);

				// 根据a-z进行排序源数据
				Collections.sort(mList, pinyinComparator);
				// Reapplies the current search text, so a reload keeps the user's filter.
				filterData(mClearEditText.getText().toString());
				adapter.notifyDataSetChanged();
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(" ");
			} else {
				// An empty result shows the server's message both in the refresh header and in the
				// empty view.
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(fList.getErrMsg());

				adapter.setData(mList);
				adapter.notifyDataSetChanged();
				default_relative.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				de_text.setText(fList.getErrMsg());
			}
		} else if (tag.endsWith(String.valueOf(10618))) {
			ToastUtil.showToast(((CommonResponseBean) object).getErrMsg());
			// Reloads the list, then clears local chat data for the deleted friend's account.
			getFriendList(true);
			remove(deleteFriend.getAccid());

		}

	}

	@Override
	public void onFailureCallBack(String object, String tag) {
		super.onFailureCallBack(object, tag);

	}

	/**
	 * 为ListView填充数据
	 *
	 */
	@SuppressWarnings("rawtypes")
	private List<FriendsBean> filledData(ArrayList<FriendsBean> data) {
		List<FriendsBean> mSortList = new ArrayList<FriendsBean>();
		String name = "";
		for (FriendsBean bean : data) {
			FriendsBean sortModel = bean;
			// The real name is used first, falling back to the nickname. The sort letter is the
			// upper-cased first pinyin character if it is A to Z, otherwise "#"; for example
			// pinyin "li" gives "L", and an empty name gives "#". The beans from the response are
			// changed in place.
			name = StringUtil.StrTrim(bean.getName());
			if ("".equals(name)) {
				name = StringUtil.StrTrim(bean.getNickName());
			}
			if ("".equals(name)) {
				sortModel.setSortLetters("#");
			} else {
				// 汉字转换成拼音
				String pinyin = CharacterParser.getInstance().getSelling(name);
				if (pinyin.equals("")) {
					sortModel.setSortLetters("#");
				} else {
					String sortString = pinyin.substring(0, 1).toUpperCase();
					// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]")) {
						sortModel.setSortLetters(sortString.toUpperCase());
					} else {
						sortModel.setSortLetters("#");
					}
				}
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (!refresh_layout.isCanAutoRefresh()) {
			// Re-enables auto refresh before reloading without a progress dialog.
			refresh_layout.setCanAutoRefresh(true);
		}
		getFriendList(false);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}

	@Override
	public void onScrollBottomRefresh(int totalItemCount) {
	}

	private void deletePatient(FriendsBean bean) {
		deleteFriend = bean;
		// The friend's server id is sent as an int, and the response is tagged 10618.
		RequestAPIUtil.requestAPI(MyTyqFriendListActivity.this, new DeleteFriendsRequestBean(
				10618, bean.getId().intValue()), CommonResponseBean.class, true,
				Integer.valueOf(10618));
	}

	private void getFriendList(boolean show) {
		RequestAPIUtil.requestAPI(MyTyqFriendListActivity.this, new CommonRequestBean(
				10616, GlobeConfig.getPatientId(), 0), FriendsListResponseBean.class, show,
				Integer.valueOf(10616));
	}

	@Override
	public void deleteData(int position) {
		// Takes the item from the adapter's current list, so the right friend is deleted even
		// while a filter is shown.
		deletePatient(adapter.getItem(position));
	}

	private void remove(String accid) {
		// Removes the recent-contact entry and the chat history for the P2P session with this
		// account.
		NIMClient.getService(MsgService.class).deleteRecentContact2(accid, SessionTypeEnum.P2P);

		NIMClient.getService(MsgService.class).clearChattingHistory(accid, SessionTypeEnum.P2P);

		// The caller finds the deleted account under "data" inside a bundle that is itself stored
		// under "data".
		Bundle bundle = new Bundle();
		bundle.putString("data", accid);
		// 用Intent传递Bundle数据
		Intent intent = new Intent();
		intent.putExtra("data", bundle);
		setResult(Activity.RESULT_OK, intent);
	}

}
