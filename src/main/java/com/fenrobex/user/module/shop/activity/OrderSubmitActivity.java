/*
 * Builds and sends an order for the products passed in the intent, then hands off to payment.
 * initData reads the product list and the cart flag, leaves at once if the list is empty, fills
 * the rows and shows the total. The user must pick an address through AddressListActivity; its
 * code-1 result fills mDeliver, and submitOrder refuses to send until then. submitOrder wraps the
 * address, products, count and totals in an Order inside a request tagged 21407. onSuccessCallBack
 * for that tag clears the cart when asked, opens PayCenterActivity for a positive order id and
 * closes this screen.
 */
package com.fenrobex.user.module.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.bean.DeliverBean;
import com.fenrobex.user.module.shop.api.bean.ProductBean;
import com.fenrobex.user.module.shop.util.ShopCartOperationUtil;
import com.fenrobex.user.module.shop.util.ShopUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 提交订单(21407)：列出要购买的商品和应付金额，选择收货地址后提交；
 * 提交成功后（从购物车进入时清空购物车）转到支付中心，订单在支付前为待支付。
 */
public class OrderSubmitActivity extends BaseActivity {

    /**
     * Pairs skipForResult in onClick with the check in onActivityResult.
     */
    private static final int REQUEST_ADDRESS = 100;
    private static final int ACT_SUBMIT_ORDER = 21407;

    /**
     * The same list feeds the adapter, getTotalPrice, the item count and the request body.
     */
    private ArrayList<ProductBean> mProducts;
    private boolean mFromCart;
    /**
     * Stays null until an address comes back. submitOrder checks it before building a request.
     */
    private DeliverBean mDeliver;

    private TextView mTvContact;
    private TextView mTvAddress;
    private TextView mTvTotalPrice;

