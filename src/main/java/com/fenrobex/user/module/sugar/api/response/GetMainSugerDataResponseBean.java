/*
 * Response for one combined load. Beside the message and code of BaseRespone, it holds an int
 * flag, several text fields, lists of products, icons, tasks and schedule entries, and a
 * SugarChartBeanV4. Three constructors each fill more of these fields than the one before. Every
 * field has a plain getter and setter that store and return references without copying. toString
 * lists every field of this class but, unlike several sibling responses here, does not append the
 * base class's output.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.mine.api.bean.TaskBean;
import com.fenrobex.user.module.shop.api.bean.ProductBean;
import com.fenrobex.user.module.sugar.api.bean.SugarChartBeanV4;
import com.fenrobex.user.module.sugar.api.bean.SugarIconBean;
import com.fenrobex.user.module.sugar.api.bean.SugarScheduleBean;

import java.util.List;

public class GetMainSugerDataResponseBean extends BaseRespone{
	/**
	 * Kept as an int rather than a boolean; no range is checked, so any value that is set or
	 * deserialized is returned unchanged.
	 */
	private int hasControll;
	private String unControllThumb;//未控血提示文案
	private List<ProductBean> productList;//服务商品列表
	private List<SugarIconBean> iconList;//icon
	private List<TaskBean> taskList;//任务列表
	private List<SugarScheduleBean> scheduleList;//日程列表
	private String suggest;//建议
	private SugarChartBeanV4 sugarChart;//主页图表
	private String noRecordTips;//无记录提示文案
	/**
	 * Only the twelve-argument constructor and setControllerUrl fill this; the shorter
	 * constructors leave it null.
	 */
	private String controllerUrl;

	/**
	 * Leaves every field at its default: null references, and 0 for hasControll.
	 */
	public GetMainSugerDataResponseBean() {
	}

	/**
	 * Fills only the message and code in the base; every field of this class keeps its default.
	 */
	public GetMainSugerDataResponseBean(String errMsg, int errCode) {
		super(errMsg, errCode);
	}

	/**
	 * Same as the next constructor except that controllerUrl stays null; the chart argument is
	 * stored in the sugarChart field.
	 */
	public GetMainSugerDataResponseBean(String errMsg, int errCode, int hasControll, String unControllThumb, List<ProductBean> productList, List<SugarIconBean> iconList, List<TaskBean> taskList, List<SugarScheduleBean> scheduleList, String suggest, SugarChartBeanV4 chart,String noRecordTips) {
		super(errMsg, errCode);
		this.hasControll = hasControll;
		this.unControllThumb = unControllThumb;
		this.productList = productList;
		this.iconList = iconList;
		this.taskList = taskList;
		this.scheduleList = scheduleList;
		this.suggest = suggest;
		this.sugarChart = chart;
		this.noRecordTips = noRecordTips;
	}

	/**
	 * Stores each argument as given, with no null checks and no copying of the lists, so later
	 * changes to a passed list show through the getters.
	 */
	public GetMainSugerDataResponseBean(String errMsg, int errCode, int hasControll, String unControllThumb, List<ProductBean> productList, List<SugarIconBean> iconList, List<TaskBean> taskList, List<SugarScheduleBean> scheduleList, String suggest, SugarChartBeanV4 chart, String noRecordTips, String controllerUrl) {
		super(errMsg, errCode);
		this.hasControll = hasControll;
		this.unControllThumb = unControllThumb;
		this.productList = productList;
		this.iconList = iconList;
		this.taskList = taskList;
		this.scheduleList = scheduleList;
		this.suggest = suggest;
		this.sugarChart = chart;
		this.noRecordTips = noRecordTips;
		this.controllerUrl = controllerUrl;
	}

	public List<SugarScheduleBean> getScheduleList() {
		return scheduleList;
	}

	public void setScheduleList(List<SugarScheduleBean> scheduleList) {
		this.scheduleList = scheduleList;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public int getHasControll() {
		return hasControll;
	}

	public void setHasControll(int hasControll) {
		this.hasControll = hasControll;
	}

	public String getUnControllThumb() {
		return unControllThumb;
	}

	public void setUnControllThumb(String unControllThumb) {
		this.unControllThumb = unControllThumb;
	}

	public List<ProductBean> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductBean> productList) {
		this.productList = productList;
	}

	public List<SugarIconBean> getIconList() {
		return iconList;
	}

	public void setIconList(List<SugarIconBean> iconList) {
		this.iconList = iconList;
	}

	public List<TaskBean> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<TaskBean> taskList) {
		this.taskList = taskList;
	}

	public SugarChartBeanV4 getSugarChart() {
		return sugarChart;
	}

	public void setSugarChart(SugarChartBeanV4 sugarChart) {
		this.sugarChart = sugarChart;
	}

	public String getNoRecordTips() {
		return noRecordTips;
	}

	public void setNoRecordTips(String noRecordTips) {
		this.noRecordTips = noRecordTips;
	}

	public String getControllerUrl() {
		return controllerUrl;
	}

	public void setControllerUrl(String controllerUrl) {
		this.controllerUrl = controllerUrl;
	}

	/**
	 * Omits super.toString(), so nothing held by BaseRespone appears in the output.
	 */
	@Override
	public String toString() {
		return "GetMainSugerDataResponseBean{" +
				"hasControll=" + hasControll +
				", unControllThumb='" + unControllThumb + '\'' +
				", productList=" + productList +
				", iconList=" + iconList +
				", taskList=" + taskList +
				", scheduleList=" + scheduleList +
				", suggest='" + suggest + '\'' +
				", sugarChart=" + sugarChart +
				", noRecordTips='" + noRecordTips + '\'' +
				", controllerUrl='" + controllerUrl + '\'' +
				'}';
	}
}
