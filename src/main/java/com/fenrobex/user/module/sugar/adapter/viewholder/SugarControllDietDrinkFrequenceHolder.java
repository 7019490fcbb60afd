/*
 * Binds a two-text row whose right text is tappable. The title goes on the left and the content on
 * the right when non-empty. Tapping the right text reports the bean, the position and the bean's
 * item type to the inherited itemClickListener.
 */
package com.fenrobex.user.module.sugar.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.module.sugar.api.bean.SugarControllItemBean;

public class SugarControllDietDrinkFrequenceHolder extends BaseRecyclerViewHolder<SugarControllItemBean> {
    private TextView tv_left;
    private TextView tv_right;

    public SugarControllDietDrinkFrequenceHolder(View itemView) {
        super(itemView);
        tv_left = itemView.findViewById(R.id.double_textview_tv_left);
        tv_right = itemView.findViewById(R.id.double_textview_tv_right);
    }

    @Override
    public void show(Context context, SugarControllItemBean sugarControllItemBean, int position) {
        // The bean is used without a null check, so show needs a non-null bean.
        tv_left.setText(sugarControllItemBean.getTitle());
        if (!CheckUtil.isEmpty(sugarControllItemBean.getContent())) {
            tv_right.setText(sugarControllItemBean.getContent());
        }
        // Rebinding replaces the listener, so a tap reports the most recently bound bean. The
        // tapped right TextView is passed as the view, and the tap is ignored when no listener is
        // set.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, sugarControllItemBean, position, sugarControllItemBean.getItemType());
                }
            }
        });
    }
}
