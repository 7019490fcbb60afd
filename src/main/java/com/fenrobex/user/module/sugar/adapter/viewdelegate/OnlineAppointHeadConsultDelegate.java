/*
 * Supplies the heading row for the head consultation section from a fixed layout; convert is
 * empty, so all its content comes from the layout and no item data is read.
 */
package com.fenrobex.user.module.sugar.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugar.api.bean.OnlineAppointDoctorBean;

public class OnlineAppointHeadConsultDelegate implements RecyclerItemViewDelegate<OnlineAppointDoctorBean> {

    @Override
    public int getViewType(AdapterViewItem<OnlineAppointDoctorBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<OnlineAppointDoctorBean> item, int position) {

    }

    @Override
    public int getItemViewLayoutId() {
        // The layout id is the only thing that sets this row apart from the other delegates that
        // return the same fixed values.
        return R.layout.layout_online_appoint_head_consultation;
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
