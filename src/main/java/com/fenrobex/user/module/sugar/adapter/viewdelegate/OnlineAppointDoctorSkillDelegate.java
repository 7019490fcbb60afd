/*
 * Binds the doctor skill row by writing the bean's advantage text into a single text view; no
 * other bean field is read.
 */
package com.fenrobex.user.module.sugar.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugar.api.bean.DoctorAppointmentBean;

public class OnlineAppointDoctorSkillDelegate implements RecyclerItemViewDelegate<DoctorAppointmentBean> {

    @Override
    public int getViewType(AdapterViewItem<DoctorAppointmentBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<DoctorAppointmentBean> item, int position) {
        // This is the same getDoctorAdvantage value that AppointmentDoctorCategoryDelegate shows
        // behind a label; here it appears with no prefix.
        holder.setText(R.id.online_appoint_doctor_skill_tv_content, item.getT().getDoctorAdvantage());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_online_appoint_doctor_skill;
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
