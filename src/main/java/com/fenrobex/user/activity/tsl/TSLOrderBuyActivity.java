/*
 * Runs the medicine purchase screen, where the user picks a delivery address, enters pre-meal and
 * post-meal blood sugar values and sets a number of days for each product before moving to the
 * confirm screen. onCreate builds the views, then starts a background task that fills the product
 * and address lists and selects the first address. The list adapter's plus and minus buttons step
 * a row's day count and write it back into the matching product bean through updateBuyNumTips.
 * on_btn_next reads those beans, the address, both sugar values and the stamp toggle, checks them
 * and forwards them in a Bundle. The address picker is opened with request code 1 and its reply is
 * applied only when the result code is 100.
 */
package com.fenrobex.user.activity.tsl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.component.BloodSugarPopupWindow;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.data.MyProfile;
import com.fenrobex.user.task.TSLGetOrderAllProductListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.wapi.bean.TslAddressinfoBean;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.fenrobex.user.wapi.bean.TslProductBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * TSL购药
 */
public class TSLOrderBuyActivity extends BaseActivity {
    /**
     * Upper bound for a product's day count: the plus button clamps to it and updateBuyNumTips
     * shows the limit message once it is reached.
     */
    private static final int MAX_BUY_DAYS = 30;
    private ListView _listView = null;
    private DataListAdapter _adapter = null;
    /**
     * Shared by the adapter, updateBuyNumTips and on_btn_next; the beans are changed in place as
     * days are set, and the whole list is sent on to the confirm screen.
     */
    private ArrayList<TslProductBean> _dataList = new ArrayList<>();
    private ArrayList<TslAddressinfoBean> _addressList = new ArrayList<>();
    /**
     * Stays null until a load returns at least one address or the picker returns one; on_btn_next
     * refuses to continue while it is null.
     */
    private TslAddressinfoBean _addressBean = null;

    private TextView _bloodsugar1TextView = null;
    private TextView _bloodsugar2TextView = null;
    /**
     * 0 means the value has not been entered yet: on_btn_next rejects it and updateBloodSugarUI
     * shows the placeholder label for anything not above 0.
     */
    private float _bloodsugar1 = 0;
    private float _bloodsugar2 = 0;

    private Button _btnStamp;
    private TextView _addressOptionTextView;
    private TextView _addressTextView;

    /**
     * Only created when doLoadData is asked to show it, so every dismiss is guarded by a null
     * check.
     */
    private Dialog _loadingDialog = null;

