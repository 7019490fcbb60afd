/*
 * Pairs an int view type with an optional data object for one list row.
 */
package com.fenrobex.user.common.bean;

import java.io.Serializable;

/**
 * One row of a recycler list: the view type that picks the row's holder and the data the holder
 * shows. Rows without data (dividers, for example) keep t null.
 */
public class NormalRecyclerViewItem<T> implements Serializable {

    /**
     * Not final: setViewType can change the row's type after construction.
     */
    private int viewType;
    private T t;

    /**
     * t stays null here, so a holder for this view type has to check getT for null before reading
     * it.
     */
    public NormalRecyclerViewItem(int viewType) {
        this.viewType = viewType;
    }

    public NormalRecyclerViewItem(int viewType, T t) {
        this.viewType = viewType;
        this.t = t;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    @Override
    public String toString() {
        return "NormalRecyclerViewItem{" +
                "viewType=" + viewType +
                ", t=" + t +
                '}';
    }
}
