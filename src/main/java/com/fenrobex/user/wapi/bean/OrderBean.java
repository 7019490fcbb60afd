/*
 * Carries one shop order: ids, order number and date, payment and order status codes, message,
 * name, price totals, item count, voucher, payment method, a DeliverBean, an ExpressBean and the
 * product list. It moves between Android components through a Parcel. Scalar fields go through
 * writeValue or writeString, the two nested objects go through Java serialization, and the
 * products use ProductBean's own parcel format. copyFrom, getData and setData copy field
 * references, so copies share the nested objects and the list.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.user.module.shop.api.bean.DeliverBean;

import java.util.List;

public class OrderBean implements Parcelable {
	private Integer id;
	private Integer patientId;
	private String orderNO; //订单编号
	private String time; //订单日期
	private Integer payStatus; //支付状态：0-未支付，1-已支付
	private Integer orderStatus; //订单状态(商品状态)：1-待付款,2-待发货,3-已取消,4-待收货,5-待评价,6-退货/退款,7-已完成
	private String message; //订单留言
	private String fullname; //发货人姓名
	/**
	 * The amounts are boxed Float, so each may be null; writeValue and readValue carry that null
	 * through the parcel.
	 */
	private Float totalPrice; //总价
	private Float totalPayPrice; //实际需要支付金额
	private Integer totalCount; //商品个数
	private Float totalDiscount; //优惠金额
	private Integer voucherId; //优惠券id
	private Integer payMethod; //支付方式：1-微信，2-支付宝,3-平台支付
	/**
	 * DeliverBean and ExpressBean go through writeSerializable, so both must stay Serializable for
	 * parcelling to work.
	 */
	private DeliverBean deliver;
	private ExpressBean express;
	/**
	 * Parcelled with writeTypedList and rebuilt through ProductBean.CREATOR; a null list comes
	 * back as null.
	 */
	private List<ProductBean> products;

	public OrderBean() {
		super();
	}

	/**
	 * Stores the product list and the nested objects as given, without copying them.
	 */
	public OrderBean(Integer id, Integer patientId, String orderNO,
			String time, Integer payStatus, Integer orderStatus,
			String message, String fullname, Float totalPrice,
			Float totalPayPrice, Integer totalCount, Float totalDiscount,
			Integer voucherId, Integer payMethod, DeliverBean deliver,
			ExpressBean express, List<ProductBean> products) {
		super();
		this.id = id;
		this.patientId = patientId;
		this.orderNO = orderNO;
		this.time = time;
		this.payStatus = payStatus;
		this.orderStatus = orderStatus;
		this.message = message;
		this.fullname = fullname;
		this.totalPrice = totalPrice;
		this.totalPayPrice = totalPayPrice;
		this.totalCount = totalCount;
		this.totalDiscount = totalDiscount;
		this.voucherId = voucherId;
		this.payMethod = payMethod;
		this.deliver = deliver;
		this.express = express;
		this.products = products;
	}

	/**
	 * Must read in the exact order writeToParcel writes, seventeen values from id to products. A
	 * missed or swapped read misaligns every later value, and the casts can then throw
	 * ClassCastException or yield wrong numbers.
	 */
	protected OrderBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class
				.getClassLoader());
		patientId = (Integer) in.readValue(Integer.class
				.getClassLoader());
		orderNO = in.readString();
		time = in.readString();
		payStatus = (Integer) in.readValue(Integer.class
				.getClassLoader());
		orderStatus = (Integer) in.readValue(Integer.class
				.getClassLoader());
		message = in.readString();
		fullname = in.readString();
		totalPrice = (Float) in.readValue(Float.class
				.getClassLoader());
		totalPayPrice = (Float) in.readValue(Float.class
				.getClassLoader());
		totalCount = (Integer) in.readValue(Integer.class
				.getClassLoader());
		totalDiscount = (Float) in.readValue(Float.class
				.getClassLoader());
		voucherId = (Integer) in.readValue(Integer.class
				.getClassLoader());
		payMethod = (Integer) in.readValue(Integer.class
				.getClassLoader());
		// readSerializable returns newly deserialized objects, so the rebuilt order does not share
		// its DeliverBean or ExpressBean with the order that was written.
		deliver = (DeliverBean) in.readSerializable();
		express = (ExpressBean) in.readSerializable();
		products = in.createTypedArrayList(ProductBean.CREATOR);
	}
	
	/**
	 * Copies references: deliver, express and products end up shared, so adding to one order's
	 * product list also changes the other order.
	 */
	public void copyFrom(OrderBean data) {
		id = data.id;
		patientId = data.patientId;
		orderNO = data.orderNO;
		time = data.time;
		payStatus = data.payStatus;
		orderStatus = data.orderStatus;
		message = data.message;
		fullname = data.fullname;
		totalPrice = data.totalPrice;
		totalPayPrice = data.totalPayPrice;
		totalCount = data.totalCount;
		totalDiscount = data.totalDiscount;
		voucherId = data.voucherId;
		payMethod = data.payMethod;
		deliver = data.deliver;
		express = data.express;
		products = data.products;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Returns a new order built with copyFrom. The scalar fields are independent, but the nested
	 * objects and the product list are shared with this order.
	 */
	public OrderBean getData() {
		OrderBean result = new OrderBean();
		result.copyFrom(this);
		return result;
	}

	public DeliverBean getDeliver() {
		return deliver;
	}

	public ExpressBean getExpress() {
		return express;
	}

	public String getFullname() {
		return fullname;
	}

	public Integer getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public Integer getPayMethod() {
		return payMethod;
	}

	public Integer getPayStatus() {
		return payStatus;
	}

	public List<ProductBean> getProducts() {
		return products;
	}

	public String getTime() {
		return time;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public Float getTotalDiscount() {
		return totalDiscount;
	}

	public Float getTotalPayPrice() {
		return totalPayPrice;
	}

	public Float getTotalPrice() {
		return totalPrice;
	}
	
	public Integer getVoucherId() {
		return voucherId;
	}

	/**
	 * Replaces every field with the values from data, which must be non-null; no fields are
	 * merged.
	 */
	public void setData(OrderBean data) {
		copyFrom(data);
	}
	public void setDeliver(DeliverBean deliver) {
		this.deliver = deliver;
	}
	public void setExpress(ExpressBean express) {
		this.express = express;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}
	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}
	public void setPayMethod(Integer payMethod) {
		this.payMethod = payMethod;
	}
	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}
	public void setProducts(List<ProductBean> products) {
		this.products = products;
	}
	
	public void setTime(String time) {
		this.time = time;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalDiscount(Float totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public void setTotalPayPrice(Float totalPayPrice) {
		this.totalPayPrice = totalPayPrice;
	}

	public void setTotalPrice(Float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setVoucherId(Integer voucherId) {
		this.voucherId = voucherId;
	}

	/**
	 * Includes the nested objects and the product list through their own toString.
	 */
	@Override
	public String toString() {
		return "OrderBean [id=" + id + ", patientId=" + patientId + ", orderNO="
				+ orderNO + ", time=" + time + ", payStatus=" + payStatus
				+ ", orderStatus=" + orderStatus + ", message=" + message
				+ ", fullname=" + fullname + ", totalPrice=" + totalPrice
				+ ", totalPayPrice=" + totalPayPrice + ", totalCount="
				+ totalCount + ", totalDiscount=" + totalDiscount
				+ ", voucherId=" + voucherId + ", payMethod=" + payMethod
				+ ", deliver=" + deliver + ", express=" + express
				+ ", products=" + products + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeValue(id);
		dest.writeValue(patientId);
		dest.writeString(orderNO);
		dest.writeString(time);
		dest.writeValue(payStatus);
		dest.writeValue(orderStatus);
		dest.writeString(message);
		dest.writeString(fullname);
		dest.writeValue(totalPrice);
		dest.writeValue(totalPayPrice);
		dest.writeValue(totalCount);
		dest.writeValue(totalDiscount);
		dest.writeValue(voucherId);
		dest.writeValue(payMethod);
		// A null DeliverBean or ExpressBean is written as null and read back as null.
		dest.writeSerializable(deliver);
		dest.writeSerializable(express);
		// Writes the product count, then each product's writeToParcel output; it must stay in step
		// with the last read in the constructor.
		dest.writeTypedList(products);
	}

	public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {

		@Override
		public OrderBean createFromParcel(Parcel source) {
			return new OrderBean(source);
		}

		@Override
		public OrderBean[] newArray(int size) {
			return new OrderBean[size];
		}

	};

}
