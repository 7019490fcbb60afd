/*
 * Response to saving a sugar record: two strings on top of whatever BaseRespone holds. Both stay
 * null until set, so each needs a null check before use.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * Answer of saving a blood sugar record: a page to open, or the phone number offered in the
 * result dialog.
 */
public class AddSugarRecordResponseBean extends BaseRespone {

    private String url;
    private String phone;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
