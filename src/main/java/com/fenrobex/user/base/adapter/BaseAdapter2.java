/*
 * Keeps the rows' data in dataList, along with the inflater that subclasses use to build rows, and
 * answers count, item and id queries from that list. dataList may be null, in which case the count
 * is 0. setData, addData and clear all end in notifyDataSetChanged so the list redraws.
 */
package com.fenrobex.user.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a data list; subclasses only build the rows.
 */
public class BaseAdapter2<T> extends android.widget.BaseAdapter {

    protected Context context;
    public LayoutInflater inflater;
    public List<T> dataList;

    public BaseAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public BaseAdapter2(Context context, List<T> dataList) {
        this(context);
        this.dataList = dataList;
    }

    public Context getContext() {
        return context;
    }

    public void setData(List<T> data) {
        // The list is held, not copied, so later addData and clear calls change the caller's list.
        this.dataList = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataList;
    }

    /**
     * Appends to the current list, creating it when there is none.
     */
    public void addData(List<T> data) {
        if (data == null) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<T>();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        if (dataList != null) {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return (dataList == null) ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the recycled view unchanged; subclasses override this to build their rows.
        return convertView;
    }
}
