/*
 * Tracks which rows of a multiple-choice list are checked, using two sparse structures keyed by
 * position: isSelected holds a flag per row, and list holds the checked items themselves.
 * setData(data, chosed) rebuilds both from the starting selection through the subclass's
 * isItemSelected, and the setters keep them in step as rows are toggled. getSelectedItemList reads
 * list back in position order.
 */
package com.fenrobex.user.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Multiple choice list adapter. isSelected holds the checked flag of each position and list holds
 * the checked items by position; chosed is the selection the list was opened with.
 */
public abstract class MultiChoiceAdapter<T> extends BaseAdapter2<T> {

    protected SparseBooleanArray isSelected = new SparseBooleanArray();
    protected SparseArray<T> list = new SparseArray<T>();
    protected List<T> chosed;

    public MultiChoiceAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the items and the already chosen ones, and checks every item that isItemSelected
     * matches with a chosen one.
     */
    public void setData(List<T> dataList, List<T> chosedList) {
        this.dataList = dataList;
        this.chosed = chosedList;
        // Both structures are replaced rather than cleared, so arrays taken earlier from
        // getIsSelected or getSelectedItemSparseArray keep the old state.
        isSelected = new SparseBooleanArray();
        list = new SparseArray<T>();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                boolean selected = false;
                if (chosedList != null) {
                    for (T chosedItem : chosedList) {
                        // For data [A, B, C] and chosed [B], with isItemSelected matching equal
                        // items, this gives isSelected {0 false, 1 true, 2 false} and list {1: B}.
                        if (isItemSelected(dataList.get(i), chosedItem)) {
                            selected = true;
                            break;
                        }
                    }
                }
                isSelected.put(i, selected);
                if (selected) {
                    list.put(i, dataList.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<T> data) {
        // Reapplies the chosen list given last, so checks toggled since then are rebuilt from it
        // rather than kept.
        setData(data, chosed);
    }

    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }

    public SparseArray<T> getSelectedItemSparseArray() {
        return list;
    }

    /**
     * The checked items in position order.
     */
    public ArrayList<T> getSelectedItemList() {
        ArrayList<T> result = new ArrayList<T>();
        SparseArray<T> selected = getSelectedItemSparseArray();
        if (selected != null) {
            // SparseArray keeps its keys sorted, so index order here is position order.
            for (int i = 0; i < selected.size(); i++) {
                result.add(selected.valueAt(i));
            }
        }
        return result;
    }

    /**
     * Checks or unchecks the item at the position.
     */
    public void setItemAtIdxSelected(int position, boolean selected) {
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return;
        }
        // Only the two structures change; redrawing is left to the caller.
        isSelected.put(position, selected);
        if (selected) {
            list.put(position, dataList.get(position));
        } else {
            list.delete(position);
        }
    }

    /**
     * Selects or clears every position.
     */
    public void setAllSelected(boolean selected) {
        // list is emptied first; clearing leaves a false flag at every position rather than
        // removing the flags.
        list.clear();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                isSelected.put(i, selected);
                if (selected) {
                    list.put(i, dataList.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    protected abstract String getSelectedText();

    protected abstract boolean isItemSelected(T item, T chosedItem);
}
