/*
 * Shows the patient's collected knowledge items in a paged pull-to-refresh list, with a delete
 * action on each row and a clear-all action on the title's right button. initData hands the shared
 * knowledgeList to the adapter and requests page 1. A header pull resets pageNum to 1, while
 * footer pulls and scroll-to-bottom request the current pageNum. onSuccessCallBack tells replies
 * apart by the end of their request code: list replies fill the list and advance pageNum, delete
 * replies remove selectedKnowledge, and clear replies empty everything. A tapped row is either
 * returned to the caller as a result or opened in KnowledgeDetailActivity, depending on
 * fromArticleAction.
 */
package com.fenrobex.user.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.knowledge.activity.KnowledgeDetailActivity;
import com.fenrobex.user.module.knowledge.api.bean.KnowledgeBean;
import com.fenrobex.user.module.mine.adapter.CollectionsListAdapter;
import com.fenrobex.user.module.mine.api.response.CollectionListResponseBean;
import com.fenrobex.user.module.mine.util.MineUtil;
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnScrollBottomListener, BaseAdapter.OnDeleteListener {

	private RelativeLayout default_relative;
	private PullToRefreshView refresh_layout;
	private ListView listView;
	private TextView de_text;
	private CollectionsListAdapter adapter;

	/**
	 * Set by deleteData just before the delete request and read back when the delete succeeds, so
	 * only the most recent pending deletion is tracked.
	 */
	private KnowledgeBean selectedKnowledge;
	/**
	 * The next page to ask for. It advances only after a non-empty page arrives, so an empty or
	 * failed page is asked for again with the same number.
	 */
	private int pageNum = 1;// 默认从1开始
	private int patientId;
	/**
	 * Passed to the adapter in initData; each change made here is followed by
	 * adapter.notifyDataSetChanged().
	 */
	private List<KnowledgeBean> knowledgeList = new ArrayList<>();

	/**
	 * Read from the launching Intent in initData; onItemClick uses it to choose between returning
	 * the item as a result and opening the detail screen.
	 */
	private boolean fromArticleAction = false;

	/**
	 * With fromArticleAction true, the caller gets RESULT_OK with the tapped item's Bundle under
	 * the "data" extra.
	 */
	public static void startActivityForResult(final Activity activity,
			final int requestCode, boolean fromArticleAction) {
		final Intent localIntent = new Intent();
		localIntent.setClass(activity, MyCollectsActivity.class);
		localIntent.putExtra("fromArticleAction", fromArticleAction);
		activity.startActivityForResult(localIntent, requestCode);
	}

	/**
	 * @param context
	 *            context
	 */
	public static void start(Context context) {
		// Sends no "fromArticleAction" extra, so it defaults to false and a tapped row opens the
		// detail screen.
		Intent deviceTypeIntent = new Intent(context, MyCollectsActivity.class);
		context.startActivity(deviceTypeIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myrecords);

		// initView must run before initData, because initData puts the adapter on listView.
		initTitle();
		initView();
		initData();
		setListener();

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
		setTitle(getResources().getString(R.string.mine_collects));
		setTitleLeft();
		// The right title button triggers clearCollection through onClick.
		setTitleRight(getString(R.string.basic_clear));
	}

	@Override
	public void initView() {
		default_relative = (RelativeLayout) findViewById(R.id.default_relative);
		de_text = (TextView) findViewById(R.id.de_text);
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listView);
		listView.setSelector(R.drawable.list_selector);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
	}

	@Override
	public void initData() {

		fromArticleAction = getIntent().getBooleanExtra("fromArticleAction",
				false);

		// Cached once here; requestDeleteCollection sends nothing while this is 0.
		patientId = GlobeConfig.getPatientId();
		adapter = new CollectionsListAdapter(this);
		adapter.setDelete(true);
		adapter.setDeleteListener(this);
		listView.setAdapter(adapter);
		adapter.setData(knowledgeList);
		// Only this first load asks for a loading dialog; the refresh paths pass false.
		requestGetCollectionList(true, pageNum);
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(this);
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_right:
			clearCollection();
			break;

		default:
			break;
		}
	}

	@Override
	public <T> void onSuccessCallBack(T response, String requestCode) {
		super.onSuccessCallBack(response, requestCode);

		// The suffixes match the codes this class passes to RequestAPIUtil: 10206 for the list,
		// 100103 for delete and 10212 for clear.
		if (requestCode.endsWith(String.valueOf(10206))) {
			if (knowledgeList == null) {
				knowledgeList = new ArrayList<KnowledgeBean>();
			}
			// pageNum is still 1 here because it is incremented further down. For example, after a
			// header pull, pageNum 1 clears the list, the page is added and pageNum becomes 2, so
			// the next footer pull asks for page 2.
			if (this.pageNum == 1) {
				knowledgeList.clear();
			}
			// Ends whichever refresh animation started this request.
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			CollectionListResponseBean responseBean = (CollectionListResponseBean) response;
			List<KnowledgeBean> list = responseBean.getRecordList();
			// On an empty page, auto-refresh is turned off, the server message is shown as the
			// done state and pageNum stays as it is.
			if (list == null || list.isEmpty()) {
				// 数据请求上来是空
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(responseBean.getErrMsg());
				adapter.notifyDataSetChanged();
			} else {
				knowledgeList.addAll(list);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh(); // 设置可以进行加载
			}

			// Chosen after either branch above, so an empty first page shows the no-record
			// placeholder.
			if (knowledgeList == null || knowledgeList.isEmpty()) {
				// 显示无数据界面
				default_relative.setVisibility(View.VISIBLE);
				refresh_layout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				de_text.setText(getString(R.string.mine_mon_no_record));
			} else {
				refresh_layout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
			}
		} else if (requestCode.endsWith(String.valueOf(100103))) {

			// 请求删除成功
			if (selectedKnowledge != null) {
				// Removal relies on KnowledgeBean equality with the instance picked in deleteData.
				knowledgeList.remove(selectedKnowledge);
			}
			if (knowledgeList.isEmpty() || knowledgeList.size() == 0) {
				default_relative.setVisibility(View.VISIBLE);
				refresh_layout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				de_text.setText(getString(R.string.mine_mon_no_record));
			}

			adapter.notifyDataSetChanged();
			// Lowers the collect-changed count held by MineUtil by one for each successful
			// deletion.
			MineUtil.setCollectChangedNum(MineUtil.getCollectChangedNum() - 1);

			ToastUtil.showToast(getString(R.string.basic_delete_success));
		} else if (requestCode.endsWith(String.valueOf(10212))) {

			// 请求清空收藏列表成功
			knowledgeList.clear();

			// The list is replaced with null here; the next successful list reply rebuilds it at
			// the null check above.
			knowledgeList = null;
			default_relative.setVisibility(View.VISIBLE);
			refresh_layout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			de_text.setText(getString(R.string.mine_mon_no_record));
			adapter.notifyDataSetChanged();
			// -1 << 31 equals Integer.MIN_VALUE; it is stored outright instead of being
			// decremented.
			MineUtil.setCollectChangedNum(-1 << 31);
			ToastUtil.showToast(getString(R.string.basic_clear_success));
			// Turns off the clear button once the list has been cleared.
			btn_right.setEnabled(false);
		}
	}

	@Override
	public void onFailureCallBack(String errMsg, String requestCode) {
		super.onFailureCallBack(errMsg, requestCode);
		// Only list failures are handled here. Both refresh animations are ended, and pageNum
		// stays unchanged, so a retry asks for the same page.
		if (requestCode.endsWith(String.valueOf(10206))) {

			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			ToastUtil.showToast(errMsg);

		}
	}

	/**
	 * 请求获得收藏列表
	 *
	 * @param loadingDialog
	 *            loadingDialog
	 * @param pageNum
	 *            pageNum
	 */
	private void requestGetCollectionList(boolean loadingDialog, int pageNum) {
		CommonListRequestBean baseRequestBean = new CommonListRequestBean(
				10206, patientId, 0, pageNum);
		RequestAPIUtil.requestAPI(this, baseRequestBean,
				CollectionListResponseBean.class, loadingDialog,
				10206);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ListView positions include header rows, so the header count is subtracted; a tap at or
		// past the end of the data is ignored.
		if (position - listView.getHeaderViewsCount() >= knowledgeList.size()) {
			return;
		}
		KnowledgeBean selectedKnowledge = knowledgeList
				.get(position - listView.getHeaderViewsCount());
		if (selectedKnowledge != null) {
			Bundle bundle = new Bundle();
			bundle.putString("title", selectedKnowledge.getTitle());
			// The id is sent as an int parsed from the bean's value by StringUtil.StrTrimInt.
			bundle.putInt("id", StringUtil.StrTrimInt(knowledgeList.get(
					position - listView.getHeaderViewsCount()).getId()));

			if (fromArticleAction) {
				bundle.putString("image", selectedKnowledge.getImage());
				bundle.putString("content", selectedKnowledge.getContent());
				bundle.putString("data", selectedKnowledge.getContent());

				// The launching Intent is reused as the result, carrying the item Bundle under
				// "data", before the activity finishes.
				Intent intent = getIntent();

				intent.putExtra("data", bundle);

				setResult(Activity.RESULT_OK, intent);

				finish();
			} else {
				// The detail screen gets the content, collect set to true and the parsed edition.
				bundle.putString("content", knowledgeList.get(
						position - listView.getHeaderViewsCount()).getContent());
				bundle.putBoolean("collect", true);
				bundle.putInt("edition", StringUtil.StrTrimInt(knowledgeList.get(
						position - listView.getHeaderViewsCount()).getEdition()));
				skip(KnowledgeDetailActivity.class, bundle, false);
			}
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Turns back on the auto-refresh that an empty page switched off.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);// 开启自动刷新
		}
		pageNum = 1;
		requestGetCollectionList(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Asks for the page after the last one loaded, appending to the list.
		requestGetCollectionList(false, pageNum);
	}

	@Override
	public void onScrollBottomRefresh(int lastVisiblePosition2) {
		requestGetCollectionList(false, pageNum);

	}

	/**
	 * 删除收藏
	 */
	private void requestDeleteCollection() {
		if (selectedKnowledge != null && patientId != 0) {
			// The request carries the fixed code 100103, the cached patientId, the item's parsed
			// id and the constant 25.
			DeleteRequestBean requestBean = new DeleteRequestBean(100103,
					patientId, StringUtil.StrTrimInt(selectedKnowledge.getId()),
					25);
			RequestAPIUtil.requestAPIV4(this, requestBean,
					CommonResponseBean.class, true, 100103);
		}
	}

	@Override
	public void deleteData(int position) {
		// position indexes knowledgeList directly, with no header offset applied.
		this.selectedKnowledge = knowledgeList.get(position);
		requestDeleteCollection();
	}

	/**
	 * 清空收藏
	 */
	private void clearCollection() {
		// Reads the patient id from GlobeConfig at call time rather than using the cached
		// patientId.
		RequestAPIUtil.requestAPI(
				this,
				this,
				new CommonRequestBean(
						10212,
						GlobeConfig.getPatientId(),
						0),
				CommonResponseBean.class,
				true,
				10212);
	}
}
