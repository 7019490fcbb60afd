/*
 * Shows the user's total days and current data balance, and runs a data draw. onCreate binds the
 * views and requests today's figures (code 10801). Tapping the draw button opens a dialog whose
 * callback reaches onClickCallBack, which picks an amount and sends it as request 10802. Both
 * responses arrive in onSuccessCallBack, told apart by the request code at the end of the tag. A
 * 10802 success starts another 10801 fetch, so the shown balance includes the added amount.
 * MineDataActivity opens from the title's right button or the won dialog, and a result of 1 from
 * it refreshes the figures.
 */
package com.fenrobex.user.module.traffic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.traffic.request.AddFlowRequestBean;
import com.fenrobex.user.module.traffic.response.GetTodayTimesResponse;

import java.util.Random;

public class DataRuleActivity extends BaseActivity implements OnClickCallBackListener {
    private TextView tv_days;
    private TextView tv_data;
    private Button btn_chou_data;
    /**
     * Amount sent in the last draw. It is kept in a field because the 10802 response arrives
     * later, and its dialog must show the same value that was sent.
     */
    private int num;

    /**
     * Opens this screen from another activity and applies the shared transition. When isFinish is
     * true the caller is finished first, so it leaves the back stack.
     */
    public static void start(Activity context, boolean isFinish) {
        context.startActivity(new Intent(context, DataRuleActivity.class));
        if (isFinish)
            context.finish();
        leftOutRightIn(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_rule);
        initTitle();
        initView();
        initData();
        setListener();
        // Runs last so that the views its response fills are already bound.
        getTodayTimes();
    }

    @Override
    public void initTitle() {
        setTitle(getResources().getString(R.string.rule_title));
        setTitleLeft();
        setTitleRight(getResources().getString(R.string.data_right));
    }

    @Override
    public void initView() {
        tv_days = (TextView) findViewById(R.id.tv_days);
        tv_data = (TextView) findViewById(R.id.tv_data);
        btn_chou_data = (Button) findViewById(R.id.btn_chou_data);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        btn_chou_data.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                // Request code 1 is what onActivityResult checks before refreshing the figures
                // after a recharge there.
                startActivityForResult(new Intent(DataRuleActivity.this, MineDataActivity.class), 1);
                break;
            case R.id.btn_chou_data:
                DialogUtil.showLiuLiang(this, this, 1);
                break;

        }
    }


    @Override
    public <T> void onSuccessCallBack(T responseBean, String tag) {
        super.onSuccessCallBack(responseBean, tag);
        // Tags end with the request code passed as the last argument to requestAPI, so endsWith
        // sends each response to its own branch.
        if (tag.endsWith(String.valueOf(10802))) {
            DialogUtil.showChouLiuLiang(this, this, 2, num);
            // The button is disabled right after a successful draw. The getTodayTimes call that
            // follows re-enables it when its 10801 response comes back non-null.
            btn_chou_data.setBackgroundResource(R.drawable.data_take_off);
            btn_chou_data.setText(getResources().getString(R.string.chou_data_close));
            btn_chou_data.setEnabled(false);
            getTodayTimes();
        } else if (tag.endsWith(String.valueOf(10801))) {
            GetTodayTimesResponse getTodayTimesResponse = (GetTodayTimesResponse) responseBean;
            // A null body leaves the button and both labels as they were.
            if (getTodayTimesResponse != null) {
                btn_chou_data.setBackgroundResource(R.drawable.data_take_off);
                btn_chou_data.setText(getResources().getString(R.string.chou_data));
                btn_chou_data.setEnabled(true);
                // Values are trimmed and the unit is appended, e.g. a total of "7" shows as 7天 and
                // a flow of "12" as 12M.
                tv_days.setText(StringUtil.StrTrim(getTodayTimesResponse.getTotalDay()) + "天");
                tv_data.setText(StringUtil.StrTrim(getTodayTimesResponse.getCurrentFlow()) + "M");
            }
        }
    }

    private void getTodayTimes() {
        RequestAPIUtil.requestAPI(DataRuleActivity.this, new CommonRequestBean(10801, GlobeConfig.getPatientId(),
                        0)
                , GetTodayTimesResponse.class, true, 10801);
    }

    private void addFlow(int addFlowValue) {
        RequestAPIUtil.requestAPI(this, this, new AddFlowRequestBean(10802, GlobeConfig.getPatientId()
                        , addFlowValue)
                , GetTodayTimesResponse.class, true, 10802);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is what MineDataActivity sets after a successful recharge before
        // finishing.
        if (requestCode == 1 && resultCode == 1) { // 充值后刷新流量数据
            getTodayTimes();
        }
    }


    @Override
    public void onClickCallBack(Bundle bundle) {
        if (bundle != null) {
            // The type is read untyped and converted with StrTrimInt. The draw (type 1) draws 1 to
            // 10 M and adds it through addFlow; the won dialog (type 2) leads to MineDataActivity.
            int type = StringUtil.StrTrimInt(bundle.get("type"));
            MyUtil.showLog("dialog_callback", "type=" + type);
            switch (type) {
                case 1:
                    // nextInt(10) yields 0 to 9, and adding 1 shifts that range, e.g. 0 becomes 1
                    // and 9 becomes 10.
                    num = new Random().nextInt(10) + 1;
                    addFlow(num);
                    break;
                case 2:
                    skip(MineDataActivity.class, false);
                    break;
            }

        }
    }
}
