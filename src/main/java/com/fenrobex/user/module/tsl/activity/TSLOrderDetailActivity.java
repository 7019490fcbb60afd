/*
 * Shows one order's details: a header with order number, status, recipient and address taken from
 * the order in the Intent, and a list of sub-orders fetched from the server. onCreate reads the
 * order, builds the header and an empty list, then requests details with action 50113. The list
 * stays invisible until the success callback fills it. The returned orders are kept in
 * orderDataList and flattened by makeDataList into dataList, a sequence of row descriptors that
 * point back into orderDataList by index. The adapter picks a layout for each row from its
 * descriptor.
 */
package com.fenrobex.user.module.tsl.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.wapi.constant.TslStatusType;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.module.tsl.bean.TslOrderBean;
import com.fenrobex.user.module.tsl.bean.TslProductBean;
import com.fenrobex.user.module.tsl.request.GetTslOrderDetailRequestBean;
import com.fenrobex.user.module.tsl.response.GetTslOrderDetailResponseBean;
import com.fenrobex.user.module.tsl.util.TslRequestAPIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TSLOrderDetailActivity extends BaseActivity {

    private TextView tv_orderId, tv_orderStatus, tv_name, tv_phone, tv_address;
    private ListView listView = null;
    private DataListAdapter adapter = null;

    /**
     * Each entry describes one list row. Its orderIndex and productIndex point into orderDataList
     * and that order's product list.
     */
    private ArrayList<DataBean> dataList = new ArrayList<DataBean>();
    /**
     * Must stay in step with dataList: the orderIndex values made by makeDataList are positions in
     * this list.
     */
    private ArrayList<TslOrderBean> orderDataList = new ArrayList<TslOrderBean>();

    /**
     * Stays null if the "orderBean" extra is missing; initView and doLoadData both read from it.
     */
    private TslOrderBean orderBean = null;

    /**
     * A new descriptor is a divider row with both indexes at -1. Time rows set only orderIndex;
     * item rows set both.
     */
    private class DataBean {
        public int rowType = ROW_TYPE_DIVIDER;
        public int orderIndex = -1;
        public int productIndex = -1;
    }

    /**
     * These values are returned by getItemViewType, so each must stay below ROW_TYPE_COUNT, as
     * ListView requires.
     */
    private final int ROW_TYPE_DIVIDER = 0;
    private final int ROW_TYPE_TIME = 1;
    private final int ROW_TYPE_ITEM = 2;
    private final int ROW_TYPE_SUMMARY = 3;
    private final int ROW_TYPE_COUNT = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsl_order_detail);

        initData();
        initTitle();
        initView();

        // Runs after initView, so the adapter and list exist when the reply notifies them.
        doLoadData();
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
        setTitle(getString(R.string.sc_order_detail));
        setTitleLeft();
    }

    @Override
    public void initView() {

        listView = (ListView) findViewById(R.id.listView);
        // Hidden until on_submit_task_finished has rows to show, so the header is not shown alone
        // while loading.
        listView.setVisibility(View.INVISIBLE);

        LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_tsl_order_detail_header, null);

        // give all header titles the width of the widest one
        TextView textView0 = (TextView) headerLayout.findViewById(R.id.tv_orderid_title);
        String orderIdTitle = textView0.getText().toString();
        float width0 = textView0.getPaint().measureText(orderIdTitle);
        float maxWidth = (width0 > 0) ? width0 : 0;
        TextView textView00 = (TextView) headerLayout.findViewById(R.id.tv_order_status_title);
        String orderStatusTitle = textView00.getText().toString();
        float width00 = textView00.getPaint().measureText(orderStatusTitle);
        if (width00 > maxWidth) {
            maxWidth = width00;
        }

        TextView textView1 = (TextView) headerLayout.findViewById(R.id.tv_user_title);
        String userTitle = textView1.getText().toString();
        float width1 = textView1.getPaint().measureText(userTitle);
        if (width1 > maxWidth) {
            maxWidth = width1;
        }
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
        // All five titles take the truncated widest width. For example, widths 70.4, 56.0, 48.2,
        // 61.9 and 52.5 px give each label 70.
        textView0.getLayoutParams().width = (int) maxWidth;
        textView00.getLayoutParams().width = (int) maxWidth;
        textView1.getLayoutParams().width = (int) maxWidth;
        textView2.getLayoutParams().width = (int) maxWidth;
        textView3.getLayoutParams().width = (int) maxWidth;

        tv_orderId = (TextView) headerLayout.findViewById(R.id.tv_orderid);
        tv_orderStatus = (TextView) headerLayout.findViewById(R.id.tv_order_status);
        tv_name = (TextView) headerLayout.findViewById(R.id.tv_user);
        tv_phone = (TextView) headerLayout.findViewById(R.id.tv_mobile);
        tv_address = (TextView) headerLayout.findViewById(R.id.tv_address);

        tv_orderId.setText(orderBean.getTslOrderNo());
        // The numeric state is converted to display text by TslStatusType.
        String statusText = TslStatusType.getOrderStatusName(orderBean.getState());
        tv_orderStatus.setText(statusText);
        tv_name.setText(orderBean.getName());
        tv_phone.setText(orderBean.getPhone());
        tv_address.setText(orderBean.getAddress());

        // Added before setAdapter, since older ListView versions do not accept a header added
        // after the adapter.
        listView.addHeaderView(headerLayout);

        adapter = new DataListAdapter(this);
        listView.setAdapter(adapter);

        setListener();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // When the extra is missing, the user only sees a toast and orderBean stays null.
        if (bundle == null || bundle.getSerializable("orderBean") == null) {
            ToastUtil.showToast(getString(R.string.basic_params_error));
            return;
        }
        orderBean = (TslOrderBean) bundle.getSerializable("orderBean");
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

        }
    }

    private void doLoadData() {
        // The Long id is narrowed with intValue(). 50113 is the action code matched in
        // onSuccessCallBack.
        TslRequestAPIUtil.requestAPI(this, new GetTslOrderDetailRequestBean(orderBean.getId().intValue()),
                GetTslOrderDetailResponseBean.class, true, 50113);
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String action) {
        super.onSuccessCallBack(responseBean, action);

        // Matched by the suffix of the action string, the same way requestAPI was called.
        if (action.endsWith(String.valueOf(50113))) {
            on_submit_task_finished((GetTslOrderDetailResponseBean) responseBean);
        }
    }

    @Override
    public void onFailureCallBack(String errorInfo, String action) {
        super.onFailureCallBack(errorInfo, action);
    }

    private void on_submit_task_finished(GetTslOrderDetailResponseBean commonResponse) {

        List<TslOrderBean> tslOrderList = commonResponse.getTslOrderList();
        // makeDataList numbers orders from 0 within this response, so those indexes line up with
        // orderDataList only when it was empty before this append.
        orderDataList.addAll(tslOrderList);
        makeDataList(tslOrderList);

        // The adapter is notified of the new rows before the list is made visible.
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }

    // one header row per sub-order, followed by one row per product
    private void makeDataList(List<TslOrderBean> tslOrderList) {
        // For example, two sub-orders, the first with 2 products and the second with a null
        // product list, give rows TIME(0), ITEM(0,0), ITEM(0,1), TIME(1).
        for (int i = 0; i < tslOrderList.size(); i++) {
            TslOrderBean tslOrderBean = tslOrderList.get(i);

            DataBean dataBean = new DataBean();
            dataBean.orderIndex = i;
            dataBean.rowType = ROW_TYPE_TIME;
            dataList.add(dataBean);

            List<TslProductBean> productList = tslOrderBean.getProductList();
            // A sub-order without a product list still gets its time row, but no item rows.
            if (productList == null) {
                continue;
            }

            for (int k = 0; k < productList.size(); k++) {
                DataBean dataBeanItem = new DataBean();
                dataBeanItem.orderIndex = i;
                dataBeanItem.productIndex = k;
                dataBeanItem.rowType = ROW_TYPE_ITEM;

                dataList.add(dataBeanItem);
            }
        }
    }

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

        /**
         * With four view types, ListView only hands back a recycled convertView from a row of the
         * same type. The getTag cast and findViewWithTag(100) below depend on this.
         */
        @Override
        public int getViewTypeCount() {
            return ROW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            DataBean dataBean = dataList.get(position);
            return dataBean.rowType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataBean dataBean = dataList.get(position);
            int rowType = getItemViewType(position);
            if (rowType == ROW_TYPE_ITEM) {
                // Finds the product through the two indexes stored in the row descriptor.
                TslOrderBean tslOrderBean = orderDataList.get(dataBean.orderIndex);

                ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(_ctx).inflate(R.layout.layout_tsl_order_item, parent, false);
                    viewHolder = new ViewHolder();

                    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    viewHolder.tvBuyNum = (TextView) convertView.findViewById(R.id.tv_buy_num);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                List<TslProductBean> productList = tslOrderBean.getProductList();
                TslProductBean tslProductBean = productList.get(dataBean.productIndex);

                viewHolder.tvTitle.setText(tslProductBean.getName());
                // The item row shows the product's getMaxDay() in the day format, not its buy
                // count.
                viewHolder.tvBuyNum.setText(String.format(Locale.getDefault(), getString(R.string.format_tsl_orderdetail_day), tslProductBean.getMaxDay()));
            } else if (rowType == ROW_TYPE_TIME) {
                TslOrderBean tslOrderBean = orderDataList.get(dataBean.orderIndex);

                if (convertView == null) {
                    // The time row is built in code. Tag 100 marks its text view so a recycled row
                    // can find it again.
                    LinearLayout layout = new LinearLayout(getContext());
                    layout.setBackgroundColor(0xfff5f5f5);
                    layout.setOrientation(LinearLayout.HORIZONTAL);

                    TextView tv1 = new TextView(getContext());
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.gravity = Gravity.CENTER_VERTICAL;
                    param.topMargin = ViewUtil.dp2px(10, getContext());
                    param.bottomMargin = ViewUtil.dp2px(10, getContext());
                    param.leftMargin = ViewUtil.dp2px(5, getContext());
                    tv1.setTag(100);
                    tv1.setTextColor(Color.argb(255, 102, 102, 102));
                    layout.addView(tv1, param);

                    convertView = layout;
                }

                TextView tv1 = (TextView) convertView.findViewWithTag(100);
                // Each time row shows its sub-order number through the suborder format string.
                tv1.setText(String.format(getString(R.string.format_tsl_orderdetail_suborder), tslOrderBean.getTslOrderNo()));
            } else {
                // Divider and every other type land here: a 0.5 dp grey line with no data to bind,
                // so a recycled view is returned unchanged.
                if (convertView == null) {
                    LinearLayout layout = new LinearLayout(getContext());
                    LinearLayout child1 = new LinearLayout(getContext());
                    child1.setBackgroundColor(Color.argb(255, 102, 102, 102));
                    child1.setOrientation(LinearLayout.HORIZONTAL);
                    layout.addView(child1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(0.5f, getContext())));

                    convertView = layout;
                }
            }

            return convertView;
        }

        /**
         * Returns the context given to the constructor, which is used to build rows in code.
         */
        private Context getContext() {
            return _ctx;
        }

        class ViewHolder {
            TextView tvTitle, tvNum, tvCompany, tvPrice, tvBuyNum, tvTips;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
