/*
 * Shows a paged list of recipes for one category taken from the launching intent, and opens a
 * recipe's web page when an item is tapped. initTitle reads the category and sets up a title-bar
 * search icon, initView finds the list and empty view inside a shared refresh-list layout, and
 * initData binds mDataList to the adapter. Header pulls restart at page 1, while footer pulls and
 * scrolling to the bottom fetch the current pageNum. onSuccessCallBack appends each non-empty page
 * and advances pageNum. onFailureCallBack puts the error text into the empty view when the first
 * page fails.
 */
package com.fenrobex.user.module.food.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.calculate.api.request.GetCheckListRequestBean;
import com.fenrobex.user.module.drug.activity.DrugSearchActivity;
import com.fenrobex.user.module.food.adapter.FoodRecipeAdapter;
import com.fenrobex.user.module.food.api.bean.EmsRecipeBean;
import com.fenrobex.user.module.food.api.response.GetRecipeResponseBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;

public class FoodRecipeListActivity extends BaseActivity
        implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private PullToRefreshView refreshView;
    private FoodRecipeAdapter mAdapter;
    private ListView listView;
    private int categoryId;//分类ID
    private String categoryName;
    private View emptyview;
    private TextView tv_empty;
    /**
     * Cleared and appended in place, then the adapter is notified; the item click handler indexes
     * this list by row position.
     */
    private ArrayList<EmsRecipeBean> mDataList = new ArrayList<>();
    /**
     * Next page to request: reset to 1 by a header pull and incremented only when a page brings
     * records. For example, two full pages leave it at 3.
     */
    private int pageNum = 1;


    /**
     * initView must come before initData and setListener because both use the views it finds. No
     * request is sent here, so loading waits for the refresh view's callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_refreshlist);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            // If the bundle is missing, categoryId stays 0 and the title text stays null.
            categoryId = (Integer) bundle.getSerializable("id");
            categoryName = (String) bundle.getSerializable("name");
        }
        setTitleLeft();
        setTitle(categoryName);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout l = (LinearLayout) findViewById(R.id.titlebar_right_layout);
        params.setMargins(3, 3, 3, 3);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.patient_home_search);
        l.addView(imageView, params);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DrugSearchActivity with the fixed SEARCH_KEY 9 and this category as
                // SEARCH_KIND.
                Bundle bundle = new Bundle();
                bundle.putInt("SEARCH_KEY",9);
                bundle.putInt("SEARCH_KIND",categoryId);
                skip(DrugSearchActivity.class, bundle,false);
            }
        });
        l.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        // The refresh view, list and empty view are all looked up under this container.
        View v = findViewById(R.id.refreshViewContainer);
        refreshView = (PullToRefreshView)v.findViewById(R.id.refresh_layout);
        listView = (ListView) v.findViewById(R.id.listView);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setClipToPadding(false);
        listView.setSelector(android.R.color.transparent);
        // The divider is a color resource loaded as a drawable.
        listView.setDivider(getResources().getDrawable(R.color.cutline));
        emptyview = v.findViewById(R.id.emptyview);
        tv_empty = (TextView)emptyview.findViewById(R.id.emptyview_tv);
    }

    @Override
    public void initData() {

        mAdapter = new FoodRecipeAdapter(this);
        mAdapter.setData(mDataList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items without a URL ignore the tap.
                if (!TextUtils.isEmpty(mDataList.get(position).getRecipeUrl())) {
                    WebViewActivity2.startActivity(FoodRecipeListActivity.this, mDataList.get(position).getRecipeUrl(), mDataList.get(position).getRecipeName());
                }
            }
        });
    }

    @Override
    public void setListener() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnScrollBottomListener(this);
    }

    /**
     * The code 100714 is sent both as the request's code and as the action suffix that
     * onSuccessCallBack checks.
     */
    private void getFoodData(int categoryId, int page) {
        RequestAPIUtil.requestAPIV4(FoodRecipeListActivity.this,
                new GetCheckListRequestBean(100714, categoryId, page),
                GetRecipeResponseBean.class, false, 100714);
    }

    @Override
    public <T> void onSuccessCallBack(T bean, String action) {
        super.onSuccessCallBack(bean, action);
        if (action.endsWith(String.valueOf(100714))) {
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            }
            // Only a first-page response replaces the list; later pages are appended below it.
            if (pageNum == 1) {
                mDataList.clear();
            }
            // Closes whichever refresh indicator started this request.
            if (refreshView.isHead()) {
                refreshView.onHeaderRefreshComplete();
            }
            if (refreshView.isFoot()) {
                refreshView.onFooterRefreshComplete();
            }
            GetRecipeResponseBean responseBean = (GetRecipeResponseBean) bean;
            if (responseBean != null) {
                ArrayList<EmsRecipeBean> temp = responseBean.getRecordList();
                if (!CheckUtil.isEmpty(temp)) {
                    mDataList.addAll(temp);
                    mAdapter.notifyDataSetChanged();
                    // pageNum advances only when records arrive, so after an empty page the next
                    // request repeats the same page number.
                    pageNum++;
                    refreshView.setCanRefresh();
                } else {
                    // An empty page stops auto-loading at the bottom and passes the response's
                    // message to setDoneRefresh.
                    refreshView.setCanAutoRefresh(false);
                    refreshView.setDoneRefresh(responseBean.getErrMsg());
                }
                // The choice depends on everything loaded so far: an empty later page still leaves
                // earlier recipes visible.
                if (!CheckUtil.isEmpty(mDataList)) {
                    emptyview.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.VISIBLE);
                } else {
                    emptyview.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    refreshView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFailureCallBack(String message, String action) {
        ToastUtil.showToast(message);
        // The empty view is attached only on the first failure, so ListView shows it whenever the
        // adapter has no rows.
        if (listView.getEmptyView() == null){
            listView.setEmptyView(emptyview);
        }
        // Both indicators are closed without checking which one is active.
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        // A failed first page writes the message into the empty view; on later pages the list is
        // kept and only the toast is shown.
        if (pageNum == 1) {
            tv_empty.setText(message);
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getFoodData(categoryId, pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Re-enables the auto-loading that an empty page switched off, before restarting from page
        // 1.
        if (!refreshView.isCanAutoRefresh()) {
            refreshView.setCanAutoRefresh(true);
        }
        pageNum = 1;
        getFoodData(categoryId, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int last_count) {
        // Behaves exactly like a footer pull.
        getFoodData(categoryId, pageNum);
    }
}
