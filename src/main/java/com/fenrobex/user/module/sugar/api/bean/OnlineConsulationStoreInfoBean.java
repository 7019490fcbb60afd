package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * One store of the online consultation store list.
 */
public class OnlineConsulationStoreInfoBean implements Serializable {

}
