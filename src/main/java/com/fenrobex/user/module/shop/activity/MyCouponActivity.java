/*
 * Loads the user's vouchers with one request in initData and shows them through a
 * CouponListAdapter, switching between the list and an empty-state view. The request is tagged
 * with 21408. Its answer returns through onSuccessCallBack, which acts only on messages ending
 * with that number.
 */
package com.fenrobex.user.module.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.adapter.CouponListAdapter;
import com.fenrobex.user.module.shop.api.bean.VoucherBean;
import com.fenrobex.user.module.shop.api.response.VoucherListResponeBean;

import java.util.List;

/**
 * 我的优惠券：读取本人的优惠券(21408)，列出每张券的状态与过期时间，没有时显示提示
 */
public class MyCouponActivity extends BaseActivity {

    /**
     * This number is both the request's act code and the tag that identifies its answer in
     * onSuccessCallBack.
     */
    private static final int ACT_VOUCHER_LIST = 21408;

    private ListView mListView;
    private View mTvEmpty;
    private CouponListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_my_coupon);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("我的优惠券");
    }

    @Override
    public void initView() {
        mListView = (ListView) findViewById(R.id.my_coupon_list);
        mTvEmpty = findViewById(R.id.my_coupon_tv_empty);
        mAdapter = new CouponListAdapter(this, false);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        RequestAPIUtil.requestAPI(this, new BaseRequest(ACT_VOUCHER_LIST), VoucherListResponeBean.class, true, ACT_VOUCHER_LIST);
    }

    @Override
    public void setListener() {
    }

    @Override
    public <T> void onSuccessCallBack(T object, String message) {
        super.onSuccessCallBack(object, message);
        // Only a message ending in 21408 is treated as the voucher list; any other message is left
        // to the base class.
        if (message != null && message.endsWith(String.valueOf(ACT_VOUCHER_LIST))) {
            List<VoucherBean> list = ((VoucherListResponeBean) object).getRecordList();
            // An empty result shows the hint and hides the list, and a non-empty one does the
            // reverse. The two views are never visible together.
            boolean empty = CheckUtil.isEmpty(list);
            mTvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
            mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
            mAdapter.setData(list, null);
        }
    }
}
