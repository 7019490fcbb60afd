/*
 * Shows an order confirmation screen and submits the order once the user enters the right
 * verification code. The screen lists the recipient's name and phone from the stored patient info,
 * the delivery address, and every product with a positive buy count. initData reads the Intent
 * extras into fields that initView and on_btn_submit later use, so onCreate must run it first.
 * Tapping the send button starts a 60-second countdown on it and requests a code with action
 * 50112; the success callback keeps the returned code in _vcode. Submit checks the typed code
 * against _vcode on the device before sending the order with action 50107. A successful order is
 * passed to the list screen found in DataModule's activity map, the buy screen there is closed,
 * and a result web page opens.
 */
package com.fenrobex.user.module.tsl.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.request.CommonRequestBean;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;
import com.fenrobex.user.module.tsl.bean.TslAddressinfoBean;
import com.fenrobex.user.module.tsl.bean.TslOrderBean;
import com.fenrobex.user.module.tsl.bean.TslProductBean;
import com.fenrobex.user.module.tsl.request.TSLAddOrderRequestBean;
import com.fenrobex.user.module.tsl.response.TSLAddOrderResponseBean;
import com.fenrobex.user.module.tsl.response.TSLSendVerificationResponseBean;
import com.fenrobex.user.module.tsl.util.TslDataUtil;
import com.fenrobex.user.module.tsl.util.TslRequestAPIUtil;

import java.util.ArrayList;
import java.util.Locale;

public class TSLOrderBuyConfirmActivity extends BaseActivity {

    /**
     * Views inside the list header, not the activity layout; they are filled once in initView.
     */
    private TextView tv_name, tv_phone, tv_address;
    private Button btnSendVCode;
    private EditText vcodeEditText;
    private ListView listView = null;
    private DataListAdapter adapter = null;

    /**
     * Only products whose buy count is above zero. The adapter draws this list, and on_btn_submit
     * hands the same list object to the order.
     */
    private ArrayList<TslProductBean> dataList = new ArrayList<TslProductBean>();
    /**
     * Limit checked by updateBuyNumTips: a buy count of 30 or more selects the "max" tip text.
     */
    private static final int MAX_BUY_DAYS = 30;
    /**
     * Copied from the extras in initData and passed unchanged into the order.
     */
    private float bloodsugar1 = 0, bloodsugar2 = 0;
    /**
     * 0 becomes shouyizhang "0" on the order; any other value becomes "1".
     */
    private int stamp = 0;  //戳记
    /**
     * Stays null until initData reads the "address" extra; initView and on_btn_submit both read
     * getDetail() from it.
     */
    private TslAddressinfoBean addressBean = null;
    /**
     * Stays empty until a 50112 response arrives. An empty input is rejected first, so no typed
     * code can match while this is still empty.
     */
    private String _vcode = ""; //服务器端发过来的验证码
    /**
     * 验证码等待时间（倒计时：秒），结束后可再次获取
     */
    private final int COUNTDOWN_TIME = 60;
    /**
     * 当前倒计时秒数
     */
    private int count = COUNTDOWN_TIME;
    /**
     * startTimer replaces this on every call, so cancel() reaches only the most recent timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsl_order_buy_confirm);

        // initData must run before initView, because initView reads addressBean and the adapter it
        // creates reads dataList.
        initData();
        initTitle();
        initView();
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
        setTitle(getString(R.string.tsl_orderbuyconfirm_title));
        setTitleLeft();
    }

    @Override
    public void initView() {
        btnSendVCode = (Button) findViewById(R.id.btn_sendvcode);
        vcodeEditText = (EditText) findViewById(R.id.et_vcode);

        listView = (ListView) findViewById(R.id.listView);

        // Inflated without a parent and attached through addHeaderView, so it takes list position
        // 0 and scrolls with the product rows.
        LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_tsl_buy_confirm_header, null);

        // give all header titles the width of the widest one
        TextView textView1 = (TextView) headerLayout.findViewById(R.id.tv_user_title);
        String userTitle = textView1.getText().toString();
        float width1 = textView1.getPaint().measureText(userTitle);
        float maxWidth = width1;
        TextView textView2 = (TextView) headerLayout.findViewById(R.id.tv_mobile_title);
        String mobileTitle = textView2.getText().toString();
        float width2 = textView2.getPaint().measureText(mobileTitle);
        if (width2 > maxWidth) {
            maxWidth = width2;
        }
        TextView textView3 = (TextView) headerLayout.findViewById(R.id.tv_address_title);
        String addressTitle = textView3.getText().toString();
        float width3 = textView3.getPaint().measureText(addressTitle);
        if (width3 > maxWidth) {
            maxWidth = width3;
        }
        // The float width is truncated to int. For example, titles measuring 48.6, 32.0 and 64.3
        // px all get a width of 64.
        textView1.getLayoutParams().width = (int) maxWidth;
        textView2.getLayoutParams().width = (int) maxWidth;
        textView3.getLayoutParams().width = (int) maxWidth;

        tv_name = (TextView) headerLayout.findViewById(R.id.tv_user);
        tv_phone = (TextView) headerLayout.findViewById(R.id.tv_mobile);
        tv_address = (TextView) headerLayout.findViewById(R.id.tv_address);

        // Without patient info the header shows "--" placeholders; on_btn_submit refuses to send
        // in the same case.
        TslPatientBean tslPatientBean = TslDataUtil.getInstance().getTslUserInfo();
        if (tslPatientBean != null) {
            tv_name.setText(tslPatientBean.getTslName());
            tv_phone.setText(tslPatientBean.getTslPhone1());
        } else {
            tv_name.setText("--");
            tv_phone.setText("--");
        }
        tv_address.setText(addressBean.getDetail());

        // Added before setAdapter, since on older Android versions a ListView rejects a header
        // added after its adapter is set.
        listView.addHeaderView(headerLayout);

        adapter = new DataListAdapter(this);
        listView.setAdapter(adapter);

        // Must come after btnSendVCode is found, because setListener registers a click handler on
        // it.
        setListener();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // When extras are missing, the user only sees a toast; all fields keep their defaults.
        if (bundle == null || bundle.getSerializable("address") == null || bundle.getSerializable("productList") == null) {
            ToastUtil.showToast(getString(R.string.basic_params_error));
            return;
        }

        // getInt and getFloat return 0 for a missing key, so stamp 0 and blood sugar 0 are also
        // the fallbacks.
        stamp = bundle.getInt("stamp");
        bloodsugar1 = bundle.getFloat("bloodsugar1");
        bloodsugar2 = bundle.getFloat("bloodsugar2");

        addressBean = (TslAddressinfoBean) bundle.getSerializable("address");

        ArrayList<TslProductBean> productList = (ArrayList<TslProductBean>) bundle.getSerializable("productList");
        // Drops products with a buy count of zero or less. For example, counts 2, 0, 1 keep the
        // first and third product.
        for (int i = 0; i < productList.size(); i++) {
            TslProductBean tslProductBean = productList.get(i);
            if (tslProductBean.getBuyNum() <= 0) {
                continue;
            }
            dataList.add(tslProductBean);
        }
    }

    @Override
    public void setListener() {
        (findViewById(R.id.btn_submit)).setOnClickListener(this);
        btnSendVCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_submit: on_btn_submit();
            break;
            case R.id.btn_sendvcode: on_btn_sendvcode();
            break;
        }
    }

    /**
     * For example, buyNum 30 shows the max text and 29 shows the "choose" text.
     */
    public void updateBuyNumTips(TextView tips, int buyNum) {

        if (buyNum >= MAX_BUY_DAYS) {
            tips.setText(getString(R.string.tsl_orderbuy_days_max));
        } else {
            tips.setText(getString(R.string.tsl_orderbuy_days_choose));
        }
    }

