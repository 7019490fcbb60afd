/*
 * Searches doctors by keyword and shows the results as a paged list. A search starts from the
 * Enter key or the right title button. checkInfo reads the field, rejects an empty or unchanged
 * keyword and resets paging, and requestSearchDoctor then sends request 21206 for pageNum.
 * Pull-down restarts from page 1, while pull-up and scroll-to-bottom fetch the next page. Replies
 * accumulate in resultList and are copied into doctorList, the list given to the adapter, and
 * tapping a row opens that doctor's details.
 */
package com.fenrobex.user.module.ask.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.ask.adapter.DoctorsAdapter;
import com.fenrobex.user.module.ask.request.SearchDoctorListRequest;
import com.fenrobex.user.module.ask.response.DoctorListResponeBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchDoctorActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener {

    private PullToRefreshView refresh_layout;
    private ListView listView;

    private RelativeLayout default_relative;

    private DoctorsAdapter adapter;
    private TextView de_text;
    private Button search_btn_left;
    private TextView search_btn_right;
    private EditText met_search;
    /**
     * Set from the intent's "data" bundle, then overwritten by checkInfo with the trimmed search
     * text.
     */
    private String keyword;

    private int provinceId;
    private int hospitalId;
    private int levelId;

    private int cityId;
    private int districtId;

    private int pageNum = 1;
    /**
     * Keyword of the last request sent; checkInfo refuses a new search with the same text.
     */
    private String lastKeyWord;

    /**
     * doctorList is what the adapter shows, while resultList holds every page of the current
     * search; doctorList is rebuilt from resultList after each reply.
     */
    List<DoctorBean> doctorList = new ArrayList<DoctorBean>();
    List<DoctorBean> resultList = new ArrayList<DoctorBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_singlelistview);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        // initView and setListener use these views, so initTitle has to run before them.
        search_btn_right = (TextView) findViewById(R.id.search_btn_right);
        search_btn_left = (Button) findViewById(R.id.search_btn_left);
        met_search = (EditText) findViewById(R.id.search_title_center_edittext);
    }

    @Override
    public void initView() {

        Bundle b = getIntent().getBundleExtra("data");
        if (b != null) {
            keyword = b.getString("keyword");
        }

        default_relative = (RelativeLayout) findViewById(R.id.default_relative);
        de_text = (TextView) findViewById(R.id.de_text);

        // A keyword passed in only fills the field here; onCreate sends no search.
        if (!TextUtils.isEmpty(keyword)) {
            met_search.setText(keyword);
        }

        met_search.setHint(StringUtil.fromatETHint(
                getString(R.string.et_hint_knowledgelib),
                13));

        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);

        adapter = new DoctorsAdapter(this);
        adapter.setData(doctorList);
        listView.setAdapter(adapter);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
    }

    @Override
    public void initData() {
        provinceId = GlobeConfig.getProvinceId();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // Header rows are subtracted so the position indexes doctorList; any exception
                    // in the lookup or the formatting shows the data-error toast instead.
                    int actPos = position - listView.getHeaderViewsCount();
                    if (actPos >= listView.getCount())
                        return;

                    DoctorBean doctor = doctorList.get(actPos);
                    if (doctor == null)
                        return;

                    Bundle b = new Bundle();
                    b.putInt("doctorId", doctor.getId());
                    Float avgScore = doctor.getAverscore();
                    // Example: an average score of 4.36 is passed as "4.4" and 0 as "0.0"; a null
                    // score makes format throw, which the catch handles.
                    DecimalFormat df = new DecimalFormat("###0.0");
                    b.putString("averscore", df.format(avgScore));
                    b.putInt("totalscore", doctor.getTotalscore());
                    skip(DoctorDetailActivity.class, b, false);

                } catch (Exception e) {
                    ToastUtil.showToast(getString(R.string.basic_data_error));
                }
            }
        });
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
        search_btn_right.setOnClickListener(this);
        search_btn_left.setOnClickListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key code alone is tested, so both the key-down and the key-up event match. After the
        // first one starts a request, lastKeyWord equals the text and checkInfo stops the second;
        // returning true consumes both.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {

                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        0);

            }
            if (checkInfo()) {
                MyDBUtil.getInstance().addSearch_History(keyword, 4);
                requestSearchDoctor(false, pageNum);
            }

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.search_btn_left:
                finish();
                break;
            case R.id.search_btn_right:
                if (checkInfo()) {
                    MyDBUtil.getInstance().addSearch_History(keyword, 4);
                    requestSearchDoctor(false, pageNum);
                    MyUtil.showLog("44444444444444", "5555555555");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按条件搜索医生
     *
     * @param reqLoading
     * @param pageNum
     */
    private void requestSearchDoctor(boolean reqLoading, int pageNum) {
        // Recorded before sending, paging calls included, so checkInfo treats the same text as
        // already searched even if the request fails.
        lastKeyWord = keyword;
        SearchDoctorListRequest params = new SearchDoctorListRequest(GlobeConfig.getPatientId(),
                pageNum, keyword, 0, 0, 0, 0, 0, 0);

        RequestAPIUtil.requestAPI(this, params, DoctorListResponeBean.class,
                reqLoading, 21206);
    }

    private boolean checkInfo() {
        // Runs on each Enter or button press and stores the trimmed text in keyword, which
        // requestSearchDoctor then sends.
        keyword = met_search.getText().toString().trim();

        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
            return false;
        }

        // The same text as the last request is ignored without a toast, so repeating a search does
        // not reload page 1; a pull-down refresh does that.
        if (keyword.equals(lastKeyWord)) {
            return false;
        }

        // A new keyword turns auto refresh back on, since an earlier empty page may have turned it
        // off, and restarts at page 1.
        refresh_layout.setCanAutoRefresh(true);
        pageNum = 1;

        return true;
    }

    @Override
    public <T> void onSuccessCallBack(T response, String requestTag) {
        super.onSuccessCallBack(response, requestTag);
        if (requestTag.endsWith(String.valueOf(21206))) {
            // doctorList is emptied on every reply and refilled from resultList below, so it never
            // holds a page twice.
            doctorList.clear();
            // resultList is reset only for a page-1 reply, that is, after a new keyword or a
            // pull-down refresh.
            if (pageNum == 1) {
                resultList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            DoctorListResponeBean result = (DoctorListResponeBean) response;
            List<DoctorBean> arr = result.getRecordList();
            // Example: page 1 with 10 doctors gives resultList 10, doctorList 10 and pageNum 2;
            // page 2 with 5 gives resultList 15, doctorList rebuilt to 15 and pageNum 3.
            if (arr != null && !arr.isEmpty()) {
                resultList.addAll(arr);
                doctorList.addAll(resultList);
                adapter.notifyDataSetChanged();
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(result.getErrMsg());
                if (pageNum > 1) {
                    doctorList.addAll(resultList);
                }
                adapter.notifyDataSetChanged();
            }
            if (doctorList == null || doctorList.isEmpty()) {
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
    public void onFailureCallBack(String errMsg, String requestTag) {
        super.onFailureCallBack(errMsg, requestTag);
        if (requestTag.endsWith(String.valueOf(21206))) {

            // Unlike a success, this leaves the lists, pageNum and lastKeyWord as they were.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void onScrollBottomRefresh(int a) {
        // Scroll-to-bottom and footer refresh fetch pageNum, which already points past the last
        // loaded page, using the keyword of the last accepted search.
        requestSearchDoctor(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestSearchDoctor(false, pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts the current keyword from page 1, first turning auto refresh back on, since an
        // empty page turned it off.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;

        requestSearchDoctor(false, pageNum);
    }
}
