/*
 * Response carrying one upload time as a string, with constructors for building it with or without
 * the base message and code.
 */
package com.fenrobex.user.module.device.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

public class YpsgSynchTimeResponse extends BaseRespone {

    /**数据上传时间字符串*/
    private String uploadTime;

    public YpsgSynchTimeResponse() {
    }

    public YpsgSynchTimeResponse(String message, int code, String uploadTime) {
        super(message, code);
        this.uploadTime = uploadTime;
    }

    /**
     * Only uploadTime is set here; message and code stay as BaseRespone's no-arg constructor
     * leaves them.
     */
    public YpsgSynchTimeResponse(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
