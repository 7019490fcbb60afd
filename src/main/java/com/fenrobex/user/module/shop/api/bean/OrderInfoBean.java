/*
 * Holds the header of one shop order as a mutable bean: money totals and item count, payment and
 * order status codes, delivery and courier details, the buyer's id and mobile, points used, and a
 * set of service-booking fields. Every field is private and is read and written only through a
 * plain getter and setter, with no validation, no defaults beyond Java's 0 and null, and no checks
 * between fields. OrderListItemBeanNew wraps one instance together with the order's product
 * summaries, and toString writes every field on one line.
 */
package com.fenrobex.user.module.shop.api.bean;

public class OrderInfoBean{
	
	/**
	 * Plain int, so an id that was never set reads as 0 instead of null, and callers cannot tell a
	 * missing id from a real id 0.
	 */
	private int dataId;			//数据id
    /**
     * Stored as float, which keeps only about seven significant digits: 123456.78 is actually held
     * as 123456.78125, though toString still prints 123456.78. Nothing here ties this value to the
     * discount, the item count or the delivery fee.
     */
    private float orderInfoOrSum;		//订单总金额信息
    /**
     * Kept separately from the product list, so nothing checks it against the number of product
     * summaries or the sum of their quantities.
     */
    private int orderInfoOrNum;		//件数
    /**
     * A float like the total; the bean neither subtracts it from orderInfoOrSum nor checks that it
     * is smaller.
     */
    private float orderInfoOrDiscount;	//优惠折扣
    /**
     * Text kept exactly as supplied; no date format is parsed or enforced, so sorting on this
     * value compares characters, not times.
     */
    private String orderInfoOrCreatetime;	//订单交易时间
    /**
     * Because Java defaults an int to 0, a freshly built bean reads as unpaid until the setter
     * runs, and any other int is accepted unchanged.
     */
    private int orderInfoPaystatus;	//是否支付 0未支付 1已支付
    /**
     * A new bean starts at 0, which is not one of the codes listed below; the setter takes any
     * int, so only callers decide which moves between the listed states are allowed.
     */
    private int orderInfoOrderstatus;	//订单状态
    /*
	1、确认下单，未付款 
	2、确认付款（包含：申请退货，申请取消订单 如果付款成功后取消，则退款） 
	3、已经发货（包含：确认收货 废弃：支持退货，申请取消订单） 
	4、申请退货 5、申请换货 6、申请取消订单 ，
	7、退货完成，
	8、退款成功，
	9、换货完成
	10、已確認退貨
	11、取消訂單
	*/
    private int orderInfoDeId;		//支付方式
    /**
     * Text, while both payment-method fields are ints.
     */
    private String orderInfoExcId;	//运送方式
    private int orderInfoPamId;		//审批状态
    private String orderInfoExcOrderno;	//快递单编号
    private int orderInfoUserid;	//下单人id
    /**
     * An int flag, not a boolean; it is 0 on a new bean and the setter accepts any value.
     */
    private int isDel;
    private String orderInfoMobile;	//手机号
    /**
     * An int, while OrderProductBean keeps its points value as text, so totalling points across
     * the two needs a parse.
     */
    private int orderInfoUseTotalpoints;	//总所用积分
    private String orderInfoAuthorizationCode;	//授权码（限时抢订单）
    private int orderInfoUserType;		//用户类别
    /**
     * Text, unlike the float total, so adding it to orderInfoOrSum requires a parse that throws on
     * anything that is not a number.
     */
    private String orderInfoDeliverFee;	//配送费用
    /**
     * Has the same comment as orderInfoDeId but is a separate field; the bean stores both and
     * links neither to the other.
     */
    private int orderInfoPayType;	//支付方式
    private String orderInfoServiceId;	//服务编号
    /**
     * Like the service fields below, this is a String that the bean stores as is and never
     * interprets.
     */
    private String orderInfoOrderType;
    /**
     * Duration, start and end are separate strings; nothing here checks that the end follows the
     * start or that the duration matches the gap between them.
     */
    private String orderInfoServiceDuring;		//服务时长
    private String orderInfoServiceStarttime;	//服务开始时间
    private String orderInfoServiceEndtime;		//服务结束时间
    private String orderInfoServiceDoctorId;	//服务医生id
    private String orderInfoServiceStatus;		//服务状态
    private String remark;

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public float getOrderInfoOrSum() {
		return orderInfoOrSum;
	}

