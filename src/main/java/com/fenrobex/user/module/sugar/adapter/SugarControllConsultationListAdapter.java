/*
 * Binds each consultation product entry to a ListView row showing an image, a name, tag text, a
 * discounted price and an original price. getView inflates the row layout only when there is no
 * view to recycle, keeps a ViewHolder in the view's tag, and calls show for the current position.
 * show reads the entry through the adapter's getItem and writes every field again. Because of
 * that, a recycled row carries nothing over from its previous entry.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarControlOnlineConsultListItemBean;

public class SugarControllConsultationListAdapter extends BaseAdapter<SugarControlOnlineConsultListItemBean> {

    public SugarControllConsultationListAdapter(Context context) {
        super(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once in initView when the row is first inflated; later calls take
        // the holder from the tag and reuse those views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_sugar_online_consultation_listview_item, parent, false);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.show(position);
        return convertView;
    }

    private class ViewHolder extends BaseViewHolder {

        private ImageView tv_img;
        private TextView tv_title;
        private TextView tv_discount_text;
        private TextView tv_price;
        private TextView tv_before_price;

        public void initView(View view) {
            tv_img = (ImageView) view.findViewById(R.id.sugar_consultation_list_item_img);
            tv_title = (TextView) view.findViewById(R.id.tv_sugar_consultation_list_title);
            tv_discount_text = (TextView) view.findViewById(R.id.tv_sugar_consultation_list_limit_discount);
            tv_price = (TextView) view.findViewById(R.id.tv_sugar_consultation_list_price);
            tv_before_price = (TextView) view.findViewById(R.id.tv_sugar_consultation_list_before_price);
        }

        public void show(int position) {
            SugarControlOnlineConsultListItemBean itemBean = getItem(position);
            ImageLoaderUtil.display(itemBean.getProductInfoProImgSubimg(), tv_img);
            tv_title.setText(itemBean.getProductInfoProName());
            tv_discount_text.setText(itemBean.getProductInfoTags());
            tv_price.setText(itemBean.getProductInfoDiscountPrice());
            tv_before_price.setText(itemBean.getProductInfoProPrice());
            // The strike-through is set on the paint on every bind, which keeps the original price
            // struck through on recycled rows as well.
            tv_before_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线的设置
        }
    }


}
