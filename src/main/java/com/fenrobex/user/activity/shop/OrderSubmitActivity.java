/*
 * Shows a checkout screen for the products passed in the launching intent. It asks the server for
 * a prepared order through PayPrepareTask and then submits the final order through
 * OrderSubmitTask. onCreate reads the product list, builds the views and starts the preparation
 * call. On success that call fills the list, the prices and the suggested delivery address; on
 * failure it swaps the data layout for an error text, and tapping that text retries without a
 * loading dialog. The chosen address is held in _deliverBean, set from the prepared order or from
 * the address list screen, and submitting is refused while it is null.
 */
package com.fenrobex.user.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.adapter.BaseAdapter;
import com.fenrobex.user.data.MyDBUtil;
import com.fenrobex.user.task.OrderSubmitTask;
import com.fenrobex.user.task.PayPrepareTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.module.shop.api.bean.DeliverBean;
import com.fenrobex.user.wapi.bean.OrderBean;
import com.fenrobex.user.wapi.bean.ProductBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.ImageLoaderUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 订单提交
 */

public class OrderSubmitActivity extends BaseActivity {
    /**
     * Address the order ships to, and null means none is chosen, which makes on_btn_submit stop
     * early. It is set only through showAddress and is cleared when the address screen reports a
     * deletion.
     */
    private DeliverBean _deliverBean = null;
    /**
     * Products received under "dataList" in the launching intent; the preparation request, the
     * list adapter and the submitted order are all built from this one list.
     */
    private List<ProductBean> _dataList = null;
    /**
     * Stays 0 unless the prepared order carries a delivery address, whose fee then replaces it;
     * on_btn_submit does not add it into the totals it sends.
     */
    private Float _fee = 0.0f;//运费，根据服务器返回数据定
    private ListView _listView;
    private LinearLayout _footerLayout;
    private TextView _totalPriceTextView;
    /**
     * Passed to the address list screen as "deliverid"; it is 0 until an address arrives from the
     * server or from that screen.
     */
    private int _currentDeliverId = 0;
    private TextView _tv_load_error;
    private RelativeLayout _layout_data;
    /**
     * Shared by the submit and preparation flows; the submit callback sets it back to null so that
     * payPrepare builds a fresh dialog next time.
     */
    private Dialog _loadingDialog = null;
    private RelativeLayout rel_address;

    /**
     * Reports one user action to two analytics services: the numeric tag goes to MobclickAgent and
     * the readable description goes to ZhugeSDK.
     */
    private void addEvent(String tag, String des) {
        MobclickAgent.onEvent(OrderSubmitActivity.this, tag);
        ZhugeSDK.getInstance().onEvent(
                OrderSubmitActivity.this, des);
    }

    private void on_btn_address_select() {
        Intent it = new Intent(OrderSubmitActivity.this, ShopAddressListActivity.class);
        it.putExtra("deliverid", _currentDeliverId);
        // Request code 100 is the value onActivityResult checks before it reads the chosen address
        // back.
        startActivityForResult(it, 100);
    }

    private void on_btn_score() {
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rootLayout);

