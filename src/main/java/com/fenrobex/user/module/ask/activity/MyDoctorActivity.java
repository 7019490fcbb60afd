/*
 * Shows a paged list of the patient's doctors and opens a chat on tap. onCreate builds the views,
 * binds the adapter to dataList and asks for page 1. Pull gestures change pageNum and repeat the
 * same request, and then onSuccessCallBack or onFailureCallBack settles the list, the pull state
 * and the empty text. dataList is shared with the adapter by reference, so changes to it appear
 * only after notifyDataSetChanged.
 */
package com.fenrobex.user.module.ask.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.component.netim.session.SessionHelper;
import com.fenrobex.user.module.ask.adapter.DoctorsAdapter;
import com.fenrobex.user.module.ask.request.DoctorListRequestBean;
import com.fenrobex.user.module.ask.response.DoctorListResponeBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的医生：患者已签约的医生列表（21205，type 2），点击医生进入与该医生的聊天。
 * Pull down reloads the first page, pull up loads the next one; a page shorter than PAGE_SIZE is
 * the last.
 */
public class MyDoctorActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private static final int ACT_DOCTOR_LIST = 21205;
    /** List type of the doctor list request: the patient's own doctors. */
    private static final int TYPE_MY_DOCTOR = 2;
    /** User type of the patient asking. */
    private static final int USER_TYPE_PATIENT = 1;
    /** Doctors the server sends per page. */
    private static final int PAGE_SIZE = 20;
    /** Session type of a chat with a doctor. */
    private static final int SESSION_USER_TYPE_DOCTOR = 2;

    private PullToRefreshView refreshLayout;
    private ListView listView;
    private TextView tvEmpty;
    private DoctorsAdapter adapter;
    /**
     * The same list object the adapter holds; it is cleared and refilled, never replaced, so the
     * adapter keeps seeing it.
     */
    private final List<DoctorBean> dataList = new ArrayList<>();
    /**
     * The page the next request asks for, starting at 1; the callbacks read it to tell a fresh
     * first page from an appended one.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doctor);
        initTitle();
        initView();
        initData();
        setListener();
        // Only this first load passes true for the loading indicator; pull reloads pass false.
        requestDoctors(true);
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.mydoctor_title));
        setTitleLeft();
    }

    @Override
    public void initView() {
        refreshLayout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        tvEmpty = (TextView) findViewById(R.id.emptyview_tv);
    }

    @Override
    public void initData() {
        adapter = new DoctorsAdapter(this);
        adapter.setData(dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(this);
        refreshLayout.setOnHeaderRefreshListener(this);
        refreshLayout.setOnFooterRefreshListener(this);
    }

    private void requestDoctors(boolean showLoading) {
        // Each request carries the current pageNum, so callers set pageNum before calling.
        DoctorListRequestBean request = new DoctorListRequestBean(GlobeConfig.getPatientId(), TYPE_MY_DOCTOR,
                pageNum, USER_TYPE_PATIENT);
        RequestAPIUtil.requestAPI(this, this, request, DoctorListResponeBean.class, showLoading, ACT_DOCTOR_LIST);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageNum = 1;
        // Reset alongside pageNum, as the counterpart of the setDoneRefresh call made on a last
        // page.
        refreshLayout.setCanRefresh();
        requestDoctors(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Advanced before the request; onFailureCallBack steps it back if that page fails.
        pageNum++;
        requestDoctors(false);
    }

    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        super.onSuccessCallBack(data, tag);
        // A response is matched when its tag ends with the act id passed to requestAPI; other tags
        // are left to the base class.
        if (tag.endsWith(String.valueOf(ACT_DOCTOR_LIST))) {
            // Both pull states are ended, because the callback does not know which gesture started
            // the request.
            refreshLayout.onHeaderRefreshComplete();
            refreshLayout.onFooterRefreshComplete();
            List<DoctorBean> list = ((DoctorListResponeBean) data).getRecordList();
            // Page 1 replaces the list and any other page appends, so a pull-down reload drops
            // stale doctors but keeps showing them until the answer arrives.
            if (pageNum == 1) {
                dataList.clear();
            }
            if (list != null) {
                dataList.addAll(list);
            }
            // Example: page 3 returning 7 doctors gives 47 in all and, being shorter than 20,
            // marks the end; a null list is treated the same way.
            if (list == null || list.size() < PAGE_SIZE) {
                refreshLayout.setDoneRefresh(null);
            }
            adapter.notifyDataSetChanged();
            // Passes the no-doctors text; showEmpty shows it only when dataList is empty.
            showEmpty(getString(R.string.mydoctor_empty));
        }
    }

    @Override
    public void onFailureCallBack(String error, String tag) {
        super.onFailureCallBack(error, tag);
        if (tag.endsWith(String.valueOf(ACT_DOCTOR_LIST))) {
            refreshLayout.onHeaderRefreshComplete();
            refreshLayout.onFooterRefreshComplete();
            // A failed later page is asked for again on the next pull up.
            if (pageNum > 1) {
                pageNum--;
                ToastUtil.showToast(error);
            }
            // A failed first page shows no toast; the error appears only if the list is empty,
            // otherwise the doctors already loaded stay.
            showEmpty(error);
        }
    }

    /**
     * With no doctor in the list, tip takes the list's place.
     */
    private void showEmpty(String tip) {
        boolean empty = dataList.isEmpty();
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            tvEmpty.setText(tip);
        }
    }

    /**
     * Opens the chat with the doctor; a doctor without an IM account cannot be chatted with yet, which
     * a toast says.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count any list header views, so these are taken off before indexing dataList;
        // taps on headers or past the end are ignored.
        position -= listView.getHeaderViewsCount();
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        DoctorBean doctor = dataList.get(position);
        if (TextUtils.isEmpty(doctor.getAccount())) {
            ToastUtil.showToast(getString(R.string.mydoctor_no_account));
            return;
        }
        // The doctor's IM account opens the chat, and the doctor's id is passed as a number
        // through StrTrimInt.
        SessionHelper.startP2PSession(this, doctor.getAccount(), doctor.getName(),
                StringUtil.StrTrimInt(doctor.getId()), SESSION_USER_TYPE_DOCTOR);
    }
}
