/*
 * Two integer row type codes, 0 and 1, for consultation list rows.
 */
package com.fenrobex.user.module.sugar.util;

/**
 * 图文咨询列表
 */
 public final class OnlineConsultationViewType {
    public static final int VIEW_TYPE_IMGEURL = 0;//图片+网址样式
    public static final int VIEW_TYPE_ONELINE_TYPE = 1;//单行文字样式
}
