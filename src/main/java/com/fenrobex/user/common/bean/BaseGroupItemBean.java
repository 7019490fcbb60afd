/*
 * Wraps any item together with a RecordLayoutType, so one list can mix rows of different layouts.
 */
package com.fenrobex.user.common.bean;

import com.fenrobex.user.common.enums.RecordLayoutType;

import java.io.Serializable;

/**
 * One row of a grouped list: the wrapped item and whether the row shows it as a value or as the
 * header of its group.
 */
public class BaseGroupItemBean<T> implements Serializable {

    /**
     * Defaults to TYPE_VALUE, so a bean built with the empty constructor is a value row until
     * setLayoutType says otherwise.
     */
    private RecordLayoutType layoutType = RecordLayoutType.TYPE_VALUE;
    private T t;

    public BaseGroupItemBean() {
    }

    /**
     * A null layoutType is stored as is and replaces the TYPE_VALUE default.
     */
    public BaseGroupItemBean(RecordLayoutType layoutType, T t) {
        this.layoutType = layoutType;
        this.t = t;
    }

    public RecordLayoutType getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(RecordLayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    @Override
    public String toString() {
        return "BaseGroupItemBean{" +
                "layoutType=" + layoutType +
                ", t=" + t +
                '}';
    }
}
