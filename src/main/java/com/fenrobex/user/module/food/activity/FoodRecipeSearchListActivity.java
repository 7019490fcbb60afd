/*
 * Searches recipes by keyword within one category and shows the matches, opening a recipe's web
 * page when an item is tapped. initTitle takes the category kind and a starting keyword from the
 * intent, initView puts that keyword in the search box, and initData sends the first search right
 * away. The right button, the keyboard's search action and every refresh gesture resend the search
 * for the current keyword. Each response replaces the whole list, because no page number is sent
 * with this request.
 */
package com.fenrobex.user.module.food.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.food.adapter.FoodRecipeAdapter;
import com.fenrobex.user.module.food.api.bean.EmsRecipeBean;
import com.fenrobex.user.module.food.api.request.FoodRecipeSearchRequest;
import com.fenrobex.user.module.food.api.response.GetRecipeResponseBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;

public class FoodRecipeSearchListActivity extends BaseActivity
        implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private PullToRefreshView refresh_layout;
    private FoodRecipeAdapter mAdapter;
    private ListView lv_food;
    private int categoryId;//分类ID
    private String categoryName;
    private RelativeLayout default_relative;
    private TextView de_text;
    /**
     * Cleared on each response and refilled, then the adapter is notified; the click handler
     * indexes this list by row position.
     */
    private ArrayList<EmsRecipeBean> mDataList = new ArrayList<>();
    private int pageNum = 1;
    private EditText search_edittext;
    private TextView search_btn_right;
    private Button search_btn_left;
    /**
     * Current search text: set from the intent, replaced from the search box on each new search,
     * and reused by the refresh callbacks.
     */
    private String keybord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the search box, both search buttons, the refresh view, the list
        // and the no-data views.
        setContentView(R.layout.act_drug_search_list);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            // SEARCH_KIND falls back to 0 when missing. Unlike the list screens, no title is set
            // here.
            categoryId = bundle.getInt("SEARCH_KIND", 0);
            categoryName = (String) bundle.getSerializable("name");
            keybord = bundle.getString("keyword");
        }
    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        search_btn_left = (Button) findViewById(R.id.search_btn_left);
        search_btn_right = (TextView) findViewById(R.id.search_btn_right);
        search_edittext = (EditText) findViewById(R.id.search_title_center_edittext);
        lv_food = (ListView) findViewById(R.id.listView);
        default_relative = (RelativeLayout) findViewById(R.id.default_relative);
        de_text = (TextView) findViewById(R.id.de_text);
        de_text.setText(R.string.no_data);
        // The search box starts with the keyword from the intent, or empty if none was given.
        search_edittext.setText(keybord);

    }

    @Override
    public void initData() {

        mAdapter = new FoodRecipeAdapter(this);
        mAdapter.setData(mDataList);
        lv_food.setAdapter(mAdapter);
        lv_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!TextUtils.isEmpty(mDataList.get(position).getRecipeUrl())) {
                    WebViewActivity2.startActivity(FoodRecipeSearchListActivity.this, mDataList.get(position).getRecipeUrl(), mDataList.get(position).getRecipeName());
                }
            }
        });
        // The first search runs immediately with the intent's keyword, even if it is null.
        getFoodData(categoryId, keybord);
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
        // Auto-loading at the bottom starts switched off.
        refresh_layout.setCanAutoRefresh(false);
        // Both buttons are handled by onClick below through this activity as the listener.
        search_btn_left.setOnClickListener(this);
        search_btn_right.setOnClickListener(this);
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false lets the
                // default editor handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keybord = search_edittext.getText().toString();
                    getFoodData(categoryId, keybord);
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The superclass gets the click first; then the back button closes the screen and the
        // right button searches for the current text.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.search_btn_left:
                finish();
                break;
            case R.id.search_btn_right:
                keybord = search_edittext.getText().toString();
                getFoodData(categoryId, keybord);
                break;
        }
    }

    private void getFoodData(int categoryId, String keyword) {
        // The code 130214 is both the request's code and the action suffix that onSuccessCallBack
        // matches. The request carries only the category and keyword, with no page number.
        FoodRecipeSearchRequest bean = new FoodRecipeSearchRequest(130214, categoryId, keyword);
        MyUtil.showLog(categoryId + keyword);
        RequestAPIUtil.requestAPIV4(FoodRecipeSearchListActivity.this, bean, GetRecipeResponseBean.class, false, 130214);
    }

    @Override
    public <T> void onSuccessCallBack(T bean, String action) {
        super.onSuccessCallBack(bean, action);
        if (action.endsWith(String.valueOf(130214))) {
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            }
            // Every response clears the list, so each search or refresh shows only the newest
            // results.
            mDataList.clear();
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            GetRecipeResponseBean foodResponseBean = (GetRecipeResponseBean) bean;
            if (foodResponseBean != null) {
                ArrayList<EmsRecipeBean> temp = foodResponseBean.getRecordList();
                // When there are no results, auto-loading is switched off and the list stays
                // empty.
                if (!CheckUtil.isEmpty(temp)) {
                    mDataList.addAll(temp);
                    mAdapter.notifyDataSetChanged();
                } else {
                    refresh_layout.setCanAutoRefresh(false);
                }
                // Only de_text is toggled here, not its default_relative container. When de_text
                // is shown, both the list and the refresh view are hidden.
                if (!CheckUtil.isEmpty(mDataList)) {
                    de_text.setVisibility(View.GONE);
                    lv_food.setVisibility(View.VISIBLE);
                    refresh_layout.setVisibility(View.VISIBLE);
                } else {
                    de_text.setVisibility(View.VISIBLE);
                    lv_food.setVisibility(View.GONE);
                    refresh_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFailureCallBack(String message, String action) {
        ToastUtil.showToast(message);
        // de_text becomes the list's empty view on the first failure, so it shows whenever the
        // adapter has no rows.
        if (lv_food.getEmptyView() == null) {
            lv_food.setEmptyView(de_text);
        }
        // Both indicators are closed without checking which one started the request.
        refresh_layout.onHeaderRefreshComplete();
        refresh_layout.onFooterRefreshComplete();
        // The failure message replaces the no-data text when pageNum is 1.
        if (pageNum == 1) {
            de_text.setText(message);
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getFoodData(categoryId, keybord);
    }

    /**
     * A header pull, footer pull or scroll to the bottom reruns the same keyword search and
     * replaces the results.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getFoodData(categoryId, keybord);
    }

    @Override
    public void onScrollBottomRefresh(int last_count) {
        getFoodData(categoryId, keybord);
    }
}
