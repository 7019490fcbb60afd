/*
 * Request body for logging in or registering with a mobile number and an SMS verification code,
 * plus a channel number.
 */
package com.fenrobex.user.module.login.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * 功能：登录/注册验证码Request类
 */
public class LoginRegisterRequestBean extends BaseRequest {
	
	private String mobile;
	private String verify;   //验证码
	private int channel;     //推广渠道编号

	/**
	 * General form: the caller picks the action id and channel.
	 */
	public LoginRegisterRequestBean(int actId,String mobile, String verifyCode, int channel) {
		super();
		this.setActId(actId);
		this.setMobile(mobile);
		this.setVerify(verifyCode);
		this.setChannel(channel);	
	}

	/**
	 * Short form used for verification-code login: the action id 120101 goes through the
	 * superclass constructor and the channel is fixed at 1000004.
	 */
	public LoginRegisterRequestBean(String phone,String verify) {
		super(120101);
		this.mobile=phone;
		this.verify=verify;
		this.setChannel(1000004);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}
	
}
