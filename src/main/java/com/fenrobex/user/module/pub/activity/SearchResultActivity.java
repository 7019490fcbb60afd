/*
 * Shows search results for the keyword passed in the launch intent. Searching, paging and item
 * clicks are handed to SearchResultPresenter, which drives the screen through the view methods
 * below. initData reads the extras, gives the keyword, type and detail flag to the presenter, and
 * runs the first search at once. Later searches come from the Enter key or the action button. That
 * button also cancels: its tag is 1 to search and 0 to close, and the text watcher switches it as
 * the field fills or empties. When nothing is found, an empty layout replaces the list and may
 * offer an add entry for the typed word.
 */
package com.fenrobex.user.module.pub.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.medicine.presenter.MedicinePresenter;
import com.fenrobex.user.module.pub.adapter.SearchResultMedicineAdapter;
import com.fenrobex.user.module.pub.bean.SearchResultItem;
import com.fenrobex.user.module.pub.presenter.SearchResultPresenter;
import com.fenrobex.user.module.pub.view.ISearchResultView;

import java.util.List;

public class SearchResultActivity extends MVPBaseActivity<SearchResultPresenter> implements
		ISearchResultView, OnClickCallBackListener{

	private LinearLayout mLayoutNodata;
	private TextView mTvNodata, mTvKeyword, mTvAction;
	private PullToRefreshView mRefreshLayout;
	private ListView mListView;
	private SearchResultMedicineAdapter mAdapter;
	private ClearEditText mEtContent;
	/**
	 * Read from the "falg" extra; when true, showSearchkeyWord always hides the add entry.
	 */
	private boolean goDetail;

	/**
	 * The extra keys "data", "type" and "falg" must match the keys initData reads back.
	 */
	public static void start(Context context, String data, int type,
			boolean goDetail) {
		Intent intent = new Intent(context, SearchResultActivity.class);
		intent.putExtra("data", data);
		intent.putExtra("type", type);
		intent.putExtra("falg", goDetail);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_search_result;
	}

	@Override
	protected void bindView() {
		super.bindView();
		mPresenter.bindView(this);
	}

	@Override
	public void initView() {
		mTvAction = (TextView) findViewById(R.id.search_result_tv_action);
		mEtContent = (ClearEditText) findViewById(R.id.search_result_et_content);
		mListView = (ListView) findViewById(R.id.listView);
		mListView.setFooterDividersEnabled(false);
		mListView.setHeaderDividersEnabled(false);

		mRefreshLayout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		// The only assignment of mAdapter shown is in initData, which sets the adapter on the list
		// again.
		mListView.setAdapter(mAdapter);
		// Must run before setListener and showNoResult, which use the fields this looks up.
		initEmptyView();
	}

	@Override
	public void initData() {
		String data = getIntent().getStringExtra("data");
		mEtContent.setText(data);

		// set cursor near the end of the content, at most index 9
		int selIdx = Math.min(data.length(), 10);
		// For a 4-character word the cursor lands at index 4, the end; for 15 characters min gives
		// 10, and this lowers it to 9.
		if (selIdx == 10) {
			selIdx = selIdx - 1;
		}

		mEtContent.setSelection(selIdx);

		int type = getIntent().getIntExtra("type", 0);
		goDetail = getIntent().getBooleanExtra("falg", false);
		// Also kept in the field so showSearchkeyWord can decide whether to hide the add entry.
		mPresenter.setGoDetail(goDetail);

		mPresenter.setSearchType(type);
		mPresenter.setKeyWord(data);

		// Every search path gives the adapter the keyword before calling the presenter.
		mAdapter = new SearchResultMedicineAdapter(this);
		mAdapter.setKeyWord(data);
		mListView.setAdapter(mAdapter);
		// The word the screen opens with is searched at once, and the action button searches.
		mTvAction.setTag(1);
		mTvAction.setText(R.string.search);
		mPresenter.doSearch(data);
	}

	@Override
	public void setListener() {
		// Both views' clicks go to onClick below, which tells them apart by id.
		mTvKeyword.setOnClickListener(this);
		mTvAction.setOnClickListener(this);

		mEtContent.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Enter searches, so one press starts one search rather than
				// two.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP) {
					final String keyWord = mEtContent.getText().toString()
							.trim();
					if (CheckUtil.isEmpty(keyWord)) {
						ToastUtil.showToast(ResLoader.String(
								SearchResultActivity.this,
								R.string.basic_keyword_notnull));
					} else {
						mAdapter.setKeyWord(keyWord);
						mPresenter.doSearch(keyWord);
					}
				}
				// The event is not consumed, so the field still handles the key itself.
				return false;
			}
		});

		mEtContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only text counts as empty and turns the button into cancel.
				String text = s.toString().trim();
				if (text.length() > 0) {
					mTvAction.setTag(1);
					mTvAction.setText(R.string.search);
				} else {
					mTvAction.setTag(0);
					mTvAction.setText(R.string.basic_cancel);
				}
			}
		});

		// The presenter is the listener for item clicks, pull-down refresh, reaching the bottom
		// and footer loading.
		mListView.setOnItemClickListener(mPresenter);

		mRefreshLayout.setOnHeaderRefreshListener(mPresenter);
		mRefreshLayout.setOnScrollBottomListener(mPresenter);
		mRefreshLayout.setOnFooterRefreshListener(mPresenter);
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void reload() {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void showAddEntry(boolean flag) {

	}

	/**
	 * Items are appended, so each loaded page adds to the list; emptying it is left to
	 * clearDataList. A null or empty result still brings the list back into view but adds nothing.
	 */
	@Override
	public void showLoadResult(List<SearchResultItem> result) {

		if (mLayoutNodata.getVisibility() == View.VISIBLE)
			mLayoutNodata.setVisibility(View.GONE);

		if (mListView.getVisibility() != View.VISIBLE)
			mListView.setVisibility(View.VISIBLE);

		if (!CheckUtil.isEmpty(result))
			mAdapter.addItems(result);
	}

	@Override
	public void showEmptyView() {

	}

	@Override
	public void showErrorView() {

	}

	public void showSearchTip(int tipRes) {
		mEtContent.setHint(tipRes);
	}

	/**
	 * For types 1 and 2, words over 8 characters are shortened. For example, "abcdefghij" keeps
	 * substring(0,3) "abc" and substring(5) "fghij", giving "abc...fghij". An empty keyword leaves
	 * visibility as it was.
	 */
	public void showSearchkeyWord(String keyWord) {
		if (goDetail) {
			mTvKeyword.setVisibility(View.GONE);
		} else {
			if (!CheckUtil.isEmpty(keyWord)) {
				if (mPresenter.getSearchType() == 1
						|| mPresenter.getSearchType() == 2) {
					String temp = keyWord;
					if (keyWord.length() > 8) {
						temp = String.format("%1s...%2s",
								keyWord.substring(0, 3),
								keyWord.substring(5));
					}
					mTvKeyword.setText(String.format("添加“%1s”", temp));
					mTvKeyword.setVisibility(View.VISIBLE);
				} else {
					mTvKeyword.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void dismissLoading() {
		// Both the header and footer animations are ended, since either kind of load may have been
		// running.
		MyUtil.showLog("com.fenrobex.user.module.pub.activity.SearchResultActivity.dismissLoading.[]");
		mRefreshLayout.onHeaderRefreshComplete();
		mRefreshLayout.onFooterRefreshComplete();
	}

	@Override
	public void clearDataList() {
		mAdapter.clear();
	}

	@Override
	public void enableRefresh() {
		mRefreshLayout.setCanRefresh();
	}

	/**
	 * Stops automatic loading at the bottom and shows msg as the finished footer text.
	 */
	@Override
	public void onNoMore(String msg) {
		mRefreshLayout.setCanAutoRefresh(false);
		mRefreshLayout.setDoneRefresh(msg);
		mRefreshLayout.setFoot(false);
	}

	@Override
	public void showNoResult(String error) {
		mLayoutNodata.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);

		mTvNodata.setText(error);
		// Refreshes the add entry from the presenter's current keyword, not from the field text.
		showSearchkeyWord(mPresenter.getKeyWord());
	}

	public void initEmptyView() {
		mLayoutNodata = (LinearLayout) findViewById(R.id.search_result_layout_nodata);
		mTvNodata = (TextView) findViewById(R.id.search_result_tv_nodata);
		mTvKeyword = (TextView) findViewById(R.id.search_result_tv_keyword);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_result_tv_keyword:
			// Type 1 first asks for a use mode in a dialog, whose answer arrives in
			// onClickCallBack; other types return at once with use mode 0.
			if (mPresenter.getSearchType() == 1) {
				DialogUtil.showMedicalUseModeDialog(this, this);
			} else {
				mPresenter.back2Activity(0, mEtContent.getText().toString()
						.trim(), null, 0);
			}

			break;
		case R.id.search_result_tv_action:
			// Tag 0 closes the screen; any other tag searches the trimmed field text.
			if (StringUtil.StrTrimInt(mTvAction.getTag()) == 0) {
				finish();
			} else {
				doSearch();
			}
			break;
		}
	}

	private void doSearch() {
		String keyword = mEtContent.getText().toString().trim();
		if (CheckUtil.isEmpty(keyword)) {
			ToastUtil.showToast(ResLoader.String(SearchResultActivity.this,
					R.string.basic_keyword_notnull));
		} else {
			mAdapter.setKeyWord(keyword);
			mPresenter.doSearch(keyword);
		}
	}

	@Override
	public void onClickCallBack(Bundle bundle) {
		if (bundle != null && !bundle.isEmpty()) {
			int type = bundle.getInt("type");

			// Values 0, 1 and 2 are mapped to the use modes of the oral, insulin and GLP
			// categories; any other value is passed on unchanged.
			switch (type) {
			case 0:
				type = MedicinePresenter.MedicineUseCategory.CATEGORY_ORAL
						.getUseMode();
				break;
			case 1:
				type = MedicinePresenter.MedicineUseCategory.CATEGORY_INSULIN
						.getUseMode();
				break;
			case 2:
				type = MedicinePresenter.MedicineUseCategory.CATEGORY_GLP
						.getUseMode();
				break;
			default:
				break;
			}

			mPresenter.back2Activity(0,
					mEtContent.getText().toString().trim(), null, type);
		}
	}
}
