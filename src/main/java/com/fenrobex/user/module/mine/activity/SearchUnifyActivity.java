/*
 * Serves as a shared search screen for several features. The int search_key from the "data" bundle
 * picks both which stored search history is listed and which result screen receives the keyword.
 * History text read from MyDBUtil fills a list. Tapping a row searches with that text and does not
 * record it again. The keyboard search action checks the input, saves it to history, then
 * searches. A footer view clears this key's history.
 */
package com.fenrobex.user.module.mine.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.ask.activity.AskSearchQuestionActivity;
import com.fenrobex.user.module.ask.activity.SearchDoctorActivity;
import com.fenrobex.user.module.knowledge.activity.KnowledegListActivity;
import com.fenrobex.user.module.mine.adapter.SearchAdapter;
import com.fenrobex.user.module.plus.activity.SearchExerciseActivity;
import com.fenrobex.user.module.plus.activity.SearchFoodActivity;
import com.fenrobex.user.module.shop.activity.ShopListActivity;
import com.fenrobex.user.module.tyq.activity.TyqSearchActiity;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种搜索入口的搜索界面
 *
 */
public class SearchUnifyActivity extends BaseActivity {
	private TextView tv_cancel;     //取消
	private EditText search_edittext;     //搜索框
	private TextView default_content;
	/**
	 * This stays 0 when no bundle is passed. In doSearch, a value of 0, 6 or any other unmatched
	 * number opens no screen.
	 */
	private int search_key;
	private View liEmpty;
	private ListView listView;
	private SearchAdapter historyAdapter;
	private List<String> list = new ArrayList<>();
	private String keyword;
	/**
	 * Forwarded only for search_key 7, as the "type" extra of the food search.
	 */
	private int mealType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_searchactivity);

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
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		search_edittext = (EditText) findViewById(R.id.search_title_center_edittext);
		// The search box gets focus and the keyboard opens as soon as the screen is built.
		search_edittext.requestFocus();
		showKeyboard(true);
	}

	@Override
	public void initView() {
		// If the "data" bundle is missing or empty, search_key and mealType both stay 0.
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null && !bundle.isEmpty()) {
			search_key = bundle.getInt("SEARCH_KEY");
			mealType = bundle.getInt("type");
		}
		default_content = (TextView) findViewById(R.id.default_content);
		listView = (ListView) findViewById(R.id.listView);
		historyAdapter = new SearchAdapter(this);
		historyAdapter.setData(list);
		listView.setAdapter(historyAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The history text becomes the keyword directly. doSearch(false) skips the empty
				// check and the history insert.
				keyword = list.get(position);
				doSearch(false);
			}
		});
		initEmaptyView();
	}

	/**
	 * 底部view
	 */
	private void initEmaptyView() {
		// This is inflated without a parent. Its clicks go to onClick, where the R.id.liEmpty case
		// handles them when the inflated root has that id.
		liEmpty = LayoutInflater.from(this).inflate(R.layout.layout_search_empty_bottom, null);
		liEmpty.setOnClickListener(this);
		listView.addFooterView(liEmpty);
	}

	@Override
	public void initData() {
		getDBData(search_key);
		// The footer is made visible only when history exists. With no history, it keeps whatever
		// visibility the layout gives it.
		if (!list.isEmpty()) {
			historyAdapter.notifyDataSetChanged();
			liEmpty.setVisibility(View.VISIBLE);
		}
	}

	private void getDBData(int keyid) {
		String sql;
		// Builds the history query for this key. Rows are added in cursor order from the
		// "searchText" column.
		sql = MyDBUtil.getInstance().upDataSearch_History(keyid);
		Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String text = cursor.getString(cursor.getColumnIndex("searchText"));
					list.add(text);
				} while (cursor.moveToNext());
			}
			// The cursor is closed once every row has been copied into list.
			cursor.close();
		}
	}

	@Override
	public void setListener() {
		tv_cancel.setOnClickListener(this);
		search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionID, KeyEvent event) {
				// Action id 3 is EditorInfo.IME_ACTION_SEARCH. Returning false still lets the
				// editor's default handling run.
				if (actionID == 3) {
					showKeyboard(false);
					doSearch(true);
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.liEmpty:
				// Deletes the stored history for this key, then empties the in-memory list, hides
				// the list and shows default_content.
				MyDBUtil.getInstance().emptySearch_History(search_key);
				default_content.setVisibility(View.VISIBLE);
				list.clear();
				historyAdapter.notifyDataSetChanged();
				listView.setVisibility(View.GONE);
				break;
		}
	}

	private boolean checkInfo() {
		// The input is trimmed and passed through StringUtil.StrTrim. Empty input shows a toast
		// and stops the search.
		keyword = StringUtil.StrTrim(search_edittext.getText().toString().trim());
		if (TextUtils.isEmpty(keyword)) {
			ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
			return false;
		}
		return true;
	}

	private void doSearch(boolean isFromEdit) {
		if (isFromEdit) {
			if (!checkInfo()) {
				return;
			} else {
				// A keyword is recorded only after it passes the check, so blank input is never
				// stored.
				MyDBUtil.getInstance().addSearch_History(keyword,search_key);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("keyword", keyword);

		// Each search_key maps to one result screen, and every branch sends the keyword under
		// "keyword".
		if (search_key == 1) {
			skip(AskSearchQuestionActivity.class, bundle, true);
		}else if (search_key == 2) {
			skip(ShopListActivity.class, bundle, true);
		}else if (search_key == 3) {
			// The knowledge list also receives "key" set to 1.
			bundle.putInt("key", 1);
			skip(KnowledegListActivity.class, bundle, true);
		}else if (search_key==4){
			skip(SearchDoctorActivity.class, bundle, true);
		}else if (search_key==5){
			skip(TyqSearchActiity.class, bundle, true);
		}else if (search_key==7){
			bundle.putInt("type", mealType);
			skip(SearchFoodActivity.class, bundle, true);
		}else if (search_key==8){
			skip(SearchExerciseActivity.class, bundle, true);
		}
	}
}
