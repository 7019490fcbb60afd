/*
 * Books a home visit for one service product. It shows the product, collects a count, time,
 * address, contact name, phone and remark, and submits them as a ServiceBean request. The product
 * comes from a serialized ProductBean in the "data" bundle or, failing that, is fetched by
 * productId; with neither, the screen toasts and closes. Network replies come back through
 * onSuccessCallBack and onFailureCallBack and are told apart by the request code at the end of
 * apicode (21402 for detail, 21417 for submit). The address picker and the date-time dialog fill
 * fields through onActivityResult and onClickCallBack.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.NoneZeroInputFilterUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.mine.util.MineUtil;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.bean.DeliverBean;
import com.fenrobex.user.module.shop.api.bean.ProductBean;
import com.fenrobex.user.module.shop.api.request.ProductRequestBean;
import com.fenrobex.user.module.shop.api.request.ServiceBean;
import com.fenrobex.user.module.shop.api.response.ProductResponseBean;

public class ServiceGoHomeActivity extends BaseActivity implements OnClickCallBackListener {
    TextView servicegohome_goods_texttitle;
    TextView servicegohome_goods_textprice;
    ImageView servicegohome_goods_ima;
    ImageView servicegohome_imaadd;
    TextView servicegohome_type_change;
    TextView servicegohome_time_change;
    EditText servicegohome_number_change;
    EditText servicegohome_add_change;
    EditText servicegohome_linkman_change;
    EditText servicegohome_phone_change;
    EditText servicegohome_remark_change;
    Button servicegohome_indent;
    /**
     * Set from the start bundle; it stays 0 when none was given.
     */
    private int productId;
    /**
     * Null until it arrives in the bundle or from the 21402 reply; submit refuses to run while it
     * is null.
     */
    private ProductBean product;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servicegohomeactivity);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.servicegohome_title));
    }

    @Override
    public void initView() {
        servicegohome_goods_texttitle = (TextView) findViewById(R.id.servicegohome_goods_texttitle);
        servicegohome_goods_textprice = (TextView) findViewById(R.id.servicegohome_goods_textprice);
        servicegohome_goods_ima = (ImageView) findViewById(R.id.servicegohome_goods_ima);
        servicegohome_imaadd = (ImageView) findViewById(R.id.servicegohome_imaadd);
        servicegohome_type_change = (TextView) findViewById(R.id.servicegohome_type_change);
        servicegohome_time_change = (TextView) findViewById(R.id.servicegohome_time_change);
        servicegohome_number_change = (EditText) findViewById(R.id.servicegohome_number_change);
        servicegohome_add_change = (EditText) findViewById(R.id.servicegohome_add_change);
        servicegohome_linkman_change = (EditText) findViewById(R.id.servicegohome_linkman_change);
        servicegohome_phone_change = (EditText) findViewById(R.id.servicegohome_phone_change);
        servicegohome_remark_change = (EditText) findViewById(R.id.servicegohome_remark_change);
        servicegohome_indent = (Button) findViewById(R.id.servicegohome_indent);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // The extras live inside a nested bundle stored under "data". It holds the product, also
        // under "data", and the id under "productId".
        if (bundle != null) {
            product = (ProductBean) bundle.getSerializable("data");
            productId = bundle.getInt("productId", 0);
        }
        // A passed product wins over productId, so no detail request is sent when both are
        // present.
        if (product != null) {
            showServiceDetail();
        } else {
            if (productId > 0) {
                getGoodsDetail(productId);
            } else {
                ToastUtil.showToast(getString(R.string.sc_goodsdetail_data_error));
                finish();
            }
        }

        // Fills in a default time in the format from time_format_16 and a default type from the
        // second array entry, so servicegohome_type must hold at least two items.
        servicegohome_time_change.setText(TimeUtil.getInstance().getStandardDate(getResources().getString(R.string.time_format_16)));
        String[] temp = getResources().getStringArray(R.array.servicegohome_type);
        servicegohome_type_change.setText(temp[1]);
    }

    @Override
    public void setListener() {
        servicegohome_imaadd.setOnClickListener(this);
        servicegohome_time_change.setOnClickListener(this);
        servicegohome_indent.setOnClickListener(this);
        servicegohome_number_change.addTextChangedListener(new NoneZeroInputFilterUtil(servicegohome_number_change));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.servicegohome_imaadd:
                Bundle bundle = new Bundle();
                // The "int" value 999 goes to the address list, and its reply is matched in
                // onActivityResult by request code 1001.
                bundle.putInt("int", 999);
                skipForResult(AddressListActivity.class, bundle, 1001);
                break;
            case R.id.servicegohome_time_change:
                // The last argument 1 comes back as "type" in onClickCallBack, which handles only
                // that value.
                DialogUtil.showDateTimeDialogafter(this, 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, 1);
                break;
            case R.id.servicegohome_indent:
                onBtnSubmit();
                break;
            default:
                break;
        }
    }

    private void onBtnSubmit() {
        // The checks run in order and stop at the first failure, each with its own toast, so the
        // request is sent only when every field passes.
        if (product != null && product.getId() != 0) {
            // The count is parsed from text and must pass MineUtil.isValid with bounds 1.0 and
            // 100.0.
            int num = StringUtil.StrTrimInt(servicegohome_number_change.getText().toString().trim());
            if (!MineUtil.isValid(num, 1.0, 100.0, true, false)) {
                ToastUtil.showToast(getString(R.string.check_login_num_beyond));
                return;
            }
            String time = servicegohome_time_change.getText().toString();
            // The time is checked again here because the default time set in initData never went
            // through the picker's check.
            if (!TimeUtil.getInstance().afterToday(time, null)) {
                ToastUtil.showToast(getString(R.string.check_login_time_limit));
                return;
            }
            String address = StringUtil.StrTrim(servicegohome_add_change.getText().toString().trim());
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showToast(getString(R.string.sc_deliver_add_notnull));
                return;
            }
            String name = StringUtil.StrTrim(servicegohome_linkman_change.getText().toString().trim());
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(getString(R.string.sc_deliver_add_linkman));
                return;
            }
            String mobile = servicegohome_phone_change.getText().toString().trim();
            if (!StringUtil.checkPhoneNumber(mobile)) {
                ToastUtil.showToast(getString(R.string.check_login_phone));
                return;
            }
            // A time picked in the dialog ends in minutes, so ":00" adds seconds; for example,
            // "09:05" becomes "09:05:00". The same 21417 is passed as the request code that both
            // callbacks match on.
            RequestAPIUtil.requestAPI(ServiceGoHomeActivity.this, new ServiceBean(21417, //服务预约
                    GlobeConfig.getPatientId(), product.getId(), product.getPrice(), 2, num, time + ":00",
                    name, mobile, address, servicegohome_remark_change.getText().toString().trim()), CommonResponseBean.class, true, 21417);
        } else {
            ToastUtil.showToast(getString(R.string.basic_data_error));
        }


    }

    private void showServiceDetail() {
        servicegohome_goods_texttitle.setText(product.getName());
        // The price field shows the discount value, turned into text by string concatenation.
        servicegohome_goods_textprice.setText(product.getDiscount() + "");
        // The stored image path goes through WAPI.urlFormatRemote before loading, with
        // default_image as the placeholder.
        ImageLoaderUtil.display(WAPI.urlFormatRemote(product.getImage()), servicegohome_goods_ima, R.drawable.default_image);
    }

    private void getGoodsDetail(int productId) {
        ProductRequestBean requestBean = new ProductRequestBean(GlobeConfig.getPatientId(), productId);
        // Its reply is routed by 21402 in onSuccessCallBack. onFailureCallBack has no branch for
        // 21402, so a failed detail load leaves the screen without product data.
        RequestAPIUtil.requestAPI(ServiceGoHomeActivity.this, requestBean, ProductResponseBean.class, true, 21402);
    }

    @Override
    public <T> void onSuccessCallBack(T successInfo, String apicode) {
        super.onSuccessCallBack(successInfo, apicode);
        // endsWith matches only the tail of apicode, so the code string just has to end with the
        // request number.
        if (apicode.endsWith(String.valueOf(21417))) {
            DialogUtil.confirmDialog(ServiceGoHomeActivity.this, getString(R.string.sc_order_submit_success), getString(R.string.basic_confirm), "", new DialogUtil.ConfirmDialog() {
                @Override
                public void onOKClick(Bundle bundle) {
                    finish();
                }

                @Override
                public void onCancleClick() {

                }
            }).show();
        } else if (apicode.endsWith(String.valueOf(21402))) {
            // The request was sent with ProductResponseBean.class, which is why the reply is cast
            // to it. A reply without a product ends the screen the same way as missing start data.
            ProductResponseBean result = (ProductResponseBean) successInfo;
            product = result.getProduct();
            if (product != null) {
                showServiceDetail();
            } else {
                ToastUtil.showToast(getString(R.string.sc_goodsdetail_data_error));
                finish();
            }
        }
    }

    @Override
    public void onFailureCallBack(String failureInfo, String apicode) {
        if (apicode.endsWith(String.valueOf(21417))) {
            ToastUtil.showToast(getString(R.string.submit_fail));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the result code the address list returns with a choice. data is read without a null
        // check, so that result must carry an intent.
        if (1001 == requestCode && 1 == resultCode) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Filling runs before clearing, so when a result and del both arrive, the fields end
            // up empty.
            boolean del = bundle.getBoolean("del", false);
            DeliverBean result = (DeliverBean) bundle.getSerializable("data");
            if (result != null) {
                MyUtil.showLog("55555555", del);
                servicegohome_linkman_change.setText(result.getName());
                servicegohome_phone_change.setText(result.getMobile());
                servicegohome_add_change.setText(result.getAddress());
            }
            if (del) {
                MyUtil.showLog("%%%%%%", del);
                servicegohome_linkman_change.setText("");
                servicegohome_phone_change.setText("");
                servicegohome_add_change.setText("");
            }
        }
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        // Type 1 matches the tag passed to showDateTimeDialogafter in onClick.
        int type = bundle.getInt("type");
        if (1 == type) {
            int year = bundle.getInt("year");
            int month = bundle.getInt("month");
            int day = bundle.getInt("day");

            int hour = bundle.getInt("hour");
            int minute = bundle.getInt("minute");
            StringBuffer sb = new StringBuffer();
            sb.append(year).append("-");
            // Month and day are padded to two digits; for example, month 3 and day 7 end the date
            // part with "-03-07".
            String m = StringUtil.formatnum(month, "00");
            sb.append(m).append("-");
            String d = StringUtil.formatnum(day, "00");
            sb.append(d);
            // Only the date part is checked, and a rejected pick leaves the time field and the
            // title as they were.
            if (!TimeUtil.getInstance().afterToday(sb.toString(), null)) {
                ToastUtil.showToast(getString(R.string.check_login_time_limit));
                return;
            }
            // The hour shown is the picked hour plus 8, padded to two digits, so hour 1 and minute
            // 5 append " 09:05".
            sb.append(" ").append(String.format("%02d", hour + 8)).append(":").append(StringUtil.formatnum(minute, "00"));
            servicegohome_time_change.setText(sb.toString());
            // The title changes to the picked month and day, for example "03/07".
            setTitle(m + "/" + d);//显示时间
            sb.setLength(0);
        }

    }
}
