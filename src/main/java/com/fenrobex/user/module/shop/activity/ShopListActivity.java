/*
 * Searches shop products by the typed keyword and shows the results in a pull-to-refresh grid,
 * where tapping an item opens its detail page. onCreate runs the init steps in a set order and
 * then sends a first search with the keyword taken from the intent. The Enter key, the right
 * search button and the pull-down header all lead to requestShopSearchList. That method records
 * lastKeyWord so checkInfo can drop a repeat of the same search. The reply comes back through
 * onSuccessCallBack, matched by its tag, which refills the dataList shared with the adapter and
 * switches between the grid and the empty-result panel.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.adapter.ShopListActivityAdapter;
import com.fenrobex.user.module.shop.api.bean.ProductBean;
import com.fenrobex.user.module.shop.api.request.ProductShopSearchRequestBean;
import com.fenrobex.user.module.shop.api.response.ProductShopResponseBean;
import com.fenrobex.user.module.shop.util.ShopUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,AdapterView.OnItemClickListener{
    /**
     * keyword holds the text to search for; lastKeyWord holds the keyword of the most recent
     * request, and checkInfo compares the two so the same search is not sent twice in a row.
     */
    private String keyword,lastKeyWord;
    private PullToRefreshView refresh_layout;
    private GridView gridView;
    private TextView search_btn_right;
    private Button search_btn_left;
    private RelativeLayout default_relative;
    private TextView de_text;
    private EditText met_search;
    private ShopListActivityAdapter adapter;
    /**
     * The adapter is given this same list instance in initData, so callbacks change it in place
     * and notifyDataSetChanged is enough to redraw; onItemClick also indexes into it.
     */
    private List<ProductBean> dataList = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shoplist_gridview);
        // initTitle must run before initView, because initView writes the keyword into met_search,
        // which initTitle looks up; initView must also run before initData, which needs gridView.
        initTitle();
        initView();
        initData();
        setListener();
        // The first request goes out without checkInfo; if the intent carried no "data" bundle,
        // keyword is still null here.
        requestShopSearchList(true);
    }
    @Override
    public void initTitle() {
        search_btn_right=(TextView)findViewById(R.id.search_btn_right);
        search_btn_left=(Button)findViewById(R.id.search_btn_left);
        met_search=(EditText)findViewById(R.id.search_title_center_edittext);
    }
    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public void initView() {
        // The starting keyword arrives as the "keyword" entry of the "data" bundle extra and is
        // trimmed with StringUtil.StrTrim.
        final Bundle bundle=getIntent().getBundleExtra("data");
        if (bundle!=null){
            keyword= StringUtil.StrTrim(bundle.getString("keyword"));
        }
        findViewById(R.id.refreshViewContainer);
        refresh_layout=(PullToRefreshView)findViewById(R.id.refresh_layout);
        gridView=(GridView)findViewById(R.id.gridView);
        default_relative=(RelativeLayout)findViewById(R.id.default_relative);
        de_text=(TextView)findViewById(R.id.de_text);
        if(!TextUtils.isEmpty(keyword)){
            met_search.setText(keyword);
        }
        met_search.setHint(StringUtil.fromatETHint(getString(R.string.et_hint_knowledgelib),13));
    }
    @Override
    public void initData() {
        adapter=new ShopListActivityAdapter(this);
        gridView.setAdapter(adapter);
        adapter.setData(dataList);
    }
    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        // The footer is disabled, so there is no load-more paging; auto refresh stays off until
        // checkInfo accepts a new keyword.
        refresh_layout.setmFooterAble(false);
        refresh_layout.setCanAutoRefresh(false);
        gridView.setOnItemClickListener(this);
        search_btn_right.setOnClickListener(this);
        search_btn_left.setOnClickListener(this);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is intercepted for the whole window and always consumed (returns true), whether or
        // not a search starts. Both key-down and key-up match this check, but the second pass is
        // stopped by checkInfo because keyword then equals lastKeyWord.
        if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
            InputMethodManager imm=(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm.isActive()){
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            if (checkInfo()){
                // A search is saved to history only after checkInfo accepts it, so empty or
                // repeated keywords are never recorded.
                MyDBUtil.getInstance().addSearch_History(keyword, 2);
                requestShopSearchList(true);
            }
            return true;

        }else{
            return super.dispatchKeyEvent(event);
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId())
        {
            case R.id.search_btn_right:
                if (checkInfo()){
                    MyDBUtil.getInstance().addSearch_History(keyword, 2);
                    requestShopSearchList(true);
                }
                break;
            case R.id.search_btn_left:
                finish();
                break;
        }

    }
    /**
     * Copies the trimmed field text into keyword even when it returns false. It returns false with
     * a toast for empty text. It returns false silently when the text equals the last request, so
     * pressing search twice for "milk" sends one request. Otherwise it turns auto refresh back on
     * and returns true.
     */
    private boolean checkInfo(){
        keyword=met_search.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)){
            ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
            return false;
        }else if (keyword.equals(lastKeyWord)){
            return false;
        }else {
            refresh_layout.setCanAutoRefresh(true);
            return true;
        }
    }

    private void requestShopSearchList(boolean needShowLoading){
        // lastKeyWord is set before the request is sent, so a failed request still blocks an
        // immediate repeat through checkInfo.
        lastKeyWord=keyword;
        RequestAPIUtil.requestAPI(this, this, new ProductShopSearchRequestBean(GlobeConfig.getPatientId(), keyword),
                ProductShopResponseBean.class, needShowLoading, 21416);
    }
    @Override
    public <T> void onSuccessCallBack(T cs, String tag){
        super.onSuccessCallBack(cs, tag);
        // Responses are matched by the tag suffix, the same number passed to requestAPI.
        if(tag.endsWith(String.valueOf(21416))) {
            // The list is cleared up front so that a reply with no records also empties the grid.
            dataList.clear();
            if (refresh_layout.isHead()){
                refresh_layout.onHeaderRefreshComplete();
            }
            ProductShopResponseBean shopResponseBean= (ProductShopResponseBean) cs;
            List<ProductBean> searchList = shopResponseBean.getRecordList();
            if(searchList!=null &&!searchList.isEmpty()){
                if (!dataList.isEmpty()){
                    dataList.clear();
                }
                dataList.addAll(searchList);
                adapter.notifyDataSetChanged();
            }else{
                // When there are no records, auto refresh is turned off and the server's error
                // message is handed to the refresh view's done state.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(shopResponseBean.getErrMsg());
                adapter.notifyDataSetChanged();
            }
            // The grid and the empty panel are swapped by whether dataList ended up non-empty.
            if ((dataList!=null)&& !dataList.isEmpty()) {
                refresh_layout.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.VISIBLE);
                default_relative.setVisibility(View.GONE);
            } else {
                refresh_layout.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                default_relative.setVisibility(View.VISIBLE);
                de_text.setText(getString(R.string.knowledge_search_no_result));
            }

        }
    }
    @Override
    public void onFailureCallBack(String errMsg, String tag) {
        super.onFailureCallBack(errMsg, tag);
        if (tag.endsWith(String.valueOf(21416))){
            // A failure only stops the header animation; the grid keeps its previous results.
            refresh_layout.onHeaderRefreshComplete();
        }
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pulling down turns auto refresh back on and re-sends the current keyword directly,
        // bypassing checkInfo, so the same keyword can be refreshed.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        requestShopSearchList(true);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes dataList directly, which matches the grid because the adapter displays
        // this list; the detail URL is decoded with ShopUtil.urlDecode before it is passed on.
        ShopWebViewActivity.start(this,
                ShopUtil.urlDecode(dataList.get(position).getProDetailUrl()));
    }
}
