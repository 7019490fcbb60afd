/*
 * Binds one SingleButtonBean to a row's button. show sets the text, then applies a positive width
 * and height and a four-entry margin array, converting each from dp to pixels. It then sets a
 * click listener that passes the view, the bean, the position and the bean's type to
 * itemClickListener.
 */
package com.fenrobex.user.common.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.common.bean.SingleButtonBean;
import com.fenrobex.user.common.util.ViewUtil;

/**
 * A list row of one button: its text, size and margins (in dp) come from the bean; a tap reports the bean's type
 * as the event to the list's item click listener.
 */
public class SingleButtonviewholder extends BaseRecyclerViewHolder<SingleButtonBean> {
    private Button button;

    public SingleButtonviewholder(View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.single_button);
    }

    @Override
    public void show(Context context, final SingleButtonBean bean, final int position) {
        button.setText(bean.getContent());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        // A zero or negative size keeps whatever the layout already set.
        if (bean.getWidth() > 0) params.width = ViewUtil.dip2px(context, bean.getWidth());
        if (bean.getHeight() > 0) params.height = ViewUtil.dip2px(context, bean.getHeight());
        int[] m = bean.getMargins();
        // Margins are in left, top, right, bottom order, as setMargins takes them. An array of any
        // other length is ignored and the old margins remain.
        if (m != null && m.length == 4) {
            params.setMargins(ViewUtil.dip2px(context, m[0]), ViewUtil.dip2px(context, m[1]),
                    ViewUtil.dip2px(context, m[2]), ViewUtil.dip2px(context, m[3]));
        }
        // Setting the params again makes the button lay out with the changed values.
        button.setLayoutParams(params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, bean, position, bean.getType());
                }
            }
        });
    }
}
