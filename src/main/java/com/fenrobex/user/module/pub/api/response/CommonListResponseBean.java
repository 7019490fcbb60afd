/*
 * One generic wrapper serves every list answer. Because of type erasure, the parser must be given
 * the full parameterized type to build elements of T.
 */
package com.fenrobex.user.module.pub.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

import java.util.List;

/**
 * Answer holding one page of records of type T.
 */
public class CommonListResponseBean<T> extends BaseRespone {

    private List<T> recordList;

    public List<T> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<T> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        return "CommonListResponseBean{" + "recordList=" + recordList + "}";
    }
}
