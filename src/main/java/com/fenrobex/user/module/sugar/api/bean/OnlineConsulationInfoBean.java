package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * Service pack of the online consultation.
 */
public class OnlineConsulationInfoBean implements Serializable {

}
