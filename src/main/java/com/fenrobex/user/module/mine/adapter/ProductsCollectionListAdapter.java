/*
 * Lists collected products with an image, business name and starting price. The row layout is
 * inflated once per recycled view and rebound through a holder stored in the view tag.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.mine.api.bean.CollectionItemBean;

public class ProductsCollectionListAdapter extends BaseAdapter<CollectionItemBean> {
	public ProductsCollectionListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ProductsCollectionViewHolder vh;
		if (view == null) {
			// Inflated against the parent without attaching, so the root layout parameters apply
			// and the list adds the row itself.
			view = inflater.inflate(R.layout.layout_goods_collection_listview_item, arg2, false);
			vh = new ProductsCollectionViewHolder();
			vh.initView(view);
			view.setTag(vh);

		} else {
			vh = (ProductsCollectionViewHolder) view.getTag();
		}
		vh.show(position);

		return view;
	}

	class ProductsCollectionViewHolder extends BaseViewHolder {
		ImageView img;
		TextView tvTitle;
		TextView tvPrice;

		@Override
		public void initView(View parentView) {
			img = (ImageView) parentView.findViewById(R.id.product_collection_list_item_img);
			tvTitle = (TextView) parentView.findViewById(R.id.product_collection_list_item_tv_title);
			tvPrice = (TextView) parentView.findViewById(R.id.product_collection_list_item_tv_price);
		}

		@Override
		public void show(int position) {
			CollectionItemBean item = getItem(position);
			if (item != null) {
				ImageLoaderUtil.display(item.getBusinessPic(), img);
				tvTitle.setText(item.getBusinessName());
				String price = item.getPrice();
				// Stays 0 when the price is null or empty, so such rows show the price format
				// applied to zero.
				float priceFoaut=0;
				if(CheckUtil.isNotEmpty(price)){
					// A price may be a range, and only the part before the first dash is parsed:
					// "12.5-30" shows 12.5, and a single "8" shows 8.
					priceFoaut=StringUtil.StrTrimFloat(price.split("-")[0]);
				}
				// The float is passed as the format argument of the text_format_price string
				// resource.
				tvPrice.setText(ResLoader.String(getContext(), R.string.text_format_price, priceFoaut));
			}
		}
	}
}
