/*
 * Same profile fields as NimUserBaseBean, under its own type for the user-info response list.
 */
package com.fenrobex.user.component.netim.bean;

/**
 * IM profile as returned by the user-info request (60204).
 */
public class NimUserBean extends NimUserBaseBean {

    private static final long serialVersionUID = 1L;
}
