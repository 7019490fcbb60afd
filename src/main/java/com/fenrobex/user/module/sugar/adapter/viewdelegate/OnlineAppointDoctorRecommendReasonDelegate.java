/*
 * Shows up to three recommend reasons, cut from one comma-separated string, in three fixed text
 * views.
 */
package com.fenrobex.user.module.sugar.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugar.api.bean.DoctorAppointmentBean;

public class OnlineAppointDoctorRecommendReasonDelegate implements RecyclerItemViewDelegate<DoctorAppointmentBean> {

    @Override
    public int getViewType(AdapterViewItem<DoctorAppointmentBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<DoctorAppointmentBean> item, int position) {
        // String.split drops trailing empty pieces, so "a,b," gives two pieces, while an empty
        // string gives one empty piece.
        String[] mStrings = item.getT().getRecommendReason().split(",");

        int length = mStrings.length;
        // The nested checks fill only as many views as there are pieces. For "a,b" the length is
        // 2, so rank1 gets "a", rank2 gets "b" and rank3 is not touched. A fourth piece or beyond
        // is never shown.
        if (length > 0) {
            holder.setText(R.id.online_appoint_doctor_recommend_reason_tv_rank1, mStrings[0]);
            if (length > 1) {
                holder.setText(R.id.online_appoint_doctor_recommend_reason_tv_rank2, mStrings[1]);
                if (length > 2) {
                    holder.setText(R.id.online_appoint_doctor_recommend_reason_tv_rank3, mStrings[2]);
                }
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_online_appoint_doctor_recommend_reason;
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
