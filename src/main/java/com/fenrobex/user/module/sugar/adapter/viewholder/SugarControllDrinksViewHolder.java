/*
 * Shows the content of the SingleTextBean carried by a NormalRecyclerViewItem in the TextView
 * inherited from AbstractSingleTextViewViewHolder.
 */
package com.fenrobex.user.module.sugar.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.adapter.viewholder.AbstractSingleTextViewViewHolder;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;
import com.fenrobex.user.common.bean.SingleTextBean;

public class SugarControllDrinksViewHolder extends AbstractSingleTextViewViewHolder{

    public SugarControllDrinksViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void show(Context mContext, NormalRecyclerViewItem<SingleTextBean> item, int position) {
        SingleTextBean t = item.getT();
        // When CheckUtil finds the bean empty, the text is left untouched, so a recycled row keeps
        // whatever it showed before.
        if (!CheckUtil.isEmpty(t)) {
            tv.setText(t.getContent());
        }
    }
}
