/*
 * Multi-choice list adapter for TroubleitemBean items that keeps two parallel records of the
 * choice: isSelected holds a flag per row index, and list holds the chosen item at that same
 * index. setData seeds both from a previously chosen list by matching ids, and getView binds each
 * row's checkbox to them. getSelectedText reads isSelected back into a pipe-joined string of
 * names.
 */
package com.fenrobex.user.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.common.bean.TroubleitemBean;

import java.util.ArrayList;
import java.util.List;

/***
 *
 *  仅仅提供给了不适项 单独用
 *
 */
public class DiscomfirtMultiListAdapter extends MultiChoiceAdapter<TroubleitemBean> {

    public DiscomfirtMultiListAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<TroubleitemBean> list,
                        List<TroubleitemBean> chosedList) {
        super.setData(list, chosedList);
        // init reads dataList and chosed, so it runs after super.setData.
        init();
    }

    private void init() {
        // 初始化 boolean类型默认都是false
        isSelected = new SparseBooleanArray();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                isSelected.put(i, false);
                if (chosed != null && chosed.size() > 0) {
                    for (int j = 0; j < chosed.size(); j++) {
                        // Rows are matched to chosen items by getId equality, comparing every row
                        // against every chosen item; a row whose id appears in chosed gets flag
                        // true and is put into list at its row index.
                        if (dataList.get(i).getId()
                                .equals(chosed.get(j).getId())) {
                            list.put(i, dataList.get(i));
                            isSelected.put(i, true);
                        }
                    }
                }
            }
        }

        // A single refresh after all flags are set.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MultiChoiceHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_multichoice, parent,
                    false);
            holder = new MultiChoiceHolder();
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.multi_layout);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.multi_tv_name);
            holder.cb = (CheckBox) convertView.findViewById(R.id.multi_cb);
            convertView.setTag(holder);
        } else {
            holder = (MultiChoiceHolder) convertView.getTag();
        }
        holder.tv_name.setText(dataList.get(position).getName());

        // The item id goes into the name view's tag under R.id.click_type, so outside code can
        // read it from that view.
        holder.tv_name.setTag(R.id.click_type, dataList.get(position).getId()); // 数据源的值设置成tag 以便传递给外围使用
        // The listener is replaced before setChecked runs; otherwise, restoring the checkbox on a
        // recycled row would fire the previous row's listener and write that other position's
        // state. The new listener keeps isSelected and list in step as the user toggles.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                isSelected.put(position, isChecked);
                if (isChecked) { // 选上的
                    list.put(position, dataList.get(position));
                } else { // 取消选择的
                    list.delete(position);
                }

            }
        });

        // 根据isSelected来设置checkbox的选中状况
        holder.cb.setChecked(isSelected.get(position));
        return convertView;
    }

    @Override
    public SparseBooleanArray getIsSelected() {
        // Returns the live array, so changes the caller makes show up in the next getView.
        return isSelected;
    }

    @Override
    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public SparseArray<TroubleitemBean> getSelectedItemSparseArray() {
        return list;
    }

    @Override
    public ArrayList<TroubleitemBean> getSelectedItemList() {
        return super.getSelectedItemList();
    }

    @Override
    public String getSelectedText() {
        StringBuffer text = new StringBuffer();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                // Names follow row order: two chosen rows "A" and "B" give "A|B" once the trailing
                // pipe is removed, and no selection gives an empty string.
                if (isSelected.get(i)) {
                    text.append(dataList.get(i).getName()).append("|");
                }
            }
        }

        String retString = text.toString();
        // 需要去掉末尾的|
        if (retString.endsWith("|")) {
            retString = retString.substring(0, retString.length() - 1);
        }
        return retString;
    }

    @Override
    protected boolean isItemSelected(TroubleitemBean a, TroubleitemBean b) {
        // Returns false for every pair; selection here is set by id in init instead.
        return false;
    }

}
