/*
 * Search entry screen shared by drug and food searches. It shows past keywords for one search key
 * as tappable chips and forwards a new or chosen keyword to a result screen. The caller's Bundle
 * under data supplies SEARCH_KEY and SEARCH_KIND. SEARCH_KEY selects both the stored history and
 * the destination: 6 is the drug list, 7 food, 8 cookbook and 9 recipe. SEARCH_KIND is passed on
 * only to the three food destinations. Keywords submitted by the search button or the keyboard's
 * search action are saved to history first; tapping a chip navigates without saving. The keyboard
 * is forced open on entry and hidden after a keyboard search.
 */
package com.fenrobex.user.module.food.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.XCFlowLayout;
import com.fenrobex.user.module.drug.activity.DrugSearchListActivity;

import java.util.ArrayList;
import java.util.List;

public class DFSearchActivity extends BaseActivity {

	private Button search_btn_left;
	private TextView search_btn_right;
	private EditText search_edittext;
	private XCFlowLayout near_search;
	private ImageView trash_logo;
	/**
	 * Filled once from the database in initData; each entry becomes one chip.
	 */
	private List<String> list = new ArrayList<String>();
	private String keyword;
	private TextView default_content;
	private int search_key;
	private int search_kind;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_drug_search);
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
		search_btn_left = (Button) findViewById(R.id.search_btn_left);
		search_btn_right = (TextView) findViewById(R.id.search_btn_right);
		search_edittext = (EditText) findViewById(R.id.search_title_center_edittext);
		search_edittext.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open so the user can type as soon as the screen appears, with
		// the edit box already holding focus.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	@Override
	public void initView() {
		near_search = (XCFlowLayout) findViewById(R.id.flowLayout_near_search);
		trash_logo = (ImageView) findViewById(R.id.trash_logo);
		default_content = (TextView) findViewById(R.id.default_content);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		// The data Bundle must be present, since it is read without a null check. SEARCH_KIND
		// falls back to 0 when it is absent.
		search_key = bundle.getInt("SEARCH_KEY");
		search_kind = bundle.getInt("SEARCH_KIND", 0);
		getDBData(search_key);
		// One params object, with 10-pixel margins on every side, is shared by every chip.
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		params.leftMargin = 10;
		params.rightMargin = 10;
		params.topMargin = 10;
		params.bottomMargin = 10;
		if (list != null && !list.isEmpty()) {
			default_content.setVisibility(View.GONE);
			near_search.setVisibility(View.VISIBLE);
			for (int i = 0; i < list.size(); i++) {
				final TextView text = new TextView(this);
				text.setText(list.get(i));
				text.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
				text.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_flow_border));
				near_search.addView(text, params);
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The chip's own text is the keyword, and history is not written again on
						// this path.
						String searchKey = text.getText().toString().trim();
						Bundle bundle = new Bundle();
						bundle.putString("keyword", searchKey);

						// Any search_key outside 6 to 9 leaves the tap with no effect.
						if (search_key == 6) {
							skip(DrugSearchListActivity.class, bundle, true);
						} else if (search_key == 7) {
							bundle.putInt("SEARCH_KIND", search_kind);
							skip(FoodSearchListActivity.class, bundle, true);
						} else if (search_key == 8) {
							bundle.putInt("SEARCH_KIND", search_kind);
							skip(FoodCookBookSearchListActicity.class, bundle, true);
						} else if (search_key == 9) {
							bundle.putInt("SEARCH_KIND", search_kind);
							skip(FoodRecipeSearchListActivity.class, bundle, true);
						}
					}
				});
			}
		} else {
			default_content.setVisibility(View.VISIBLE);
			near_search.setVisibility(View.GONE);
		}
	}

	/**
	 * 读取本地数据库近期搜索数据
	 */
	private void getDBData(int SEARCH_KEY) {
		String sql = MyDBUtil.getInstance().upDataSearch_History(SEARCH_KEY);
		Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
		if (cursor != null) {
			if (cursor.moveToFirst()) {// 判断游标是否为空
				do {
					String select = cursor.getString(cursor.getColumnIndex("searchText"));
					list.add(select);
				} while (cursor.moveToNext());// 游标向下移
			}
			// Closed after reading so the database cursor is not held open.
			cursor.close();
		}
	}

	/**
	 * 验证搜索框数据不能为空
	 */
	private boolean checkInfo() {
		boolean flag = true;
		// Trims the text twice, by String.trim and then by StringUtil.StrTrim, and stores the
		// result in keyword for the caller to use.
		keyword = StringUtil.StrTrim(search_edittext.getText().toString().trim());
		// A blank entry shows a toast and returns false, so onClick neither saves history nor
		// navigates.
		if (TextUtils.isEmpty(keyword)) {
			ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
			flag = false;
		}
		return flag;
	}

	@Override
	public void setListener() {
		search_btn_left.setOnClickListener(this);
		search_btn_right.setOnClickListener(this);
		trash_logo.setOnClickListener(this);

		search_edittext.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the keyboard's search action starts a search; other actions fall through to
				// return false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						// The focused view supplies the window token needed to close the keyboard.
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					}

					keyword = search_edittext.getText().toString();
					MyDBUtil.getInstance().addSearch_History(keyword, search_key);
					Bundle bundle = new Bundle();
					bundle.putString("keyword", keyword); // 搜索关键词
					if (search_key == 6) {
						skip(DrugSearchListActivity.class, bundle, true);
					} else if (search_key == 7) {
						bundle.putInt("SEARCH_KIND", search_kind);
						skip(FoodSearchListActivity.class, bundle, true);
					} else if (search_key == 8) {
						bundle.putInt("SEARCH_KIND", search_kind);
						skip(FoodCookBookSearchListActicity.class, bundle, true);
					} else if (search_key == 9) {
						bundle.putInt("SEARCH_KIND", search_kind);
						skip(FoodRecipeSearchListActivity.class, bundle, true);
					}
				}
				// Returning false leaves the action unconsumed, so any default handling still
				// runs.
				return false;
			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.search_btn_left:
			finish();
			break;
		case R.id.search_btn_right:
			if (checkInfo()) {
				// keyword was just set by checkInfo, so history receives the trimmed text.
				MyDBUtil.getInstance().addSearch_History(keyword, search_key);
				Bundle bundle = new Bundle();
				bundle.putString("keyword", keyword); // 搜索关键词
				if (search_key == 6) {
					skip(DrugSearchListActivity.class, bundle, true);
				} else if (search_key == 7) {
					bundle.putInt("SEARCH_KIND", search_kind);
					skip(FoodSearchListActivity.class, bundle, true);
				} else if (search_key == 8) {
					bundle.putInt("SEARCH_KIND", search_kind);
					skip(FoodCookBookSearchListActicity.class, bundle, true);
				} else if (search_key == 9) {
					bundle.putInt("SEARCH_KIND", search_kind);
					skip(FoodRecipeSearchListActivity.class, bundle, true);
				}
			}
			break;
		case R.id.trash_logo:
			// 点击清空搜索记录
			MyDBUtil.getInstance().emptySearch_History(search_key);
			default_content.setVisibility(View.VISIBLE);
			near_search.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
