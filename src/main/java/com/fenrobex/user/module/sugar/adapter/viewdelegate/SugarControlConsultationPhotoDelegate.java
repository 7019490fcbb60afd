/*
 * Binds a decorative tile in a recycler list. Every bind sets the same background drawable on the
 * head-photo image and ignores both the String payload and the position. The view type is fixed at
 * 0 for every item, and item clicks are not supported.
 */
package com.fenrobex.user.module.sugar.adapter.viewdelegate;

import android.widget.ImageView;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;

public class SugarControlConsultationPhotoDelegate implements RecyclerItemViewDelegate<String> {
    @Override
    public int getViewType(AdapterViewItem<String> item) {
        return 0;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<String> item, int position) {
        ImageView img = holder.getView(R.id.appointment_doctor_head_photo_img);
        img.setBackground(img.getResources().getDrawable(R.drawable.icon_rectangle_sugar_controll_consultation_background));
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_appointment_doctor_head_photo;
    }
    @Override
    public int getSpanSize() {
        return 1;
    }
}