    /**
     * @param products 要购买的商品，count 为购买数量
     * @param fromCart 是否从购物车进入，是时提交成功后清空购物车
     */
    public static void start(Context context, ArrayList<ProductBean> products, boolean fromCart) {
        Intent intent = new Intent(context, OrderSubmitActivity.class);
        // The list travels as a Serializable extra, so each ProductBean must be serializable too,
        // or starting the screen fails.
        intent.putExtra("dataList", products);
        intent.putExtra("fromCart", fromCart);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_submit);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("提交订单");
    }

    @Override
    public void initView() {
        mTvContact = (TextView) findViewById(R.id.tv_pay_contact);
        mTvAddress = (TextView) findViewById(R.id.tv_pay_adress);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        mProducts = (ArrayList<ProductBean>) getIntent().getSerializableExtra("dataList");
        mFromCart = getIntent().getBooleanExtra("fromCart", false);
        // An empty or missing list closes the screen; the return keeps the adapter and total from
        // running on no data.
        if (CheckUtil.isEmpty(mProducts)) {
            ToastUtil.showToast(getString(R.string.sc_goodsdetail_data_error));
            finish();
            return;
        }
        ProductAdapter adapter = new ProductAdapter(this);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        adapter.setData(mProducts);
        // Locale.CHINESE fixes the decimal point and the two decimals, so a total of 59.8 shows as
        // 应付金额：￥59.80.
        mTvTotalPrice.setText(String.format(Locale.CHINESE, "应付金额：￥%.2f", getTotalPrice()));
    }

    @Override
    public void setListener() {
        findViewById(R.id.rel_address).setOnClickListener(this);
        findViewById(R.id.btn_submit_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_address:
                Bundle bundle = new Bundle();
                // Sends the chosen address id, or 0 when nothing has been picked yet.
                bundle.putInt("deliverid", mDeliver != null ? mDeliver.getId() : 0);
                skipForResult(AddressListActivity.class, bundle, REQUEST_ADDRESS);
                break;
            case R.id.btn_submit_order:
                submitOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address list answers with result code 1.
        if (requestCode == REQUEST_ADDRESS && resultCode == 1 && data != null) {
            DeliverBean deliver = (DeliverBean) data.getSerializableExtra("data");
            if (deliver != null) {
                mDeliver = deliver;
                mTvContact.setText(deliver.getName() + " " + deliver.getMobile());
                mTvAddress.setText(deliver.getAddress());
            }
        }
    }

    /**
     * Sums the discount price times countOf for each product. For example, 19.9 × 2 plus 10.0 with
     * a null count (taken as 1) gives 49.8. Rounding happens only when the total is formatted.
     */
    private float getTotalPrice() {
        float total = 0f;
        for (ProductBean product : mProducts) {
            total += product.getDiscount() * countOf(product);
        }
        return total;
    }

    /**
     * A null or non-positive count is taken as 1, so 0 gives 1 and 3 gives 3. The total, the item
     * count and the row's "x" label all use this rule, so they agree.
     */
    private static int countOf(ProductBean product) {
        return product.getCount() == null || product.getCount() <= 0 ? 1 : product.getCount();
    }

    private void submitOrder() {
        if (mDeliver == null) {
            ToastUtil.showToast("请选择收货地址!");
            return;
        }
        // Adds up the same adjusted counts, so two products with counts 2 and null give totalCount
        // 3.
        int totalCount = 0;
        for (ProductBean product : mProducts) {
            totalCount += countOf(product);
        }
        Order order = new Order();
        order.deliver = mDeliver;
        order.products = mProducts;
        order.totalCount = totalCount;
        order.totalPrice = getTotalPrice();
        // totalPayPrice and totalDiscount are both set to the plain total, and voucherId stays 0,
        // so no voucher changes the amount here.
        order.totalPayPrice = order.totalPrice;
        order.totalDiscount = order.totalPrice;
        SubmitOrderRequest request = new SubmitOrderRequest();
        request.setPatientId(GlobeConfig.getPatientId());
        request.order = order;
        // The 21407 tag is what onSuccessCallBack matches to recognise this answer.
        RequestAPIUtil.requestAPI(this, request, SubmitOrderResponse.class, true, ACT_SUBMIT_ORDER);
    }

    @Override
    public <T> void onSuccessCallBack(T object, String message) {
        super.onSuccessCallBack(object, message);
        // Only the submit answer passes. SubmitOrderResponse is cast only after this check.
        if (message != null && message.endsWith(String.valueOf(ACT_SUBMIT_ORDER))) {
            SubmitOrderResponse response = (SubmitOrderResponse) object;
            if (mFromCart) {
                ShopCartOperationUtil.getInstance().clearShopCart();
                ShopUtil.setCartChanged(true);
                // Removes the entry stored under this class's name from the shared activityMap and
                // finishes it if it is an Activity; removing it also drops the map's reference.
                Object cart = DataModule.getInstance().activityMap.remove(OrderSubmitActivity.class.getName());
                if (cart instanceof Activity) {
                    ((Activity) cart).finish();
                }
            }
            ToastUtil.showToast("订单提交成功！");
            // An orderId of 0 or less, including an answer without one, skips the pay screen, but
            // the toast and finish still happen.
            if (response.orderId > 0) {
                PayCenterActivity.start(this, response.orderId);
            }
            // Closes in every success case, so going back cannot submit the same order again.
            finish();
        }
    }

    private class ProductAdapter extends BaseAdapter<ProductBean> {

        ProductAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_pay_item, parent, false);
            }
            ProductBean product = getItem(position);
            // While the image loads, or if it fails, the row shows the default shop picture.
            ImageLoaderUtil.display(product.getImage(), (ImageView) convertView.findViewById(R.id.imgView),
                    R.drawable.shop_list_default_pic);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(product.getName());
            ((TextView) convertView.findViewById(R.id.tv_num)).setText("x" + countOf(product));
            ((TextView) convertView.findViewById(R.id.tv_price)).setText(String.format(Locale.CHINESE, "￥%.2f", product.getDiscount()));
            return convertView;
        }
    }

    /**
     * 订单内容，payMethod 2 为在线支付
     */
    private static class Order implements Serializable {
        DeliverBean deliver;
        List<ProductBean> products;
        int voucherId;
        int payMethod = 2;
        int totalCount;
        float totalPrice;
        float totalPayPrice;
        float totalDiscount;
    }

    /**
     * The act code is fixed in the constructor, so every instance is a 21407 request.
     */
    private static class SubmitOrderRequest extends BaseRequest {
        Order order;

        SubmitOrderRequest() {
            super(ACT_SUBMIT_ORDER);
        }
    }

    /**
     * 提交成功时返回新订单的id
     */
    public static class SubmitOrderResponse extends BaseRespone {
        /**
         * Stays 0 when the answer carries no id, which onSuccessCallBack treats as "do not open
         * payment".
         */
        int orderId;
    }
}
