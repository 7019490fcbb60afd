/*
 * Request body that uploads a list of sugar readings for the current patient, with an optional
 * data type code.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;

import java.util.List;

public class DoSugarListBatchUploadRequestBean extends BaseRequest {

    private List<SugarValueBean> sugarList;

    private int dataType;


    public DoSugarListBatchUploadRequestBean(List<SugarValueBean> sugarList, int dataType) {
        // Runs the one-argument constructor first, so actId and patientId are already set when the
        // data type is added.
        this(sugarList);
        setDataType(dataType);
    }

    public DoSugarListBatchUploadRequestBean(List<SugarValueBean> sugarList) {
        super();
        setActId(20211);
        setSugarList(sugarList);
        // patientId is read from GlobeConfig at construction, so it is the patient set at that
        // moment; dataType stays 0 when this constructor is used on its own.
        setPatientId(GlobeConfig.getPatientId());
    }

    public List<SugarValueBean> getSugarList() {
        return sugarList;
    }

    public void setSugarList(List<SugarValueBean> sugarList) {
        this.sugarList = sugarList;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }
}