    /**
     * 加载数据
     */
    private void doLoadData(boolean showLoading) {
        if (showLoading) {
            //显示等待框
            _loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
            _loadingDialog.show();
        }

        TSLGetOrderAllProductListTask task = new TSLGetOrderAllProductListTask();
        task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult result) {
                // On success the task result carries the products in getObject and the addresses
                // in getObject1; both are cast without checks.
                if (result.getError() == RetError.NONE) {
                    List<TslProductBean> prodcutList;
                    List<TslAddressinfoBean> addressList;
                    prodcutList = (List<TslProductBean>) result.getObject();
                    addressList = (List<TslAddressinfoBean>) result.getObject1();

                    //更新UI
                    _dataList.clear();
                    // The lists are cleared and refilled rather than replaced, because the adapter
                    // and on_btn_address hold these same list objects.
                    _dataList.addAll(prodcutList);

                    _addressList.clear();
                    _addressList.addAll(addressList);
                    // With an empty address list the previous selection, if any, is left as it
                    // was.
                    if (_addressList.size() > 0) {
                        //选择第一个地址
                        _addressBean = _addressList.get(0);
                        updateAddressInfo(_addressBean);
                    }

                    _adapter.notifyDataSetChanged();
                    // The list starts INVISIBLE in initUI and is shown only after a successful
                    // load, so a failed load leaves it hidden and only shows the error toast.
                    _listView.setVisibility(View.VISIBLE);
                    if (_loadingDialog != null) {
                        _loadingDialog.dismiss();
                    }
                } else {
                    if (_loadingDialog != null) {
                        _loadingDialog.dismiss();
                    }
                    //结果不正确
                    ToastUtil.showToast(result.getErrorMessage());
                }
            }
        });
        task.executeParallel("");
    }


    private void on_btn_address() {
        Intent intent = new Intent(this, TSLOrderAddressActivity.class);
        Bundle bundle = new Bundle();
        // The current choice and the full loaded list go to the picker; its reply comes back in
        // onActivityResult under request code 1.
        bundle.putSerializable("data", _addressBean);
        bundle.putSerializable("addressList", _addressList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * tabIndex 1 edits the pre-meal value and any other index edits the post-meal value.
     */
    private void on_btn_bloodsugar(final int tabIndex) {
        //血糖
        final BloodSugarPopupWindow pw = showBloodSugarDialog((RelativeLayout) findViewById(R.id.rootLayout));
        pw.setOnBtnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pressing OK stores the popup value; the labels are then refreshed so a 0
                // value shows the placeholder again.
                float _bloodsugar = pw.getValue();
                if (tabIndex == 1) {
                    _bloodsugar1 = _bloodsugar;
                } else {
                    _bloodsugar2 = _bloodsugar;
                }
                updateBloodSugarUI();
            }
        });
        // The popup starts from the value already stored for that tab, 0 if nothing has been
        // entered.
        if (tabIndex == 1) {
            pw.setValue(_bloodsugar1);
        } else {
            pw.setValue(_bloodsugar2);
        }
    }

    private void on_btn_next() {
        //Check
        if (_addressBean == null) {
            ToastUtil.showToast("请输入收货地址！");
            return;
        }
        if (_bloodsugar1 == 0) {
            ToastUtil.showToast("请输入餐前血糖值!");
            return;
        }
        if (_bloodsugar2 == 0) {
            ToastUtil.showToast("请输入餐后血糖值!");
            return;
        }
        int buyNum = 0, tcmCount = 0, westCount = 0, totalNum = 0;
        for (int i = 0; i < _dataList.size(); i++) {
            TslProductBean dataBean = _dataList.get(i);
            totalNum += dataBean.getBuyNum();
            if (dataBean.getBuyNum() > 0) {
                buyNum++;
                // Type "1" counts as traditional Chinese medicine and every other type as western;
                // for example three type "1" products with days above 0 give tcmCount 3 and fail
                // the check below.
                if (dataBean.getType().equalsIgnoreCase("1")) {
                    //中药
                    tcmCount++;
                } else {
                    westCount++;
                }
            }
        }
        // totalNum sums the days of all products, so it is 0 only when no product has any days
        // set.
        if (totalNum == 0) {
            ToastUtil.showToast("请选择要购买的药品用药天数！");
            return;
        }

        //中药最多购买2种
        if (tcmCount > 2) {
            ToastUtil.showToast("中药最多购买2种！");
            return;
        }

        //西药最多购买4种
        if (westCount > 4) {
            ToastUtil.showToast("西药最多购买4种！");
            return;
        }

        // The stamp toggle's selected state is sent as 1 or 0 under "stamp".
        boolean bAddStamp = false;
        if (_btnStamp.isSelected()) {
            bAddStamp = true;
        }
        //记录当前页面
        DataModule.getInstance().activityMap.put("TSLOrderBuyActivity", this);
        //下一步
        Intent intent = new Intent(this, TSLOrderBuyConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", _addressBean);
        // The full product list goes over, including products left at 0 days.
        bundle.putSerializable("productList", _dataList);
        bundle.putInt("stamp", bAddStamp ? 1 : 0);
        bundle.putFloat("bloodsugar1", _bloodsugar1);
        bundle.putFloat("bloodsugar2", _bloodsugar2);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Also sets _addressBean, so callers can pass the picker's result straight in; passing null
     * clears the selection and resets the labels to "请选择".
     */
    private void updateAddressInfo(TslAddressinfoBean addressInfo) {
        _addressBean = addressInfo;
        if (_addressBean != null) {
            _addressOptionTextView.setText("修改");
            String info = "";
            TslPatientBean tslPatientInfo = MyProfile.getTslUserInfo();
            // When the user's profile is available its phone number is put before the address
            // detail, otherwise only the detail is shown.
            if (tslPatientInfo != null) {
                info = String.format(Locale.CHINESE, "%s %s",
                        tslPatientInfo.getTslPhone1(), _addressBean.getDetail());
            } else {
                info = String.format(Locale.CHINESE, "%s",
                        _addressBean.getDetail());
            }
            _addressTextView.setText(info);
        } else {
            _addressOptionTextView.setText("请选择");
            _addressTextView.setText("");
        }
    }

    private void updateBloodSugarUI() {
        if (_bloodsugar1 > 0) {
            // Shows one decimal place, so a stored 6.2 reads "餐前血糖: 6.2".
            String title = String.format(Locale.CHINESE, "餐前血糖: %.1f", _bloodsugar1);
            _bloodsugar1TextView.setText(title);
        } else {
            _bloodsugar1TextView.setText("+餐前血糖");
        }

        if (_bloodsugar2 > 0) {
            String title = String.format(Locale.CHINESE, "餐后血糖: %.1f", _bloodsugar2);
            _bloodsugar2TextView.setText(title);
        } else {
            _bloodsugar2TextView.setText("+餐后血糖");
        }
    }

    protected void initUI() {
        //初始化UI控件
        setTitle("购药");

        Button btnLeft = getLeftButton();
        btnLeft.setText("返回");
        btnLeft.setOnClickListener(this);
        btnLeft.setVisibility(View.VISIBLE);

        Button btnright = getRightButton();
        btnright.setText("下一步");
        btnright.setVisibility(View.VISIBLE);
        btnright.setOnClickListener(this);

        _listView = (ListView) findViewById(R.id.listView);
        // Hidden until doLoadData succeeds.
        _listView.setVisibility(View.INVISIBLE);

        LayoutInflater li = LayoutInflater.from(TSLOrderBuyActivity.this);
        // The header holds the stamp toggle, address rows and the two sugar tabs; it is added to
        // the list below so it scrolls with the products.
        LinearLayout titleLayout = (LinearLayout) li.inflate(R.layout.layout_tsl_buy_header, null);

        _btnStamp = (Button) titleLayout.findViewById(R.id.btn_stamp);
        _btnStamp.setOnClickListener(TSLOrderBuyActivity.this);
        // The stamp option starts selected, so on_btn_next sends 1 unless the user turns it off.
        _btnStamp.setSelected(true);

        //收货地址
        RelativeLayout relTitle = (RelativeLayout) titleLayout.findViewById(R.id.rel_address_title);
        relTitle.setOnClickListener(TSLOrderBuyActivity.this);
        RelativeLayout relInfo = (RelativeLayout) titleLayout.findViewById(R.id.rel_address);
        relInfo.setOnClickListener(TSLOrderBuyActivity.this);
        _addressTextView = (TextView) titleLayout.findViewById(R.id.tv_address);
        _addressOptionTextView = (TextView) titleLayout.findViewById(R.id.tv_address_option);

        //血糖
        _bloodsugar1TextView = (TextView) titleLayout.findViewById(R.id.btn_tab1);
        _bloodsugar2TextView = (TextView) titleLayout.findViewById(R.id.btn_tab2);
        _bloodsugar1TextView.setOnClickListener(TSLOrderBuyActivity.this);
        _bloodsugar2TextView.setOnClickListener(TSLOrderBuyActivity.this);

        //修改宽度
        int width = MyUtils.getScreenWidth(this) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _bloodsugar1TextView.getLayoutParams();
        params.width = width;
        params = (LinearLayout.LayoutParams) _bloodsugar2TextView.getLayoutParams();
        params.width = width;

        // The header is added before setAdapter; the adapter still receives data indexes, since
        // the ListView offsets positions past the header itself.
        _listView.addHeaderView(titleLayout);
        _adapter = new DataListAdapter(TSLOrderBuyActivity.this);
        _listView.setAdapter(_adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker reply with result code 100 changes the address; other codes, a null
        // intent or missing extras leave the current choice.
        if (requestCode == 1) {
            if (resultCode == 100) {
                if (data != null && data.getExtras() != null) {
                    //更新UI
                    TslAddressinfoBean addressinfoBean = (TslAddressinfoBean) data
                            .getExtras().getSerializable("data");
                    updateAddressInfo(addressinfoBean);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                // The left button closes the screen without sending anything.
                finishThisActivity();
                break;
            case R.id.btn_right:
                //下一步
                on_btn_next();
                break;
            case R.id.btn_tab1: {
                //餐前
                on_btn_bloodsugar(1);
            }
            break;
            case R.id.btn_tab2: {
                //餐后
                on_btn_bloodsugar(2);
            }
            break;
            case R.id.rel_address_title:
            // The address title row and the address detail row both open the picker.
            case R.id.rel_address: {
                //收货地址
                on_btn_address();
            }
            break;
            case R.id.btn_stamp: {
                //切换选中状态
                boolean bSelected = !_btnStamp.isSelected();
                _btnStamp.setSelected(bSelected);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run before updateBloodSugarUI and doLoadData, because both use the views and
        // adapter it creates.
        setContentView(R.layout.activity_tsl_order_buy);
        initUI();
        updateBloodSugarUI();
        doLoadData(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TSLOrderBuyActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TSLOrderBuyActivity");
        MobclickAgent.onResume(this);
        // The ZhugeSDK init call runs on every resume, not only on the first start.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    public BloodSugarPopupWindow showBloodSugarDialog(View rootView) {
        BloodSugarPopupWindow pw = new BloodSugarPopupWindow(this);
        pw.show(rootView);
        return pw;
    }

    /**
     * Rows are backed by _dataList of the outer activity; getItem returns null and getItemId
     * returns 0, so rows are bound only through getView.
     */
    public class DataListAdapter extends BaseAdapter {
        private Context _ctx = null;

        class ViewHolder {
            int dataIndex;
            ImageView btnDec, btnInc;
            TextView tvProductTitle, tvProductNum, tvProductCompany, tvProductPrice,
                    tvNum, tvTips;
        }

        public DataListAdapter(Context ctx) {
            _ctx = ctx;
        }

        @Override
        public int getCount() {
            return _dataList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup arg2) {
            MyUtils.showLog("index=" + index);
            ViewHolder holder;
            // Listeners are attached once per inflated row; a recycled row keeps them and only has
            // its data and tags rebound below.
            if (convertView == null) {
                LayoutInflater li = LayoutInflater.from(_ctx);
                convertView = li.inflate(R.layout.layout_tsl_buy_item, arg2,
                        false);
                holder = new ViewHolder();

                holder.tvProductTitle = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.tvProductNum = (TextView) convertView
                        .findViewById(R.id.tv_num);
                holder.tvProductCompany = (TextView) convertView
                        .findViewById(R.id.tv_company);
                holder.tvProductPrice = (TextView) convertView
                        .findViewById(R.id.tv_price);
                holder.btnDec = (ImageView) convertView
                        .findViewById(R.id.btn_dec);
                holder.btnInc = (ImageView) convertView
                        .findViewById(R.id.btn_inc);
                holder.tvNum = (TextView) convertView
                        .findViewById(R.id.tv_buy_num);
                holder.tvTips = (TextView) convertView
                        .findViewById(R.id.tv_buy_tips);

                final ViewHolder itemHolder = holder;

                // 事件
                holder.btnDec.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 减少天数
                        int index = (Integer) itemHolder.btnDec.getTag();
                        String strBuyNum = itemHolder.tvNum.getText().toString();
                        int buyNum = Integer.parseInt(strBuyNum);
                        // Steps down as 15 to 14, 14 to 7 and 7 to 0; values between 1 and 6 or 8
                        // and 13 are left unchanged.
                        if (buyNum >= 15) {
                            buyNum--;
                        } else if (buyNum == 14) {
                            buyNum = 7;
                        } else if (buyNum == 7) {
                            buyNum = 0;
                        }
                        itemHolder.tvNum.setText(String.format(Locale.CHINESE, "%d", buyNum));
                        updateBuyNumTips(itemHolder.tvTips, buyNum, index);
                    }
                });

                holder.btnInc.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 增加天数
                        int index = (Integer) itemHolder.btnInc.getTag();
                        String strBuyNum = itemHolder.tvNum.getText().toString();
                        int buyNum = Integer.parseInt(strBuyNum);
                        // Steps up as 0 to 7, 7 to 14 and then by one from 14, for example 14 to
                        // 15 to 16.
                        if (buyNum >= 14) {
                            buyNum++;
                        } else if (buyNum == 7) {
                            buyNum = 14;
                        } else if (buyNum == 0) {
                            buyNum = 7;
                        }

                        // The clamp keeps a press at 30 at 30, which also keeps the limit message
                        // shown.
                        if (buyNum >= MAX_BUY_DAYS) {
                            buyNum = MAX_BUY_DAYS;
                        }
                        itemHolder.tvNum.setText(String.format(Locale.CHINESE, "%d", buyNum));
                        updateBuyNumTips(itemHolder.tvTips, buyNum, index);
                    }
                });

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.dataIndex = index;
            // The current index is stored on both buttons so their shared listeners update the
            // right bean after recycling.
            holder.btnDec.setTag(index);
            holder.btnInc.setTag(index);
            TslProductBean dataBean = _dataList.get(index);
            holder.tvProductTitle.setText(dataBean.getName());
            holder.tvProductCompany.setText(dataBean.getFactory());
            holder.tvProductPrice.setText(String.format(Locale.CHINESE, "售价：￥%.2f", dataBean.getPrice()));
            // The displayed count comes from the bean, so values set earlier survive scrolling;
            // the plus and minus handlers then parse this text as their starting value.
            int buyNum = dataBean.getBuyNum();
            holder.tvNum.setText("" + buyNum);

            return convertView;
        }
    }

    /**
     * 更新购买天数
     */
    public void updateBuyNumTips(TextView tvTips, int buyNum, int index) {
        // Counts at or above MAX_BUY_DAYS show the limit message, any lower count the normal
        // prompt.
        if (buyNum >= MAX_BUY_DAYS) {
            tvTips.setText("已达到购买限制");
        } else {
            tvTips.setText("选择购买的天数");
        }
        TslProductBean dataBean = _dataList.get(index);
        // Writes the same day count into both buyNum and maxDay of the product at index; buyNum is
        // what on_btn_next later sums and checks.
        dataBean.setBuyNum(buyNum);
        dataBean.setMaxDay(buyNum);
    }


}
