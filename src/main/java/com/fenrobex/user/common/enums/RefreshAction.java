/*
 * Kinds of list refresh: none, pull to refresh, or load more.
 */
package com.fenrobex.user.common.enums;

public enum RefreshAction {
	NONE, PULLTOREFRESH, LOADMORE,
	LOADERROR;// 数据加载失败
}
