/*
 * Response bean with one field, the stored file's url, exposed through a getter and setter and
 * included in toString.
 */
package com.fenrobex.user.module.pub.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * Answer to an upload (act 10106): the url of the stored file.
 */
public class UploadResponseBean extends BaseRespone {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public String toString() {
        return "UploadResponseBean{" + "fileUrl=" + fileUrl + "}";
    }
}
