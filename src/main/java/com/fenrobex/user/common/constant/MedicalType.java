/*
 * Int codes 1 to 4 for medicine types, one per constant. The class holds nothing but these values.
 */
package com.fenrobex.user.common.constant;

/**
 * 
 * @fileName com.fenrobex.user.common.constant.MedicalType.java
 * @ClassName MedicalType
 */
public class MedicalType {

    public static final int JIANGTANGYAO = 1;
    public static final int JIANGYAYAO = 2;
    public static final int TIAOZHIYAO = 3;
    public static final int YIDAOSU = 4;
    
}
