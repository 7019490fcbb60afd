/*
 * Declares the permission string that push-message broadcasts are checked against.
 */
package com.fenrobex.user;

public final class Manifest {
  public static final class permission {
    /** 推送广播需要验证权限 */
    public static final String RECEIVE_MSG = "com.fenrobex.user.permission.RECEIVE_MSG";
  }
}