	public void setOrderInfoOrSum(float orderInfoOrSum) {
		this.orderInfoOrSum = orderInfoOrSum;
	}

	public int getOrderInfoOrNum() {
		return orderInfoOrNum;
	}

	public void setOrderInfoOrNum(int orderInfoOrNum) {
		this.orderInfoOrNum = orderInfoOrNum;
	}

	public float getOrderInfoOrDiscount() {
		return orderInfoOrDiscount;
	}

	public void setOrderInfoOrDiscount(float orderInfoOrDiscount) {
		this.orderInfoOrDiscount = orderInfoOrDiscount;
	}

	public String getOrderInfoOrCreatetime() {
		return orderInfoOrCreatetime;
	}

	public void setOrderInfoOrCreatetime(String orderInfoOrCreatetime) {
		this.orderInfoOrCreatetime = orderInfoOrCreatetime;
	}

	public int getOrderInfoPaystatus() {
		return orderInfoPaystatus;
	}

	public void setOrderInfoPaystatus(int orderInfoPaystatus) {
		this.orderInfoPaystatus = orderInfoPaystatus;
	}

	public int getOrderInfoOrderstatus() {
		return orderInfoOrderstatus;
	}

	public void setOrderInfoOrderstatus(int orderInfoOrderstatus) {
		this.orderInfoOrderstatus = orderInfoOrderstatus;
	}

	public int getOrderInfoDeId() {
		return orderInfoDeId;
	}

	public void setOrderInfoDeId(int orderInfoDeId) {
		this.orderInfoDeId = orderInfoDeId;
	}

	public String getOrderInfoExcId() {
		return orderInfoExcId;
	}

	public void setOrderInfoExcId(String orderInfoExcId) {
		this.orderInfoExcId = orderInfoExcId;
	}

	public int getOrderInfoPamId() {
		return orderInfoPamId;
	}

	public void setOrderInfoPamId(int orderInfoPamId) {
		this.orderInfoPamId = orderInfoPamId;
	}

	public String getOrderInfoExcOrderno() {
		return orderInfoExcOrderno;
	}

	public void setOrderInfoExcOrderno(String orderInfoExcOrderno) {
		this.orderInfoExcOrderno = orderInfoExcOrderno;
	}

	public int getOrderInfoUserid() {
		return orderInfoUserid;
	}

	public void setOrderInfoUserid(int orderInfoUserid) {
		this.orderInfoUserid = orderInfoUserid;
	}

	public int getIsDel() {
		return isDel;
	}

	public void setIsDel(int isDel) {
		this.isDel = isDel;
	}

	public String getOrderInfoMobile() {
		return orderInfoMobile;
	}

	public void setOrderInfoMobile(String orderInfoMobile) {
		this.orderInfoMobile = orderInfoMobile;
	}

	public int getOrderInfoUseTotalpoints() {
		return orderInfoUseTotalpoints;
	}

	public void setOrderInfoUseTotalpoints(int orderInfoUseTotalpoints) {
		this.orderInfoUseTotalpoints = orderInfoUseTotalpoints;
	}

	public String getOrderInfoAuthorizationCode() {
		return orderInfoAuthorizationCode;
	}

	public void setOrderInfoAuthorizationCode(String orderInfoAuthorizationCode) {
		this.orderInfoAuthorizationCode = orderInfoAuthorizationCode;
	}

	public int getOrderInfoUserType() {
		return orderInfoUserType;
	}

	public void setOrderInfoUserType(int orderInfoUserType) {
		this.orderInfoUserType = orderInfoUserType;
	}

	public String getOrderInfoDeliverFee() {
		return orderInfoDeliverFee;
	}

	public void setOrderInfoDeliverFee(String orderInfoDeliverFee) {
		this.orderInfoDeliverFee = orderInfoDeliverFee;
	}

