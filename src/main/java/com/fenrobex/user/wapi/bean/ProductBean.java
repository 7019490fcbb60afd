/*
 * Holds one shop product with its price, discounted price and quantity, and moves it between
 * Android components as a Parcelable. The Parcel constructor reads the seven fields in exactly the
 * order writeToParcel writes them, so both must change together.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商城商品。
 */
public class ProductBean implements Parcelable {

	private Integer id;
	private String name;
	private String image;
	private String info; // 简介
	private Float price;
	/**
	 * A separate price, not a percentage or rate. Nothing in this class derives it from price or
	 * checks it against price.
	 */
	private Float discount; // 折后价
	/**
	 * Boxed, so an unset count stays null through the Parcel instead of reading back as 0.
	 */
	private Integer count; // 数量

	public ProductBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected ProductBean(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		name = in.readString();
		image = in.readString();
		info = in.readString();
		price = (Float) in.readValue(Float.class.getClassLoader());
		discount = (Float) in.readValue(Float.class.getClassLoader());
		count = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Float getDiscount() {
		return discount;
	}

	public void setDiscount(Float discount) {
		this.discount = discount;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(id);
		dest.writeString(name);
		dest.writeString(image);
		dest.writeString(info);
		// Both prices go through writeValue with a type tag, so a missing price is restored as
		// null rather than 0.0.
		dest.writeValue(price);
		dest.writeValue(discount);
		dest.writeValue(count);
	}

	public static final Creator<ProductBean> CREATOR = new Creator<ProductBean>() {

		@Override
		public ProductBean createFromParcel(Parcel in) {
			return new ProductBean(in);
		}

		@Override
		public ProductBean[] newArray(int size) {
			return new ProductBean[size];
		}
	};
}
