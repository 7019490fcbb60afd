/*
 * Int codes 1 to 6 that tell apart medical record kinds: first and follow-up visits, lab sheets,
 * case records, prescriptions and blood counts.
 */
package com.fenrobex.user.common.constant;

public class DiseaseType {

	/** 首诊信息 */
	public final static int SHOUZHEN = 1;
	/** 复诊信息 */
	public final static int FUZHEN = 2;
	/** 化验单信息 */
	public final static int HUAYANDAN = 3;
	/** 病历信息 */
	public final static int BINGLI = 4;
	/** 处方医嘱 */
	public final static int CHUFANGYIZHU = 5;

	/** 关于血常规信息*/
	public final static int XUECHANGGUI = 6;

}
