/*
 * Shows a paged list of knowledge articles, either for a category or for a keyword search, with
 * pull-to-refresh and load-more. initData reads the category, title, "key" and keyword from the
 * "data" bundle; key 1 shows a plain title bar and any other value shows a search bar. Requests go
 * through RequestAPIUtil with code 60102 for the category list and 60104 for a search.
 * onSuccessCallBack adds each page to resultList, copies that list into dataList for the adapter,
 * and advances pageNum. isSearch, keyword, lastKeyWord and pageNum are shared by every refresh
 * path and decide which request is sent and which page it asks for.
 */
package com.fenrobex.user.module.knowledge.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.knowledge.adapter.KnowledgeListAdapter;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.knowledge.api.request.KnowledgeListRequestBean;
import com.fenrobex.user.module.knowledge.api.response.ContentListResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.rh.android.network_common.xutils.BitmapUtils;
import com.rh.android.network_common.xutils.bitmap.PauseOnScrollListener;
import com.rh.android.network_common.xutils.util.BitmapHelp;

import java.util.ArrayList;
import java.util.List;

public class KnowledegListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener, TextWatcher {

    private KnowledgeListAdapter adapter;
    /**
     * The adapter's backing list; it is rebuilt from resultList on each response rather than
     * appended to.
     */
    private List<ContentBean> dataList;

    private ListView listView;

    private RelativeLayout default_relative;

    private TextView de_text;
    private TextView mbtn_search;
    private EditText met_search;
    private LinearLayout reltive_layout_title;
    private Button search_btn_left;

    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives.
     */
    private int pageNum = 1;

    private String keyword;
    /**
     * Keyword of the last search sent; checkInfo will not send it again until the text is cleared.
     */
    private String lastKeyWord;
    /**
     * Category id, 0 when not given; onTextChanged reloads the category list only when it is above
     * 0.
     */
    private int catagoryId;
    /**
     * 1 selects the plain title bar; any other value selects the search bar.
     */
    private int key;
    private String pageTitle;

    /**
     * All pages loaded so far for the current query.
     */
    private List<ContentBean> resultList;
    private PullToRefreshView refresh_layout;
    private View titlebar;
    /**
     * Decides whether header refresh, footer refresh and scroll-bottom send a search or a category
     * request.
     */
    private boolean isSearch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are created before initView, which hands this same dataList instance to the
        // adapter.
        catagoryId = 0;
        dataList = new ArrayList<>();
        this.resultList = new ArrayList<>();

