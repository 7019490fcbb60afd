/*
 * Int codes 1 to 6 naming the disease record categories for the medicine box.
 */
package com.fenrobex.user.wapi.constant;

/**<药箱疾病分类> */
public class DiseaseType {
	public static final int SHOUZHEN = 1;
	public static final int FUZHEN = 2;
	public static final int HUAYANDAN = 3;
	public static final int BINGLI = 4;
	public static final int CHUFANGYIZHU = 5;
	public static final int XUECHANGGUI = 6;
}
