/*
 * Upload request in which every constructor fixes the action id at 10106. It carries an UploadBean
 * and a patient id, which is either passed in or taken from GlobeConfig.
 */
package com.fenrobex.user.module.pub.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.common.bean.UploadBean;

public class UploadRequestBean extends BaseRequest {
    private UploadBean upload;

    public UploadRequestBean() {
        setActId(10106);
    }

    public UploadRequestBean(UploadBean upload, int patientId) {
        setActId(10106);
        setUpload(upload);
        setPatientId(patientId);

    }

    /**
     * GlobeConfig.getPatientId is read once, at construction, so a later change to it does not
     * affect this request.
     */
    public UploadRequestBean(UploadBean upload) {
        setActId(10106);
        setUpload(upload);
        setPatientId(GlobeConfig.getPatientId());

    }

    public UploadBean getUpload() {
        return upload;
    }

    public void setUpload(UploadBean upload) {
        this.upload = upload;
    }

    @Override
    public String toString() {
        // The parent's string is appended directly after upload with no separator between the two.
        return "UploadRequestBean [upload=" + upload + super.toString() + "]";
    }

}
