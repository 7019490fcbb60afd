/*
 * Binds one SugarControllItemBean to a list row: the title and content are joined into one styled
 * text shown in a TextView, and a tap on the image beside it is passed to the inherited item click
 * listener with the bean, its position and its item type. The two views are looked up once in the
 * constructor and reused on every show call, since a recycled holder is bound again for other
 * items.
 */
package com.fenrobex.user.module.sugar.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.view.CharsequencePharse;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarControllItemBean;

public class SugarControllDietViewHolder extends BaseRecyclerViewHolder<SugarControllItemBean> {
    private TextView tv;
    private ImageView img_del;

    public SugarControllDietViewHolder(View itemView) {
        super(itemView);
        tv = (TextView) itemView.findViewById(R.id.textview_imageview_tv_left);
        img_del = (ImageView) itemView.findViewById(R.id.textview_imageview_img);
    }

    @Override
    public void show(Context mContext, final SugarControllItemBean sugarControllItemBean, final int position) {

        CharSequence format = CharsequencePharse.init()
                .setText(sugarControllItemBean.getTitle())
                .setTextColor(mContext.getResources().getColor(R.color.color_text_gray_dark))
                .setTextSize(14)
                .setText("  "+sugarControllItemBean.getContent())
                .setTextColor(mContext.getResources().getColor(R.color.color_text_gray_light))
                .setTextSize(12)
                .format();
        MyUtil.showLog("SugarControllDietViewHolder.show", "[mContext, sugarControllItemBean=" + sugarControllItemBean + ", position=" + position + ";format="+format);
        tv.setText(format);
        // A fresh listener is set on every bind and replaces the previous one, so a recycled row
        // reports the bean and position it shows now.
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(v, sugarControllItemBean, position, sugarControllItemBean.getItemType());
                }
            }
        });
    }
}
