/*
 * Plain holder for one food category's id, image string and name, set and read only through its
 * accessors.
 */
package com.fenrobex.user.module.diet.bean;

public class FoodTypeBean {
	/**
	 * Primitive int, so an unset id reads as 0.
	 */
	private int foodTypeId;
	private String foodTypeImg;
	private String foodTypeName;
	
	public void setFoodTypeId(int foodTypeId) {
		this.foodTypeId = foodTypeId;
	}
	public int getFoodTypeId() {
		return foodTypeId;
	}
	
	public void setFoodTypeName(String foodTypeName) {
		this.foodTypeName = foodTypeName;
	}
	public String getFoodTypeName() {
		return foodTypeName;
	}
	
	public void setFoodTypeImg(String foodTypeImg) {
		this.foodTypeImg = foodTypeImg;
	}
	public String getFoodTypeImg() {
		return foodTypeImg;
	}
}
