/*
 * Int codes 1 to 6, one for each kind of illness-related entry; nothing here checks that a stored
 * value is in range.
 */
package com.fenrobex.user.wapi.constant;

public class IllnessType {
    public static final int TANGNIAOBINGLEIXING = 1;
    public static final int QIBINGFANGSHI = 2;
    public static final int QIBINGZHENGZHUANG = 3;
    public static final int YIBAOLEIXING = 4;
    public static final int QITAZHENDUAN = 5;
    public static final int WEIXUANZE = 6;
}
