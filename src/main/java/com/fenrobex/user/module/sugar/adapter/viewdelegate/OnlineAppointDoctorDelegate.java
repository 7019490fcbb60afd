/*
 * Binds the row holding the name and mobile number inputs. It answers requestInfo by passing their
 * current text to onInfoResponse, which it inherits from OnlineAppointDoctorInfoCallback.
 */
package com.fenrobex.user.module.sugar.adapter.viewdelegate;

import android.widget.EditText;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugar.api.bean.OnlineAppointDoctorBean;
import com.fenrobex.user.module.sugar.util.OnlineAppointDoctorInfoCallback;

public class OnlineAppointDoctorDelegate extends OnlineAppointDoctorInfoCallback
        implements RecyclerItemViewDelegate<OnlineAppointDoctorBean> {

    /**
     * These hold the inputs of the holder bound most recently; both stay null until convert has
     * run.
     */
    private EditText etUsername, etNumber;

    @Override
    public int getViewType(AdapterViewItem<OnlineAppointDoctorBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<OnlineAppointDoctorBean> item, int position) {
        // The references are replaced on every bind, so requestInfo reads whichever holder was
        // bound last.
        etUsername = (EditText) holder.getView(R.id.online_appoint_doctor_et_username);
        etNumber = (EditText) holder.getView(R.id.online_appoint_doctor_et_mobile_number);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_online_appoint_doctor;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }

    @Override
    public void requestInfo() {
        // The text is read at call time, not bind time, so it is whatever the user has typed so
        // far; convert must have run first.
        onInfoResponse(etUsername.getText().toString(), etNumber.getText().toString());
    }
}
