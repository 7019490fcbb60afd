/*
 * Binds one online consultation product row: image, name, tags, discounted price and original
 * price. Both prices go through resource format strings. The original price is first passed
 * through StringUtil.StrTrimFloat and then drawn struck through, so it appears crossed out beside
 * the discounted one. isSupportClick returns true here, unlike the photo and doctor-detail rows.
 */
package com.fenrobex.user.module.sugar.adapter.viewdelegate;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarControlOnlineConsultListItemBean;

public class OnlineConsultationTypeDelegate implements RecyclerItemViewDelegate<SugarControlOnlineConsultListItemBean> {

    @Override
    public int getViewType(AdapterViewItem<SugarControlOnlineConsultListItemBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<SugarControlOnlineConsultListItemBean> item, int position) {
        ImageView img = (ImageView) holder.getView(R.id.online_consultation_type_img);
        ImageLoaderUtil.display(item.getT().getProductInfoProImgSubimg(), img, R.drawable.default_image);

        holder.setText(R.id.online_consultation_type_tv_type, item.getT().getProductInfoProName());
        holder.setText(R.id.online_consultation_type_tv_active, item.getT().getProductInfoTags());
        // The discount price goes into text_format_dollar_price through String.format as the bean
        // returns it, without the StrTrimFloat step the original price gets.
        holder.setText(R.id.online_consultation_type_tv_price_after, String.format(holder.getContext().getString(R.string.text_format_dollar_price), item.getT().getProductInfoDiscountPrice()));

        TextView tv = (TextView) holder.getView(R.id.online_consultation_type_tv_price_before);
        // ResLoader.String formats the price resource with the trimmed value; this StringUtil is
        // the one from the common utils package, not the user pub class used in the doctor card.
        tv.setText(ResLoader.String(holder.getContext(), R.string.text_format_price, StringUtil.StrTrimFloat(item.getT().getProductInfoProPrice())));
        // Paint.setFlags sets the whole flag mask, here to the strike-through flag alone; it runs
        // on every bind of the row.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_online_consultation_type;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public boolean isSupportClick() {
        return true;
    }
}
