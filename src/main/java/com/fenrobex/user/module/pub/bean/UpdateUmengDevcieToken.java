package com.fenrobex.user.module.pub.bean;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Sends the push device token of this install (PubApi.updateUmengDeviceToken).
 */
public class UpdateUmengDevcieToken extends BaseRequest {
}
