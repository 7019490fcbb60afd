/*
 * Lists question records page by page, either the public question list or the current patient's
 * own, chosen once from the int "index" in the intent's "data" bundle (1 means public, anything
 * else means own). Pull-down, pull-up and scroll-to-bottom events each call one of two request
 * methods with the shared pageNum. Replies come back through onSuccessCallBack or
 * onFailureCallBack, matched by the ending of the request tag. A successful page is appended to
 * questionList, pageNum advances, and the screen switches between the list and an empty-state
 * panel. Tapping a row opens that question's details.
 */
package com.fenrobex.user.module.ask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.ask.adapter.AskDoctorAdapter;
import com.fenrobex.user.module.ask.bean.QuesionBean;
import com.fenrobex.user.module.ask.response.PatientPublicQuestionListResponseBean;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAskDoctorActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {

    private PullToRefreshView refresh_layout;
    private ListView listView;
    private AskDoctorAdapter adapter;
    private TextView de_text;
    private RelativeLayout default_relative;
    /**
     * Next page to request; starts at 1, is set back to 1 by a header refresh or a returned
     * result, and advances only when a page brings records.
     */
    private int pageNum = 1;
    /**
     * Accumulates every loaded page; it is emptied only when a reply arrives while pageNum is
     * still 1.
     */
    private List<QuesionBean> questionList = new ArrayList<QuesionBean>();

    /**
     * 1 selects the public list and any other value the patient's own list; read once in initTitle
     * and reused by every request and by onItemClick.
     */
    private int index = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ask_doctor);
        printKeyValue();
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
    public void initTitle() {
        Bundle b = getIntent().getBundleExtra("data");
        if (b != null) {
            // Without a "data" bundle, index keeps its default 0, so the own-question list is
            // used.
            index = StringUtil.StrTrimInt(b.getInt("index"));
        }
        if(index==1){
            setTitle(getString(R.string.askdoctor_allqueslist));
        }else {
            setTitle(getString(R.string.askdoctor_myqueslist));
        }
        setTitleLeft();
    }

    @Override
    public void initView() {
        default_relative = (RelativeLayout) findViewById(R.id.default_relative);
        de_text = (TextView) findViewById(R.id.de_text);

        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setSelector(R.drawable.list_selector);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);

    }

    @Override
    public void initData() {
        adapter = new AskDoctorAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(questionList);
    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(this);
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_left:
                // When GlobeConfig.restart is 0 the splash screen is started before this screen
                // finishes; any other value just finishes.
                if (GlobeConfig.restart == 0) {
                    startActivity(new Intent(MyAskDoctorActivity.this,
                            SplashScreenActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T response, String requestTag) {
        super.onSuccessCallBack(response, requestTag);
        // Only replies to the own-list (21203) or public-list (21201) requests are handled here;
        // other tags get only the BaseActivity handling.
        if (requestTag.endsWith(String
                .valueOf(21203))
                || requestTag.endsWith(String.valueOf(21201))) {
            // A page-1 reply replaces the list instead of appending, so a header refresh or a
            // reload from onActivityResult does not duplicate rows.
            if (pageNum == 1) {
                questionList.clear();
            }
            // Stops whichever refresh indicator is running.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            PatientPublicQuestionListResponseBean result = (PatientPublicQuestionListResponseBean) response;
            List<QuesionBean> arr = result.getRecordList();
            // Example: page 1 brings 10 records, so the list holds 10 and pageNum becomes 2, and
            // the next footer refresh asks for page 2.
            if (arr != null && !arr.isEmpty()) {
                questionList.addAll(arr);
                adapter.notifyDataSetChanged();
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(result.getErrMsg());
                adapter.notifyDataSetChanged();
            }

            // questionList is never null here; the empty state shows when no page, page 1
            // included, has brought records.
            if (questionList == null || questionList.isEmpty()) {
                default_relative.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                de_text.setText(getString(R.string.sc_order_no_ask));

            } else {
                refresh_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                default_relative.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String requestTag) {
        super.onFailureCallBack(errMsg, requestTag);
        if (requestTag.endsWith(String
                .valueOf(21203))
                || requestTag.endsWith(String.valueOf(21201))) {
            // Both indicators are completed without checking which one was active, and the list
            // and pageNum are left unchanged.
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(errMsg);
        }
    }

    /**
     * 获取个人我的问题列表
     * @param reqLoading
     * @param pageNum
     */
    private void requestMyQuestion(boolean reqLoading, int pageNum) {
        // The request code is also passed as the tag, so onSuccessCallBack can recognise the reply
        // by its ending.
        CommonListRequestBean requestBean = new CommonListRequestBean(
                21203, GlobeConfig.getPatientId(), 0, pageNum);

        RequestAPIUtil.requestAPI(this, requestBean,
                PatientPublicQuestionListResponseBean.class, reqLoading,
                21203);
    }

    /**
     * 公共问题列表
     * @param reqLoading
     * @param pageNum
     */
    private void requestPublicQuestionList(boolean reqLoading, int pageNum) {
        CommonListRequestBean requestBean = new CommonListRequestBean(
                21201, GlobeConfig.getPatientId(), 0, pageNum);

        RequestAPIUtil.requestAPI(this, requestBean,
                PatientPublicQuestionListResponseBean.class, reqLoading,
                21201);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; a cancelled child screen changes nothing.
        if (!(resultCode == RESULT_OK)) {
            return;
        }
        switch (requestCode) {

            case 301:

                // Reloads the list chosen by index from page 1.
                pageNum = 1;
                if(index==1){
                    // This reload asks for a loading indicator (true), unlike the refresh paths,
                    // which pass false.
                    requestPublicQuestionList(true, pageNum);
                }else{
                    requestMyQuestion(true, pageNum);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        try {
            // Header rows are subtracted so the position indexes questionList; an index past the
            // list, or any other failure, lands in the catch and shows the data-error toast.
            int actPos = position - listView.getHeaderViewsCount();
            if (actPos >= listView.getCount())
                return;

            QuesionBean question = questionList.get(actPos);
            if (question == null)
                return;
            Bundle b = new Bundle();
            b.putSerializable("question", question);
            // Only the own-question list (index 0) marks the question with "ismy" = 1; the public
            // list sends no flag.
            if(index==0){
                b.putInt("ismy", 1);
            }
            skip(AskDetailsActivity.class, b, false);
        } catch (Exception e) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto refresh back on, since an empty page turned it off, before restarting from
        // page 1.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        if(index==1){
            requestPublicQuestionList(false,pageNum);
        }else{
            requestMyQuestion(false, pageNum);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Footer refresh and scroll-to-bottom both request the current pageNum, which already
        // points past the last loaded page.
        if(index==1){
            requestPublicQuestionList(false,pageNum);
        }else{
            requestMyQuestion(false, pageNum);
        }
    }

    @Override
    public void onScrollBottomRefresh(int a) {
        if(index==1){
            requestPublicQuestionList(false,pageNum);
        }else{
            requestMyQuestion(false, pageNum);
        }
    }

    private void printKeyValue() {
    }
}
