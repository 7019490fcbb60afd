/*
 * Binds vouchers into rows with an image, a status label, an expiry date and an optional checkbox.
 * setData hands the full list and the already-chosen list to MultiChoiceAdapter, then init
 * rebuilds the inherited isSelected flags and the list map by matching voucher ids. During binding
 * each checkbox writes its state back into those same two structures, keyed by row position, which
 * the selection getters expose.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.MultiChoiceAdapter;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.shop.api.bean.VoucherBean;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends MultiChoiceAdapter<VoucherBean>{
	private Context context;
	/**
	 * Fixed per adapter; only the two-argument constructor can turn the checkbox on.
	 */
	private boolean showCheckBox = false;
	public CouponListAdapter(Context ctx) {
		super(ctx);
		this.context = ctx;
	}
	
	public CouponListAdapter(Context ctx, boolean showCheckBox) {
		this(ctx);
		this.context = ctx;
		this.showCheckBox = showCheckBox;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setData(List<VoucherBean> dataList,
			List<VoucherBean> chosedList) {
		super.setData(dataList, chosedList);

		// init reads dataList and chosed, so it must run after the base has taken the new lists.
		init();
	}

	@Override
	protected String getSelectedText() {
		return null;
	}

	@Override
	protected boolean isItemSelected(VoucherBean item,
			VoucherBean selectedItem) {
		return false;
	}
	
	private void init(){
			// A new array each time, so flags from earlier data never leak into it. Example: data
			// ids [a, b, c] with chosen [b] gives flags {0: false, 1: true, 2: false} and puts b
			// into list at key 1.
			isSelected = new SparseBooleanArray();
			if(dataList!=null&&dataList.size()>0){
				for(int i=0; i<dataList.size(); i++ ){
					isSelected.put(i, false);
					if(chosed!=null&&chosed.size()>0){
						for(int j=0; j<chosed.size(); j++){
							
							if(dataList.get(i).getId().equals(chosed.get(j).getId())){
								list.put(i, dataList.get(i));
								isSelected.put(i, true);
							}
						}
					}
				}
			}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_couponlist_item,
					parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView)convertView.findViewById(R.id.coupon_item_img);
			holder.cb = (CheckBox) convertView.findViewById(R.id.coupon_item_cb);
			holder.tv = (TextView)convertView.findViewById(R.id.coupon_item_tv);
			holder.coupon_item_time = (TextView)convertView.findViewById(R.id.coupon_item_time);
			// Set only at inflation, which is enough because showCheckBox never changes after
			// construction.
			if(showCheckBox){
				holder.cb.setVisibility(View.VISIBLE);
			}else{
				holder.cb.setVisibility(View.GONE);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final VoucherBean voucherBean = dataList.get(position);
		
		// The requested size is 19/20 of the screen width on both sides, e.g. 1026 px on a 1080 px
		// wide screen.
		ImageLoaderUtil.display(
				WAPI.urlFormatRemote(voucherBean.getImage()),
				holder.img, R.drawable.default_image,
				AppUtil.getScreenWidth(context)*19/20, AppUtil.getScreenWidth(context)*19/20);
		
		holder.tv.setText(formatStatus(dataList.get(position).getUseStatus()));
		// Keeps only the text before the first space, so a value holding a date and a time shows
		// just the date.
		String[] ss = dataList.get(position).getUseOutTime().split(" ");
		holder.coupon_item_time.setText("过期时间：" + ss[0]);
		if(showCheckBox){
			// The listener is attached before setChecked, so any change fired while restoring the
			// saved state goes to this position and not to the row the view showed before.
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					isSelected.put(position, isChecked);
					
					if(isChecked){
						list.put(position, voucherBean);
					}else{
						list.delete(position);
					}
				}
			});
			holder.cb.setChecked(isSelected.get(position));
		}
		return super.getView(position, convertView, parent);
	}	
    
	
	/**
	 * Maps a status code to an entry of the coupon_status array; null is treated as 1 and a code
	 * outside the array's range yields null. Example: with three entries, 2 gives entry 2 and 5
	 * gives null.
	 */
	private String formatStatus(Integer status) {
		String s = null;
		String[] status_ss = ResLoader.StringArray(context, R.array.coupon_status);
		if (status == null) {
			status = 1;
			s = status_ss[1];
		}
		if (status < status_ss.length && status >= 0)
			s = status_ss[status];
		return s;
	}
	
	@Override
	public SparseBooleanArray getIsSelected() {
		return super.getIsSelected();
	}

	@Override
	public void setIsSelected(SparseBooleanArray isSelected) {
		super.setIsSelected(isSelected);
	}
	
	@Override
	public ArrayList<VoucherBean> getSelectedItemList() {
		return super.getSelectedItemList();
	}
	
	@Override
	public SparseArray<VoucherBean> getSelectedItemSparseArray() {
		return super.getSelectedItemSparseArray();
	}
	
	public class ViewHolder {
		public CheckBox cb;
		ImageView img;
		TextView tv;
		TextView coupon_item_time;
	}
}
