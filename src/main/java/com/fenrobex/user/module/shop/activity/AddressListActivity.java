/*
 * Shows the user's delivery addresses, fetched through the V5 REST API, and returns the one tapped
 * to the calling screen. onCreate runs initTitle, initView, initData and setListener in that
 * order. initData creates the adapter before loadAddressList, so the network callback always has
 * an adapter to fill. The result stays cancelled unless a row tap replaces it with code 1 and a
 * DeliverBean under "data". The add button opens another screen without waiting for a result, so
 * onRestart reloads the list when the user comes back.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.DeliverBean;
import com.fenrobex.user.module.shop.api.bean.ReceiveAddressManageBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择收货地址：列出收货地址(15040701)，点选后以结果码1和 "data"(DeliverBean) 返回调用页；
 * 可新增地址，回到本页时重新加载。
 */
public class AddressListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private TextView mTvEmpty;
    private AddressAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_addresslist);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.sc_addressmanager));
    }

    @Override
    public void initView() {
        mListView = (ListView) findViewById(R.id.listView);
        mTvEmpty = (TextView) findViewById(R.id.tv_norecord);
        // ListView shows mTvEmpty whenever the adapter has zero items, so the no-record text is
        // visible before the first load finishes and after an empty answer.
        mListView.setEmptyView(mTvEmpty);
    }

    @Override
    public void initData() {
        mAdapter = new AddressAdapter(this);
        mListView.setAdapter(mAdapter);
        // Leaving without a choice returns result 0 and no data.
        setResult(RESULT_CANCELED);
        loadAddressList();
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(this);
        // The add button is handled in this activity's onClick, next to the clicks BaseActivity
        // already takes.
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads after returning from AddNewAddressActivity, so an address added there shows up
        // without extra wiring.
        loadAddressList();
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, and only the add button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.btn_add) {
            AddNewAddressActivity.start(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list row is copied into a DeliverBean: dataId becomes id, and name, mobile and
        // address are copied across. This is the form OrderSubmitActivity reads back from "data".
        ReceiveAddressManageBean item = mAdapter.getItem(position);
        DeliverBean deliver = new DeliverBean();
        deliver.setId(item.getDataId());
        deliver.setName(item.getDeliverAddressDeName());
        deliver.setMobile(item.getDeliverAddressDeMobile());
        deliver.setAddress(item.getDeliverAddressDeAddress());
        Intent intent = new Intent();
        intent.putExtra("data", deliver);
        // Code 1 is not RESULT_OK (-1), so a caller must test for 1 exactly, as
        // OrderSubmitActivity does.
        setResult(1, intent);
        finish();
    }

    private void loadAddressList() {
        RequestAPIUtil.getRestAPIV5(ShopApi.class).getReceiveAddressManageList(new BaseRequest(15040701))
                .enqueue(new Callback<BaseResponseV5<List<ReceiveAddressManageBean>>>() {
                    @Override
                    public void onResponse(Call<BaseResponseV5<List<ReceiveAddressManageBean>>> call,
                                           Response<BaseResponseV5<List<ReceiveAddressManageBean>>> response) {
                        BaseResponseV5<List<ReceiveAddressManageBean>> body = response.body();
                        // The answer can arrive after the user has left. Returning here keeps a
                        // closing screen from updating its adapter or showing a toast.
                        if (isFinishing()) {
                            return;
                        }
                        // Code 1 fills the list. Any other code shows the server's errMsg. A null
                        // body, which Retrofit gives for non-2xx answers, shows nothing and keeps
                        // the old rows.
                        if (body != null && body.getCode() == 1) {
                            mAdapter.setData(body.getData());
                        } else if (body != null) {
                            ToastUtil.showToast(body.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseV5<List<ReceiveAddressManageBean>>> call, Throwable t) {
                        // A network or conversion failure shows a generic toast, and the list
                        // keeps whatever it showed before.
                        ToastUtil.showToast(getString(R.string.basic_data_error));
                    }
                });
    }

    private class AddressAdapter extends BaseAdapter<ReceiveAddressManageBean> {

        AddressAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only its three texts are overwritten for the new
            // position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_addresslist_item, parent, false);
            }
            ReceiveAddressManageBean item = getItem(position);
            ((TextView) convertView.findViewById(R.id.addresslist_item_tv_name)).setText(item.getDeliverAddressDeName());
            ((TextView) convertView.findViewById(R.id.addresslist_item_tv_phone)).setText(item.getDeliverAddressDeMobile());
            ((TextView) convertView.findViewById(R.id.addresslist_item_tv_address)).setText(item.getDeliverAddressDeAddress());
            return convertView;
        }
    }
}
