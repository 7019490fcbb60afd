/*
 * Shows a title row with an edit icon. The SingleTextBean's content becomes the title. Tapping the
 * icon forwards the title view, the bean, the position and the item's view type to the inherited
 * itemClickListener. Nothing is bound when CheckUtil reports the bean as empty.
 */
package com.fenrobex.user.module.sugar.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;
import com.fenrobex.user.common.bean.SingleTextBean;

public class SugarControllAdavanceTitleViewHolder extends BaseRecyclerViewHolder<NormalRecyclerViewItem<SingleTextBean>> {
    private TextView tv_title;
    private ImageView img_edit;

    public SugarControllAdavanceTitleViewHolder(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.sugar_controll_title_tv);
        img_edit = itemView.findViewById(R.id.sugar_controll_title_img_edit);
    }

    @Override
    public void show(Context context, NormalRecyclerViewItem<SingleTextBean> normalRecyclerViewItem, int position) {
        SingleTextBean sugarControllTagBean = normalRecyclerViewItem.getT();
        if (!CheckUtil.isEmpty(sugarControllTagBean)) {
            tv_title.setText(sugarControllTagBean.getContent());
            // The icon's listener is replaced on every bind, so it reports the bean and position
            // of the latest binding. The title TextView, not the tapped icon, is passed as the
            // view. The tap is ignored when no listener is set.
            img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(tv_title,
                                sugarControllTagBean,
                                position,
                                normalRecyclerViewItem.getViewType()
                        );
                    }
                }
            });
        }
    }
}
