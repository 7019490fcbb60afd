/*
 * Response for the dictionary query, holding the returned items as a list. It extends the
 * BaseRespone from the common net package, not the user wapi one.
 */
package com.fenrobex.user.module.pub.api.response;

import com.fenrobex.common.net.BaseRespone;
import com.fenrobex.user.module.pub.bean.DictionItemBean;

import java.util.List;

public class DictionResponse extends BaseRespone {
    
    /**
     * Null until it is set through the constructor or the setter.
     */
    private List<DictionItemBean> recordList;

    public DictionResponse() {
        super();
    }

    public DictionResponse(String result, int code, List<DictionItemBean> recordList) {
        super(result, code);
        this.recordList = recordList;
    }

    public List<DictionItemBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<DictionItemBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        // Only the list is printed, without the base response fields.
        return "DictionResponse{" +
                "recordList=" + recordList +
                '}';
    }
}
