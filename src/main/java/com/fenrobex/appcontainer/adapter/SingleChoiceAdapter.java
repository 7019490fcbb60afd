/*
 * A single-choice BaseAdapter that tracks the selected row in a SparseBooleanArray and has no
 * deletion dialog. setSelected resets the stored flags, marks one position and refreshes the list.
 * The empty showDeletePromptDialog means a long press still returns true from onItemLongClick but
 * opens no dialog.
 */
package com.fenrobex.appcontainer.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * SingleChoiceAdapter 单选
 */
public class SingleChoiceAdapter<T> extends BaseAdapter<T> {
    public Map<String, String> selectedData = new HashMap<String, String>();
    public SparseBooleanArray isSelected;

    public SingleChoiceAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    /**
     * 返回存储已选内容映射的Map
     */
    public Map<String, String> getSelectedData() {
        return selectedData;
    }

    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    /* 选中某个单选Item */
    public void setSelected(int position) {
        // Created on first use, sized to the current count as a capacity hint only.
        if(isSelected == null)  isSelected = new SparseBooleanArray(getCount());
        for (int i = 0; i < isSelected.size(); i++) {
            isSelected.put(i, false);
        }
        // An out-of-range position, such as -1, marks nothing and empties selectedData as well.
        if(position >= 0 && position < getCount()){
            isSelected.put(position, true);
        }else{
            selectedData.clear();
        }
        this.notifyDataSetChanged();
    }

    //取消所有选中
    public void setCancelSelected(int position) {
        for (int i = 0; i < isSelected.size(); i++) {
            isSelected.put(i, false);
        }
        this.notifyDataSetChanged();
    }

    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * An empty body means no confirm dialog opens, so deleteSpecificItem is never reached through
     * a long press.
     */
    @Override
    public void showDeletePromptDialog(int position) {

    }
}
