/*
 * Binds one doctor row in an appointment list. It loads the head image, writes the name, a grade
 * line and a skills line, then rebuilds three label tags inside a FlexboxLayout. convert drives
 * the binding and hands the tags to showMemberRights, which inflates each tag through
 * generateItemView. The tag container is cleared on every bind, so a recycled holder never keeps
 * tags from an earlier doctor.
 */
package com.fenrobex.user.module.sugar.adapter.viewdelegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.sugar.api.request.AppointmentDoctorRequestBean;
import com.google.android.flexbox.FlexboxLayout;

public class AppointmentDoctorCategoryDelegate implements RecyclerItemViewDelegate<AppointmentDoctorRequestBean> {

    /**
     * The view type comes from the item itself; this delegate does not choose one.
     */
    @Override
    public int getViewType(AdapterViewItem<AppointmentDoctorRequestBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<AppointmentDoctorRequestBean> item, int position) {
        ImageView img = (ImageView) holder.getView(R.id.appointment_doctor_category_img);
        // The default image resource goes to ImageLoaderUtil together with the URL.
        ImageLoaderUtil.display(item.getT().getHeadUrl(), img, R.drawable.default_image);
        holder.setText(R.id.appointment_doctor_category_tv_name, item.getT().getName());

        // Department and job name are joined by two spaces, and job name and level by one, so
        // department "A", job "B" and level "C" give "A  B C".
        holder.setText(R.id.appointment_doctor_category_tv_grade, item.getT().getDepartment() + "  " + item.getT().getJobName() + " " + (item.getT().getJobLevel()));

        // A fixed label is put in front of the advantage text.
        holder.setText(R.id.appointment_doctor_category_tv_skill, "擅长:" + item.getT().getDoctorAdvantage());

        FlexboxLayout flexbox = (FlexboxLayout) holder.getView(R.id.appointment_doctor_category_flexbox_label);
        showMemberRights(holder.getContext(), flexbox, item);
    }

    private void showMemberRights(Context mContext, FlexboxLayout flexbox, AdapterViewItem<AppointmentDoctorRequestBean> item) {
        // Clearing first keeps the container at exactly three tags, however often the holder is
        // rebound.
        if (flexbox.getChildCount() > 0) {
            flexbox.removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Tags are added as hospital, work years, work area, which is their order in the flexbox.
        flexbox.addView(generateItemView(inflater, flexbox, item.getT().getHospital()));
        flexbox.addView(generateItemView(inflater, flexbox, item.getT().getWorkYears()));
        flexbox.addView(generateItemView(inflater, flexbox, item.getT().getWorkArea()));
    }


    private View generateItemView(LayoutInflater inflater, ViewGroup parent, String sort) {
        // With attachToRoot false, the parent only supplies layout params; the view is attached by
        // the addView call in showMemberRights.
        View view = inflater.inflate(R.layout.layout_appointment_doctor_category_delegate_tag, parent, false);
        TextView tvSort = (TextView) view.findViewById(R.id.appointment_doctor_hospital_tv_label);
        tvSort.setText(sort);
        return view;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_appointment_doctor_category;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public boolean isSupportClick() {
        return true;
    }
}
