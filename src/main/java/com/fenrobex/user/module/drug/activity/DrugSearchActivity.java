/*
 * Shows a search screen that lists past searches from the local database and passes a keyword on
 * to one of four result screens. The choice of history bucket and result screen comes from the
 * search_key in the launching intent's "data" bundle. onCreate binds the title views first, then
 * the body views, then builds one tappable chip per stored entry in the flow layout, and finally
 * wires the listeners. A typed keyword must pass checkInfo and is saved to history before
 * skipToSearch runs, while a tapped chip goes straight to skipToSearch without saving. The trash
 * icon clears the history for the current search_key and shows the empty placeholder.
 */
package com.fenrobex.user.module.drug.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.XCFlowLayout;
import com.fenrobex.user.module.food.activity.FoodCookBookSearchListActicity;
import com.fenrobex.user.module.food.activity.FoodRecipeSearchListActivity;
import com.fenrobex.user.module.food.activity.FoodSearchListActivity;

import java.util.ArrayList;
import java.util.List;

public class DrugSearchActivity extends BaseActivity {
    private ImageButton search_btn_left;
    private TextView search_btn_right;
    private EditText search_edittext;
    private XCFlowLayout near_search;
    private ImageView trash_logo;

    /**
     * Past search texts in the order the cursor returns them; only getDBData adds to it, once,
     * from initData.
     */
    private List<String> list = new ArrayList<>();

    private int search_kind;//搜索分类
    /**
     * Picks both the history bucket read and written through MyDBUtil and the result activity
     * chosen in skipToSearch.
     */
    private int search_key;
    /**
     * Set by checkInfo for typed input or by a chip tap, then read by skipToSearch.
     */
    private String keyword;
    private TextView default_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_drug_search);
        // The order matters: initData needs near_search and default_content from initView, and
        // setListener needs views from both initTitle and initView.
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

    /* (non-Javadoc)
     * @see com.fenrobex.user.base.activity.BaseActivity#initTitle()
     */
    @Override
    public void initTitle() {
        search_btn_left = (ImageButton) findViewById(R.id.search_btn_left);
        search_btn_right = (TextView) findViewById(R.id.search_btn_right);
        search_edittext = (EditText) findViewById(R.id.search_title_center_edittext);

        search_edittext.requestFocus();

        showKeyboard(true);
    }

    /* (non-Javadoc)
     * @see com.fenrobex.user.base.activity.BaseActivity#initView()
     */
    @Override
    public void initView() {
        near_search = (XCFlowLayout) findViewById(R.id.flowLayout_near_search);
        trash_logo = (ImageView) findViewById(R.id.trash_logo);
        default_content = (TextView) findViewById(R.id.default_content);

    }

    /* (non-Javadoc)
     * @see com.fenrobex.user.base.activity.BaseActivity#initData()
     */
    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        search_key = bundle.getInt("SEARCH_KEY");
        // SEARCH_KIND falls back to 0, and a missing SEARCH_KEY reads as 0, which matches none of
        // the branches in skipToSearch.
        search_kind = bundle.getInt("SEARCH_KIND", 0);

        getDBData(search_key);

        // One params object is shared by every chip; the margins are in pixels, so each chip gets
        // 10 px of spacing on every side.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 10;
        params.rightMargin = 10;
        params.topMargin = 10;
        params.bottomMargin = 10;

        // list is created at field declaration, so in practice only the empty case switches to the
        // placeholder text.
        if (list != null && !list.isEmpty()) {
            default_content.setVisibility(View.GONE);
            near_search.setVisibility(View.VISIBLE);

            for (int i = 0; i < list.size(); i++) {
                // The final local lets each click listener read its own chip's text.
                final TextView text = new TextView(this);
                text.setText(list.get(i));
                text.setTextColor(getResources().getColor(
                        R.color.color_text_gray_dark));
                text.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bg_flow_border));
                near_search.addView(text, params);
                text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A chip tap passes false, so an entry already in history is not stored a
                        // second time.
                        keyword = text.getText().toString().trim();
                        //进入搜索详细
                        skipToSearch(false);
                    }
                });
            }
        } else {
            default_content.setVisibility(View.VISIBLE);
            near_search.setVisibility(View.GONE);
        }

    }

    /**
     * Asks MyDBUtil for the query text for this type, runs it, and appends each row's searchText
     * column to list. A null cursor leaves list unchanged, and the cursor is closed once it has
     * been read.
     */
    private void getDBData(int search_type) {

        String sql_str = MyDBUtil.getInstance().upDataSearch_History(
                search_type);
        Cursor cursor = MyDBUtil.getInstance().querySQL(sql_str);
        if (cursor != null) {
            if (cursor.moveToFirst()) { // 判断游标是否为空
                do {
                    String search_text = cursor.getString(cursor
                            .getColumnIndex("searchText"));

                    list.add(search_text);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

    }

    private boolean checkInfo() {
        // The input is trimmed twice, by String.trim and then by StringUtil.StrTrim; if the result
        // is empty, the toast is shown and keyword is left as the empty string.
        keyword = StringUtil.StrTrim(search_edittext.getText().toString()
                .trim());
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
            return false;
        }
        return true;
    }

    /**
     * Hides the keyboard using the focused view's window token, saves keyword when isSave is true,
     * then routes by search_key. A value of 6 sends only the keyword; 7, 8 and 9 also forward
     * SEARCH_KIND. Any other value saves history but opens no screen.
     */
    public void skipToSearch(boolean isSave) {


        //隐藏输入框
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        Bundle bundle = null;

        if (isSave) {
            MyDBUtil.getInstance().addSearch_History(keyword, search_key);
        }

        bundle = new Bundle();
        bundle.putString("keyword", keyword);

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

    /* (non-Javadoc)
     * @see com.fenrobex.user.base.activity.BaseActivity#setListener()
     */
    @Override
    public void setListener() {
        search_btn_left.setOnClickListener(this);
        search_btn_right.setOnClickListener(this);
        trash_logo.setOnClickListener(this);
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (checkInfo()) {
                        skipToSearch(true);
                    }
                }
                // Returning false leaves the editor's default action handling in place after the
                // search is started.
                return false;
            }
        });
    }

    /* (non-Javadoc)
     * @see com.fenrobex.user.base.activity.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_btn_left:
                finish();
                break;
            case R.id.search_btn_right:
                if (checkInfo()) {
                    skipToSearch(true);
                }
                break;
            case R.id.trash_logo:
                // Only the stored rows and the visibility change; the chip views and list are not
                // cleared, just hidden.
                MyDBUtil.getInstance().emptySearch_History(search_key);
                default_content.setVisibility(View.VISIBLE);
                near_search.setVisibility(View.GONE);

                break;
            
            default:
                break;
        }

    }
}
