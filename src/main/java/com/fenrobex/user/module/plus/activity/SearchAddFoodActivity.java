/*
 * Lets the user search foods by keyword, pick one through a quantity dialog, and hand it back to
 * the open add-food screen, while saving recent keywords as tappable tags. A search starts from
 * the Enter key, the right-hand button or a tag tap. It checks the keyword, resets paging, posts a
 * request tagged with owner and act id 101101, and stores the keyword. The reply arrives over
 * EventBus in onEventMainThread, which appends the page to foodRecordBeanList and chooses whether
 * the result list, the no-data view or the recent-search area is shown. Pull and scroll-to-bottom
 * callbacks fetch further pages with the same keyword.
 */
package com.fenrobex.user.module.plus.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.LineBreakLayout;
import com.fenrobex.user.module.plus.adapter.SearchAddFoodAdapter;
import com.fenrobex.user.module.plus.api.bean.FoodRecordBean;
import com.fenrobex.user.module.plus.api.bean.FoodRequestBean;
import com.fenrobex.user.module.plus.business.FoodLogic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索
 */
public class SearchAddFoodActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {

    ClearEditText keyWordsCet;

    RelativeLayout noDataRl, recentSearchRl;

    PullToRefreshView refreshView;

    ListView searchLv;

    TextView cancelTv;

    LineBreakLayout searchTagLbl;

    ImageView delRecentIv;

    /**
     * adapter
     */
    SearchAddFoodAdapter searchFoodAdapter;

    /**
     * Accumulates every page of results for the current keyword. The adapter and the item click
     * handler both read it, and it is cleared when a reply for page 1 arrives.
     */
    List<FoodRecordBean> foodRecordBeanList = new ArrayList<FoodRecordBean>();
    /**
     * The next page to request. A new search or a pull-down resets it to 1, and it advances only
     * after a reply that has entries.
     */
    int page = 1;// 页码

    /**
     * A reply is handled only when its owner equals this value, so replies that carry the same
     * code but another owner are ignored.
     */
    private int owner = 2;// 网络请求标识

    String keyword, lastKeyWord;// 关键词

    /**
     * The recent keywords, loaded from the "stag" entry of SharedUtil and written back after each
     * search.
     */
    List<String> list = new ArrayList<>();

