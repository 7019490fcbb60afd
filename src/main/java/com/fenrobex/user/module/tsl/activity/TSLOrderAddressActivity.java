/*
 * Shows an editable address field as a list header above the addresses passed in by the caller;
 * tapping a row copies that address text into the field. initData reads the current address and
 * the address list from the intent extras before initView builds the header, so the field can be
 * prefilled. Saving trims the text, refuses it when empty, and returns a new address bean holding
 * only that text with result code 100. Leaving any other way returns RESULT_CANCELED.
 */
package com.fenrobex.user.module.tsl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.module.tsl.bean.TslAddressinfoBean;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 订购地址
 * @className com.fenrobex.user.module.tsl.activity.TSLOrderAddressActivity
 */
public class TSLOrderAddressActivity extends BaseActivity implements OnItemClickListener {
	
	private ListView listView = null;
	private DataListAdapter adapter = null;
	/**
	 * Comes from the intent extras and stays null when none were passed; the adapter then reports
	 * zero rows.
	 */
	private ArrayList<TslAddressinfoBean> dataList = null;
	private EditText editText = null;
	/**
	 * Address the caller already chose; its detail text prefills the edit field.
	 */
	private TslAddressinfoBean addressBean = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_tsl_order_address);
		// Must run before initView, because initView reads addressBean to prefill the field.
		initData();
		initTitle();
		initView();
		setListener();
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
		setTitle(getString(R.string.shop_good_address));
		setTitleLeft();
		setTitleRight(getString(R.string.basic_save));
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.listView);
		listView.setBackgroundColor(Color.argb(255, 245, 245, 245));
		
		LinearLayout headerView = new LinearLayout(this);
		headerView.setBackgroundColor(Color.WHITE);
		EditText et = new EditText(this);
		et.setHint(getString(R.string.et_hint_tsl_address));
		et.setBackgroundDrawable(null);
		et.setGravity(Gravity.TOP);
		editText = et;
		if(addressBean != null){
			editText.setText(addressBean.getDetail());
		}
		// The field spans the full width and is a fixed 100dp tall, with text starting at the top.
		headerView.addView(et, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ViewUtil.dp2px(100, this)));
		// Added before setAdapter, which older ListView versions require for header views.
		listView.addHeaderView(headerView);
		adapter = new DataListAdapter(this);
		listView.setAdapter(adapter);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			addressBean = (TslAddressinfoBean) bundle.getSerializable("data");
			dataList = (ArrayList<TslAddressinfoBean>) bundle.getSerializable("addressList");
		}
		// Default result, so pressing back without saving reports a cancel to the caller.
		setResult(RESULT_CANCELED, null);
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.btn_right){
			on_btn_done();
		}
	}
	
	private void on_btn_done(){
		// Trimming means input made only of spaces counts as empty and shows the not-null toast.
		String s = editText.getText().toString().trim();
		if(s.length() < 1){
			ToastUtil.showToast(getString(R.string.tsl_order_address_notnull));
			return;
		}
		// Only the detail text is carried back, even when it was copied from an existing address
		// row.
		TslAddressinfoBean bean = new TslAddressinfoBean();
		bean.setDetail(s);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        intent.putExtras(bundle);
        // Result code 100 is the value the buying screen checks before it reads the returned
        // address.
        setResult(100, intent);
        finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long position) {
		//单选
		int index = pos - listView.getHeaderViewsCount();
		TslAddressinfoBean bean = dataList.get(index);
		editText.setText(bean.getDetail());
	}

	public class DataListAdapter extends BaseAdapter {
		private Context _ctx = null;

		public DataListAdapter(Context context) {
			_ctx = context;
		}

		@Override
		public int getCount() {
			// A missing list gives an empty adapter.
			if(dataList == null){
				return 0;
			}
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
			LinearLayout layout = null;
			if (convertView == null) {
				layout = new LinearLayout(_ctx);
				convertView = layout;

				TextView text1 = new TextView(_ctx);
				// This fixed view id is how recycled rows find their text view again below.
				text1.setId(100);
				text1.setTextSize(16f);
				LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				p1.leftMargin = ViewUtil.dp2px(10, _ctx);
				p1.rightMargin = ViewUtil.dp2px(10, _ctx);
				p1.topMargin = ViewUtil.dp2px(15, _ctx);
				p1.bottomMargin = ViewUtil.dp2px(15, _ctx);
				layout.addView(text1, p1);
			}
			TslAddressinfoBean bbb = dataList.get(position);
			((TextView)convertView.findViewById(100)).setText(String.format(Locale.CHINESE, "%s", bbb.getDetail()));
			return convertView;
		}
	}
}
