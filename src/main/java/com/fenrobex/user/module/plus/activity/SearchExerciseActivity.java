/*
 * Lets the user search exercises by keyword, page through the results and add a chosen exercise to
 * their records. A search starts from the Enter key, which goes through checkInfo and saves
 * history, or from the keyboard's search action; a keyword passed in the intent only pre-fills the
 * field and does not start a search. Search responses return through onSuccessCallBack, matched by
 * tag suffix, and are appended to a list the adapter shares. pageNum is state shared by every
 * request path: new searches and header refreshes reset it to 1, and each non-empty page advances
 * it, so footer and scroll-bottom loads fetch the next page. Tapping a row opens a count dialog
 * whose result comes back to onClickCallBack, which sends the add request; on success the activity
 * broadcasts "updateDiet" and closes.
 */
package com.fenrobex.user.module.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;
import com.fenrobex.user.module.sport.adapter.SportListAdapter;
import com.fenrobex.user.module.plus.api.request.DoAddExerciseRequestBean;
import com.fenrobex.user.module.plus.api.request.SearchListRequestBean;
import com.fenrobex.user.module.plus.api.response.GetExerciseListResponseBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sport.api.bean.SportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for the count dialog and for the header, footer and scroll-bottom events of
 * the pull-to-refresh view.
 */
