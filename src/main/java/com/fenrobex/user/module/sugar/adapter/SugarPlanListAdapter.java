/*
 * Binds service-plan entries to list rows that show an icon, a name, a description and a cost
 * label on the right. getView reuses a ViewHolder kept in the row's tag when the list recycles a
 * row. It then builds the cost label from the bean's cost type and cost. Only the paid branch also
 * reads the period and period type to add a per-unit suffix.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.sugar.api.bean.SchemeServiceBean;

public class SugarPlanListAdapter extends BaseAdapter<SchemeServiceBean> {

	public SugarPlanListAdapter(Context context) {
		super(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Child views are looked up only when a row is first inflated. A recycled row brings its
		// holder in the tag, so every bind below must overwrite each view it uses.
		ViewHolder holder = null;
		SchemeServiceBean bean =dataList.get(position); 
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_sugar_plan_list_item, null);
			holder = new ViewHolder();
			holder.iv_self_service_standard = (ImageView) convertView.findViewById(R.id.iv_self_service_standard);
			holder.tv_self_service_standard_right = (TextView) convertView.findViewById(R.id.tv_self_service_standard_right);
			holder.tv_self_service_standard_title = (TextView) convertView.findViewById(R.id.tv_self_service_standard_title);
			holder.tv_self_service_standard_desc = (TextView) convertView.findViewById(R.id.tv_self_service_standard_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon path is trimmed and turned into a remote URL before loading, with default_image
		// as the fallback image.
		ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(bean.getServiceIcon())), holder.iv_self_service_standard , R.drawable.default_image); 
        holder.tv_self_service_standard_title.setText(bean.getServiceName());
        holder.tv_self_service_standard_desc.setText(bean.getServiceDescription());
        
        //1-免费,2-积分,3-人民币
        if(bean.getServiceCostType() ==1){
        	//免费
        	holder.tv_self_service_standard_right.setText(R.string.sugar_plan_cost_free);
        }else if(bean.getServiceCostType() ==2){
        	//积分
        	holder.tv_self_service_standard_right.setText(getContext().getString(R.string.sugar_plan_cost_point,bean.getServiceCost()));
        }else if(bean.getServiceCostType() ==3){
        	// The price text is formatted from the cost divided by 100, so a stored cost of 2500
        	// is passed to the string as 25.
        	String priceStr =  getContext().getString(R.string.sugar_plan_cost_unit_yuan,bean.getServiceCost()/100);
        	// A period below 1 means there is no period suffix: the label is the price alone, and
        	// the method returns early.
        	if(bean.getServicePeriod()<1){
        		holder.tv_self_service_standard_right.setText(priceStr);
        		return convertView;
        	}
        	// The unit stays empty for any period type other than 1 or 2, so such a label ends
        	// with the bare number.
        	String unit = "";
        	if(bean.getServicePeriodType() ==1){
        		//次
        		unit = getString(R.string.sugar_plan_cost_unit_times);
        	}
        	else if(bean.getServicePeriodType() ==2){
        		//天
        		unit = getString(R.string.sugar_plan_cost_unit_days);
        	}
        	
           // A period of exactly 1 gives price/unit with no count, for example period type 1 gives
           // the price followed by a slash and the times unit.
           if(bean.getServicePeriod()==1){
        	  holder.tv_self_service_standard_right.setText(priceStr+"/"+unit);
           }else{
        	  
        	  if(bean.getServicePeriodType() ==1){
        		  //次
        		  holder.tv_self_service_standard_right.setText(priceStr+"/"+bean.getServicePeriod()+unit);
        	  }else{
        		  // Day periods that are whole multiples of 30 are shown in months. Thus 30 gives
        		  // price/month, and 60 gives price/2 followed by the month string. A period of 45
        		  // falls through to price/45 followed by the day unit.
        		  if(bean.getServicePeriod()%30 ==0){
            		  if(bean.getServicePeriod()/30 ==1){
            			  holder.tv_self_service_standard_right.setText(priceStr+"/"+getString(R.string.sugar_plan_cost_unit_month));
            		  }else{
            			  holder.tv_self_service_standard_right.setText(priceStr+"/"+(bean.getServicePeriod()/30)+getString(R.string.sugar_plan_cost_unit_month));
            		  }
            	  }else{
            		  holder.tv_self_service_standard_right.setText(priceStr+"/"+bean.getServicePeriod()+unit);
            	  }
        	  }
            }
		}
		return convertView;
	}

	/**
	 * Caches the four child views of one row; an instance is stored as that row's tag.
	 */
	private class ViewHolder {
		private TextView tv_self_service_standard_title;
		private ImageView iv_self_service_standard;
		private TextView tv_self_service_standard_desc,tv_self_service_standard_right;
		
	}
}
