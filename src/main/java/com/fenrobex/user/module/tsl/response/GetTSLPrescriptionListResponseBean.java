/*
 * Response holder for a list of prescription records, adding one record list to the fields that
 * BaseRespone already carries.
 */
package com.fenrobex.user.module.tsl.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tsl.bean.TslPrescriptionBean;

import java.util.List;

public class GetTSLPrescriptionListResponseBean extends BaseRespone
{
    private List<TslPrescriptionBean> recordList;
    
    /**
     * recordList stays null until setRecordList runs, so getRecordList can return null on an
     * instance built this way.
     */
    public GetTSLPrescriptionListResponseBean()
    {
        super();
    }
    
    public GetTSLPrescriptionListResponseBean(List<TslPrescriptionBean> recordList)
    {
        super();
        this.recordList = recordList;
    }
    
    public List<TslPrescriptionBean> getRecordList()
    {
        return recordList;
    }
    
    public void setRecordList(List<TslPrescriptionBean> recordList)
    {
        this.recordList = recordList;
    }
    
}
