/*
 * Holds a row's view type and an optional payload; the one-argument constructor leaves the payload
 * null, and both values can be replaced later through the setters.
 */
package com.fenrobex.appcontainer.adapter.viewholder;

import java.io.Serializable;

/**
 * One row of a BaseRecyclerViewAdapter: the view type that picks its delegate and the data the
 * delegate binds.
 */
public class AdapterViewItem<T> implements Serializable {

    private int viewType;
    /**
     * Payload the delegate binds; the item is declared Serializable, so serializing it only
     * succeeds when T is serializable too.
     */
    private T t;

    public AdapterViewItem(int viewType) {
        this.viewType = viewType;
    }

    public AdapterViewItem(int viewType, T t) {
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
        // The payload prints through its own toString, or as "null" when absent.
        return "AdapterViewItem{" +
                "viewType=" + viewType +
                ", t=" + t +
                '}';
    }
}
