package com.fenrobex.user.wapi.bean;

import java.io.Serializable;

/**
 * 购药用户的认证信息：身份、社保、处方和审核状态。
 */
public class TslPatientBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int tysPatientId;
	private String tslName; // 姓名
	private String tslNickName; // 昵称
	private String tslSex; // 性别
	private String tslPhone1; // 电话
	private String tslShenfenzhengnum; // 身份证号
	private String tslShebaonum; // 社保号
	private String tslPhotoshenfenzhengPath; // 身份证正面照
	private String tslPhotoshenfenzhengfPath; // 身份证反面照
	private String tslPhotoshebaoPath; // 社保卡照
	private String tslPhotomentePath; // 门特照
	private String tslAddressdetail; // 详细地址
	private String prescriptionImage; // 处方照
	private String yongYaoShi; // 用药史
	private String bingZhong; // 病种
	private String allergy; // 过敏史
	private String time;
	private int flagstate; // 审核状态：2 通过，0 未通过，其它待审核
	private String flagmsg; // 未通过的原因

	public TslPatientBean() {
	}

	public int getTysPatientId() {
		return tysPatientId;
	}

	public void setTysPatientId(int tysPatientId) {
		this.tysPatientId = tysPatientId;
	}

	public String getTslName() {
		return tslName;
	}

	public void setTslName(String tslName) {
		this.tslName = tslName;
	}

	public String getTslNickName() {
		return tslNickName;
	}

	public void setTslNickName(String tslNickName) {
		this.tslNickName = tslNickName;
	}

	public String getTslSex() {
		return tslSex;
	}

	public void setTslSex(String tslSex) {
		this.tslSex = tslSex;
	}

	public String getTslPhone1() {
		return tslPhone1;
	}

	public void setTslPhone1(String tslPhone1) {
		this.tslPhone1 = tslPhone1;
	}

	public String getTslShenfenzhengnum() {
		return tslShenfenzhengnum;
	}

	public void setTslShenfenzhengnum(String tslShenfenzhengnum) {
		this.tslShenfenzhengnum = tslShenfenzhengnum;
	}

	public String getTslShebaonum() {
		return tslShebaonum;
	}

	public void setTslShebaonum(String tslShebaonum) {
		this.tslShebaonum = tslShebaonum;
	}

	public String getTslPhotoshenfenzhengPath() {
		return tslPhotoshenfenzhengPath;
	}

	public void setTslPhotoshenfenzhengPath(String tslPhotoshenfenzhengPath) {
		this.tslPhotoshenfenzhengPath = tslPhotoshenfenzhengPath;
	}

	public String getTslPhotoshenfenzhengfPath() {
		return tslPhotoshenfenzhengfPath;
	}

	public void setTslPhotoshenfenzhengfPath(String tslPhotoshenfenzhengfPath) {
		this.tslPhotoshenfenzhengfPath = tslPhotoshenfenzhengfPath;
	}

	public String getTslPhotoshebaoPath() {
		return tslPhotoshebaoPath;
	}

	public void setTslPhotoshebaoPath(String tslPhotoshebaoPath) {
		this.tslPhotoshebaoPath = tslPhotoshebaoPath;
	}

	public String getTslPhotomentePath() {
		return tslPhotomentePath;
	}

	public void setTslPhotomentePath(String tslPhotomentePath) {
		this.tslPhotomentePath = tslPhotomentePath;
	}

	public String getTslAddressdetail() {
		return tslAddressdetail;
	}

	public void setTslAddressdetail(String tslAddressdetail) {
		this.tslAddressdetail = tslAddressdetail;
	}

	public String getPrescriptionImage() {
		return prescriptionImage;
	}

	public void setPrescriptionImage(String prescriptionImage) {
		this.prescriptionImage = prescriptionImage;
	}

	public String getYongYaoShi() {
		return yongYaoShi;
	}

	public void setYongYaoShi(String yongYaoShi) {
		this.yongYaoShi = yongYaoShi;
	}

	public String getBingZhong() {
		return bingZhong;
	}

	public void setBingZhong(String bingZhong) {
		this.bingZhong = bingZhong;
	}

	public String getAllergy() {
		return allergy;
	}

	public void setAllergy(String allergy) {
		this.allergy = allergy;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getFlagstate() {
		return flagstate;
	}

	public void setFlagstate(int flagstate) {
		this.flagstate = flagstate;
	}

	public String getFlagmsg() {
		return flagmsg;
	}

	public void setFlagmsg(String flagmsg) {
		this.flagmsg = flagmsg;
	}

}
