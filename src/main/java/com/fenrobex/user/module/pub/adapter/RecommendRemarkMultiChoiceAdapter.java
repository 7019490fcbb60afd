/*
 * Shows recommendation options as circle-style checkboxes through the shared MultiChoiceHolder,
 * recording each check change by position in isSelected and list.
 */
package com.fenrobex.user.module.pub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.MultiChoiceAdapter;
import com.fenrobex.user.base.adapter.MultiChoiceHolder;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;

/**
 * Description: 推荐选择适配器
 */
public class RecommendRemarkMultiChoiceAdapter extends MultiChoiceAdapter<RecommendItemBean> {

    public RecommendRemarkMultiChoiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isItemSelected(RecommendItemBean item, RecommendItemBean selectedItem) {
        // Both arguments must be non-null; a null one throws NullPointerException when getKey is
        // called.
        return item.getKey() == selectedItem.getKey();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultiChoiceHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_multichoice_circle, parent, false);
            holder = new MultiChoiceHolder().init(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiChoiceHolder) convertView.getTag();
        }
        holder.show(dataList.get(position).getValue(), dataList.get(position).getKey());

        // The listener is set before setChecked, so restoring the saved state runs through the
        // listener for this position; if setChecked ran first, a recycled box would fire the
        // listener kept from its old row and write into that old position. A checked box stores
        // dataList's item at this position in list, and an unchecked one deletes that key.
        holder.cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isSelected.put(position, isChecked);
            if (isChecked) {
                list.put(position, dataList.get(position));
            } else {
                list.delete(position);
            }
        });
        holder.cb.setChecked(isSelected.get(position));
        return convertView;
    }

    @Override
    protected String getSelectedText() {
        return null;
    }
}
