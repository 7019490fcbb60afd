/*
 * Shows a two-column row for a SugarControllItemBean, with its title on the left and its content
 * on the right. Nothing is bound when CheckUtil reports the bean as empty.
 */
package com.fenrobex.user.module.sugar.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;
import com.fenrobex.user.module.sugar.api.bean.SugarControllItemBean;

public class SugarControllAdavanceViewHolder extends BaseRecyclerViewHolder<NormalRecyclerViewItem<SugarControllItemBean>> {
    private TextView tv_title;
    private TextView tv_content;

    public SugarControllAdavanceViewHolder(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.sugar_controll_item_tv_left);
        tv_content = itemView.findViewById(R.id.sugar_controll_item_tv_right);
    }

    @Override
    public void show(Context context, NormalRecyclerViewItem<SugarControllItemBean> sugarControllItemBeanNormalRecyclerViewItem, int position) {
        SugarControllItemBean sugarControllItemBean = sugarControllItemBeanNormalRecyclerViewItem.getT();
        if (!CheckUtil.isEmpty(sugarControllItemBean)) {
            tv_title.setText(sugarControllItemBean.getTitle());
            // Content is written only when it is non-empty. Otherwise the right TextView is left
            // untouched and keeps whatever text it had, which on a reused view may come from
            // another row.
            if (!CheckUtil.isEmpty(sugarControllItemBean.getContent())) {
                tv_content.setText(sugarControllItemBean.getContent());
            }
        }
    }
}
