/*
 * Response holding a list of dictionary items, which the existing comment calls drug directions.
 * Its list getter and setter only delegate to CommonListResponseBean, which is typed here to
 * DicDataItemBean.
 */
package com.fenrobex.user.module.plus.response;

import com.fenrobex.user.module.plus.bean.DicDataItemBean;
import com.fenrobex.user.module.pub.api.response.CommonListResponseBean;

import java.util.List;

/**
 * 描述：用药方向实体类
 **/
public class DrugDirectionResponseBean extends CommonListResponseBean<DicDataItemBean> {
    public DrugDirectionResponseBean() {
    }

    @Override
    public List<DicDataItemBean> getRecordList() {
        return super.getRecordList();
    }

    @Override
    public void setRecordList(List<DicDataItemBean> recordList) {
        super.setRecordList(recordList);
    }

    @Override
    public String toString() {
        // The empty braces are followed by the parent's own string, so the list contents show only
        // as far as super.toString includes them.
        return "DrugDirectionResponseBean{} " + super.toString();
    }
}