    private void on_btn_submit() {
        // Checks run in this order: the code is not empty, the code matches the received one, and
        // patient info exists. The first failure shows a toast and stops.
        String vcode = vcodeEditText.getText().toString().trim();
        if (vcode.length() < 1) {
            ToastUtil.showToast(getString(R.string.check_verify_code_notnull));
            return;
        }
        else if (! _vcode.equals(vcode)) {
            ToastUtil.showToast(getString(R.string.check_verify_code_correct));
            return;
        }

        TslPatientBean tslPatientBean = TslDataUtil.getInstance().getTslUserInfo();
        if (tslPatientBean == null) {
            ToastUtil.showToast(getString(R.string.tsl_orderbuyconfirm_insuarance_notnull));
            return;
        }

        // Name, phone and address come from the same sources the header displays.
        TslOrderBean tslOrderBean = new TslOrderBean();
        tslOrderBean.setAddress(addressBean.getDetail());
        tslOrderBean.setPhone(tslPatientBean.getTslPhone1());
        tslOrderBean.setName(tslPatientBean.getTslName());
        if (stamp == 0) {
            tslOrderBean.setShouyizhang("0");
        } else {
            tslOrderBean.setShouyizhang("1");
        }
        tslOrderBean.setBloodsugar1(bloodsugar1);
        tslOrderBean.setBloodsugar2(bloodsugar2);
        // The filtered dataList is passed as is, so only products with a positive buy count are
        // ordered.
        tslOrderBean.setProductList(dataList);

        doSubmitOrder(tslOrderBean);
    }

