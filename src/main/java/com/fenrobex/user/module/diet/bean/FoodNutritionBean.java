/*
 * Carries nutrition data for one food: weight, protein, fat, carbohydrate and energy as Integer
 * values, plus a type id and type name. The getters for id and every numeric field turn a null
 * into 0, so callers can unbox and add the values directly; the two strings come back as stored.
 * copyFrom copies the raw fields; setData copies into this bean, and getData copies into a new
 * one.
 */
package com.fenrobex.user.module.diet.bean;

import java.io.Serializable;

public class FoodNutritionBean implements Serializable {

	private static final long serialVersionUID = 8147855960556842252L;
	private Integer id;
	private String foodName;
	private Integer foodWeight;
	private Integer foodProtein;
	private Integer foodFat;
	private Integer foodCarbohydrate;
	private Integer foodEnergy;
	
	private Integer foodType;
	private String foodTypeName;
	
	public FoodNutritionBean() {
	}
	
	public FoodNutritionBean(Integer id, String foodName,
			Integer foodWeight, Integer foodProtein, Integer foodFat,
			Integer foodCarbohydrate, Integer foodEnergy, Integer foodType,
			String foodTypeName) {
		this.id = id;
		this.foodName = foodName;
		this.foodWeight = foodWeight;
		this.foodProtein = foodProtein;
		this.foodFat = foodFat;
		this.foodCarbohydrate = foodCarbohydrate;
		this.foodEnergy = foodEnergy;
		this.foodType = foodType;
		this.foodTypeName = foodTypeName;
	}

	/**
	 * Copies raw fields, so a null in the source stays null here instead of becoming 0; only the
	 * getters apply that fallback.
	 */
	public void copyFrom(FoodNutritionBean data) {
		id = data.id;
		foodName = data.foodName;
		foodWeight = data.foodWeight;
		foodProtein = data.foodProtein;
		foodFat = data.foodFat;
		foodCarbohydrate = data.foodCarbohydrate;
		foodEnergy = data.foodEnergy;
		foodType = data.foodType;
		foodTypeName = data.foodTypeName;
	}

	public void setData(FoodNutritionBean data) {
		copyFrom(data);
	}

	public FoodNutritionBean getData() {
		FoodNutritionBean data = new FoodNutritionBean();
		data.copyFrom(this);
		return data;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	public String getFoodName() {
		return foodName;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public Integer getFoodWeight() {
		// Example: a bean whose weight was never set returns 0, so summing weights over a list
		// never throws on unboxing, though a 0 from missing data looks the same as a real 0.
		return foodWeight == null ? 0 : foodWeight;
	}

	public void setFoodWeight(Integer foodWeight) {
		this.foodWeight = foodWeight;
	}

	public Integer getFoodProtein() {
		return foodProtein == null ? 0 : foodProtein;
	}

	public void setFoodProtein(Integer foodProtein) {
		this.foodProtein = foodProtein;
	}

	public Integer getFoodFat() {
		return foodFat == null ? 0 : foodFat;
	}

	public void setFoodFat(Integer foodFat) {
		this.foodFat = foodFat;
	}

	public Integer getFoodCarbohydrate() {
		return foodCarbohydrate == null ? 0 : foodCarbohydrate;
	}

	public void setFoodCarbohydrate(Integer foodCarbohydrate) {
		this.foodCarbohydrate = foodCarbohydrate;
	}

	public Integer getFoodEnergy() {
		return foodEnergy == null ? 0 : foodEnergy;
	}

	public void setFoodEnergy(Integer foodEnergy) {
		this.foodEnergy = foodEnergy;
	}

	public Integer getFoodType() {
		return foodType == null ? 0 : foodType;
	}

	public void setFoodType(Integer foodType) {
		this.foodType = foodType;
	}

	public Integer getId() {
		return id == null ? 0 : id;
	}

	public String getFoodTypeName() {
		// No fallback here: an unset type name returns null.
		return foodTypeName;
	}

	public void setFoodTypeName(String foodTypeName) {
		this.foodTypeName = foodTypeName;
	}

	@Override
	public String toString() {
		// Prints raw fields, so an unset id or type shows as null rather than 0; weight and
		// nutrient values are left out.
		return "FoodNutritionBean [id=" + id + ", foodName=" + foodName
				+ ", foodType=" + foodType + ", foodTypeName=" + foodTypeName
				+ "]";
	}

	


}
