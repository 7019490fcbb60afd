package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * One blood sugar limit of the patient.
 */
public class SugarLimitBean implements Serializable {

}
