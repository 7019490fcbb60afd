/*
 * Runs a paged drug search for a keyword and shows the results in a list inside a pull-to-refresh
 * container. The keyword arrives in the "data" bundle and is placed in the search box. A search
 * from the button or the keyboard revalidates it through checkInfo, resets pageNum to 1 and calls
 * searchData. Responses return through onSuccessCallBack, which matches on the 101403 URL suffix.
 * It clears drugList for page 1, appends the records, advances pageNum only after a page that has
 * items, and toggles the no-result panel. A header pull restarts at page 1, a footer pull or
 * scroll to the bottom fetches the page in pageNum, and tapping a row opens its detail URL.
 */
package com.fenrobex.user.module.drug.activity;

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
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.drug.adpter.DrugSearchListAdapter;
import com.fenrobex.user.module.drug.bean.EmsDrugBean;
import com.fenrobex.user.module.drug.request.GetSearchDrugRequestBean;
import com.fenrobex.user.module.drug.response.GetDrugResponseBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class DrugSearchListActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener {
    private PullToRefreshView refresh_layout;
    private Button search_btn_left;
    private TextView search_btn_right;
    private EditText search_edittext;
    private ListView listView;

    /**
     * Handed to the adapter in initView; every change made here in onSuccessCallBack is followed
     * by notifyDataSetChanged.
     */
    private List<EmsDrugBean> drugList = new ArrayList<EmsDrugBean>();
    private DrugSearchListAdapter adapter;

    private String keyword;
    /**
     * The next page to request; it starts at 1, is raised only after a non-empty page, and is
     * reset to 1 by a new search or a header pull.
     */
    private int pageNum = 1;
    private RelativeLayout default_relative;
    private TextView de_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_drug_search_list);
        initTitle();
        initView();
        initData();
        setListener();
    }

    /* (non-Javadoc)
     * @see com.fenrobex.user.base.activity.BaseActivity#initTitle()
     */
    @Override
    public void initTitle() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        search_btn_left = (Button) findViewById(R.id.search_btn_left);
        search_btn_right = (TextView) findViewById(R.id.search_btn_right);
        search_edittext = (EditText) findViewById(R.id.search_title_center_edittext);
    }

    /* (non-Javadoc)
     * @see com.fenrobex.user.base.activity.BaseActivity#initView()
     */
    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);

        listView = (ListView) findViewById(R.id.listView);

        default_relative = (RelativeLayout) findViewById(R.id.default_relative);
        // Kept hidden until a response leaves drugList empty.
        default_relative.setVisibility(View.GONE);
        de_text = (TextView) findViewById(R.id.de_text);

        adapter = new DrugSearchListAdapter(this);
        adapter.setData(drugList);
        listView.setAdapter(adapter);
    }

    /* (non-Javadoc)
     * @see com.fenrobex.user.base.activity.BaseActivity#initData()
     */
    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            keyword = StringUtil.StrTrim(bundle.getString("keyword"));
        }
        if (!CheckUtil.isEmpty(keyword)) {
            search_edittext.setText(keyword);
            // The cursor goes at the end of the text for keywords shorter than 10 characters,
            // otherwise at 9. For example, "aspirin" puts it at 7, and both a 10-character and a
            // 12-character keyword put it at 9. Math.min keeps it within the text length.
            int len = keyword.length();
            len = Math.min(len, 10);
            if (len == 10) {
                len--;
            }
            search_edittext.setSelection(len);
        }
    }

    /* (non-Javadoc)
     * @see com.fenrobex.user.base.activity.BaseActivity#setListener()
     */
    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
        search_btn_left.setOnClickListener(this);
        search_btn_right.setOnClickListener(this);
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before validation, so it closes even when the keyword
                    // is rejected.
                    showKeyboard(false);
                    if (checkInfo()) {
                        pageNum = 1;
                        searchData(pageNum);
                    }
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Rows with an empty detail URL do nothing when tapped; otherwise the URL and the
                // drug name are passed to WebViewActivity2.
                if (!TextUtils.isEmpty(drugList.get(position).getDrugDetailUrl())){//跳转到webview
                    WebViewActivity2.startActivity(DrugSearchListActivity.this,
                            drugList.get(position).getDrugDetailUrl(),
                            drugList.get(position).getDrugName());
                }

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
                    pageNum = 1;
                    searchData(pageNum);
                }
                break;

            default:
                break;
        }

    }

    private boolean checkInfo() {
        keyword = StringUtil.StrTrim(search_edittext.getText().toString()
                .trim());
        // A blank keyword shows the toast and returns false, so callers send no request and
        // pageNum is left unchanged.
        if (StringUtil.isBlank(keyword)) {
            ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
            return false;
        }
        return true;
    }

    private void searchData(int pageNumber) {
        // 101403 is passed both inside the request bean and as the request id, and the callbacks
        // recognise their own responses by the URL ending in that same number.
        RequestAPIUtil.requestAPIV4(this, new GetSearchDrugRequestBean(101403, keyword, pageNumber),
                GetDrugResponseBean.class, false, 101403);
    }

    /* (non-Javadoc)
     * @see com.fenrobex.user.base.activity.BaseActivity#onSuccessCallBack(java.lang.Object, java.lang.String)
     */
    @Override
    public <T> void onSuccessCallBack(T response, String url) {
        super.onSuccessCallBack(response, url);
        // Responses for any other request are left to the base class handling above.
        if (url.endsWith(String.valueOf(101403))) {
            // pageNum is still 1 for a new search because it advances only after a successful
            // non-empty page, so the old results are replaced rather than appended.
            if (pageNum == 1) {
                drugList.clear();
            }
            // Stops whichever refresh indicator, header or footer, triggered this request.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            GetDrugResponseBean resp = (GetDrugResponseBean) response;
            List<EmsDrugBean> list = resp.getRecordList();
            // A null or empty page turns off auto refresh and shows the server's message. pageNum
            // stays where it is, so a later pull asks for the same page again.
            if (list == null || list.isEmpty()) {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(resp.getErrMsg());
                if (pageNum > 1 && list != null) {
                    drugList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            } else {
                drugList.addAll(list);
                adapter.notifyDataSetChanged();
                // For example, a first search that returns items on page 1 sets pageNum to 2, so
                // the next footer pull or scroll to the bottom requests page 2.
                pageNum++;
                refresh_layout.setCanRefresh();
            }
            // When no results have been collected at all, the no-result text replaces both the
            // list and the refresh container.
            if (drugList == null || drugList.isEmpty()) {
                default_relative.setVisibility(View.VISIBLE);
                de_text.setText(getString(R.string.knowledge_search_no_result));
                listView.setVisibility(View.GONE);
                refresh_layout.setVisibility(View.GONE);
            } else {
                default_relative.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.VISIBLE);
            }

        }
    }

    /* (non-Javadoc)
     * @see com.fenrobex.user.base.activity.BaseActivity#onFailureCallBack(java.lang.String, java.lang.String)
     */
    @Override
    public void onFailureCallBack(String errMsg, String url) {
        super.onFailureCallBack(errMsg, url);
        // A failure only stops the indicators; drugList and pageNum are unchanged, so a retry
        // requests the same page.
        if (url.endsWith(String.valueOf(101403))) {
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.fenrobex.commonlib.view.PullToRefreshView.OnFooterRefreshListener#onFooterRefresh(com.fenrobex.commonlib.view.PullToRefreshView)
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        searchData(pageNum);
    }

    /* (non-Javadoc)
     * @see com.fenrobex.commonlib.view.PullToRefreshView.OnHeaderRefreshListener#onHeaderRefresh(com.fenrobex.commonlib.view.PullToRefreshView)
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto refresh back on after an empty page in onSuccessCallBack turned it off, then
        // reloads from the first page.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        searchData(pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int scroll_y) {
        // Uses the same pageNum as a footer pull, so it fetches the page after the last one that
        // returned items.
        searchData(pageNum);
    }
}
