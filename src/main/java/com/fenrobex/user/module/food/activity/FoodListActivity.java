/*
 * Shows a paged list of foods for one category passed in through the launching intent, and opens a
 * food's web page when an item is tapped. initTitle reads the category id and name and adds a
 * title-bar search icon. initView and initData bind the ListView to foodList, and setListener
 * routes the refresh view's header, footer and scroll-to-bottom events back here. A header pull
 * resets pageNum to 1, while footer pulls and scrolling to the bottom request the current pageNum.
 * onSuccessCallBack matches the response by its request code, appends the page, advances pageNum
 * and switches between the list and the no-data view.
 */
package com.fenrobex.user.module.food.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.calculate.api.request.GetCheckListRequestBean;
import com.fenrobex.user.module.drug.activity.DrugSearchActivity;
import com.fenrobex.user.module.food.adapter.FoodAdapter;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;
import com.fenrobex.user.module.food.api.response.GetFoodResponseBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;

public class FoodListActivity extends BaseActivity
        implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private PullToRefreshView refresh_layout;
    private FoodAdapter foodAdapter;//食物列表数据适配器
    private ListView lv_food;
    private int categoryId;//分类ID
    private String categoryName;
    private RelativeLayout default_relative;
    private TextView de_text;
    /**
     * Cleared and filled in place, after which the adapter is notified; the click handler indexes
     * this same list by row position.
     */
    private ArrayList<EmsFoodBean> foodList = new ArrayList<>();
    /**
     * Next page to request: it starts at 1, a header pull resets it to 1, and it grows only after
     * a page returns records. For example, after pages 1 and 2 load it is 3, so the next footer
     * pull asks for page 3.
     */
    private int pageNum = 1;


    /**
     * initView must run before initData and setListener because both use the views it looks up. No
     * request is sent here, so loading starts only through the refresh view's callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_food_list);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        // Both extras are read with getSerializable and cast; without the bundle, categoryId stays
        // 0 and categoryName stays null.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            categoryId = (Integer) bundle.getSerializable("id");
            categoryName = (String) bundle.getSerializable("name");
        }
        setTitleLeft();
        setTitle(categoryName);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // The search icon gets a weight of 1 and margins of 3, and the whole right layout, not
        // just the icon, takes the click.
        LinearLayout l = (LinearLayout) findViewById(R.id.titlebar_right_layout);
        params.setMargins(3, 3, 3, 3);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.patient_home_search);
        l.addView(imageView, params);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DrugSearchActivity with the fixed SEARCH_KEY 7 and this category as
                // SEARCH_KIND.
                Bundle bundle = new Bundle();
                bundle.putInt("SEARCH_KEY",7);
                bundle.putInt("SEARCH_KIND",categoryId);
                skip(DrugSearchActivity.class, bundle,false);
            }
        });
        l.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        lv_food = (ListView) findViewById(R.id.lv_category);
        default_relative = (RelativeLayout) findViewById(R.id.default_relative);
        de_text = (TextView) findViewById(R.id.de_text);
        de_text.setText(R.string.no_data);

    }

    @Override
    public void initData() {

        foodAdapter = new FoodAdapter(this);
        foodAdapter.setData(foodList);
        lv_food.setAdapter(foodAdapter);
        // Taps on items with an empty or null URL do nothing; otherwise the URL and food name are
        // handed to WebViewActivity2.
        lv_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!TextUtils.isEmpty(foodList.get(position).getFoodUrl())) {
                    WebViewActivity2.startActivity(FoodListActivity.this, foodList.get(position).getFoodUrl(), foodList.get(position).getFoodName());
                }
            }
        });
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    /**
     * The code 100711 is sent both as the request's code and as the trailing tag of the action,
     * which onSuccessCallBack matches by suffix.
     */
    private void getFoodData(int categoryId, int page) {
        RequestAPIUtil.requestAPIV4(FoodListActivity.this, new GetCheckListRequestBean(100711, categoryId, page), GetFoodResponseBean.class, false, 100711);
    }

    @Override
    public <T> void onSuccessCallBack(T bean, String action) {
        super.onSuccessCallBack(bean, action);
        // Responses with any other action are left to the superclass.
        if (action.endsWith(String.valueOf(100711))) {
            // The list is cleared only for page 1, so a later page is added to the pages already
            // shown.
            if (pageNum == 1) {
                foodList.clear();
            }
            // Closes whichever refresh indicator started this request.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            GetFoodResponseBean foodResponseBean = (GetFoodResponseBean) bean;
            if (foodResponseBean != null) {
                ArrayList<EmsFoodBean> list = foodResponseBean.getRecordList();
                if (list != null && list.size() > 0) {
                    foodList.addAll(list);
                    foodAdapter.notifyDataSetChanged();
                    // pageNum advances only on a non-empty page, so after an empty page the next
                    // request asks for the same number again.
                    pageNum++;
                    refresh_layout.setCanRefresh();
                } else {
                    // On an empty page, auto-loading at the bottom is switched off and the
                    // response's message is passed to setDoneRefresh.
                    refresh_layout.setCanAutoRefresh(false);
                    refresh_layout.setDoneRefresh(foodResponseBean.getErrMsg());
                }
                // The choice depends on the whole accumulated list, not just this page: if page 3
                // comes back empty after 40 items, the list stays visible.
                if (!CheckUtil.isEmpty(foodList)) {
                    default_relative.setVisibility(View.GONE);
                    lv_food.setVisibility(View.VISIBLE);
                    refresh_layout.setVisibility(View.VISIBLE);
                } else {
                    default_relative.setVisibility(View.VISIBLE);
                    lv_food.setVisibility(View.GONE);
                    refresh_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * On failure, foodList and pageNum are left unchanged, so the next refresh retries the same
     * page.
     */
    @Override
    public void onFailureCallBack(String message, String action) {
        ToastUtil.showToast(message);
        if (refresh_layout.isHead()) {
            refresh_layout.onHeaderRefreshComplete();
        }
        if (refresh_layout.isFoot()) {
            refresh_layout.onFooterRefreshComplete();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getFoodData(categoryId, pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull turns auto-loading back on after an empty page switched it off.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        getFoodData(categoryId, pageNum);
    }

    /**
     * Behaves exactly like a footer pull, requesting the current pageNum.
     */
    @Override
    public void onScrollBottomRefresh(int last_count) {
        getFoodData(categoryId, pageNum);
    }
}
