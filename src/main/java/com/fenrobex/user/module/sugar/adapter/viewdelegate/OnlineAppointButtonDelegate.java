/*
 * Binds the bottom appoint-button row and forwards taps on the button to an
 * OnlineAppointDoctorListener supplied from outside; the row shows no bean data.
 */
package com.fenrobex.user.module.sugar.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugar.api.bean.OnlineAppointDoctorBean;
import com.fenrobex.user.module.sugar.util.OnlineAppointDoctorListener;

public class OnlineAppointButtonDelegate implements RecyclerItemViewDelegate<OnlineAppointDoctorBean> {


    /**
     * The listener is read when the button is tapped, not at bind time, so one set after rows are
     * bound still gets their taps; it is null until setOnlineAppointDoctorListener is called.
     */
    private OnlineAppointDoctorListener onlineAppointDoctorListener;

    public void setOnlineAppointDoctorListener(OnlineAppointDoctorListener onlineAppointDoctorListener) {
        this.onlineAppointDoctorListener = onlineAppointDoctorListener;
    }

    @Override
    public int getViewType(AdapterViewItem<OnlineAppointDoctorBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<OnlineAppointDoctorBean> item, int position) {
        holder.setOnClickListener(R.id.online_appoint_doctor_bottom_tv_appoint, view -> {
            // With no listener set, a tap does nothing instead of throwing.
            if (onlineAppointDoctorListener != null) {
                // The call carries no data; the receiver gathers what it needs, as
                // OnlineAppointDoctorDelegate.requestInfo does by reading its input fields.
                onlineAppointDoctorListener.requestInfo();
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_online_appoint_doctor_bottom;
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
