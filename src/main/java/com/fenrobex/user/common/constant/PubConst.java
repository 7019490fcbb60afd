/*
 * Shared string keys and names, dictionary names, and a few int and string codes for request
 * results and an authentication state. As interface fields each one is implicitly public static
 * final and is read as PubConst.NAME. A reader and a writer of the same entry must use the same
 * key.
 */
package com.fenrobex.user.common.constant;

public interface PubConst {

	/**
	 * Four bound keys, one for each pairing of down or up with before or after.
	 */
	String DOWNBOUND_AFTER = "downbound_after";
	String DOWNBOUND_BEFORE = "downbound_before";
	String UPBOUND_AFTER = "upbound_after";
	String UPBOUND_BEFORE = "upbound_before";

	String DICT_FILE_EXT = "dic";
	//血糖仪
	String DICT_GLUCOMETERS = "glucometers";
	//科室
	String DICT_DEPARTMENT = "departments";
	//食物
	String DICT_FOOD = "foods";
	//地址（省，市等）
	String DICT_DISTRICTS = "districts";
	//国药编码（药品）
	String DICT_MEDICALS = "medicals";
	//血糖类型
	String DICT_TROUBLEITEMS = "troubleitems";
	//医院
	String DICT_HOSPITAL= "hospitals";
	//病名
	String DICT_ILLNESSS= "illnesss";
	//会员等级
	String DICT_LEVELS = "levels";
	//交換分類
	String DICT_FOODTYPE = "foodTypes";
	//返回数据code
	String CODE = "code";
	
	String HEADIMAGE = "headimage";
	
	//昵称
	String KEY_PATIENT_NICKNAME = "nickname";
	
	String KEY_DICSN = "dicsn";
	String KEY_TITLE = "title";
	String KEY_NAME = "name";
	String KEY_SEX = "sex";
	String KEY_IMAGE = "image";
	String KEY_PATIENT_ID = "patientId";
	String KEY_USERTYPE = "userType";
	String KEY_USERID = "userid";
	//享有的权益
	String KEY_RIGHT = "right";
	String KEY_ID = "id";
	String KEY_COLOR = "color";
	String KEY_URL = "url";
	String KEY_FROM = "from";
	String KEY_CONTENT = "content";
	String KEY_MOBILE = "mobile";
	String KEY_ORDERID = "orderId";
	String KEY_DELIVERID = "deliverId";
	/*删除链接标签*/
	String CODEDATA = "codedata";
	String INITEXTERNALSTORAGE = "initexternalstorage";
	String ASK_QUEST_UNDONE = "askquestiondone";
	String ASK_QUEST_FIRST = "askquestionfirst";
	String ISCOLLECTION = "isCollection";
	String DATA = "data";
	String BANNERS = "banners";
	String RECOMMENDURL = "recommendurl";

	String INPUT_LOGIN_PASSWORD = "password";
	String INPUT_LOGIN_USERNAME = "username";
	/*标记当前是否新增的病情--true 是 */
	String NEWUSER = "newuser";
	/*包含要传递的参数*/
	String KEY_PARAMS = "params";
	/*银联标签*/
	String TYPE = "type";
	/*银联标签*/
	String FALG = "falg";
	//用户收货地址
	String ADDRESS = "address";
	//用户头像
	String HEAD_IMAGE_NAME = "ddcotor_head_image";
	//登录标记
	String KEY_LOGINED_STATUS = "loginStatus";
	//定位信息
	String LATITUDE = "latitude";
	String LONGTITUDE = "longtitude";
	String KEY_LOGINED_USERID = "session_userid";
	/**
	 * 请求成功，返回内容正确
	 */
	String REQUEST_SUCCESS = "10000";
	/**
	 * 请求成功，返回内容不正确
	 */
	int REQUEST_CORRECT = 200;
	/**
	 * 峰米电视认证
	 */
	/***** 0:从来没有认证过 1:等待认证 10认证成功  20认证失败*/
	String KEY_TSL_AUTH_STATUS = "tsl_auth_status_userid_";
	/**
	 * Like KEY_TSL_AUTH_STATUS, these keys end in an underscore so that a suffix can follow. For
	 * example, KEY_TSL_AUTH_STATUS + 42 gives tsl_auth_status_userid_42.
	 */
	String KEY_TSL_AUTH_MESSAGE = "tsl_auth_message_userid_";
	String KEY_TSL_IS_ALLOW_USER = "tsl_is_allow_userid_";
	String KEY_TSL_USERINFO = "tsl_userinfo_userid_";
	/**
	 * The auth states are 0, 1, 10 and 20, as listed in the comment above. Any other stored int
	 * matches none of the four.
	 */
	int TSL_AUTH_STATUS_NONE = 0;
	int TSL_AUTH_STATUS_WAIT_AUTH = 1;
	int TSL_AUTH_STATUS_AUTH_SUCCESS = 10;
	int TSL_AUTH_STATUS_AUTH_FAILED = 20;
	//闪光方案的用户选中的方案
	String KEY_URL_SHUNGAN = "shunganUrl";
	String QUICKASK_WINDOW_TIME = "quickask_window_time";
	String MSGPUSH = "msgpush";
	String ECG_LOGIN  = "ecg_login";
	String ECG_REGISTER = "ecg_register";
	String ECG = "ecg";
	String KEY_VERIFY = "verify";
	//血糖仪绑定成功，更新血糖
	String UPDATESUGAR = "updatesugar";
	/**
	 * 四辉达Gps
	 */
	String GPS = "GPS";
	String BESELF = "beself";

	String KEY_ISSTARTED = "isstarted";

	String YPSG_LASTPOSITION = "lastPos";
	String YPSG_LASTPOSITIONSERVER = "lastPosServer";

	/**
	 * Ends in an underscore like the TSL keys, so a suffix is appended to form the full key.
	 */
	String KEY_STEP_TARGET = "step_target_";
	String KEY_UUID = "uuid";
}
