/*
 * Shows one subtitle row. It takes the SugarControllSubtitleBean out of the
 * NormalRecyclerViewItem. When CheckUtil does not report the bean as empty, the row gets the
 * bean's subtitle text and a left compound drawable from its resource id.
 */
package com.fenrobex.user.module.sugar.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;
import com.fenrobex.user.module.sugar.api.bean.SugarControllSubtitleBean;

public class SugarControllAdavanceSubTitleViewHolder extends BaseRecyclerViewHolder<NormalRecyclerViewItem<SugarControllSubtitleBean>> {
    private TextView tv;

    public SugarControllAdavanceSubTitleViewHolder(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.sugar_controll_subtitle_tv);
    }

    @Override
    public void show(Context context, NormalRecyclerViewItem<SugarControllSubtitleBean> sugarControllSubtitleBeanNormalRecyclerViewItem, int position) {
        SugarControllSubtitleBean sugarControllTagBean = sugarControllSubtitleBeanNormalRecyclerViewItem.getT();
        // For an empty bean nothing is set, so a recycled view keeps the text and icon from its
        // previous binding.
        if (!CheckUtil.isEmpty(sugarControllTagBean)) {
            tv.setText(sugarControllTagBean.getSubTitle());
            tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(sugarControllTagBean.getLeftDrawableRes())
                    , null
                    , null
                    , null
            );
        }
    }
}
