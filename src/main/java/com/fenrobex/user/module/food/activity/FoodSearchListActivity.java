/*
 * Shows food search results for a category and keyword. initTitle reads the category id and
 * keyword from the launching intent's "data" bundle. initView puts the keyword into the search
 * box, and initData sends the first request. The search button, the keyboard's search action and
 * the header, footer and scroll-bottom callbacks all call getFoodData with the same category and
 * the stored keyword. Replies come back through the base activity's onSuccessCallBack and
 * onFailureCallBack. A matching reply replaces the contents of foodList, refreshes the shared
 * FoodAdapter and switches between the list and the empty page. The order in onCreate matters:
 * keybord must be read before initView writes it into the box, and views must be found before
 * initData and setListener use them.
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
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.food.adapter.FoodAdapter;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;
import com.fenrobex.user.module.food.api.request.FoodSearchRequest;
import com.fenrobex.user.module.food.api.response.GetFoodResponseBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;

/**
 * All three refresh-listener callbacks send the same request as a new search, so each one reloads
 * the first result set rather than asking for a later page.
 */
public class FoodSearchListActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnScrollBottomListener, PullToRefreshView.OnHeaderRefreshListener{

    private PullToRefreshView refresh_layout;//刷新控件
    private Button search_btn_left;//返回
    private TextView search_btn_right;//搜索按钮
    private EditText search_edittext;//搜索文本框
    private ListView lv_food;//列表
    private RelativeLayout default_relative;//空白页
    private TextView de_text;
    /**
     * Holds the last submitted search text. It is replaced only when the search button or the
     * keyboard search action fires, so a pull-to-refresh reuses that text even if the box has
     * since been edited.
     */
    private String keybord;//关键字
    /**
     * This same list instance is handed to foodAdapter in initData and is then changed in place
     * with clear and addAll. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    private ArrayList<EmsFoodBean> foodList= new ArrayList<>();
    private FoodAdapter foodAdapter;

    /**
     * Stays 0 when the intent has no "data" bundle or no "SEARCH_KIND" entry.
     */
    private int categoryId;
    private String categoryName;
    /**
     * Starts at 1 and goes up by one after each reply that has records.
     */
    private int pageNum = 1;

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
        // When the bundle is absent, categoryId stays 0 and keybord stays null. A null keyword is
        // then sent as is by the first getFoodData call.
        Bundle bundle=getIntent().getBundleExtra("data");
        if(bundle!=null){
            categoryId=bundle.getInt("SEARCH_KIND",0);//获取种类id
            // The cast throws ClassCastException if "name" was stored as anything other than a
            // String; a missing entry just gives null.
            categoryName= (String) bundle.getSerializable("name");//获取头标题
            keybord=bundle.getString("keyword");//获取关键字
        }
    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        search_btn_left = (Button) findViewById(R.id.search_btn_left);
        search_btn_right= (TextView) findViewById(R.id.search_btn_right);
        search_edittext = (EditText) findViewById(R.id.search_title_center_edittext);
        lv_food=  (ListView) findViewById(R.id.listView);

        default_relative= (RelativeLayout) findViewById(R.id.default_relative);
        de_text= (TextView) findViewById(R.id.de_text);
        de_text.setText(R.string.no_data);

        // keybord may be null here, which leaves the box empty.
        search_edittext.setText(keybord);

    }

    @Override
    public void initData() {

        foodAdapter = new FoodAdapter(this);
        foodAdapter.setData(foodList);
        lv_food.setAdapter(foodAdapter);
        lv_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes foodList directly, which is valid because the adapter was given
                // this same list. Rows with an empty or null URL do nothing when tapped.
                if(!TextUtils.isEmpty(foodList.get(position).getFoodUrl())){
                  WebViewActivity2.startActivity(FoodSearchListActivity.this, foodList.get(position).getFoodUrl() , foodList.get(position).getFoodName());
                }
            }
        });
        // Runs the first search as soon as the list and adapter are wired up.
        getFoodData(categoryId,keybord);
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setCanAutoRefresh(false);
        // Both buttons are routed to this activity's onClick, which tells them apart by view id.
        search_btn_left.setOnClickListener(this);
        search_btn_right.setOnClickListener(this);
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a request. Returning false leaves the event
                // unconsumed, so the keyboard's default handling still runs.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){//判断
                    keybord=search_edittext.getText().toString();
                    getFoodData(categoryId, keybord);

                }


                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.search_btn_left:
                finish();
                break;
            case R.id.search_btn_right:
                // The box text is read at click time and stored in keybord, so later refreshes
                // repeat this search.
                keybord=search_edittext.getText().toString();
                getFoodData(categoryId, keybord);
                break;
        }
    }

    /**
     * 根据传过来的id、关键字查询搜索结果
     * @param id
     * @param keybord
     */
    private void getFoodData(int id,String keybord){

        // 130212 is passed again as the request code below and is the suffix onSuccessCallBack
        // checks wapiKey against. All three uses must stay the same.
        FoodSearchRequest request = new FoodSearchRequest(130212, id, keybord);
        // int plus String concatenates, so id 5 with a null keyword logs "5null".
        MyUtil.showLog(id+keybord);
        RequestAPIUtil.requestAPIV4(this, request, GetFoodResponseBean.class, false, Integer.valueOf(130212));
    }

    @Override
    public <T> void onSuccessCallBack(T response, String wapiKey) {
        super.onSuccessCallBack(response, wapiKey);
        // Filters out replies to other requests made through the same base activity.
        if (wapiKey.endsWith(String.valueOf(130212))) {
            // Stops whichever header or footer refresh indicator is running before the list is
            // updated.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            // Each reply replaces the list rather than appending to it. A null bean leaves it
            // cleared without an adapter notify.
            foodList.clear();
            GetFoodResponseBean bean= (GetFoodResponseBean) response;
            if(bean!=null) {
                ArrayList<EmsFoodBean> searchresult=bean.getRecordList();
                //判断查询结果是否为空，
                if (searchresult != null && searchresult.size() > 0) {
                    foodList.addAll(searchresult);
                    foodAdapter.notifyDataSetChanged();
                    pageNum++;
                } else {
                    // With no records, auto-refresh is turned off and the server's error message
                    // is handed to the refresh view.
                    refresh_layout.setCanAutoRefresh(false);
                    refresh_layout.setDoneRefresh(bean.getErrMsg());
                }
                //判断查询结果是否为空，
                if (searchresult == null || searchresult.isEmpty()) {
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

    @Override
    public void onFailureCallBack(String errorMsg, String wapiKey) {
        super.onFailureCallBack(errorMsg, wapiKey);
        // Shows the error for any failed request, whatever its key, then stops any running refresh
        // indicator so the view does not stay spinning.
        ToastUtil.showToast(errorMsg);
        if (refresh_layout.isHead()) {
            refresh_layout.onHeaderRefreshComplete();
        }
        if (refresh_layout.isFoot()) {
            refresh_layout.onFooterRefreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the base class; the activity releases nothing of its own here.
        super.onDestroy();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getFoodData(categoryId, keybord);
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getFoodData(categoryId, keybord);
    }

    @Override
    public void onScrollBottomRefresh(int scrollStopPosition) {
        getFoodData(categoryId, keybord);
    }
}
