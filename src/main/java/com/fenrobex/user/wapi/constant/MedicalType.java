/*
 * Int codes 1 to 4 for the classes of medication a record can carry.
 */
package com.fenrobex.user.wapi.constant;

public class MedicalType {
    public static final int JIANGTANGYAO = 1;
    public static final int JIANGYAYAO = 2;
    public static final int TIAOZHIYAO = 3;
    public static final int YIDAOSU = 4;
}
