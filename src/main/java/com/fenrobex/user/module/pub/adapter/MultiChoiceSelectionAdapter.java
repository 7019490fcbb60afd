/*
 * Shows dictionary options as checkable rows, each a single checked text view bound to the
 * option's value. Tapping a row flips its state and records it in two position-keyed stores
 * inherited from MultiChoiceAdapter: isSelected for the flag and list for the chosen items. An
 * item matches a selection when both are non-null and their keys compare equal under ==.
 */
package com.fenrobex.user.module.pub.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.view.ViewGroup;

import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.MultiChoiceAdapter;
import com.fenrobex.user.module.pub.bean.DictionItemBean;

/**
 * Description: 多选项适配器
 */
public class MultiChoiceSelectionAdapter extends MultiChoiceAdapter<DictionItemBean> {

    public MultiChoiceSelectionAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isItemSelected(DictionItemBean item, DictionItemBean selectedItem) {
        return (item != null && selectedItem != null && item.getKey() == selectedItem.getKey());
    }

    @Override
    protected String getSelectedText() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultiChoiceSelectorViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_multi_choice_list_item, parent, false);
            viewHolder = new MultiChoiceSelectorViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MultiChoiceSelectorViewHolder) convertView.getTag();
        }
        viewHolder.show(position);
        return convertView;
    }

    public class MultiChoiceSelectorViewHolder extends BaseViewHolder {
        public AppCompatCheckedTextView checkedTv;

        @Override
        public void initView(View root) {
            checkedTv = (AppCompatCheckedTextView) root.findViewById(R.id.multi_choice_list_item_checked_tv);
        }

        @Override
        public void show(int position) {
            DictionItemBean bean = getItem(position);
            if (bean != null) {
                checkedTv.setText(bean.getValue());
                checkedTv.setChecked(isSelected.get(position));
                // The listener is replaced on every bind, so a recycled row always writes to the
                // position it now shows. newState is read before toggle, e.g. an unchecked row
                // yields true, stores dataList's item at that position in list, then toggle checks
                // the view to match.
                checkedTv.setOnClickListener(v -> {
                    boolean newState = !checkedTv.isChecked();
                    isSelected.put(position, newState);
                    if (newState) {
                        list.put(position, dataList.get(position));
                    } else {
                        list.delete(position);
                    }
                    checkedTv.toggle();
                });
            }
        }
    }
}
