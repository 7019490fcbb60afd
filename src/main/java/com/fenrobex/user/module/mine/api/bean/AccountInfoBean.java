package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * Account base info sent by EditAccountInfoRequest as patientBaseinfo.
 */
public class AccountInfoBean implements Serializable {
}
