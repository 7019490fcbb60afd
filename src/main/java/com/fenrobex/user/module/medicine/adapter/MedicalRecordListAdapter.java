/*
 * Lists medication intake records grouped by date, using two kinds of rows: date headers and
 * record rows. getItemViewType gives an index into RecordLayoutType, and each kind has its own
 * layout and holder class stored in the view's tag. Headers show the record date and weekday,
 * while record rows show the medicine name, the spec and the use-mode name looked up through
 * MedicinePresenter.MedicineUseCategory.
 */
package com.fenrobex.user.module.medicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.TimeGroupMultiViewAdapter;
import com.fenrobex.user.base.adapter.viewholder.CategoryViewHolder;
import com.fenrobex.user.base.adapter.viewholder.TimeGroupItemViewHolder;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.medicine.api.bean.DateGroupMedicalRecordBean;
import com.fenrobex.user.module.medicine.presenter.MedicinePresenter;

public class MedicalRecordListAdapter extends
        TimeGroupMultiViewAdapter<DateGroupMedicalRecordBean> {

    public MedicalRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // The type is used as an index into RecordLayoutType.values(), so it must match the enum's
        // order. Types other than the two cases return convertView as it was passed in.
        switch (RecordLayoutType.values()[type]) {
            case TYPE_CATEGORY:
                MedicalRecordCategoryViewHolder mHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(
                            R.layout.layout_recordlist_datetime_item, parent,
                            false);
                    mHolder = new MedicalRecordCategoryViewHolder();
                    mHolder.initView(convertView);
                    // The tag cast on reuse works because the list recycles views by view type, so
                    // a header view always carries a category holder.
                    convertView.setTag(mHolder);
                } else {
                    mHolder = (MedicalRecordCategoryViewHolder) convertView.getTag();
                }
                mHolder.show(position);
                break;
            case TYPE_VALUE:
                MedicalRecordItemViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(
                            R.layout.layout_medicalrecord_list_item,
                            parent, false);
                    holder = new MedicalRecordItemViewHolder();
                    holder.initView(convertView);
                    // Record rows keep their own holder class in the tag, which keeps them apart
                    // from header views.
                    convertView.setTag(holder);
                } else {
                    holder = (MedicalRecordItemViewHolder) convertView.getTag();
                }
                holder.show(position);
                break;


            default:
                break;
        }
        return convertView;
    }


    class MedicalRecordItemViewHolder extends TimeGroupItemViewHolder<DateGroupMedicalRecordBean> {
        private TextView tvName;
        private TextView tvSpec;
        private TextView tvUsemode;

        @Override
        public void initView(View convertView) {
            tvName = (TextView) convertView
                    .findViewById(R.id.medicalrecord_item_tv_name);
            tvSpec = (TextView) convertView
                    .findViewById(R.id.medicalrecord_item_tv_spec);
            tvUsemode = (TextView) convertView
                    .findViewById(R.id.medicalrecord_item_tv_usemode);

            // Assigned here so that showDivider in the base holder has a view to show or hide.
            divider = convertView.findViewById(R.id.divider);

        }

        @Override
        public void show(int position) {
            // The divider is set before the null check, so it is updated even when the item is
            // missing.
            showDivider(position);
            DateGroupMedicalRecordBean item = MedicalRecordListAdapter.this.getItem(position);
            MyUtil.showLog("com.fenrobex.user.module.medicine.adapter.MedicalRecordItemViewHolder.show.[position = " + position + " ; item = " + item);

            // A null item leaves whatever texts the recycled row showed before.
            if(item != null) {
                tvName.setText(item.getMedicineName());
                tvSpec.setText(item.getMedicineSpec());
                tvUsemode.setText(MedicinePresenter.MedicineUseCategory.getUseModeNameByUseMode(item.getUseMode()));
            }
        }

        @Override
        public DateGroupMedicalRecordBean getItemAtPosition(int position) {
            return MedicalRecordListAdapter.this.getItem(position);
        }
    }


    class MedicalRecordCategoryViewHolder extends CategoryViewHolder {
        @Override
        public void show(int position) {
            // Header rows expect a non-null item and pass its date and weekday to showText.
            DateGroupMedicalRecordBean item = MedicalRecordListAdapter.this.getItem(position);
            showText(item.getRecordDate(),item.getRecordWeek());
        }
    }


}