    private void doSubmitOrder(TslOrderBean tslOrderBean) {
        TSLAddOrderRequestBean tImgListRequestBean = new TSLAddOrderRequestBean(tslOrderBean);
        // 50107 is the action code that onSuccessCallBack matches to route the reply to
        // on_submit_task_finished.
        TslRequestAPIUtil.requestAPI(this, tImgListRequestBean, TSLAddOrderResponseBean.class,
                false, 50107);
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String action) {
        super.onSuccessCallBack(responseBean, action);

        // The action string is matched by its suffix against the number given to requestAPI.
        if (action.endsWith(String.valueOf(50107))) {
            TSLAddOrderResponseBean commonResponse = (TSLAddOrderResponseBean) responseBean;
            if (commonResponse != null) {
                on_submit_task_finished(commonResponse);
            }
        } else if (action.endsWith(String.valueOf(50112))) {
            TSLSendVerificationResponseBean verificationResponse = (TSLSendVerificationResponseBean) responseBean;
            // The countdown starts again from 60 seconds once the code actually arrives.
            this._vcode = verificationResponse.getVerificationCode();

            startTimer();
            ToastUtil.showToast(getString(R.string.regist_sended_vcode));
        }

    }

    @Override
    public void onFailureCallBack(String errorInfo, String action) {
        super.onFailureCallBack(errorInfo, action);

        // When the code request fails, the countdown stops and the button is enabled again so the
        // user can retry.
        if(action.endsWith(String.valueOf(50112))){
            countDownTimer.cancel();
            updateSendButtonText(true);
        }
    }


    private void on_submit_task_finished(TSLAddOrderResponseBean commonResponse) {
        TslOrderBean tslOrderBean = commonResponse.getTslOrder();
        if(tslOrderBean != null) {
            // The list screen is found by its key in DataModule's map; if it is not registered,
            // the new order is not added anywhere.
            TSLOrderListActivity activity = (TSLOrderListActivity) DataModule.getInstance().activityMap.get("TSLOrderListActivity");
            if (activity != null) {
                activity.addOrderToList(tslOrderBean);
            }
        }

        // Closes the product selection screen only if it is registered under this key.
        Activity activity = (Activity) DataModule.getInstance().activityMap.get("TSLOrderBuyActivity");
        if (activity != null) {
            activity.finish();
        }

        String url = "http://www.app.example/tsl/success-orders.html";
        // Opens the result page with the upload-success title; this activity does not finish
        // itself here.
        ShopWebViewActivity.startActivity(this, url, getString(R.string.basic_upload_success), true, -1);
    }

    //获取验证码
    private void on_btn_sendvcode() {
        // The timer starts before the request, so the button is disabled at once and cannot be
        // tapped again while the request is pending.
        startTimer();

        int patientId = GlobeConfig.getPatientId();
        CommonRequestBean requestBean = new CommonRequestBean(50112,
                patientId, 0);

        TslRequestAPIUtil.requestAPI(this, requestBean,
                TSLSendVerificationResponseBean.class, false, 50112);
    }
    private void startTimer(){
        // Runs for 60000 ms with a tick every 990 ms, and each tick refreshes the button label.
        countDownTimer = new CountDownTimer(1000 * COUNTDOWN_TIME, 990) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. For example, 45300 ms left gives 45 s, and count
                // becomes 45 % 60 = 45.
                long second = millisUntilFinished / 1000;
                count = (int) (second % 60);
                updateSendButtonText(false);
            }

            @Override
            public void onFinish() {
                updateSendButtonText(true);
            }
        };
        countDownTimer.start();
    }

    private void updateSendButtonText(boolean isFinished){
        if(isFinished){
            btnSendVCode.setText(getString(R.string.regist_click_code));
            btnSendVCode.setEnabled(true);
        } else {
            // The remaining seconds in count are placed into the countdown format string, and the
            // button stays disabled until onFinish.
            String countDownText = String.format(Locale.CHINESE, getString(R.string.format_verify_countdown), count);
            btnSendVCode.setText(countDownText);
            btnSendVCode.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the activity's dataList directly. getItem returns null and getItemId returns 0, so
     * rows cannot be looked up through those methods.
     */
    public class DataListAdapter extends BaseAdapter {
        private Context _ctx = null;

        public DataListAdapter(Context context) {
            _ctx = context;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // The row is inflated with the parent only for layout params (attachToRoot false),
                // because ListView attaches rows itself.
                convertView = LayoutInflater.from(_ctx).inflate(R.layout.layout_tsl_buy_item_confirm, parent, false);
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

            // The position excludes the header, because ListView wraps this adapter and shifts
            // positions past its header views.
            TslProductBean tslProductBean = dataList.get(position);

            viewHolder.tvTitle.setText(tslProductBean.getName());
            viewHolder.tvCompany.setText(tslProductBean.getFactory());

            String priceDesc = String.format(Locale.getDefault(),
                    getString(R.string.format_tsl_sellprice),
                    tslProductBean.getPrice());
            viewHolder.tvPrice.setText(priceDesc);
            // Appending "" makes the int a string; setText(int) would treat it as a resource id.
            viewHolder.tvBuyNum.setText(tslProductBean.getBuyNum()+"");

            return convertView;
        }

        class ViewHolder {
            TextView tvTitle, tvNum, tvCompany, tvPrice, tvBuyNum, tvTips;
        }
    }

}
