/*
 * Holds one self-check list entry as received from the server: its id, category id, title,
 * description, suitable-group tips, creation time, icon URL and test result. Only getters and
 * setters are present, so it carries data without logic; CheckListAdapter reads only the title.
 */
package com.fenrobex.user.module.calculate.api.bean;

/**
 * 自检清单
 */
public class EmsCheckListBean {


	/**
	 主键
	 */

	private int id;

	/**
	 自检清单类型id
	 */

	private String checkCategoryid;

	/**
	 自检清单描述
	 */

	private String checkDesc;

	/**
	 适用人群
	 */

	private String checkTips;

	/**
	 创建时间
	 */

	private String checkCreateTime;

	/**
	 自检清单标题
	 */

	private String checkTitle;

	/**
	 自检清单标题icon
	 */

	private String checkUrl;

	/**
	 测试结果， 1-测试正常， 2-测试异常，没填值则为未测试
	 */

	private int checkStatus;

	public String getCheckUrl() {
		return checkUrl;
	}

	public void setCheckUrl(String checkUrl) {
		this.checkUrl = checkUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCheckCategoryid() {
		return checkCategoryid;
	}

	public void setCheckCategoryid(String checkCategoryid) {
		this.checkCategoryid = checkCategoryid;
	}

	public String getCheckDesc() {
		return checkDesc;
	}

	public void setCheckDesc(String checkDesc) {
		this.checkDesc = checkDesc;
	}

	public String getCheckTips() {
		return checkTips;
	}

	public void setCheckTips(String checkTips) {
		this.checkTips = checkTips;
	}

	public String getCheckCreateTime() {
		return checkCreateTime;
	}

	public void setCheckCreateTime(String checkCreateTime) {
		this.checkCreateTime = checkCreateTime;
	}

	public String getCheckTitle() {
		return checkTitle;
	}

	public void setCheckTitle(String checkTitle) {
		this.checkTitle = checkTitle;
	}

	/**
	 * Because checkStatus is a primitive int, an entry whose status was never set reads 0. The
	 * field note treats that case as not yet tested, while 1 is normal and 2 is abnormal.
	 */
	public int getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}
}
