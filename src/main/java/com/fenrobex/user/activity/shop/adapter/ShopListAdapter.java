/*
 * Binds product beans into rows of a shop list, reusing inflated rows through a ViewHolder kept in
 * each row's tag. Each row shows the product image loaded from a formatted remote URL, along with
 * the name and info. It also shows the market price struck through and the mall price, each after
 * its own label.
 */
package com.fenrobex.user.activity.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.wapi.bean.ProductBean;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.utils.StringUtils;

public class ShopListAdapter extends BaseAdapter<ProductBean> {

	public ShopListAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Joins a label and a value, for example ("市场价：", "12.5") gives "市场价：12.5".
	 */
	private String formatStr(String pre,String str){
		StringBuffer sb = new StringBuffer();
		sb.append(pre).append(str);
		return sb.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductBean bean = dataList.get(position);
		ViewHolder holder = null;
		// A row is inflated and its child views looked up only when no recycled row is offered;
		// later binds reuse the holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_shop_list_item,
					parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.goods_list_item_img);
			holder.img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.goods_list_item_tv_name);
			holder.tv_info = (TextView) convertView
					.findViewById(R.id.goods_list_item_tv_info);
			holder.tv_old_price = (TextView) convertView
					.findViewById(R.id.goods_list_item_tv_old_price);
			holder.tv_new_price = (TextView) convertView
					.findViewById(R.id.goods_list_item_tv_new_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
 
		//异步加载商品图片
		holder.img.setImageDrawable(null);
	 	// The drawable is cleared just above so a recycled row does not keep showing the previous
	 	// product's picture while this load runs.
	 	ImageLoaderUtil.display((StringUtils.urlFormatRemote(bean.getImage())),holder.img,0);
		holder.tv_name.setText(bean.getName());
		holder.tv_info.setText(bean.getInfo());
		// Appending "" turns the price into text whatever its type. The strike-through set below
		// replaces all paint flags with strike-through plus anti-alias, and it is reapplied on
		// every bind.
		holder.tv_old_price.setText(formatStr("市场价：",bean.getPrice()+""));
		//设置为中划线
		holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		holder.tv_new_price.setText(formatStr("商城价：",bean.getDiscount()+""));
		return convertView;
	}

	/**
	 * Caches the row's child views so getView skips findViewById on recycled rows.
	 */
	private class ViewHolder {
		private ImageView img;
		private TextView tv_name;
		private TextView tv_info;
		private TextView tv_old_price;
		private TextView tv_new_price;
	}
}