    /**
     * True while the input holds text, which turns the right-hand button from cancel into search.
     */
    private boolean isSearch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_food);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        keyWordsCet = (ClearEditText) findViewById(R.id.keyWordsCet);
        noDataRl = (RelativeLayout) findViewById(R.id.noDataRl);
        recentSearchRl = (RelativeLayout) findViewById(R.id.recentSearchRl);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        searchLv = (ListView) findViewById(R.id.searchLv);
        cancelTv = (TextView) findViewById(R.id.cancelTv);
        searchTagLbl = (LineBreakLayout) findViewById(R.id.searchTagLbl);
        delRecentIv = (ImageView) findViewById(R.id.delRecentIv);

        // Auto-refresh stays off until checkInfo accepts a keyword.
        refreshView.setCanAutoRefresh(false);

    }

    @Override
    public void initData() {
        refreshView.setVisibility(View.GONE);
        // The stored value is cast without a check. When it is null or empty, no tags are shown
        // and an empty list takes its place so that search can append to it.
        list =(List<String>) SharedUtil.getBean("stag");
        if (list != null && !list.isEmpty()) {
            searchTagLbl.setLables(list, false);
        } else {
            list = new ArrayList<>();
        }


        searchFoodAdapter = new SearchAddFoodAdapter(this);
        searchFoodAdapter.setData(foodRecordBeanList);
        searchLv.setAdapter(searchFoodAdapter);
    }

    private void requestFoodList(String keyword) {
        FoodLogic foodLogic = new FoodLogic();
        FoodRequestBean foodRequestBean = new FoodRequestBean();
        foodRequestBean.setCategoryId(0);
        foodRequestBean.setKeyword(keyword);
        foodRequestBean.setPage(page);
        // This act id is the code that onEventMainThread matches the reply against.
        foodRequestBean.setActId(101101);
        foodLogic.getFoodList(foodRequestBean, owner);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of Enter triggers a search, so one press searches once. The keyboard is
        // hidden first and the event is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER&& event.getAction()==KeyEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            search();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void search() {
        if (checkInfo()) {
            showLoadingDialog();
            requestFoodList(keyword);
            // The keyword is appended after the request is sent. With more than five entries, the
            // saved copy skips index 0, the oldest: entries a, b, c, d, e, f are saved as b to f,
            // while the in-memory list keeps all six.
            list.add(keyword);
            List<String> list2 = new ArrayList<>();
            if (list.size() > 5) {
                for (int i = 1; i < list.size(); i++) {
                    list2.add(list.get(i));
                }
            } else {
                list2 = list;
            }
            SharedUtil.putBean("stag", list2);
        }
    }

    private boolean checkInfo() {
        // Rejects an empty trimmed keyword with a toast, and one equal to lastKeyWord without any
        // message. On success the keyword field is set for the request and for the reply handler,
        // and paging restarts at 1.
        keyword = keyWordsCet.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
            return false;
        }
        if (keyword.equals(lastKeyWord)) {
            return false;
        }
        refreshView.setCanAutoRefresh(true);
        page = 1;
        return true;
    }

    @Override
    public void onEventMainThread(HttpEvent<BaseV5Response> event) {
        super.onEventMainThread(event);
        if (event.getCode() == 101101
                && event.getOnwer() == owner) {
            refreshView.setVisibility(View.VISIBLE);
            // A reply for page 1 replaces the previous results; replies for later pages are
            // appended.
            if (page == 1) {
                foodRecordBeanList.clear();
            }
            if (refreshView.isHead()) {
                refreshView.onHeaderRefreshComplete();
            }
            if (refreshView.isFoot()) {
                refreshView.onFooterRefreshComplete();
            }
            List<FoodRecordBean> list = (List<FoodRecordBean>) event.getData()
                    .getData();
            if (list == null) {
                list = new ArrayList<>();
            }

            // An empty first page hides the list; an empty later page only ends loading more.
            if (list.size() == 0 && page == 1) {
                refreshView.setVisibility(View.GONE);
                searchLv.setVisibility(View.GONE);
            }

            foodRecordBeanList.addAll(list);
            searchFoodAdapter.setKeyword(keyword);
            searchFoodAdapter.setData(foodRecordBeanList);
            recentSearchRl.setVisibility(View.GONE);
            // A page with entries advances page, so the next footer or scroll request asks for the
            // following page. An empty page stops auto-loading and passes the server message to
            // the refresh view.
            if (list != null && !list.isEmpty()) {
                noDataRl.setVisibility(View.VISIBLE);
                searchLv.setVisibility(View.GONE);
                page++;
                refreshView.setCanRefresh();
            } else {
                refreshView.setCanAutoRefresh(false);
                refreshView.setDoneRefresh(event.getData().getMsg());
                if (page > 1) {
                    foodRecordBeanList.addAll(list);
                }
                searchFoodAdapter.notifyDataSetChanged();
            }

            // The final visibility follows the accumulated list and overrides the settings above.
            // A non-empty list shows the results, and loads more at its end while the last page
            // had entries; an empty one shows the no-data view.
            if (foodRecordBeanList != null && !foodRecordBeanList.isEmpty()) {
                refreshView.setCanAutoRefresh(!list.isEmpty());
                refreshView.setHead(false);
                noDataRl.setVisibility(View.GONE);
                searchLv.setVisibility(View.VISIBLE);

            } else {
                refreshView.setCanAutoRefresh(true);
                refreshView.setHead(true);
                noDataRl.setVisibility(View.VISIBLE);
                searchLv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setListener() {
        EventBus.getDefault().register(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnScrollBottomListener(this);

        // Clears the tags in memory, in storage and on screen together.
        delRecentIv.setOnClickListener(v -> {
            list.clear();
            SharedUtil.removeData("stag");
            searchTagLbl.removeAllViews();
        });

        cancelTv.setOnClickListener(v -> {
            // With text in the input the button runs the search; with none it closes the screen.
            if (isSearch) {
                search();
            } else {
                finish();
            }
        });
        searchLv.setOnItemClickListener((parent, view, position, id) -> {
            // Opens the quantity dialog for the tapped result, using position as an index into
            // foodRecordBeanList.
            FoodRecordBean foodRecordBean = foodRecordBeanList.get(position);
            DialogUtil.showFoodCountDialogV2(this,
                    getString(R.string.basic_cancel),
                    getString(R.string.basic_confirm), bundle -> {

                        if (bundle.getSerializable("foodRecordBean") != null
                                && bundle.getSerializable("foodRecordBean") instanceof FoodRecordBean) {
                            FoodRecordBean foodBean = (FoodRecordBean) bundle
                                    .getSerializable("foodRecordBean");
                            // The chosen food is passed on only while the add-food screen's static
                            // instance is set. Otherwise the dialog result is dropped and this
                            // screen stays open.
                            if (AddFoodListNewActivity.self != null) {
                                AddFoodListNewActivity.self.updateFoods(foodBean);
                                finish();
                            }

                        }
                    }, foodRecordBean, 1, false);
        });
        // Tapping a tag puts it in the input and runs the same search path as typing.
        searchTagLbl.setListener(text -> {
            keyWordsCet.setText(text);
            search();
        });

        keyWordsCet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText from a tag tap, so the button label
                // follows whether the input has text.
                if (!TextUtils.isEmpty(s.toString())) {
                    isSearch = true;
                    cancelTv.setText("搜索");
                } else {
                    isSearch = false;
                    cancelTv.setText("取消");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setListener; without it the bus would keep delivering
        // replies to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down turns auto-loading back on if an empty page switched it off, and restarts at
        // page 1; the reply handler then clears the old results.
        if (!refreshView.isCanAutoRefresh()) {
            refreshView.setCanAutoRefresh(true);
        }
        page = 1;
        requestFoodList(keyword);
    }

    /**
     * Footer refresh and scroll-to-bottom both reuse the current keyword and page, which the last
     * reply with entries has already advanced.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 加载更多
        requestFoodList(keyword);
    }

    @Override
    public void onScrollBottomRefresh(int state) {
        // 加载更多
        requestFoodList(keyword);
    }

}
