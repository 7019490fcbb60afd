/*
 * Fills one product grid cell with a square thumbnail, the name, a struck-through original price,
 * the discounted price, an info line and an optional tag. The view holder is kept in the view's
 * tag so a recycled cell can skip its findViewById lookups. The image size is worked out again
 * from the screen width on every bind.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.shop.api.bean.ProductBean;

public class ShopListActivityAdapter extends BaseAdapter<ProductBean> {

    public ShopListActivityAdapter(Context context) {
        super(context);
    }

    class ViewHolder {
        private ImageView ima_shoplist_head;

        private TextView text_shoplist_name;

        private TextView text_shoplist_newprice;

        private TextView text_shoplist_oldprice;

        private TextView textShoplistInfo;

        private TextView textShoplistTag;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // It is inflated with a null parent, so the layout_ attributes on the root of the XML
            // are not applied.
            view = inflater.inflate(R.layout.act_shoplist_grid, null);
            holder.ima_shoplist_head = (ImageView) view.findViewById(R.id.ima_shoplist_head);
            holder.text_shoplist_name = (TextView) view.findViewById(R.id.text_shoplist_name);
            holder.text_shoplist_oldprice = (TextView) view.findViewById(R.id.text_shoplist_oldprice);
            holder.textShoplistInfo = (TextView) view.findViewById(R.id.text_shoplist_info);
            holder.text_shoplist_newprice = (TextView) view.findViewById(R.id.text_shoplist_newprice);
            holder.textShoplistTag = (TextView) view.findViewById(R.id.text_shoplist_tag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        int screenWidth = AppUtil.getScreenWidth(getContext());
        ProductBean item = dataList.get(position);
        ViewGroup.LayoutParams layoutParams = holder.ima_shoplist_head.getLayoutParams();
        // Integer division keeps the thumbnail square at one third of the screen: a width of 1080
        // gives 360 by 360, and 1081 also gives 360.
        int width = screenWidth / 3;
        layoutParams.width = width;
        layoutParams.height = width;
        holder.ima_shoplist_head.setLayoutParams(layoutParams);
        // Logs the price and the discount each time a cell is bound.
        MyUtil.showLog("dataList.get(position).getOrderDetail()" + item.getPrice() + "getDiscount" + item.getDiscount());
        ImageLoaderUtil.display(StringUtil.StrTrim(item.getSubImg()), holder.ima_shoplist_head, R.drawable.default_image);
        holder.text_shoplist_name.setText(StringUtil.StrTrim(item.getName()));
        // getPrice fills the struck-through "old" field and getDiscount fills the "new" one, so
        // the discount is shown as the current price, both prefixed with ¥.
        holder.text_shoplist_oldprice.setText("¥" + StringUtil.StrTrim(item.getPrice()));
        holder.text_shoplist_newprice.setText("¥" + StringUtil.StrTrim(item.getDiscount()));
        // The info text is set as it is, without StrTrim, unlike the other fields.
        holder.textShoplistInfo.setText(item.getInfo());
        // setFlags replaces all the paint's flags rather than adding to them.
        holder.text_shoplist_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
        String tag = StringUtil.StrTrim(item.getTag());
        // Visibility is set on both branches because a recycled cell may still be hidden or shown
        // from the previous product.
        if (CheckUtil.isEmpty(tag)) {
            holder.textShoplistTag.setVisibility(View.GONE);
        } else {
            holder.textShoplistTag.setVisibility(View.VISIBLE);
            holder.textShoplistTag.setText(tag);
        }

        return view;
    }
}
