/*
 * Carries one patient's real-name, document, contact, photo and medical-history data plus a review
 * state, as plain strings and ints. Each field has one getter and one setter, and nothing is
 * checked. Photo fields hold strings only, never image bytes. The class is Serializable with a
 * fixed id, so saved copies stay readable as long as field names and types remain compatible.
 */
package com.fenrobex.user.common.bean;

import java.io.Serializable;

/**
 * 糖示录患者资料：实名、证件、社保、联系方式、证件与门特照片、处方图片和病史。
 * Sent to the server when the patient completes the 糖示录 information (TSlCompletePatientInfoRequestBean),
 * returned by the server at init (ServerInitBean) and kept locally as a serialized object by
 * TslDataUtil. flagstate is the review state of the information: 2 approved, 0 refused (with the
 * reason in flagmsg), any other value still under review.
 */
public class TslPatientBean implements Serializable {

	/**
	 * A fixed id stops Java from deriving one from the class shape, so adding a field later still
	 * reads older saved objects, with the new field at its default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * An int, so a bean never linked to a patient reads 0 rather than null.
	 */
	private int tysPatientId; //本应用中的患者id
	private String tslName; //真实姓名
	private String tslNickName; //昵称
	/**
	 * Kept as a string, so compare it with equals against the digit string rather than as a
	 * number.
	 */
	private String tslSex; //性别，十进制数字的字符串
	private String tslShenfenzhengnum; //身份证号
	private String tslShebaonum; //社保卡号
	private String tslPhone1; //手机号
	private String tslAddressdetail; //详细地址
	private String tslPhotoshebaoPath; //社保卡照片
	private String tslPhotoshenfenzhengPath; //身份证正面照片
	private String tslPhotoshenfenzhengfPath; //身份证反面照片
	private String tslPhotomentePath; //门特照片
	private String prescriptionImage; //处方照片
	/**
	 * Free text with no date parsing here; its format is whatever the sender used.
	 */
	private String time; //发病时间
	private String bingZhong; //病种
	private String yongYaoShi; //用药史
	private String allergy; //过敏及不适
	/**
	 * A plain int, so a bean built on the phone and not yet reviewed reads 0.
	 */
	private int flagstate; //审核状态：2 审核通过，0 审核失败，其他 审核中
	/**
	 * Only meaningful alongside flagstate; nothing here clears it when the state changes.
	 */
	private String flagmsg; //审核失败的原因

	/**
	 * Leaves every string null and both ints 0.
	 */
	public TslPatientBean() {
		super();
	}

	public int getTysPatientId() {
		return tysPatientId;
	}

	public void setTysPatientId(int tysPatientId) {
		this.tysPatientId = tysPatientId;
	}

	/**
	 * Returns the stored string as is, which may be null.
	 */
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

	public String getTslPhone1() {
		return tslPhone1;
	}

	public void setTslPhone1(String tslPhone1) {
		this.tslPhone1 = tslPhone1;
	}

	public String getTslAddressdetail() {
		return tslAddressdetail;
	}

	public void setTslAddressdetail(String tslAddressdetail) {
		this.tslAddressdetail = tslAddressdetail;
	}

	public String getTslPhotoshebaoPath() {
		return tslPhotoshebaoPath;
	}

	public void setTslPhotoshebaoPath(String tslPhotoshebaoPath) {
		this.tslPhotoshebaoPath = tslPhotoshebaoPath;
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

	public String getTslPhotomentePath() {
		return tslPhotomentePath;
	}

	public void setTslPhotomentePath(String tslPhotomentePath) {
		this.tslPhotomentePath = tslPhotomentePath;
	}

	public String getPrescriptionImage() {
		return prescriptionImage;
	}

	public void setPrescriptionImage(String prescriptionImage) {
		this.prescriptionImage = prescriptionImage;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getBingZhong() {
		return bingZhong;
	}

	public void setBingZhong(String bingZhong) {
		this.bingZhong = bingZhong;
	}

	public String getYongYaoShi() {
		return yongYaoShi;
	}

	public void setYongYaoShi(String yongYaoShi) {
		this.yongYaoShi = yongYaoShi;
	}

	public String getAllergy() {
		return allergy;
	}

	public void setAllergy(String allergy) {
		this.allergy = allergy;
	}

	public int getFlagstate() {
		return flagstate;
	}

	/**
	 * No range check: any int is accepted and stored.
	 */
	public void setFlagstate(int flagstate) {
		this.flagstate = flagstate;
	}

	public String getFlagmsg() {
		return flagmsg;
	}

	public void setFlagmsg(String flagmsg) {
		this.flagmsg = flagmsg;
	}

	@Override
	public String toString() {
		// Prints only seven fields; the ID card and social security numbers, address, nickname,
		// sex, photos, prescription, medication history and allergy are left out of the log text.
		return "TslPatientBean{" +
				"tysPatientId=" + tysPatientId +
				", tslName='" + tslName + '\'' +
				", tslPhone1='" + tslPhone1 + '\'' +
				", time='" + time + '\'' +
				", bingZhong='" + bingZhong + '\'' +
				", flagstate=" + flagstate +
				", flagmsg='" + flagmsg + '\'' +
				'}';
	}
}
