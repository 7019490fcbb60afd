/*
 * Shows a paged list of cookbook entries for one category taken from the launching intent's "data"
 * bundle, and opens an entry's URL in a web view when it is tapped. Pull-down resets pageNum to 1
 * and fetches; pull-up and scroll-to-bottom fetch the current pageNum; every fetch goes through
 * getFoodData, and its answer arrives asynchronously in onSuccessCallBack or onFailureCallBack.
 * The success handler clears the list only for page 1, appends the records and increments pageNum
 * after a non-empty page, so pageNum is the next page to ask for. The title bar's right area opens
 * a search screen scoped to the same category.
 */
package com.fenrobex.user.module.food.activity;

import android.app.ActionBar;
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
import com.fenrobex.user.module.food.adapter.FoodCookBookAdapter;
import com.fenrobex.user.module.food.api.bean.EmsCookbookBean;
import com.fenrobex.user.module.food.api.response.GetCookBookResponseBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;

public class FoodCookBookListActicity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener, PullToRefreshView.OnHeaderRefreshListener {

    private PullToRefreshView refresh_layout;
    private RelativeLayout default_relative;
    private ListView lv_food;
    private FoodCookBookAdapter cookBookAdapter;
    private ArrayList<EmsCookbookBean> cookbookList = new ArrayList<EmsCookbookBean>();
    private int categoryId;
    /**
     * Next page to request, starting at 1; reset by a header refresh and advanced only after a
     * non-empty page.
     */
    private int pageNum = 1;
    private TextView de_text;
    private String categoryName;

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
        Bundle b = this.getIntent().getBundleExtra("data");
        if (b != null) {
            // When the bundle exists it must carry "id", because a null result cannot be unboxed
            // into the int field.
            categoryId = (Integer) b.getSerializable("id");
            categoryName = (String) b.getSerializable("name");
        }
        setTitleLeft();
        // categoryName stays null when no bundle was passed.
        setTitle(categoryName);
        LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout titleBarRightLayout = (LinearLayout) findViewById(R.id.titlebar_right_layout);
        LayoutParams.setMargins(3, 3, 3, 3);
        ImageView view = new ImageView(this);
        view.setBackgroundResource(R.drawable.patient_home_search);
        titleBarRightLayout.addView(view, LayoutParams);
        titleBarRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("SEARCH_KEY", 8);
                // The search screen receives this category as SEARCH_KIND, which a search screen
                // in this module reads back with getInt.
                bundle.putInt("SEARCH_KIND", categoryId);
                skip(DrugSearchActivity.class, bundle, false);

            }
        });
        titleBarRightLayout.setVisibility(View.VISIBLE);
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
        cookBookAdapter = new FoodCookBookAdapter(this);
        cookBookAdapter.setData(cookbookList);
        lv_food.setAdapter(cookBookAdapter);
        lv_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // TextUtils.isEmpty covers both null and empty URLs, so such rows do nothing on
                // tap; the row is looked up in cookbookList by the clicked position.
                if (!TextUtils.isEmpty(cookbookList.get(position).getCookUrl())) {
                    WebViewActivity2.startActivity(FoodCookBookListActicity.this, cookbookList.get(position).getCookUrl(), cookbookList.get(position).getCookName());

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


    private void getFoodData(int id, int num) {
        // The same numeric code is given both to the request and as its tag, and onSuccessCallBack
        // only handles flags that end with it.
        RequestAPIUtil.requestAPIV4(FoodCookBookListActicity.this, new GetCheckListRequestBean(100717, id, num), GetCookBookResponseBean.class, false, 100717);
    }

 
    @Override
    public <T> void onSuccessCallBack(T data, String flag) {
        super.onSuccessCallBack(data, flag);
        if (flag.endsWith(String.valueOf(100717))) {
            // Only the first page replaces the list; later pages append. Example: after two pages
            // pageNum is 3; a header refresh sets it to 1, the response clears and refills, and
            // pageNum becomes 2.
            if (pageNum == 1) {
                cookbookList.clear();
            }
            // Ends whichever refresh animation started this request.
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
                    pageNum++;
                    refresh_layout.setCanRefresh();
                } else {
                    // An empty page is treated as the end of data: auto-loading stops and the
                    // server message is shown as the finished text until a header refresh turns it
                    // back on.
                    refresh_layout.setCanAutoRefresh(false);
                    refresh_layout.setDoneRefresh(bean.getErrMsg());
                }
                // The empty view depends on the accumulated list rather than this page, so an
                // empty later page keeps the earlier rows on screen.
                if (!CheckUtil.isEmpty(cookbookList)) {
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

    @Override
    public void onFailureCallBack(String error, String flag) {
        ToastUtil.showToast(error);
        // Attached once, so the ListView shows default_relative by itself whenever the adapter has
        // no rows.
        if (lv_food.getEmptyView() == null) {
            lv_food.setEmptyView(default_relative);
        }
        refresh_layout.onHeaderRefreshComplete();
        refresh_layout.onFooterRefreshComplete();
        // On the first page the error also becomes the empty view's text; on later pages it is
        // shown as a toast instead.
        if (pageNum == 1) {
            de_text.setText(error);
        } else
            ToastUtil.showToast(error);
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getFoodData(categoryId, pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto-loading back on after an end-of-data response disabled it, before starting
        // over from page 1.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        getFoodData(categoryId, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int status) {
        // Scrolling to the bottom loads the next page in the same way as a pull-up.
        getFoodData(categoryId, pageNum);
    }
}
