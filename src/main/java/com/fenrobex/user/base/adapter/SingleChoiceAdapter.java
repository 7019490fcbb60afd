/*
 * List adapter base that tracks one selected row in isSelected, a SparseBooleanArray keyed by row
 * index. setSelected clears every stored flag before marking the new row, and setCancelSelected
 * clears them all.
 */
package com.fenrobex.user.base.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.fenrobex.appcontainer.adapter.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

public class SingleChoiceAdapter<T> extends BaseAdapter<T> {


    // 存放被选中项的状态
    public SparseBooleanArray isSelected;

    public Map<String, String> selectedData = new HashMap<String, String>();

    public SingleChoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }


    public Map<String, String> getSelectedData() {
        return selectedData;
    }


    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }


    public void setSelected(int position) {
        if (isSelected == null) {
            // Created on first use; getCount() only sets the initial capacity, so the array starts
            // with no keys.
            isSelected = new SparseBooleanArray(getCount());
        }
        // Resets only keys already stored: with {0:true, 1:false}, setSelected(1) leaves {0:false,
        // 1:true}, and setSelected(-1) leaves all flags false and clears selectedData.
        for (int i = 0; i < isSelected.size(); i++) {
            isSelected.put(i, false);
        }

        if (position >= 0 && position < getCount()) {
            isSelected.put(position, true);
        } else {
            selectedData.clear();
        }

        notifyDataSetChanged();
    }
    public void setCancelSelected(int position) {
        // isSelected must already exist, through setSelected or setIsSelected, because it starts
        // out null.
        for (int i = 0; i < isSelected.size(); i++) {
            isSelected.put(i, false);
        }
       notifyDataSetChanged();
    }
    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }


}
