/*
 * Represents one product line of an order: the product itself, its unit price and quantity, two
 * totals, the chosen specs, the id of the order it belongs to, and a comment flag. Every value is
 * stored exactly as given; no method derives one value from another.
 */
package com.fenrobex.user.module.shop.api.bean;

public class OrderProductSummaryBean{

	private OrderProductBean product;
	/**
	 * Price, quantity and totals are set independently: with price 9.5 and num 3 the bean still
	 * returns whatever totalPrice was set, not 28.5, and 0 until something is set.
	 */
	private float price;
	private int num;
	private float totalPrice;
	private float totalDiscountPrice;
	private String specs;
	private int orderId;
	private boolean addComment;

	public OrderProductBean getProduct() {
		return product;
	}

	public void setProduct(OrderProductBean product) {
		this.product = product;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public float getTotalDiscountPrice() {
		return totalDiscountPrice;
	}

	public void setTotalDiscountPrice(float totalDiscountPrice) {
		this.totalDiscountPrice = totalDiscountPrice;
	}

	public String getSpecs() {
		return specs;
	}

	public void setSpecs(String specs) {
		this.specs = specs;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public boolean isAddComment() {
		return addComment;
	}

	public void setAddComment(boolean addComment) {
		this.addComment = addComment;
	}

	@Override
	public String toString() {
		return "OrderProductSummaryBean{" +
				"product=" + product +
				", price=" + price +
				", num=" + num +
				", totalPrice=" + totalPrice +
				", totalDiscountPrice=" + totalDiscountPrice +
				", specs='" + specs + '\'' +
				", orderId=" + orderId +
				", addComment=" + addComment +
				'}';
	}
}