	public int getOrderInfoPayType() {
		return orderInfoPayType;
	}

	public void setOrderInfoPayType(int orderInfoPayType) {
		this.orderInfoPayType = orderInfoPayType;
	}

	public String getOrderInfoServiceId() {
		return orderInfoServiceId;
	}

	public void setOrderInfoServiceId(String orderInfoServiceId) {
		this.orderInfoServiceId = orderInfoServiceId;
	}

	public String getOrderInfoOrderType() {
		return orderInfoOrderType;
	}

	public void setOrderInfoOrderType(String orderInfoOrderType) {
		this.orderInfoOrderType = orderInfoOrderType;
	}

	public String getOrderInfoServiceDuring() {
		return orderInfoServiceDuring;
	}

	public void setOrderInfoServiceDuring(String orderInfoServiceDuring) {
		this.orderInfoServiceDuring = orderInfoServiceDuring;
	}

	public String getOrderInfoServiceStarttime() {
		return orderInfoServiceStarttime;
	}

	public void setOrderInfoServiceStarttime(String orderInfoServiceStarttime) {
		this.orderInfoServiceStarttime = orderInfoServiceStarttime;
	}

	public String getOrderInfoServiceEndtime() {
		return orderInfoServiceEndtime;
	}

	public void setOrderInfoServiceEndtime(String orderInfoServiceEndtime) {
		this.orderInfoServiceEndtime = orderInfoServiceEndtime;
	}

	public String getOrderInfoServiceDoctorId() {
		return orderInfoServiceDoctorId;
	}

	public void setOrderInfoServiceDoctorId(String orderInfoServiceDoctorId) {
		this.orderInfoServiceDoctorId = orderInfoServiceDoctorId;
	}

	public String getOrderInfoServiceStatus() {
		return orderInfoServiceStatus;
	}

	public void setOrderInfoServiceStatus(String orderInfoServiceStatus) {
		this.orderInfoServiceStatus = orderInfoServiceStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Joins every field in declaration order; String fields are wrapped in single quotes and
	 * numbers are not, so a null String appears as 'null' and looks the same as the literal text
	 * null.
	 */
	@Override
	public String toString() {
		return "OrderInfoBean{" +
				"dataId=" + dataId +
				", orderInfoOrSum=" + orderInfoOrSum +
				", orderInfoOrNum=" + orderInfoOrNum +
				", orderInfoOrDiscount=" + orderInfoOrDiscount +
				", orderInfoOrCreatetime='" + orderInfoOrCreatetime + '\'' +
				", orderInfoPaystatus=" + orderInfoPaystatus +
				", orderInfoOrderstatus=" + orderInfoOrderstatus +
				", orderInfoDeId=" + orderInfoDeId +
				", orderInfoExcId='" + orderInfoExcId + '\'' +
				", orderInfoPamId=" + orderInfoPamId +
				", orderInfoExcOrderno='" + orderInfoExcOrderno + '\'' +
				", orderInfoUserid=" + orderInfoUserid +
				", isDel=" + isDel +
				", orderInfoMobile='" + orderInfoMobile + '\'' +
				", orderInfoUseTotalpoints=" + orderInfoUseTotalpoints +
				", orderInfoAuthorizationCode='" + orderInfoAuthorizationCode + '\'' +
				", orderInfoUserType=" + orderInfoUserType +
				", orderInfoDeliverFee='" + orderInfoDeliverFee + '\'' +
				", orderInfoPayType=" + orderInfoPayType +
				", orderInfoServiceId='" + orderInfoServiceId + '\'' +
				", orderInfoOrderType='" + orderInfoOrderType + '\'' +
				", orderInfoServiceDuring='" + orderInfoServiceDuring + '\'' +
				", orderInfoServiceStarttime='" + orderInfoServiceStarttime + '\'' +
				", orderInfoServiceEndtime='" + orderInfoServiceEndtime + '\'' +
				", orderInfoServiceDoctorId='" + orderInfoServiceDoctorId + '\'' +
				", orderInfoServiceStatus='" + orderInfoServiceStatus + '\'' +
				", remark='" + remark + '\'' +
				'}';
	}
}
