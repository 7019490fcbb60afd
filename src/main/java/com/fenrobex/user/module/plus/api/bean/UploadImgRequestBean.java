/*
 * Request bean that carries a picture's extension and its Base64 text on top of the fields
 * BaseRequest already holds.
 */
package com.fenrobex.user.module.plus.api.bean;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Uploads one picture as Base64 text; fileExt is the extension without the dot, e.g. "jpg".
 */
public class UploadImgRequestBean extends BaseRequest {

    private String fileExt;
    /**
     * The whole picture sits in one string, so the object's size, and the toString output that
     * prints it, grow with the picture.
     */
    private String fileBase64Code;

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getFileBase64Code() {
        return fileBase64Code;
    }

    public void setFileBase64Code(String fileBase64Code) {
        this.fileBase64Code = fileBase64Code;
    }

    @Override
    public String toString() {
        return "UploadImgRequestBean{" +
                "fileExt=" + fileExt +
                ", fileBase64Code=" + fileBase64Code +
                "} " + super.toString();
    }
}
