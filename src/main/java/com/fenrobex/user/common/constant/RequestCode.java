/*
 * Request codes passed when starting an activity for a result, so that the returned result can be
 * matched by its code. The values fall in groups: 101 to 112 except 105 for account and photo
 * screens, 200 to 204 for the main screen, Bluetooth and scan, 301 and 302 for questions, 411 to
 * 421 for health records and the shop, and 901 and 911 for profile pages. All values are distinct,
 * so a switch on the returned code picks exactly one case.
 */
package com.fenrobex.user.common.constant;

/**
 * 
 * @fileName com.fenrobex.user.common.constant.RequestCode.java
 * @ClassName RequestCode
 * @function Activity跳转码
 */
public class RequestCode {
	
	/**登陆页跳转码**/
	public final static int LOGIN_REQUEST_CODE=101;
	
	/**注册页跳转码**/
	public final static int REGISTPHONE_REQUEST_CODE=102;
	
	/**注册资料填写页跳转码**/
	public final static int REGISTINFO_REQUEST_CODE=103;

	/**头像选择页跳转码**/
	public final static int REGISTPHOTO_REQUEST_CODE=104;
	
	/**修改头像页跳转码**/
	public final static int REGISTPHOTO_CUT_REQUEST_CODE=109;
	
	/**修改头像页跳转码**/
	public final static int REGISTPHOTO_LOCAL_REQUEST_CODE=108;
	
	/**修改头像页跳转码**/
	public final static int REGISTPHOTO_CAMERA_REQUEST_CODE=107;
	
	/**音频跳转码**/
	public final static int AUDIO_REQUEST_CODE=106;
	
	/**重置密码页跳转码**/
	public final static int FINDBACKPW_REQUEST_CODE1=111;
	
	/**重置密码页跳转码**/
	public final static int FINDBACKPW_REQUEST_CODE2=112;
	
	/**绑定手机号页跳转码**/
	public final static int BINDMOBILE_REQUEST_CODE=110;
	
	/**问题详情页跳转码**/
	public final static int ASKDETAILS_REQUEST_CODE=302;
	
	/**医生提问主界面跳转码**/
	public final static int MYASKDOCTOR_REQUEST_CODE=301;
	
	/**主界面跳转码**/
	public final static int MAINTAB_REQUEST_CODE=201;
	
	/**
	 * Code for the result of asking to turn on Bluetooth. It sits next to MAINTAB's 201 and the
	 * scan codes 202 to 204.
	 */
	public final static int REQUESTCODE_OPENBLUETOOTH = 200;
	
	public final static int REQUESTCODE_SCAN=202;
	
	/**
	 * Scan-then-upload and plain upload take the adjacent codes 203 and 204.
	 */
	public final static int REQUESTCODE_SCAN_UPLOAD=203;
	public final static int REQUESTCODE_UPLOAD=204;

	public final static int DISEASE_REQUEST_CODE=419;
	
	public final static int HBA1C_REQUEST_CODE=420;
	
	public final static int SHOPCOUPON_REQUEST_CODE=421;//优惠券

    /**
     * 418 fills the gap between the 417 blood-count code and DISEASE's 419.
     */
    public final static int HYDCFYZ_REQUEST_CODE=418;
	
	/***** 我的病历基本信息*/
	public final static int MINEINFO_REQUEST_CODE=911;
	
	/***** 我的联系方式*/
	public final static int CONTACT_REQUEST_CODE=901;
	
	/****** 香港影像监测报告----健康检查报告*****/
	public final static int HEALTH_REPORT_REQUEST_CODE=413;
	
	/******血压*******/
	public final static int BP_REQUEST_CODE=414;

	/******血脂*******/
	public final static int BLOODFAT_REQUEST_CODE=415;
	/*******尿白蛋白尿微量*****/
	public final static int NBDBNJG_REQUEST_CODE=416;
	/*****血常规******/
	public final static int XQJG_REQUEST_CODE=417;
	/***** 选择收获地址*/
	public final static int ADDRESSSELECT_REQUEST_CODE=411;
	
	/***** 选择收获地址*/
	public final static int SHOPRESSSELECT_REQUEST_CODE=412;

}
