/*
 * Int codes in three groups: a base set, a V4 set that gives the same base names different
 * numbers, and SCHEME_EXERCIES codes 1 to 8. Numbers repeat across groups, so a code means
 * something only within its group.
 */
package com.fenrobex.user.common.constant;

public interface IllnessType {
	int TANGNIAOBINGLEIXING = 1;
	int QIBINGFANGSHI = 2;
	int QIBINGZHENGZHUANG = 3;
    int YIBAOLEIXING = 4;
    int WEIXUANZE = 6;


	int TANGNIAOBINGLEIXINGV4 = 2;
	int QIBINGFANGSHIV4 = 11;
	int QIBINGZHENGZHUANGV4 = 12;
	int YIBAOLEIXINGV4 = 70;
	int QITAZHENDUANV4 = 13;

	int SCHEME_EXERCIES_SPORT_FREQUENCE = 1;
	int SCHEME_EXERCIES_SPORT_LENGTH = 2;
	int SCHEME_EXERCIES_SPORT_TIME = 3;
	int SCHEME_EXERCIES_SPORT_AVOID = 4;
	int SCHEME_EXERCIES_SPORT_TYPE = 5;
	int SCHEME_EXERCIES_SPORT_DRINKS = 6;
	int SCHEME_EXERCIES_MONITOR_SCHEME = 7;
	int SCHEME_EXERCIES_MONITOR_STAGE = 8;

	int QITAZHENDUAN = 5;

}
