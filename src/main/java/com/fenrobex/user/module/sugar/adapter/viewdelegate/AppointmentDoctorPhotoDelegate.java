/*
 * Binds a header photo row whose only content is a fixed rectangle background on its image view;
 * no data from the String item is read.
 */
package com.fenrobex.user.module.sugar.adapter.viewdelegate;

import android.widget.ImageView;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;

public class AppointmentDoctorPhotoDelegate implements RecyclerItemViewDelegate<String> {

    @Override
    public int getViewType(AdapterViewItem<String> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<String> item, int position) {
        ImageView img = (ImageView) holder.getView(R.id.appointment_doctor_head_photo_img);
        // The layout and image id are shared with OnlineConsultationPhotoDelegate, and only this
        // background drawable tells the two rows apart.
        img.setBackground(img.getResources().getDrawable(R.drawable.icon_rectangle_appointment_doctor_background));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_appointment_doctor_head_photo;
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
