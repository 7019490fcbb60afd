/*
 * Holds a list of TaskBean entries as the response records, either passed to the constructor or
 * set later.
 */
package com.fenrobex.user.module.mine.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.mine.api.bean.TaskBean;

import java.util.List;

public class TaskListResponseBean extends BaseRespone {
    private List<TaskBean> recordList;

    public TaskListResponseBean() {

    }

    /**
     * Stores the given list by reference; a null argument leaves recordList null, just as the
     * no-argument constructor does.
     */
    public TaskListResponseBean(List<TaskBean> recordList) {
        super();
        this.recordList = recordList;
    }

    public List<TaskBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<TaskBean> recordList) {
        this.recordList = recordList;
    }

}
