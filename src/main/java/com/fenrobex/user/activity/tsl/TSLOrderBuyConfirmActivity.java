/*
 * Lets the user review a drug order, confirm it with a verification code sent by text, and submit
 * it. onCreate reads the address, product list, stamp flag and two blood sugar readings from the
 * intent extras. It keeps only products with a buy count above zero and shows them under a header
 * with the patient's name, phone and address. Sending a code stores the returned code and starts a
 * 60-second resend countdown, driven by a Timer whose ticks are posted to a Handler. Submitting
 * compares the typed code with the stored one, builds an order and sends it; on success it updates
 * other screens and opens a success page.
 */
package com.fenrobex.user.activity.tsl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.activity.WebViewActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.data.MyProfile;
import com.fenrobex.user.task.TSLAddOrderTask;
import com.fenrobex.user.task.TSLSendVCodeTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.wapi.bean.TslAddressinfoBean;
import com.fenrobex.user.wapi.bean.TslOrderBean;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.fenrobex.user.wapi.bean.TslProductBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view click listener is inherited from BaseActivity; onClick routes the back, send-code and
 * submit buttons here.
 */
public class TSLOrderBuyConfirmActivity extends BaseActivity {
    private ListView _listView = null;
    private DataListAdapter _adapter = null;
    /**
     * Holds only the products whose buy count is above zero; it is both the list source and the
     * order's product list.
     */
    private ArrayList<TslProductBean> _dataList = new ArrayList<TslProductBean>();

    private static final int MAX_BUY_DAYS = 30;
    /**
     * The two blood sugar readings are not shown; they are only copied into the submitted order.
     */
    private float _bloodsugar1 = 0.0f;
    private float _bloodsugar2 = 0.0f;

    /**
     * Any nonzero value is sent as "1" and zero as "0", see on_btn_submit.
     */
    private int _stamp = 0; //收银章
    private TslAddressinfoBean _addressBean = null;
    private TextView _tv_name;
    private TextView _tv_phone;
    private TextView _tv_address;
    private TextView _addressTextView;
    private TextView _addressOptionTextView;

    /**
     * Loading dialog for the order submission, kept apart from _dialog, which covers code sending,
     * so each callback dismisses its own.
     */
    private Dialog _loadingDialog = null;

