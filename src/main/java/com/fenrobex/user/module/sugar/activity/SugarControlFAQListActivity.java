/*
 * Shows a paged list of FAQ entries for one category, whose id and name arrive in a "data" bundle.
 * Pulling down resets pageNum to 1 and refetches, while pulling up or reaching the bottom fetches
 * the current pageNum. Each successful response either appends records and advances pageNum, or
 * marks the list as done. Tapping an entry opens its URL in a web view, and the visibility of the
 * list, the empty placeholder and the refresh layout is recomputed after every response.
 */
package com.fenrobex.user.module.sugar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.calculate.api.request.GetCheckListRequestBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.adapter.SugerControlFAQAdapter;
import com.fenrobex.user.module.sugar.api.bean.EmsFaqBean;
import com.fenrobex.user.module.sugar.api.response.GetFAQResponseBean;

import java.util.ArrayList;

/**
 * Describe:    FAQ列表activity：
 *              1.加载列表数据；
 */

public class SugarControlFAQListActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener, PullToRefreshView.OnHeaderRefreshListener {

    private ListView lv_food;
    private SugerControlFAQAdapter faqAdapter;
    private PullToRefreshView refresh_layout;
    private RelativeLayout default_relative;
    private TextView de_text;
    private String categoryName;
    /**
     * Shared by the adapter and the click listener, so clearing or appending here changes both
     * what the rows show and what a tap at index i opens.
     */
    private ArrayList<EmsFaqBean> faqList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it only advances after a non-empty page arrives.
     */
    private int pageNum = 1;
    private int categoryId;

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

        // Without this bundle, categoryId stays 0 and categoryName stays null before being used as
        // the title.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            categoryId = (Integer) bundle.getSerializable("id");
            categoryName = (String) bundle.getSerializable("name");

        }
        setTitleLeft();

        setTitle(categoryName);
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
        faqAdapter = new SugerControlFAQAdapter(this);
        faqAdapter.setData(faqList);
        lv_food.setAdapter(faqAdapter);

        lv_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Entries with an empty URL are ignored on tap; otherwise the question text
                // becomes the web page title.
                if (!TextUtils.isEmpty(faqList.get(i).getFaqUrl())) {
                    WebViewActivity2.startActivity(SugarControlFAQListActivity.this, faqList.get(i).getFaqUrl(), faqList.get(i).getFaqQuestion());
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


    private void getFoodData(int categoryId, int pageNum) {

        // The same number serves as request code and as tag, which onSuccessCallBack matches with
        // endsWith.
        RequestAPIUtil.requestAPIV4(this, new GetCheckListRequestBean(100708, categoryId, pageNum), GetFAQResponseBean.class, false, Integer.valueOf(100708));

    }

    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        if (tag.endsWith(String.valueOf(100708))) {
            // A response for page 1 replaces the list, so a pull-down refresh discards the old
            // rows before the new ones are added.
            if (pageNum == 1) {
                faqList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();

            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();

            }
            GetFAQResponseBean bean = ((GetFAQResponseBean) result);
            ArrayList<EmsFaqBean> recordList = bean.getRecordList();
            // Example: after page 1 returns records, pageNum becomes 2 and the next footer or
            // bottom scroll asks for page 2. An empty page leaves pageNum unchanged, stops
            // auto-loading and shows the server's message as the done text.
            if (!CheckUtil.isEmpty(recordList)) {
                faqList.addAll(recordList);

                faqAdapter.notifyDataSetChanged();
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(bean.getErrMsg());
            }
            // With no rows at all, the placeholder with the no-data text replaces both the list
            // and the refresh layout.
            if (!CheckUtil.isEmpty(faqList)) {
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

    @Override

    public void onFailureCallBack(String err, String tag) {
        // Both spinners are stopped because the failing request may have come from either end.
        refresh_layout.onHeaderRefreshComplete();
        refresh_layout.onFooterRefreshComplete();
        ToastUtil.showToast(err);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        getFoodData(categoryId, pageNum);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header refresh re-enables the auto-loading that an empty page switched off.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        getFoodData(categoryId, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int bottomPosition) {
        getFoodData(categoryId, pageNum);
    }
}
