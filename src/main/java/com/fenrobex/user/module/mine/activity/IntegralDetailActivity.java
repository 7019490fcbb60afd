/*
 * Shows one month of point records in a pull-to-refresh list, with that month's total added and
 * reduced points. initView formats the current month as yyyy-MM and sends request 10302 for page
 * 1, then initData binds the adapter to dataList. Header refresh resets pageNum to 1, while footer
 * and scroll-bottom loads ask for pageNum, which onSuccessCallBack advances only after a page that
 * has records. Picking a month in the dialog sets callbackday and KEY_NUMBER 2, so every later
 * load queries that month instead of nowday.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.bean.PointBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.mine.adapter.IntegralDetailAdaper;
import com.fenrobex.user.module.mine.api.request.IntegralListRequestBean;
import com.fenrobex.user.module.mine.api.response.IntegralListResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

//积分详情页面
public class IntegralDetailActivity extends BaseActivity implements OnClickCallBackListener,
                PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
                PullToRefreshView.OnScrollBottomListener {

    private IntegralDetailAdaper adapter;
    private ListView integraldetaile_listview;
    private LinearLayout linear_time;
    /**
     * Next page to request. It starts at 1, goes back to 1 on header refresh or a month change,
     * and is advanced by onSuccessCallBack only when a page returns records.
     */
    private int pageNum = 1;
    /**
     * Backing list shared with the adapter. onSuccessCallBack clears it for a page-1 reply and
     * appends every later page to it.
     */
    private List<PointBean> dataList = new ArrayList<PointBean>();
    PullToRefreshView refresh_layout;
    private TextView text_pay;
    private TextView text_data;
    private TextView text_time;
    private String callbackday;
    /**
     * Month strings in yyyy-MM form: nowday is the current month built in initView, and
     * callbackday is the last month accepted from the picker.
     */
    private String nowday;
    private RelativeLayout default_relative;
    /**
     * Selects which month the refresh callbacks query: 1 for nowday, 2 once a month has been
     * picked. Nothing here sets it back to 1.
     */
    private int KEY_NUMBER = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView sends the first request before initData attaches the adapter to dataList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integraldetailactivity);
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
        setTitleLeft();
        setTitle(getString(R.string.mine_integral_detail));
        setTitleRight(getString(R.string.mine_use_tell));
    }

    @Override
    public void initView() {
        int year = TimeUtil.getInstance().getCurrentYear();
        int month = TimeUtil.getInstance().getCurrentMonth();
        // Zero-pads single-digit months so the text matches yyyy-MM. For example, month 7 gives
        // year + "-07" and month 11 gives year + "-11".
        if (month < 10) {
            nowday = year + "-0" + month;
        } else {
            nowday = year + "-" + month;
        }
        refresh_layout = (PullToRefreshView) findViewById(R.id.integraldetail_refresh_layout);
        linear_time = (LinearLayout) findViewById(R.id.linear_time);
        integraldetaile_listview = (ListView) findViewById(R.id.integraldetaile_listview);
        default_relative = (RelativeLayout) findViewById(R.id.default_relative);
        text_time = (TextView) findViewById(R.id.text_time);
        text_pay = (TextView) findViewById(R.id.text_pay);
        text_data = (TextView) findViewById(R.id.text_data);
        text_time.setText(nowday);
        // Loads page 1 of the current month right away.
        requestGetIntegralList(false, pageNum, nowday);
    }

    @Override
    public void initData() {
        adapter = new IntegralDetailAdaper(this);
        integraldetaile_listview.setAdapter(adapter);
        adapter.setData(dataList);
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        // The footer starts disabled and auto refresh starts off. onHeaderRefresh turns auto
        // refresh on, and a successful non-empty page calls setCanRefresh.
        refresh_layout.setmFooterAble(false);
        refresh_layout.setCanAutoRefresh(false);
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
        linear_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_time:
                // Opens the year-month picker with this activity as the callback. The trailing 1
                // matches the type value that onClickCallBack acts on.
                DialogUtil.showYearMonthDateTimeDialog(this, 0, getString(R.string.basic_cancel),
                                getString(R.string.basic_confirm), this, 1);
                break;
            case R.id.btn_right:// 积分使用说明
                // IntegralIntroduceActivity shows its image only when it reads KEY_INTRODUCE as 1
                // from its "data" bundle.
                Bundle data = new Bundle();
                data.putInt("KEY_INTRODUCE", 1);
                skip(IntegralIntroduceActivity.class, data, false);
                break;
        }
    }

    // 选择查询月份
    @Override
    public void onClickCallBack(Bundle bundle) {
        int type = bundle.getInt("type");
        if (type == 1) {// 选择时间
            int year = StringUtil.StrTrimInt(bundle.getInt("year"));
            int month = StringUtil.StrTrimInt(bundle.getInt("month"));
            if (month < 10) {
                callbackday = year + "-0" + month;
            } else if (month >= 10) {
                callbackday = year + "-" + month;
            }
            // A month that judgeDate rates positive under yyyy-MM is refused with a toast. The
            // shown month, the page and KEY_NUMBER all stay unchanged.
            if (TimeUtil.getInstance().judgeDate(callbackday, null, "yyyy-MM") > 0) {
                ToastUtil.showToast(getString(R.string.check_login_time_before));
                return;
            }
            text_time.setText(callbackday);
            // Switching month restarts paging at 1, so the next success clears the old month's
            // records. KEY_NUMBER 2 makes later refreshes query callbackday.
            pageNum = 1;
            KEY_NUMBER = 2;
            requestGetIntegralList(false, pageNum, callbackday);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        // Pull-down always reloads page 1 of the active month.
        pageNum = 1;
        if (KEY_NUMBER == 1) {
            requestGetIntegralList(false, pageNum, nowday);
        } else {
            requestGetIntegralList(false, pageNum, callbackday);
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Footer and scroll-bottom loads request the current pageNum, which already points one
        // past the last page that returned records.
        if (KEY_NUMBER == 1) {
            requestGetIntegralList(false, pageNum, nowday);
        } else {
            requestGetIntegralList(false, pageNum, callbackday);
        }
    }

    @Override
    public void onScrollBottomRefresh(int mCurrentScrollState) {
        if (KEY_NUMBER == 1) {
            requestGetIntegralList(false, pageNum, nowday);
        } else {
            requestGetIntegralList(false, pageNum, callbackday);
        }
    }

    // 10302 请求积分列表
    private void requestGetIntegralList(boolean isEncrypt, int pageNum, String queryDateStr) {
        IntegralListRequestBean requestBean =
                        new IntegralListRequestBean(10302, GlobeConfig.getPatientId(), 0,
                                        pageNum, queryDateStr);
        RequestAPIUtil.requestAPI(this, requestBean, IntegralListResponseBean.class, true, Integer.valueOf(10302));
    }

    @Override
    public <T> void onSuccessCallBack(T response, String requestAction) {
        super.onSuccessCallBack(response, requestAction);
        if (requestAction.endsWith(String.valueOf(10302))) {// 积分列表请求
            // pageNum is still 1 here only for a first-page reply, because it is incremented below
            // once records arrive. For example, header refresh sets 1, the reply clears and fills
            // the list, pageNum becomes 2, and the next footer load asks for page 2.
            if (pageNum == 1) {
                dataList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            IntegralListResponseBean dataBean = (IntegralListResponseBean) response;
            List<PointBean> recordList = dataBean.getRecordList();
            int totalAddPoint = dataBean.getTotalAddPoint();
            int totalReducePoint = dataBean.getTotalReducePoint();

            // An empty page leaves pageNum as it is, stops auto refresh and shows the reply's
            // errMsg in the refresh view, so a later load asks for the same page again.
            if (!recordList.isEmpty()) {
                dataList.addAll(recordList);
                adapter.notifyDataSetChanged();
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(dataBean.getErrMsg());
                adapter.notifyDataSetChanged();
            }
            // text_pay gets the total reduced points and text_data gets the total added points.
            text_pay.setText("" + totalReducePoint);
            text_data.setText("" + totalAddPoint);
        }
        // 空数据页面
        if (dataList == null || dataList.isEmpty()) {
            default_relative.setVisibility(View.VISIBLE);
            integraldetaile_listview.setVisibility(View.GONE);
            refresh_layout.setVisibility(View.GONE);
        } else {
            default_relative.setVisibility(View.GONE);
            integraldetaile_listview.setVisibility(View.VISIBLE);
            refresh_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String requestAction) {
        super.onFailureCallBack(errMsg, requestAction);
        if (requestAction.endsWith(String.valueOf(10302))) {
            // Both refresh states are ended because the failed load may have come from either one.
            // pageNum is unchanged, so a retry asks for the same page.
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(errMsg);
        }
    }
}
