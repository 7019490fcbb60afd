package com.fenrobex.user.module.login.api.bean;

import java.io.Serializable;

/**
 * Dictionary code data sent by client init when its dictionary changes; stored as JSON under
 * "codedata" by LoginDataUtil.
 */
public class CodeDataBean implements Serializable {
}
