/*
 * Binds one head consultation entry. It writes the detail text and, when a consult date is
 * present, reformats that date from a dashed year-month-day form into a written form through
 * TimeUtil.
 */
package com.fenrobex.user.module.sugar.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugar.api.bean.HeatConsultationListBean;

public class OnlineAppointHeadConsultItemDelegate implements RecyclerItemViewDelegate<HeatConsultationListBean> {

    /**
     * This is the pattern the consult date must be in: a four-digit year, then a two-digit month
     * and day, joined by dashes.
     */
    public static final String SOURCE_DATE_PATTERN = "yyyy-MM-dd";
    /**
     * This is the output pattern. The single M and d drop leading zeros, so a month of 03 prints
     * as 3, and a literal character follows each field.
     */
    public static final String END_DATE_PATTERN = "yyyy年M月d日";


    @Override
    public int getViewType(AdapterViewItem<HeatConsultationListBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<HeatConsultationListBean> item, int position) {

        holder.setText(R.id.online_appoint_head_consultation_item_content, item.getT().getDetail());

        String time = item.getT().getConsultDate();
        // An empty or missing date skips the setText, so the date view keeps its current text.
        if (CheckUtil.isNotEmpty(time)) {
            holder.setText(R.id.online_appoint_head_consultation_item_tv_date, TimeUtil.getInstance().changeDateFormat(time, SOURCE_DATE_PATTERN, END_DATE_PATTERN));
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_online_appoint_head_consultation_item;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }
}