    private Dialog _dialog = null;
    /**
     * The code returned by the send task. It starts empty, and an empty entry is rejected before
     * the comparison, so submitting cannot pass before a code has been sent.
     */
    private String _vcode = "";
    private EditText _vcodeEditText;
    private Button _btnSendVCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsl_order_buy_confirm);

        Bundle bundle = this.getIntent().getExtras();
        // If the extras or either required entry is missing, the screen only shows a toast and
        // returns before initUI.
        if (bundle == null || bundle.getSerializable("address") == null || bundle.getSerializable("productList") == null) {
            ToastUtil.showToast("参数错误!");
            return;
        }

        _stamp = bundle.getInt("stamp");
        _bloodsugar1 = bundle.getFloat("bloodsugar1");
        _bloodsugar2 = bundle.getFloat("bloodsugar2");
        _addressBean = (TslAddressinfoBean)bundle.getSerializable("address");
        ArrayList<TslProductBean> productList = (ArrayList<TslProductBean>)bundle.getSerializable("productList");
        // Filters by buy count; for counts 2, 0 and 1 the list and the order get two items.
        for (int i=0; i<productList.size(); ++i) {
            TslProductBean productBean = productList.get(i);
            if (productBean.getBuyNum() > 0) {
                _dataList.add(productBean);
            }
        }
        initUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick reaches the Handler after the activity is gone.
        stopTimer();
    }

    protected void initUI() {
        setTitle("订单确认");
        Button btn = getLeftButton();
        btn.setText("返回");
        btn.setOnClickListener(this);
        btn.setVisibility(View.VISIBLE);

        //点击提交订单
        btn = (Button) findViewById(R.id.btn_submit);
        btn.setOnClickListener(this);

        //点击发送验证码
        _btnSendVCode = (Button) findViewById(R.id.btn_sendvcode);
        _btnSendVCode.setOnClickListener(this);

        //验证码editText
        _vcodeEditText = (EditText) findViewById(R.id.et_vcode);


        _listView = (ListView) findViewById(R.id.listView);

        //订单列表Item之上的Header
        LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_tsl_buy_confirm_header, null);
        TextView tv_user_title = (TextView) headerLayout.findViewById(R.id.tv_user_title);
        // Measures the three title labels and gives each the widest width so the values line up;
        // for widths of 40, 60 and 52 pixels all three become 60.
        float secondScreenWidth = tv_user_title.getPaint().measureText(tv_user_title.getText().toString());
        TextView tv_mobile_title = (TextView) headerLayout.findViewById(R.id.tv_mobile_title);
        float thirdScreenWidth = tv_mobile_title.getPaint().measureText(tv_mobile_title.getText().toString());
        if (thirdScreenWidth > secondScreenWidth) {
            secondScreenWidth = thirdScreenWidth;
        }
        TextView tv_address_title = (TextView) headerLayout.findViewById(R.id.tv_address_title);
        float forthScreenWidth = tv_address_title.getPaint().measureText(tv_address_title.getText().toString());
        if (forthScreenWidth > secondScreenWidth) {
            secondScreenWidth = forthScreenWidth;
        }


        tv_user_title.getLayoutParams().width = (int)secondScreenWidth;
        tv_mobile_title.getLayoutParams().width = (int)secondScreenWidth;
        tv_address_title.getLayoutParams().width = (int)secondScreenWidth;

        _tv_name = (TextView) headerLayout.findViewById(R.id.tv_user);
        _tv_phone = (TextView) headerLayout.findViewById(R.id.tv_mobile);
        _tv_address = (TextView) headerLayout.findViewById(R.id.tv_address);

        // Name and phone come from the stored patient profile, with "--" when none exists;
        // submission later requires that profile.
        TslPatientBean tslPatientBean = MyProfile.getTslUserInfo();
        if (tslPatientBean != null) {
            _tv_name.setText(tslPatientBean.getTslName());
            _tv_phone.setText(tslPatientBean.getTslPhone1());
        } else {
            _tv_name.setText("--");
            _tv_phone.setText("--");
        }
        _tv_address.setText(_addressBean.getDetail());

        // The header goes in before setAdapter, which older platform versions need for ListView
        // headers.
        _listView.addHeaderView(headerLayout);
        _adapter = new DataListAdapter(this);
        _listView.setAdapter(_adapter);
    }

    public class DataListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return _dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private Context _ctx = null;

        public DataListAdapter(Context ctx) {
            super();
            _ctx = ctx;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            TslProductBean productBean;

            if (convertView == null) {
                convertView = LayoutInflater.from(_ctx).inflate(R.layout.layout_tsl_buy_item_confirm, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                viewHolder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
                viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.tvBuyNum = (TextView) convertView.findViewById(R.id.tv_buy_num);
                viewHolder.tvTips = (TextView) convertView.findViewById(R.id.tv_buy_tips);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            productBean = _dataList.get(position);
            viewHolder.tvTitle.setText(productBean.getName());
            viewHolder.tvCompany.setText(productBean.getFactory());
            // Price is shown with two decimals, so 12.5 is shown as "售价：￥12.50".
            String s = String.format("售价：￥%.2f", productBean.getPrice());
            viewHolder.tvPrice.setText(s);

            viewHolder.tvBuyNum.setText(productBean.getBuyNum() + "");

            return convertView;
        }

        class ViewHolder {
            TextView tvTitle;
            TextView tvNum;
            TextView tvCompany;
            TextView tvPrice;
            TextView tvBuyNum;
            TextView tvTips;
        }

    }

    //更新购买数量条的提示信息
    public void updateBuyNumTips(TextView tv, int buyNum) {
        // A count at or above MAX_BUY_DAYS (30) shows the limit text; smaller counts show the
        // choose-days prompt.
        if (buyNum >= MAX_BUY_DAYS) {
            tv.setText("已达到购买限制");
        } else {
            tv.setText("选择购买的天数");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.btn_left:
                this.finishThisActivity();
                break;
            case R.id.btn_sendvcode:
                on_btn_sendvcode();
                break;

            case R.id.rel_address:
            case R.id.rel_address_title:
                on_btn_address();
                break;
            case R.id.btn_submit:
                on_btn_submit();
                break;
        }
    }

    private void on_btn_readme() {

    }

    private void on_btn_address() {
    }

    /**
     * A non-null _timer means a countdown is running, so taps during the countdown send nothing.
     */
    private void on_btn_sendvcode() {
        if (_timer != null) {
            return;
        }

        _dialog = DialogUtil.createLoadingDialog(this, "正在发送...");
        _dialog.show();

        TSLSendVCodeTask task = new TSLSendVCodeTask();
        task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult dr) {
                // On success the returned object is stored as the expected code and the countdown
                // starts; on failure only the dialog is closed and the error is shown, so the user
                // can retry at once.
                if (dr.getError() == RetError.NONE) {
                    _vcode = (String) dr.getObject();
                    _dialog.dismiss();
                    startTimer();
                    ToastUtil.showToast("验证码已发送到您的手机！");
                } else {
                    _dialog.dismiss();
                    ToastUtil.showToast(dr.getErrorMessage());
                }
            }
        });
        task.executeParallel("");
    }

    private void on_btn_submit() {
        String vcode = _vcodeEditText.getText().toString().trim();
        // Checks run in order: a code was entered, it matches the sent code, and a patient profile
        // exists; each failure toasts and stops.
        if (vcode.length() < 1) {
            ToastUtil.showToast("请输入验证码!");
            return;
        }

        if (!_vcode.equals(vcode)) {
            ToastUtil.showToast("验证码不正确!");
            return;
        }

        TslPatientBean tslPatientBean = MyProfile.getTslUserInfo();
        if (tslPatientBean == null) {
            ToastUtil.showToast("请先提交社保信息!");
            return;
        }

        TslOrderBean orderBean = new TslOrderBean();
        orderBean.setAddress(_addressBean.getDetail());
        orderBean.setPhone(tslPatientBean.getTslPhone1());
        orderBean.setName(tslPatientBean.getTslName());
        // Converts the int stamp flag to the string the order field takes, zero to "0" and
        // anything else to "1".
        if (_stamp == 0) {
            orderBean.setShouyizhang("0");
        } else {
            orderBean.setShouyizhang("1");
        }
        orderBean.setBloodsugar1(_bloodsugar1);
        orderBean.setBloodsugar2(_bloodsugar2);
        orderBean.setProductList(_dataList);

        doSubmitOrder(orderBean);
    }

    private void doSubmitOrder(TslOrderBean orderBean) {
        _loadingDialog = DialogUtil.createLoadingDialog(this, "正在提交...");
        _loadingDialog.show();

        // The callback picks the success or failure path by the result's error code; both paths
        // dismiss and clear _loadingDialog.
        TSLAddOrderTask task = new TSLAddOrderTask(orderBean);
        task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult dr) {
                if (dr.getError() == RetError.NONE) {
                    on_submit_task_finished(dr);
                } else {
                    on_submit_task_failed(dr);
                }
            }
        });

        task.executeParallel("");
    }

    private void on_submit_task_finished(DDResult dr) {
        _loadingDialog.dismiss();
        _loadingDialog = null;

        // The order returned by the server is pushed into the order list screen, if that screen is
        // open, so it shows up without reloading.
        TslOrderBean orderBean = (TslOrderBean) dr.getObject();
        if (orderBean != null) {
            //通知TslOrderListActivity 添加一个新the order
            TSLOrderListActivity orderActivity = (TSLOrderListActivity) DataModule.getInstance().activityMap.get("TSLOrderListActivity");
            if (orderActivity != null) {
                orderActivity.addOrderToList(orderBean);
            }
        }

        // Closes the earlier buy screen, found in the shared activity map by name, so going back
        // skips the finished flow.
        Activity activity = (Activity) DataModule.getInstance().activityMap.get("TSLOrderBuyActivity");
        if (activity != null) {
            activity.finish();
        }

        // Opens the success page in the web view, then finishes this screen.
        Intent it = new Intent(this, WebViewActivity.class);
        it.putExtra("title", "提交成功");
        it.putExtra("content", "http://www.shop.example/tsl/success-orders.html");
        startActivity(it);
        finish();
    }

    private void on_submit_task_failed(DDResult dr) {
        _loadingDialog.dismiss();
        _loadingDialog = null;
        ToastUtil.showToast(dr.getErrorMessage());
    }

    //-----------------------------timer------------------------------
    private final int COUNTDOWN_TIME = 60;
    /**
     * Counts down from 60; each tick lowers it by one, and the text keeps showing the remaining
     * seconds until it drops below zero.
     */
    private int _count = COUNTDOWN_TIME;
    private Timer _timer = null;
    TimerTask _timerTask = null;
    /**
     * The Handler is made on the thread that creates the activity, so the Timer thread's messages
     * update the button on the UI thread.
     */
    Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                --_count;
                // Starting at 60 the ticks show 59 down to 0; the next tick makes -1, which stops
                // the timer and restores the label, about 61 seconds in all.
                if (_count < 0) {
                    stopTimer();
                    updateSendButtonText(true);
                } else {
                    updateSendButtonText(false);
                }
            }

            super.handleMessage(msg);
        }
    };

    private void startTimer() {
        if (_timer == null) {
            _timer = new Timer();
        }
        // stopTimer nulls both the timer and the task, so each countdown gets fresh objects; a
        // cancelled Timer or TimerTask cannot be scheduled again.
        if (_timerTask == null) {
            _timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    _handler.sendMessage(message);
                }
            };
        }

        // Resets the count and shows "60秒后可重发" at once, since the first tick only comes one second
        // later.
        _count = COUNTDOWN_TIME;
        updateSendButtonText(false);

        _timer.schedule(_timerTask, 1000, 1000);
    }

    /**
     * Cancels the task and then the timer, and nulls both, which also re-enables sending in
     * on_btn_sendvcode.
     */
    private void stopTimer() {
        if (_timerTask != null) {
            _timerTask.cancel();
            _timerTask = null;
        }

        if (_timer != null) {
            _timer.cancel();
            _timer.purge();
            _timer = null;
        }
    }

    /**
     * true restores the plain send label; false shows the seconds left from _count.
     */
    private void updateSendButtonText(boolean b) {
        String sentText = "发送验证码";
        if (b) {
            sentText = "发送验证码";
        } else {
            sentText = String.format(Locale.CHINESE, "%d秒后可重发", _count);
        }
        _btnSendVCode.setText(sentText);
    }

    /**
     * Page end and pause here pair with page start and resume in onResume for the analytics page
     * timing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TSLOrderBuyConfirmActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TSLOrderBuyConfirmActivity");
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

}
