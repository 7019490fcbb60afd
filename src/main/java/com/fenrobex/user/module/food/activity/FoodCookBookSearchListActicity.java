/*
 * Searches cookbook entries by keyword within one kind; the kind, name and keyword come from the
 * launching intent's "data" bundle. The initial load in initData, the search button, the keyboard
 * search action and the refresh callbacks all call getFoodData with the current categoryId and
 * keybord. No page number is sent, so each response replaces the whole list in onSuccessCallBack,
 * which also switches between the list and the empty view. Tapping an entry that has a URL opens
 * it in a web view.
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

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.food.adapter.FoodCookBookAdapter;
import com.fenrobex.user.module.food.api.bean.EmsCookbookBean;
import com.fenrobex.user.module.food.api.request.FoodCookSearchRequest;
import com.fenrobex.user.module.food.api.response.GetCookBookResponseBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;

public class FoodCookBookSearchListActicity extends BaseActivity implements
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private PullToRefreshView refresh_layout;
    private RelativeLayout default_relative;
    private ListView lv_food;
    private FoodCookBookAdapter cookBookAdapter;
    private ArrayList<EmsCookbookBean> cookbookList = new ArrayList<EmsCookbookBean>();
    private int categoryId;
    private int pageNum = 1;
    private TextView de_text;
    private String categoryName;
    private Button search_btn_left;
    private TextView search_btn_right;
    private EditText search_edittext;
    /**
     * Current search text; set from the intent's "keyword" and replaced with the box's text each
     * time a search is started.
     */
    private String keybord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_drug_search_list);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        Bundle b = this.getIntent().getBundleExtra("data");
        if (b != null) {
            // getInt falls back to 0 when SEARCH_KIND is absent, so no unboxing can fail here.
            categoryId = b.getInt("SEARCH_KIND", 0);
            categoryName = (String) b.getSerializable("name");
            keybord = b.getString("keyword");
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
        // keybord is null when no bundle or keyword was passed; TextView.setText treats null as
        // empty text.
        search_edittext.setText(keybord);
    }

    @Override
    public void initData() {
        cookBookAdapter = new FoodCookBookAdapter(this);
        cookBookAdapter.setData(cookbookList);
        lv_food.setAdapter(cookBookAdapter);
        lv_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!TextUtils.isEmpty(cookbookList.get(position).getCookUrl())) {
                    WebViewActivity2.startActivity(FoodCookBookSearchListActicity.this, cookbookList.get(position).getCookUrl(), cookbookList.get(position).getCookName());
                }

            }
        });
        // Runs the first search as soon as the list is ready, with the keyword from the intent,
        // which may be null.
        getFoodData(categoryId, keybord);
    }


    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        // Only the header listener is registered and auto-loading is switched off, so
        // scroll-to-bottom loading is not set up by this screen.
        refresh_layout.setCanAutoRefresh(false);
        // Both buttons go to this activity's onClick, which picks the action by view id.
        search_btn_left.setOnClickListener(this);
        search_btn_right.setOnClickListener(this);
        search_edittext
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // The text is sent untrimmed, so spaces around the keyword are part of
                            // the search.
                            keybord = search_edittext.getText()
                                    .toString();
                            getFoodData(categoryId, keybord);
                        }
                        // Returning false leaves the action unconsumed, so the keyboard still gets
                        // its default handling.
                        return false;
                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_btn_left:
                FoodCookBookSearchListActicity.this.finish();
                break;
            case R.id.search_btn_right:
                keybord = search_edittext.getText()
                        .toString();
                getFoodData(categoryId, keybord);
                break;

            default:
                break;
        }
    }

    private void getFoodData(int kind, String condition) {
        // The same numeric code is the request's code and its tag; onSuccessCallBack matches the
        // flag's ending against it.
        RequestAPIUtil.requestAPIV4(FoodCookBookSearchListActicity.this, new FoodCookSearchRequest(130213, kind, condition), GetCookBookResponseBean.class, false, 130213);
    }


    @Override
    public <T> void onSuccessCallBack(T data, String flag) {
        super.onSuccessCallBack(data, flag);
        if (flag.endsWith(String.valueOf(130213))) {
            // Each request returns the whole result set, so the old results are always dropped
            // before adding the new ones.
            cookbookList.clear();
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            GetCookBookResponseBean bean = (GetCookBookResponseBean) data;
            if (bean != null) {
                ArrayList<EmsCookbookBean> list = bean.getRecordList();
                if (list != null && list.size() > 0) {
                    cookbookList.addAll(list);
                    cookBookAdapter.notifyDataSetChanged();
                } else {
                    // Nothing in this class turns auto-loading back on once an empty result has
                    // switched it off.
                    refresh_layout.setCanAutoRefresh(false);
                }
                // Decided from this response alone, which equals the shown list because the list
                // was just cleared.
                if (list == null || list.isEmpty()) {
                    default_relative.setVisibility(View.VISIBLE);
                    lv_food.setVisibility(View.GONE);
                    refresh_layout.setVisibility(View.GONE);
                } else {
                    default_relative.setVisibility(View.GONE);
                    lv_food.setVisibility(View.VISIBLE);
                    refresh_layout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * A failed search leaves the previous results and view visibility as they were; it only shows
     * the error and stops any refresh animation.
     */
    @Override
    public void onFailureCallBack(String error, String flag) {
        super.onFailureCallBack(error, flag);
        ToastUtil.showToast(error);
        if (refresh_layout.isHead()) {
            refresh_layout.onHeaderRefreshComplete();
        }
        if (refresh_layout.isFoot()) {
            refresh_layout.onFooterRefreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Repeats the current search with the same kind and keyword, since the request has no
        // paging.
        getFoodData(categoryId, keybord);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getFoodData(categoryId, keybord);
    }

    @Override
    public void onScrollBottomRefresh(int status) {
        getFoodData(categoryId, keybord);
    }
}
