/*
 * Lets the patient build an order: it loads products and saved addresses through request 50105,
 * lists the products under a header that holds the address, a stamp toggle and two blood-sugar
 * tabs, and checks the choices before moving on. onCreate builds the views, fills the blood-sugar
 * labels and sends the request; onSuccessCallBack refills dataList and addressList and picks the
 * first address. Each row's buttons write the chosen days back into that product bean, so dataList
 * itself carries the selection. on_btn_next validates everything and passes the address, products,
 * stamp flag and both readings to the confirm screen.
 */
package com.fenrobex.user.module.tsl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.request.CommonRequestBean;
import com.fenrobex.user.module.tsl.bean.TslAddressinfoBean;
import com.fenrobex.user.module.tsl.bean.TslProductBean;
import com.fenrobex.user.module.tsl.response.TSLGetOrderAllProductResponseBean;
import com.fenrobex.user.module.tsl.util.BloodSugarPopupWindow;
import com.fenrobex.user.module.tsl.util.TslDataUtil;
import com.fenrobex.user.module.tsl.util.TslRequestAPIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 订购首页
 * @className com.fenrobex.user.module.tsl.activity.TSLOrderBuyActivity
 */
public class TSLOrderBuyActivity extends BaseActivity {
	
	/**
	 * Longest order in days; the row buttons only step between 0, half of this (15) and this (30).
	 */
	private final static int MAX_BUY_DAYS = 30;
	private ListView listView = null;
	private DataListAdapter adapter = null;
	/**
	 * Cleared and refilled in place by the 50105 callback, so the adapter keeps reading the same
	 * list object.
	 */
	private ArrayList<TslProductBean> dataList = new ArrayList<TslProductBean>();
	private ArrayList<TslAddressinfoBean> addressList = new ArrayList<TslAddressinfoBean>();
	/**
	 * Chosen delivery address; it stays null until the server or the address screen supplies one,
	 * and on_btn_next refuses to continue while it is null.
	 */
	private TslAddressinfoBean addressBean = null; 
	private TextView tvAddress;
	private TextView tvAddressOption;
	private Button btnStamp;
	private TextView bloodsugar1TextView = null;
	private TextView bloodsugar2TextView = null;
	/**
	 * Readings set through the popup; 0 means not entered, which both the labels and on_btn_next
	 * treat as missing.
	 */
	private float bloodsugar1 = 0f;
	private float bloodsugar2 = 0f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_tsl_order_buy);
		initTitle();
		initView();
		initData();
		// Needs the header text views created in initView, so it must run after it.
		updateBloodSugarUI();
		requestTSLOrderAllProduct(true);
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
		setTitle(getString(R.string.tsl_orderbuy_title));
		setTitleLeft();
		setTitleRight(getString(R.string.basic_next_step));
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.listView);
		// Kept hidden until the product request succeeds.
		listView.setVisibility(View.INVISIBLE);
		LinearLayout headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_tsl_buy_header, null);
		btnStamp = (Button) headerView.findViewById(R.id.btn_stamp);
		// The stamp option starts selected; each tap flips it, and on_btn_next reads the final
		// state.
		btnStamp.setSelected(true);
		
		RelativeLayout relAddressTitle = (RelativeLayout) headerView.findViewById(R.id.rel_address_title);
		relAddressTitle.setOnClickListener(this);
		RelativeLayout relAddress = (RelativeLayout) headerView.findViewById(R.id.rel_address);
		relAddress.setOnClickListener(this);
		tvAddress = (TextView) headerView.findViewById(R.id.tv_address);
		tvAddressOption = (TextView) headerView.findViewById(R.id.tv_address_option);
		bloodsugar1TextView = (TextView) headerView.findViewById(R.id.btn_tab1);
		bloodsugar2TextView = (TextView) headerView.findViewById(R.id.btn_tab2);
		int screenWidth = AppUtil.getScreenWidth(this);
		// Each blood-sugar tab is given half the screen width.
		int dividerWidth = screenWidth/2;
		((LinearLayout.LayoutParams)bloodsugar1TextView.getLayoutParams()).width = dividerWidth;
		((LinearLayout.LayoutParams)bloodsugar2TextView.getLayoutParams()).width = dividerWidth;
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		adapter = new DataListAdapter(this);
		listView.setAdapter(adapter);
		// Listener wiring happens here because it needs the header views inflated above; onCreate
		// does not call setListener itself.
		setListener();
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		
		bloodsugar1TextView.setOnClickListener(this);
		bloodsugar2TextView.setOnClickListener(this);
		btnStamp.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.btn_right:{
				on_btn_next();
				break;
			}
			case R.id.btn_stamp:{
				btnStamp.setSelected(!btnStamp.isSelected());
				break;
			}
			case R.id.btn_tab1:{
				on_btn_bloodsugar(1);
				break;
			}
			case R.id.btn_tab2:{
				on_btn_bloodsugar(2);
				break;
			}
			// Both the address title row and the address row open the same picker.
			case R.id.rel_address_title:
			case R.id.rel_address:{
				on_btn_address();
				break;
			}
		}
	}
	
	//获取定制产品列表
	private void requestTSLOrderAllProduct(boolean isShowDiag) {
		// 50105 is used both as the request's action code and as the task id that the success
		// callback matches.
		CommonRequestBean r = new CommonRequestBean(50105, GlobeConfig.getPatientId(), 0);
		TslRequestAPIUtil.requestAPI(this, r, TSLGetOrderAllProductResponseBean.class, isShowDiag, 50105);
	}

	@Override
	public <T> void onSuccessCallBack(T tag, String taskId) {
		super.onSuccessCallBack(tag, taskId);
		//定制产品
		if (taskId.endsWith(String.valueOf(50105))) {
			TSLGetOrderAllProductResponseBean r = (TSLGetOrderAllProductResponseBean) tag;
			List<TslProductBean> ts = r.getProductList();
			List<TslAddressinfoBean> as = r.getAddressList();
			// Both lists are cleared first, so a null or empty part of the response leaves its
			// list empty rather than stale.
			dataList.clear();
			if(ts != null && !ts.isEmpty()){
				dataList.addAll(ts);
			}
			addressList.clear();
			if(as != null && !as.isEmpty()){
				addressList.addAll(as);
			}
			
			// The first returned address becomes the default; when none is returned, addressBean
			// keeps its earlier value.
			if(addressList.size() > 0){
				addressBean = addressList.get(0);
				updateAddressInfo(addressBean);
			}
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailureCallBack(String tag, String desc) {
		super.onFailureCallBack(tag, desc);
	}

	private void on_btn_next() {
		if(addressBean == null){
			ToastUtil.showToast(getString(R.string.tsl_order_address_notnull));
			return;
		}
		// An exact comparison with zero, so any entered reading other than 0 counts as filled.
		if(bloodsugar1 == 0) {
			ToastUtil.showToast(getString(R.string.tsl_orderbuy_sugarbefore_notnull));
			return;
		}
		if(bloodsugar2 == 0) {
			ToastUtil.showToast(getString(R.string.tsl_orderbuy_sugarafter_notnull));
			return;
		}
		// total sums the days over all products; cn counts ordered products of type "1" and en
		// counts the other ordered ones. For example, days 15, 30 and 0 with types "1", "2" and
		// "1" give total 45, cn 1 and en 1.
		int total = 0;
		int cn = 0;
		int en = 0;
		for(int i = 0; i < dataList.size(); i++){
			TslProductBean bean = dataList.get(i);
			total += bean.getBuyNum();
			if(bean.getBuyNum() > 0){
				if(bean.getType().equalsIgnoreCase("1")){
					cn++;
				}else{
					en++;
				}
			}
		}
		// At least one product must have a day count above zero.
		if(total == 0){
			ToastUtil.showToast(getString(R.string.tsl_orderbuy_days));
			return;
		}
		// More than two type-"1" products, or more than four of any other type, blocks the order.
		if(cn > 2){
			ToastUtil.showToast(getString(R.string.tsl_orderbuy_kind_cn));
			return;
		}
		if(en > 4){
			ToastUtil.showToast(getString(R.string.tsl_orderbuy_kind_en));
			return;
		}
		boolean stamp = btnStamp.isSelected();
		// This activity is placed in the shared activity map under its own name before the confirm
		// screen starts.
		DataModule.getInstance().activityMap.put("TSLOrderBuyActivity", this);
		Intent intent = new Intent(this, TSLOrderBuyConfirmActivity.class);
		Bundle bundle = new Bundle();
        bundle.putSerializable("address", addressBean);
        // The whole product list is sent, including products with zero days; each bean carries its
        // chosen day count.
        bundle.putSerializable("productList", dataList);
        // The stamp choice is sent as 1 when selected and 0 otherwise.
        bundle.putInt("stamp", stamp?1:0);
        bundle.putFloat("bloodsugar1", bloodsugar1);
        bundle.putFloat("bloodsugar2", bloodsugar2);
        intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private void on_btn_address(){
		Intent intent = new Intent(this, TSLOrderAddressActivity.class);
		Bundle bundle = new Bundle();
        // The current address and the full list go to the picker, which prefills its field with
        // the first and lists the second.
        bundle.putSerializable("data", addressBean);
        bundle.putSerializable("addressList", addressList);
        intent.putExtras(bundle);
		// Request code 1 is the value onActivityResult checks before accepting a returned address.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1){
			// 100 is the code the address screen sets on save; a cancel from that screen leaves
			// the address unchanged.
			if(resultCode == 100){
				//编辑返回地址
	            if(data != null && data.getExtras() != null){
	            	// updateAddressInfo also accepts null, which resets the labels to the choose
	            	// prompt.
	            	updateAddressInfo((TslAddressinfoBean) data.getExtras().getSerializable("data"));
	            }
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyUtil.showLog("index=" + position);
			// Row views are recycled: the holder and both click listeners are created once per
			// view and read the row's current position from the buttons' tags when clicked.
			if (convertView == null) {
				convertView = LayoutInflater.from(_ctx).inflate(R.layout.layout_tsl_buy_item, parent, false);

				final ViewHolder holder = new ViewHolder();
				holder.tvProductTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tvProductNum = (TextView) convertView.findViewById(R.id.tv_num);
				holder.tvProductCompany = (TextView) convertView.findViewById(R.id.tv_company);
				holder.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_price);
				holder.btnDec = (ImageView) convertView.findViewById(R.id.btn_dec);
				holder.btnInc = (ImageView) convertView.findViewById(R.id.btn_inc);
				holder.tvNum = (TextView) convertView.findViewById(R.id.tv_buy_num);
				holder.tvTips = (TextView) convertView.findViewById(R.id.tv_buy_tips);
				holder.btnDec.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int dataIndex = (Integer) holder.btnDec.getTag();
						// The displayed count is parsed back, so tvNum must always hold a plain
						// integer.
						int num = Integer.parseInt(holder.tvNum.getText().toString());
						// Steps down 30 → 15 → 0; a value of 0 stays at 0.
						if(num == MAX_BUY_DAYS) {
							num = MAX_BUY_DAYS/2;
						} else if(num == MAX_BUY_DAYS/2){
							num = 0;
						}
						holder.tvNum.setText(String.format(Locale.CHINESE, "%d", num));
						// Besides the label, this writes the new day count into the product at
						// dataIndex.
						updateBuyNumTips(holder.tvTips, num, dataIndex);
					}
				});
				holder.btnInc.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int dataIndex = (Integer) holder.btnInc.getTag();
						int num = Integer.parseInt(holder.tvNum.getText().toString());
						// Steps up 0 → 15 → 30; the cap below keeps any value at or above 30 at
						// 30.
						if(num == MAX_BUY_DAYS/2) {
							num = MAX_BUY_DAYS;
						} else if(num == 0){
							num = MAX_BUY_DAYS / 2;
						}
						if(num >= MAX_BUY_DAYS){
							num = MAX_BUY_DAYS;
						}
						holder.tvNum.setText(String.format(Locale.CHINESE, "%d", num));
						updateBuyNumTips(holder.tvTips, num, dataIndex);
					}
				});
				convertView.setTag(holder);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			// Tags are set on every bind, because a recycled view can move to a different
			// position.
			holder.dataIndex = position;
			holder.btnDec.setTag(position);
			holder.btnInc.setTag(position);
			TslProductBean bean = dataList.get(position);
			holder.tvProductTitle.setText(bean.getName());
			holder.tvProductCompany.setText(bean.getFactory());
			holder.tvProductPrice.setText(String.format(Locale.CHINESE, getString(R.string.format_tsl_sellprice), bean.getPrice()));
			
			int buyNum = bean.getBuyNum();
			// Shows the day count stored in the bean, so chosen counts survive scrolling and view
			// reuse.
			holder.tvNum.setText("" + buyNum);
			
			return convertView;
		}
		
		class ViewHolder {
			int dataIndex;
			TextView tvProductTitle;
			TextView tvProductNum;
			TextView tvProductCompany;
			TextView tvProductPrice;
			TextView tvNum;
			ImageView btnDec;
			ImageView btnInc;
			TextView tvTips;
		}
		
	}
	
	/**
	 * Stores the address and shows it, prefixed by the phone number from the stored user info when
	 * that info exists; null clears the text and shows the choose prompt.
	 */
	private void updateAddressInfo(TslAddressinfoBean bean) {
		addressBean = bean;
        if(addressBean != null){
        	tvAddressOption.setText(getString(R.string.basic_update));
        	TslPatientBean userInfo = TslDataUtil.getInstance().getTslUserInfo();
        	String s = null;
        	if(userInfo != null){
        	 	s = String.format(Locale.CHINESE, "%s %s", userInfo.getTslPhone1(), addressBean.getDetail());
        	}else {
        		s = String.format(Locale.CHINESE, "%s", addressBean.getDetail());
        	}
        	tvAddress.setText(s);
        }else {
        	tvAddressOption.setText(getString(R.string.basic_pleasechoose));
        	tvAddress.setText("");
        }
	}
	
	public void updateBuyNumTips(TextView tvTips, int days, int dataIndex){
		// Counts at or above 30 show the maximum-days tip; anything lower shows the choose tip.
		if(days >= MAX_BUY_DAYS){
			tvTips.setText(getString(R.string.tsl_orderbuy_days_max));
		}else {
			tvTips.setText(getString(R.string.tsl_orderbuy_days_choose));
		}
		TslProductBean bean = dataList.get(dataIndex);
		// Both the buy count and the max day count of the product are set to the chosen days.
		bean.setBuyNum(days);
		bean.setMaxDay(days);
	}
	
	/**
	 * A reading of 0 or less shows the empty prompt; a positive reading is formatted into its
	 * label.
	 */
	private void updateBloodSugarUI(){ 
		if(bloodsugar1 > 0){
			String s = String.format(Locale.CHINESE, getString(R.string.format_tsl_sugarbefore_value_format), bloodsugar1);
			bloodsugar1TextView.setText(s);
		}else{
			bloodsugar1TextView.setText(getString(R.string.format_tsl_sugarbefore_format));
		}
		if(bloodsugar2 > 0){
			String s = String.format(Locale.CHINESE, getString(R.string.format_tsl_sugarafter_value_format), bloodsugar2);
			bloodsugar2TextView.setText(s);
		}else{
			bloodsugar2TextView.setText(getString(R.string.format_tsl_sugarafter_format));
		}
	}
	
	/**
	 * Opens the popup over the root layout; on OK, tab 1 stores the popup value in bloodsugar1 and
	 * any other tab stores it in bloodsugar2, then the labels are refreshed.
	 */
	private void on_btn_bloodsugar(final int tabIndex){
		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		final BloodSugarPopupWindow popup = showBloodSugarDialog(rootLayout);
		popup.setOnBtnOkClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				float value = popup.getValue();
				if(tabIndex == 1){
					bloodsugar1 = value;
				}else {
					bloodsugar2 = value;
				}
				updateBloodSugarUI();
			}
		});
		// The popup is seeded with the tab's current reading after it has been shown.
		if(tabIndex == 1){
			popup.setValue(bloodsugar1);
		}else {
			popup.setValue(bloodsugar2);
		}
	}
	
	/**
	 * Creates the popup, shows it anchored to the given view, and returns it so the caller can
	 * attach a listener and set its value.
	 */
	public BloodSugarPopupWindow showBloodSugarDialog(View v){
		BloodSugarPopupWindow dialog = new BloodSugarPopupWindow(this);
		dialog.show(v);
		return dialog;
	}

}
