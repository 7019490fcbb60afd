/*
 * Lists the user's data-flow records with the current balance, and lets the user recharge data to
 * their own or another phone number. The list loads through loadingData (request 10803), started
 * by a header pull, by scrolling to the bottom or by the timer. Each success replaces the whole of
 * dataList, which the adapter shares, and updates the balance label. A recharge sends request
 * 10804 with the chosen number; on success the screen sets result 1 and closes, so a caller that
 * started it for result can refresh. A failed list request only stops the refresh indicators and
 * shows the message.
 */
package com.fenrobex.user.module.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.bean.FlowBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.traffic.adapter.MineDataAdapter;
import com.fenrobex.user.module.traffic.request.RechargeFlowRequestBean;
import com.fenrobex.user.module.traffic.response.GetFlowInfoAndListResponseBean;
import com.fenrobex.user.module.traffic.response.RechargeFlowResponseBean;

import java.util.ArrayList;
import java.util.List;

public class MineDataActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
        , PullToRefreshView.OnScrollBottomListener, OnClickCallBackListener {
    private PullToRefreshView refresh_layout;
    private ListView listView;
    private MineDataAdapter adapter;
    /**
     * Shared with the adapter through setData in initData. It is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the same list.
     */
    private List<FlowBean> dataList = new ArrayList<FlowBean>();
    private TextView tv_data;
    private Button btn_recharge;
    private CountDownTimer countDownTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_data);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle(getResources().getString(R.string.mine_data));
        setTitleLeft();
    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        tv_data = (TextView) findViewById(R.id.tv_data);
        btn_recharge = (Button) findViewById(R.id.btn_recharge);
    }

    @Override
    public void initData() {
        // 设置listview点击背景
        listView.setSelector(R.drawable.list_selector);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // The adapter must receive the same list instance that onSuccessCallBack later fills;
        // notifyDataSetChanged then redraws the rows.
        adapter = new MineDataAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
        btn_recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                // When GlobeConfig.restart is 0, the back button starts SplashScreenActivity
                // before finishing; any other value just finishes.
                if (GlobeConfig.restart == 0) {
                    startActivity(new Intent(this, SplashScreenActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.btn_recharge:
                DialogUtil.showRechargeLiuLiang(this, this, 1, 0);
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String tag) {
        super.onSuccessCallBack(responseBean, tag);
        if (tag.endsWith(String.valueOf(10803))) {
            // The list is cleared first, so each response replaces the previous records, and a
            // null or empty record list leaves it empty.
            dataList.clear();
            // Each indicator is completed only when it is the active one, so a pull from either
            // end is closed out.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            GetFlowInfoAndListResponseBean getFlowInfoAndListResponseBean = (GetFlowInfoAndListResponseBean) responseBean;
            tv_data.setText(StringUtil.StrTrim(getFlowInfoAndListResponseBean.getCurrentFlow()) + "M");
            List<FlowBean> modelBacks = getFlowInfoAndListResponseBean.getRecordList();
            // With no records the server's error message becomes the done text; with records the
            // standard all-loaded text is shown. Both branches turn auto-refresh off, and
            // onHeaderRefresh turns it back on before loading.
            if (modelBacks == null || modelBacks.isEmpty()) {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(getFlowInfoAndListResponseBean.getErrMsg());
                adapter.notifyDataSetChanged();
            } else {
                dataList.addAll(modelBacks);
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(getResources().getString(R.string.basic_data_all_loaded));
            }
        } else if (tag.endsWith((String.valueOf(10804)))) {
            RechargeFlowResponseBean rechargeFlowResponseBean = (RechargeFlowResponseBean) responseBean;
            ToastUtil.showToast(rechargeFlowResponseBean.getErrMsg());
            // Result 1 is what DataRuleActivity.onActivityResult checks, together with request
            // code 1, before refreshing its balance.
            setResult(1);
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String msg, String tag) {
        super.onFailureCallBack(msg, tag);
        // Only the list request gets extra handling here; other tags get nothing beyond the base
        // class call.
        if (tag.endsWith(String.valueOf(10803))) {
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            ToastUtil.showToast(msg);
        }
    }

    /**
     * isDialog is passed as the fourth argument: false for a header pull, true for bottom-scroll
     * and timer reloads.
     */
    private void loadingData(boolean isDialog) {
        RequestAPIUtil.requestAPI(this
                , new CommonRequestBean(10803,
                        GlobeConfig.getPatientId(), 0), GetFlowInfoAndListResponseBean.class, isDialog, 10803);
    }

    /**
     * The phone arrives already trimmed by the caller and is sent without any format check here.
     */
    private void rechargeFlow(String phone) {
        RequestAPIUtil.requestAPI(this, new RechargeFlowRequestBean(10804,
                        GlobeConfig.getPatientId(), phone)
                , RechargeFlowResponseBean.class, true, 10804);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) { // 下拉刷新
        // Auto-refresh is re-enabled before loading, undoing the switch-off that each list
        // response applies.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        loadingData(false);
    }

    /**
     * Left empty because each load replaces the whole list, so there is no next page to append.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) { // 上拉加载，暂时无
    }

    @Override
    public void onScrollBottomRefresh(int pageNumber) { // 滚动到底部自动加载
        loadingData(true);
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without a type matches
            // neither case and is ignored.
            int type = StringUtil.StrTrimInt(bundle.getInt("type"));
            switch (type) {
                case 1:
                    // isme equal to 1 recharges the logged-in patient's own mobile. Any other
                    // value, including a missing key, uses the phone string from the bundle.
                    int isme = StringUtil.StrTrimInt(bundle.getInt("isme"));
                    if (isme == 1) {  //给自己充值
                        rechargeFlow(StringUtil.StrTrim(GlobeConfig.getPatient().getMobile()));
                    } else {//给他人充值
                        rechargeFlow(StringUtil.StrTrim(bundle.getString("phone")));
                    }
                    break;
                case 2:
                    finish();
                    break;
            }
        }
    }

    private void startTimer() {
        // One-shot delay: after 3000 ms onFinish reloads the list with the dialog. At a 990 ms
        // interval onTick fires a few times but does nothing.
        countDownTimer = new CountDownTimer(3000, 990) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                loadingData(true);
            }
        };
        countDownTimer.start();
    }
}
