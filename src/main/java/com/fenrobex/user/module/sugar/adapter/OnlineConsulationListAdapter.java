/*
 * Lists consultation stores, each with the search keyword highlighted in its name, the store's
 * region as an address line and a consult button. getView reuses rows through a ViewHolder that
 * finds its views once in initView and fills them in show. Pressing the consult button opens a
 * confirmation dialog. On confirm, it posts an OnlineConsulationEvent with the store's name, phone
 * and id on the default EventBus, then starts a phone call to that number.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.view.ColorPhrase;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.common.bean.eventbus.OnlineConsulationEvent;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.sugar.api.bean.OnlineConsulationStoreInfoBean;

import org.greenrobot.eventbus.EventBus;

public class OnlineConsulationListAdapter extends BaseAdapter<OnlineConsulationStoreInfoBean> {
	
	/**
	 * Null means no highlighting; each row's next show call uses whatever value is current at that
	 * moment.
	 */
	private String keyWord;
	
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public OnlineConsulationListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.layout_onlineconsulation_list_item, parent,false);
			viewHolder = new ViewHolder();
			viewHolder.initView(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.show(position);
		return convertView;
	}
	
	protected class ViewHolder extends BaseViewHolder{
		
		private TextView tvName;
		private TextView tvAddress;
		private TextView tvConsulate;
		
		@Override
		public void initView(View view) {
			tvName = (TextView) view.findViewById(R.id.onlineconsulation_list_item_tv_name);
			tvAddress = (TextView) view.findViewById(R.id.onlineconsulation_list_item_tv_address);
			tvConsulate = (TextView) view.findViewById(R.id.onlineconsulation_list_item_tv_consulate);
		}
		
		@Override
		public void show(int position) {
			OnlineConsulationStoreInfoBean bean = OnlineConsulationListAdapter.this.getItem(position);
			// A row whose item is null is left untouched, so a recycled view keeps what it showed
			// for its earlier item.
			if(bean == null)
				return;
			
			String name = bean.getName();
			
			// Wrap the keyword in braces so ColorPhrase highlights it
			if(keyWord != null){
				// Every occurrence is wrapped, so keyword "Care" in "Care Plus" gives "{Care}
				// Plus", which ColorPhrase draws in the titlebar color while the rest stays
				// gray-black. A null name with a keyword set throws NullPointerException here.
				name = name.replace(keyWord, "{"+keyWord+"}");
			}
			
			tvName.setText(ColorPhrase.from(name).outerColor(ResLoader.Color(OnlineConsulationListAdapter.this.getContext(), R.color.color_text_gray_black_333)).innerColor(ResLoader.Color(OnlineConsulationListAdapter.this.getContext(), R.color.default_titlebar)).format());
			
			// The address is built from province, city and district through the
			// format_sugar_onlineconsulation_store_address string resource.
			tvAddress.setText(ResLoader.String(OnlineConsulationListAdapter.this.getContext(), R.string.format_sugar_onlineconsulation_store_address, bean.getProvince(),bean.getCity(),bean.getDistrict()));
			
			// A new listener is set on each show call and replaces the one from the row's earlier
			// item, so a recycled row always dials the store it now displays.
			tvConsulate.setOnClickListener(view->{
				final OnlineConsulationStoreInfoBean storeInfoBean = bean;
                DialogUtil.confirmDialog(OnlineConsulationListAdapter.this.getContext(), storeInfoBean.getName(), "拨打", ResLoader.String(OnlineConsulationListAdapter.this.getContext(), R.string.basic_cancel), new DialogUtil.ConfirmDialog() {

					@Override
					public void onOKClick(Bundle data) {
						OnlineConsulationEvent event = new OnlineConsulationEvent();
						event.setStoreName(storeInfoBean.getName());
						event.setMobile(storeInfoBean.getPhone());
						event.setStoreId(storeInfoBean.getDataId());
						// Subscribers on the default EventBus receive the store's name, phone and
						// id; the call itself then goes through PublicUtil.makePhoneCall with the
						// same phone number.
						EventBus.getDefault().post(event);
						PublicUtil.makePhoneCall(OnlineConsulationListAdapter.this.getContext(), storeInfoBean.getPhone());
					}
					
					@Override
					public void onCancleClick() {
					}
				}).show();
			});
		}
	}
}
