package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * One coach of the free coach list.
 */
public class SugarControlFreeCoachListItemBean implements Serializable {

}