        doShowScorePanel(rootView);
    }

    /**
     * Builds an OrderBean from the current address and every product, then submits it on a
     * background task. Totals sum discount times count, so items at 12.5 with count 2 and 3.0 with
     * count 1 give totalPrice 28.0 and totalCount 3. That same sum is used as total, pay price and
     * discount, and the voucher is fixed at 0 and the pay method at 2.
     */
    private void on_btn_submit() {

        // Without an address nothing is sent and no loading dialog appears.
        if (_deliverBean == null) {
            ToastUtil.showToast("请选择收货地址!");
            return;
        }

        OrderBean order = new OrderBean();
        order.setDeliver(_deliverBean);
        order.setVoucherId(0);
        order.setPayMethod(2);

        float totalPrice = 0.0f;
        int totalCount = 0;
        List<ProductBean> lp = new ArrayList<ProductBean>();
        for (int i = 0; i < _dataList.size(); ++i) {
            ProductBean pb = _dataList.get(i);
            lp.add(pb);
            totalPrice += pb.getDiscount() * pb.getCount().intValue();
            totalCount += pb.getCount().intValue();
        }
        order.setProducts(lp);
        order.setTotalPrice(totalPrice);
        order.setTotalPayPrice(totalPrice);
        order.setTotalCount(totalCount);
        order.setTotalDiscount(totalPrice);

        _loadingDialog = DialogUtil.createLoadingDialog(OrderSubmitActivity.this, "提交中...");
        _loadingDialog.show();
        addEvent("400001", getString(R.string.event_tjdd_400001));

        OrderSubmitTask task = new OrderSubmitTask(order);
        task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult result) {

                if (_loadingDialog != null) {
                    _loadingDialog.dismiss();
                    _loadingDialog = null;
                }

                // Only RetError.NONE counts as success; any other error shows the server's message
                // as a toast.
                if (result.getError() == RetError.NONE) {
                    on_task_finished(result);
                } else {
                    on_task_failed(result);
                }
            }
        });
        task.executeParallel("");
    }

    private void on_task_failed(DDResult result) {
        ToastUtil.showToast(result.getErrorMessage());
    }

    private void on_task_finished(DDResult result) {
        // The new order's id comes back in the result bundle under "orderId" and is the value the
        // detail screen is opened with.
        int orderId = result.getBundle().getInt("orderId");

        // 清空购物车数据
        MyDBUtil.getInstance().emptyCart();

        // 确认后跳转到订单详情
        DialogUtil.confirmDialog(this, "订单提交成功！", "立即支付", "", new DialogUtil.ConfirmDialog() {
            @Override
            public void onOKClick(Bundle bundle) {
                // Only the OK button navigates, and finishing removes this checkout screen from
                // the back stack.
                Intent intent = new Intent(OrderSubmitActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);

                OrderSubmitActivity.this.finish();
            }

            // Cancel takes no action here; the cart was already emptied before the dialog
            // appeared.
            @Override
            public void onCancleClick() {

            }
        }).show();

    }

    /**
     * Asks the server to price _dataList and suggest an address. showLoading is true for the first
     * load from onCreate and false for retries from the error text. Success fills the UI from the
     * returned order; failure toasts the message and puts the error text in place of the data
     * layout.
     */
    private void payPrepare(boolean showLoading) {
        if (showLoading) {
            if (_loadingDialog == null) {
                _loadingDialog = DialogUtil.createLoadingDialog(OrderSubmitActivity.this, "提交中...");
            }

            // This dialog is made cancelable, so the user can close it while the request is still
            // running.
            _loadingDialog.setCancelable(true);
            _loadingDialog.show();
        }
        PayPrepareTask payPrepareTask = new PayPrepareTask(_dataList);
        payPrepareTask.setTaskCallBack(new TaskPostCallBack<DDResult>() {

            @Override
            public void taskFinish(DDResult result) {
                _loadingDialog.dismiss();
                if (result.getError() == RetError.NONE) {
                    Bundle bundle = result.getBundle();
                    // The prepared order arrives as a Parcelable under "order". Its prices and
                    // delivery data drive showDataUI, while the rows still come from the local
                    // _dataList.
                    OrderBean order = bundle.getParcelable("order");
                    showDataUI(order);
                    // The success and failure branches mirror each other, keeping exactly one of
                    // the error text and the data layout visible, and each changes visibility only
                    // when it differs.
                    if (_tv_load_error.getVisibility() != View.GONE) {
                        _tv_load_error.setVisibility(View.GONE);
                    }

                    if (_layout_data.getVisibility() != View.VISIBLE) {
                        _layout_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast(result.getErrorMessage());
                    if (_tv_load_error.getVisibility() != View.VISIBLE) {
                        _tv_load_error.setVisibility(View.VISIBLE);
                    }

                    if (_layout_data.getVisibility() != View.GONE) {
                        _layout_data.setVisibility(View.GONE);
                    }
                }
            }
        });
        payPrepareTask.executeParallel("");
    }

    /**
     * Writes the address and a "name mobile" contact line into the footer and makes this address
     * the one used for submission; callers update _currentDeliverId themselves.
     */
    private void showAddress(DeliverBean adr) {
        TextView detailAddressView = (TextView) _footerLayout.findViewById(R.id.tv_pay_adress);
        detailAddressView.setText(adr.getAddress());
        TextView tv_pay_contact = (TextView) _footerLayout.findViewById(R.id.tv_pay_contact);
        tv_pay_contact.setText(adr.getName() + " " + adr.getMobile());
        _deliverBean = adr;
    }

    /**
     * Attaches a new adapter on every call, so a retry replaces the rows rather than appending to
     * them. The goods price and the payable amount come from the server order and use two
     * decimals, so 28.0 shows as ￥28.00. If the order has no delivery address, the express fee
     * shows the previous _fee.
     */
    private void showDataUI(OrderBean order) {
        PayAdapter adapter = new PayAdapter(this);
        _listView.setAdapter(adapter);
        adapter.setData(_dataList);

        TextView totalTextView = (TextView) _footerLayout.findViewById(R.id.tv_shop_good_price);
        totalTextView.setText(String.format(Locale.CHINESE, "￥%.2f", order.getTotalPrice()));

        TextView express = (TextView) _footerLayout.findViewById(R.id.tv_shop_express_price);
        DeliverBean deliverBean = order.getDeliver();
        if (deliverBean != null) {
            _fee = deliverBean.getFee();
            showAddress(deliverBean);
            _currentDeliverId = deliverBean.getId();
        }
        express.setText(String.format(Locale.CHINESE, "￥%.2f", _fee));

        _totalPriceTextView.setText(String.format(Locale.CHINESE, "应付金额：￥%.2f", order.getTotalPayPrice()));
    }

    public void doShowScorePanel(View rootView) {
        ToastUtil.showToast("暂时不支持积分抵扣！");
    }

    /**
     * Must run after setContentView and before payPrepare, because the preparation callback uses
     * the views found here. All the listeners set here route clicks to this activity's onClick.
     */
    protected void initUI() {
        setTitle("订单详情");

        Button backButton = getLeftButtonText("返回");
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        // The title bar is recolored only if the layout contains one.
        if (titleBar != null)
            titleBar.setBackgroundColor(getResources().getColor(R.color.default_titlebar));
        backButton.setOnClickListener(this);

        _tv_load_error = (TextView) findViewById(R.id.order_tv_loading_error);
        _tv_load_error.setOnClickListener(this);

        _layout_data = (RelativeLayout) findViewById(R.id.order_data_layout);

        _listView = (ListView) findViewById(R.id.listView);

        _totalPriceTextView = (TextView) findViewById(R.id.tv_total_price);

        ((Button) findViewById(R.id.btn_submit_order)).setOnClickListener(this);

        LayoutInflater inflater = getLayoutInflater();
        _footerLayout = (LinearLayout) inflater.inflate(R.layout.layout_shop_order_submit_footer, null);
        // The footer is added before showDataUI sets an adapter, which older ListView versions
        // require. It holds the address, score and price rows.
        _listView.addFooterView(_footerLayout);
        rel_address = (RelativeLayout) _footerLayout.findViewById(R.id.rel_address);
        rel_address.setOnClickListener(this);

        RelativeLayout rl_score = (RelativeLayout) _footerLayout.findViewById(R.id.rl_score);
        rl_score.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the address request (100) with result code 1 is handled. A returned address
        // replaces the current one. If the "del" flag is set, _deliverBean is cleared after that,
        // even when an address was also returned.
        if (requestCode == 100) {
            if (resultCode == 1) {
                Bundle b = data.getExtras();
                boolean del = b.getBoolean("del", false);

                DeliverBean deliverBean = (DeliverBean) b.getSerializable("data");
                if (deliverBean != null) {
                    _currentDeliverId = deliverBean.getId();
                    showAddress(deliverBean);
                }

                if (del) {
                    _deliverBean = null;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, and the switch then dispatches by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                finishThisActivity();
                break;
            case R.id.rel_address:
                on_btn_address_select();
                break;
            case R.id.btn_submit_order:
                on_btn_submit();
                break;
            case R.id.order_tv_loading_error:
                // A retry from the error text reloads without a loading dialog.
                payPrepare(false);
                break;
            case R.id.rl_score:
                on_btn_score();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_submit);

        // The caller passes the products as a Parcelable ArrayList under "dataList".
        _dataList = getIntent().getParcelableArrayListExtra("dataList");

        initUI();
        //提交订单－－获取系统推荐地址
        payPrepare(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderSubmitActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderSubmitActivity");
        MobclickAgent.onResume(this);
        // Zhuge is initialised on each resume, which comes before the user can tap submit and
        // trigger addEvent.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    /**
     * Shows one read-only row per product, using the inflater and dataList it inherits from the
     * base adapter.
     */
    public class PayAdapter extends BaseAdapter<ProductBean> {

        public PayAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ValueHolder holder = null;
            // Views are looked up once per inflated row and cached in the tag, and recycled rows
            // reuse that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_pay_item, parent, false);
                holder = new ValueHolder();
                holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(holder);
            } else {
                holder = (ValueHolder) convertView.getTag();
            }
            holder.dataIndex = position;
            // Clearing the image first stops a recycled row from showing the previous product's
            // picture while the new one loads, with ic_launcher as the placeholder.
            holder.imgView.setImageDrawable(null);
            ProductBean bean = dataList.get(position);

            ImageLoaderUtil.display(bean.getImage(), holder.imgView, R.drawable.ic_launcher);
            holder.tv_name.setText(String.valueOf(bean.getName()));
            holder.tv_price.setText(String.format("￥%.2f", bean.getDiscount()));
            // A count of 3 shows as x3.
            holder.tv_num.setText(String.format("x%d", bean.getCount()));
            return convertView;
        }

        private class ValueHolder {
            private int dataIndex;
            private ImageView imgView;
            private TextView tv_name;
            private TextView tv_price;
            private TextView tv_num;
        }

    }

}