        setContentView(R.layout.act_knowledeglist);
        // initData must run before initTitle, because key and keyword decide which title layout is
        // built.
        initData();
        initTitle();
        initView();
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
    public void initView() {
        default_relative = findViewById(R.id.default_relative);
        de_text = findViewById(R.id.de_text);

        refresh_layout = findViewById(R.id.refresh_layout);
        listView = findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new KnowledgeListAdapter(this);
        adapter.setData(dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void initTitle() {
        titlebar = findViewById(R.id.titlebar);
        reltive_layout_title = findViewById(R.id.reltive_layout_title);

        // In title-bar mode met_search stays null, and dispatchKeyEvent checks for that before
        // reading it.
        if (key == 1) {
            reltive_layout_title.setVisibility(View.GONE);
            titlebar.setVisibility(View.VISIBLE);
            setTitleLeft();
            setTitle(pageTitle);
        } else {
            reltive_layout_title.setVisibility(View.VISIBLE);
            titlebar.setVisibility(View.GONE);
            search_btn_left = findViewById(R.id.search_btn_left);
            met_search = findViewById(R.id.search_title_center_edittext);
            mbtn_search = findViewById(R.id.search_btn_right);


            // The left button finishes the activity, the right button searches, and the text
            // watcher returns to category mode when the text is cleared.
            search_btn_left.setOnClickListener(this);
            met_search.addTextChangedListener(this);
            mbtn_search.setOnClickListener(this);

            if (!TextUtils.isEmpty(keyword)) {
                // setText fires onTextChanged, but that acts only on empty text, so a prefilled
                // keyword keeps search mode.
                met_search.setText(keyword);
                met_search.setHint(StringUtil.fromatETHint(getString(R.string.et_hint_knowledgelib), 13));
            }
        }
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            catagoryId = bundle.getInt("catagory", 0);
            // The default title is used when the bundle has no name.
            pageTitle = bundle.getString("name", getString(R.string.knowledgelib_title));
            key = bundle.getInt("key", 0);
            // A missing keyword becomes "", which TextUtils.isEmpty treats as no search.
            keyword = bundle.getString("keyword", "");
        }

        // A non-empty keyword from the intent starts the screen in search mode. The first page of
        // either mode is asked for by refresh_layout when the empty list is first laid out
        // (onScrollBottomRefresh); asking here too loaded it twice.
        isSearch = !TextUtils.isEmpty(keyword);
    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(this);
        // Image loading through the shared BitmapUtils is tied to the list's scroll state.
        BitmapUtils bitmapUtils = BitmapHelp
                .getBitmapUtils(MyApplication.getInstance()
                        .getApplicationContext());
        PauseOnScrollListener listener = new PauseOnScrollListener(
                bitmapUtils, false, true);
        listView.setOnScrollListener(listener);
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter searches only when the search bar exists, but true is returned for every Enter
        // event in that case, even when checkInfo refuses.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && met_search != null) {
            showKeyboard(false);
            if (checkInfo()) {
                // 添加搜索记录
                MyDBUtil.getInstance().addSearch_History(keyword, 3);
                // checkInfo has just reset pageNum to 1, so the search starts from the first page.
                requestSearchKnowledge(true, keyword, pageNum);
            }

            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_btn_left: // 返回
                finish();
                break;
            case R.id.search_btn_right:
                if (checkInfo()) {
                    pageNum = 1;
                    MyDBUtil.getInstance().addSearch_History(keyword, 3);
                    requestSearchKnowledge(true, keyword, pageNum);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        super.onSuccessCallBack(response, tag);

        // The tag is matched by suffix against both request codes; other tags are handled only by
        // the base class.
        if (tag.endsWith(String.valueOf(60102))
                || tag.endsWith(String
                .valueOf(60104))) {

            // dataList is cleared and refilled from resultList; resultList is cleared only for
            // page 1, so earlier pages are kept when loading more.
            dataList.clear();

            if (pageNum == 1) {
                resultList.clear();
            }

            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }

            ContentListResponseBean bean = (ContentListResponseBean) response;
            List<ContentBean> contentList = bean.getRecordList();

            // An empty page stops auto-refresh and passes the server message to the refresh
            // layout. On page 1 the list stays empty; on a later page the loaded items are
            // restored, so an empty page 3 still shows pages 1 and 2.
            if ((contentList == null || contentList.isEmpty())) {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(bean.getErrMsg());
                if (pageNum > 1) {
                    dataList.addAll(resultList);
                }
                adapter.notifyDataSetChanged();
            } else {
                resultList.addAll(contentList);
                dataList.addAll(resultList);
                adapter.notifyDataSetChanged();
                // pageNum advances only here, so an empty or failed page is requested again next
                // time.
                pageNum++;
                refresh_layout.setCanRefresh();
            }

            // An empty result on page 1 hides the list and shows the no-result text instead.
            if (dataList == null || dataList.isEmpty()) {
                refresh_layout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                default_relative.setVisibility(View.VISIBLE);
                de_text.setText(getString(R.string.knowledge_search_no_result));
            } else {
                refresh_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                default_relative.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailureCallBack(String error, String tag) {
        super.onFailureCallBack(error, tag);
        if (tag.endsWith(String.valueOf(60102))
                || tag.endsWith(String
                .valueOf(60104))) {

            // Both completions are called because either a header or a footer refresh may have
            // started the request.
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();

            ToastUtil.showToast(error);
        }
    }

    /**
     * Reads keyword from met_search, so it is only reached in search-bar mode.
     */
    private boolean checkInfo() {
        keyword = met_search.getText().toString().trim();
        // 如果输入内容为空
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
            return false;
        } else if (keyword.equals(lastKeyWord)) {
            return false;
        }
        // A passing check starts a fresh search: page 1, auto-refresh on, and search mode.
        refresh_layout.setCanAutoRefresh(true);
        pageNum = 1;
        isSearch = true;
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Header views are subtracted to turn the list position into a dataList index; positions
        // at or past its size, such as footers, are ignored.
        position = position - listView.getHeaderViewsCount();
        if (position >= dataList.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The item's url, numeric content id, title and image are passed to
        // KnowledgeDetailActivity.
        bundle.putString("content", dataList.get(position).getUrl());
        bundle.putInt("id",
                StringUtil.StrTrimInt(dataList.get(position).getContentId()));
        bundle.putString("title", dataList.get(position).getTitle());
        bundle.putString("image", dataList.get(position).getImage());
        skip(KnowledgeDetailActivity.class, bundle, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the text returns to category mode and forgets the last keyword; the category
        // list is reloaded only when catagoryId is above 0.
        if (s == null || TextUtils.isEmpty(s.toString().trim())) {
            pageNum = 1;
            // 刷新知识库列表
            if (catagoryId > 0) {
                requestKnowledgeList(false, pageNum);
            }
            refresh_layout.setCanAutoRefresh(true);
            isSearch = false;
            lastKeyWord = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pulling down re-enables auto-refresh if an empty page had stopped it, then restarts from
        // page 1 in the current mode.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }

        pageNum = 1;
        if (isSearch) {
            requestSearchKnowledge(false, keyword, pageNum);
        } else {
            requestKnowledgeList(true, pageNum);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loads pageNum, which is one past the last non-empty page received.
        if (isSearch) {
            requestSearchKnowledge(false, keyword, pageNum);
        } else {
            requestKnowledgeList(false, pageNum);
        }
    }

    // 知识库列表
    private void requestKnowledgeList(boolean showProgress, int pageNum) {

        // The category list request carries a null keyword.
        KnowledgeListRequestBean bean = new KnowledgeListRequestBean(
                60102, catagoryId, pageNum, null, GlobeConfig.getPatientId());

        RequestAPIUtil.requestAPI(this, bean, ContentListResponseBean.class,
                showProgress, 60102);

    }

    // 搜索知识库
    private void requestSearchKnowledge(boolean showProgress, String keyWord, int pageNum) {
        // lastKeyWord and isSearch are set here, so every search path records them, including
        // header refresh and scroll-bottom.
        this.lastKeyWord = keyWord;
        isSearch = true;
        KnowledgeListRequestBean bean = new KnowledgeListRequestBean(
                60104, catagoryId, pageNum, keyWord, GlobeConfig.getPatientId());

        RequestAPIUtil.requestAPI(this, bean, ContentListResponseBean.class,
                showProgress, 60104);
    }

    @Override
    public void onScrollBottomRefresh(int type) {
        // Same choice as the footer refresh; the page asked for follows pageNum.
        if (isSearch) {
            requestSearchKnowledge(false, keyword, pageNum);
        } else {
            requestKnowledgeList(false, pageNum);
        }
    }
}
