/*
 * Declares the custom message-receiving permission name as a nested string constant.
 */
package com.netease.nim.uikit;

/**
 * 云信Manifest配置
 */
public final class Manifest {

    /**
     * 权限声明
     */
    public static final class permission {
        public static final String RECEIVE_MSG = "com.fenrobex.user.permission.RECEIVE_MSG";
    }

}