public class SearchExerciseActivity extends BaseActivity implements
        OnClickCallBackListener,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener{
    private RelativeLayout default_relative;

    private TextView de_text,tv_cancel;
    /**
     * Next page to request. A response clears the list only while this is 1, so it must not be
     * advanced before the first page arrives.
     */
    private int pageNum = 1;
    private ListView listView;
    private PullToRefreshView refresh_layout;
    private EditText met_search;
    private String keyword;

    /**
     * Written each time a search request is sent, not when it succeeds; checkInfo compares new
     * input against it.
     */
    private String lastKeyWord; // 上一次输入的关键字

    /**
     * The adapter is given this same list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<SportsTypeBean> dataList= new ArrayList<>();
    private SportListAdapter exerciseAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_exercise);
        initTitle();
        initView();
        initData();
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
    public void initData() {

    }

    @Override
    public void initTitle() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        met_search = (EditText)findViewById(R.id.search_title_center_edittext);
    }

    @Override
    public void initView() {
        // The bundle is optional; without it keyword stays null and the field starts empty.
        Bundle bundle = getIntent().getBundleExtra("data");
        if(bundle != null){
            // 运动搜索
            keyword = bundle.getString("keyword");
        }

        default_relative = (RelativeLayout) findViewById(R.id.default_relative);
        de_text = (TextView) findViewById(R.id.de_text);

        if(!TextUtils.isEmpty(keyword)){
            met_search.setText(keyword);
        }
        met_search.setHint(StringUtil.fromatETHint(this.getString(R.string.et_hint_knowledgelib), 13));
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);

        exerciseAdapter = new SportListAdapter(this);
        // Row positions in the list view therefore index dataList directly, which the item click
        // handler relies on.
        exerciseAdapter.setData(dataList);
        listView.setAdapter(exerciseAdapter);

    }

    //按下搜索键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key code is checked, so both the down and the up event of one Enter press
        // arrive here. The second event does not resend, because the first request set lastKeyWord
        // and checkInfo then rejects the same keyword.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            //隐藏软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            if (checkInfo()) {
                // History is stored before the request is sent, so a keyword is recorded even if
                // the search then fails.
                MyDBUtil.getInstance().addSearch_History(keyword, 8); //添加历史记录
                // pageNum is already 1 here because checkInfo reset it.
                requestSearchExercise(true , pageNum);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);

        tv_cancel.setOnClickListener(this);
        // The activity is passed as the dialog's listener; onClickCallBack then expects the chosen
        // SportBean under "sportBean".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DialogUtil.showExerciseCountDialog(SearchExerciseActivity.this,
                        getString(R.string.basic_cancel),
                        getString(R.string.basic_confirm),
                        SearchExerciseActivity.this,
                        dataList.get(i).convert2SportBean(),false);
            }
        });

        met_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Unlike Enter, this path does not call checkInfo or save history. It restarts at
                // page 1 with the typed keyword and no loading indicator.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    showKeyboard(false);
                    keyword = met_search.getText().toString().trim();
                    pageNum = 1;
                    requestSearchExercise(false,pageNum);
                }
                // Returns false, so the editor action is not marked as consumed.
                return false;
            }
        });
    }


    /**
     * Reads the trimmed field text into keyword and decides whether a new search may start. Empty
     * text shows a toast and returns false. Text equal to lastKeyWord returns false with no
     * message; for example, pressing Enter again on "run" keeps the current results. Otherwise it
     * prepares a fresh first-page search.
     */
    private boolean checkInfo(){
        keyword = met_search.getText().toString().trim();
        if(TextUtils.isEmpty(keyword)){
            ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
            return false;
        }
        if(keyword.equals(lastKeyWord)){
            return false;
        }
        // Re-enables auto loading, which onSuccessCallBack turns off once a page comes back empty.
        refresh_layout.setCanAutoRefresh(true);
        pageNum = 1;
        return true;
    }

    @Override
    public void onClickCallBack(Bundle data) {
        // Only a SportBean stored under "sportBean" leads to an add; any other callback data is
        // ignored.
        if(data.getSerializable("sportBean") != null&&
                data.getSerializable("sportBean") instanceof SportBean){
            addExericse(true,(SportBean)data.getSerializable("sportBean"));
        }
    }

    private void addExericse(boolean isShowLoading, SportBean mSportBean) {
        if(mSportBean == null)return;
        // The same code is passed as the request code and as the tag that onSuccessCallBack
        // matches by suffix. The loading indicator is always shown for adds.
        DoAddExerciseRequestBean bean = new DoAddExerciseRequestBean(130206,
                GlobeConfig.getPatientId(), mSportBean);
        RequestAPIUtil.requestAPIV4(this, bean, CommonResponseBean.class,
                true, Integer.valueOf(130206));
    }

    private void requestSearchExercise(boolean isShowLoading , int currPage){
        // Because this is recorded at send time, pressing Enter with the same keyword after a
        // failed search is rejected by checkInfo; a header refresh still resends it.
        lastKeyWord = keyword;
        SearchListRequestBean bean = new SearchListRequestBean(130216,
                GlobeConfig.getPatientId(),keyword,currPage);
        RequestAPIUtil.requestAPIV4(this, bean, GetExerciseListResponseBean.class,
                isShowLoading, Integer.valueOf(130216));
    }

    @Override
    public <T> void onSuccessCallBack(T response, String methodTag) {
        super.onSuccessCallBack(response, methodTag);
        // Tags are matched by suffix against the request code given to requestAPIV4.
        if (methodTag.endsWith(String.valueOf(130216))) {
            // Old results are dropped only when the response is for the first page. A later page
            // is appended instead.
            if (pageNum == 1) {
                dataList.clear();
            }

            // Only the indicator that is actually running, header or footer, is completed.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }

            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }

            GetExerciseListResponseBean responseBean = (GetExerciseListResponseBean) response;
            List<SportsTypeBean> list = responseBean.getRecordList();
            // A null or empty page marks the end. Auto loading is turned off and setDoneRefresh
            // shows the server's message, while the rows already loaded stay in place.
            if (list == null || list.isEmpty()) {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(responseBean.getErrMsg());
                //最后一页
                if (pageNum > 1 && list != null) {
                    dataList.addAll(list);
                }

                exerciseAdapter.notifyDataSetChanged();

            } else {
                // Example: a first search returns 10 rows, so the list holds 10 and pageNum
                // becomes 2. A footer load then asks for page 2, and if that page is empty the
                // list keeps its 10 rows and auto loading stops.
                dataList.addAll(list);
                exerciseAdapter.notifyDataSetChanged();
                ++pageNum;
                refresh_layout.setCanRefresh();
            }

            // The no-result panel shows only when nothing has been gathered, for example when page
            // 1 comes back empty; otherwise the list is shown.
            if (dataList == null || dataList.isEmpty()) {
                default_relative.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                de_text.setText(getResources().getString(R.string.knowledge_search_no_result));
            } else {
                default_relative.setVisibility(View.GONE);
                refresh_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
            }
        }else if(methodTag.endsWith(String.valueOf(130206))){
            // After an add succeeds, local receivers of "updateDiet" are notified and the screen
            // closes.
            ToastUtil.showToast("添加成功");
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("updateDiet"));
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String methodTag) {
        super.onFailureCallBack(errMsg, methodTag);
        // Only search failures are handled here. Both indicators are completed, because either one
        // may be running. pageNum stays unchanged, so the next footer load retries the same page.
        if (methodTag.endsWith(String.valueOf(130216))) {
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts at page 1 and re-enables auto loading; the old rows are cleared only when the
        // response arrives.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestSearchExercise(false, pageNum);
    }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // pageNum already points to the first page not yet loaded, because it was advanced after
        // the last non-empty page.
        requestSearchExercise(false, pageNum);
    }


    @Override
    public void onScrollBottomRefresh(int currentState) {
        // Reaching the bottom loads the same next page that a footer pull would load.
        requestSearchExercise(false, pageNum);
    }
}
