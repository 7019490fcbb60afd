/*
 * Nutrition facts for one food. It is Parcelable through a fixed-order write and read of nine
 * fields. The seven Integer fields are boxed through writeValue, so a missing value stays null
 * instead of turning into 0. toString returns the food name, so any widget that shows items
 * through toString displays the name.
 */
package com.fenrobex.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 食物营养成分，每 100 克。选择框以食物名显示。
 */
public class FoodNutritionBean implements Parcelable {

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

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected FoodNutritionBean(Parcel in) {
		// Reads in the order writeToParcel writes. Each Integer read can return null.
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		foodName = in.readString();
		foodWeight = (Integer) in.readValue(Integer.class.getClassLoader());
		foodProtein = (Integer) in.readValue(Integer.class.getClassLoader());
		foodFat = (Integer) in.readValue(Integer.class.getClassLoader());
		foodCarbohydrate = (Integer) in.readValue(Integer.class.getClassLoader());
		foodEnergy = (Integer) in.readValue(Integer.class.getClassLoader());
		foodType = (Integer) in.readValue(Integer.class.getClassLoader());
		foodTypeName = in.readString();
	}

	public Integer getId() {
		return id;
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
		return foodWeight;
	}

	public void setFoodWeight(Integer foodWeight) {
		this.foodWeight = foodWeight;
	}

	public Integer getFoodProtein() {
		return foodProtein;
	}

	public void setFoodProtein(Integer foodProtein) {
		this.foodProtein = foodProtein;
	}

	public Integer getFoodFat() {
		return foodFat;
	}

	public void setFoodFat(Integer foodFat) {
		this.foodFat = foodFat;
	}

	public Integer getFoodCarbohydrate() {
		return foodCarbohydrate;
	}

	public void setFoodCarbohydrate(Integer foodCarbohydrate) {
		this.foodCarbohydrate = foodCarbohydrate;
	}

	public Integer getFoodEnergy() {
		return foodEnergy;
	}

	public void setFoodEnergy(Integer foodEnergy) {
		this.foodEnergy = foodEnergy;
	}

	public Integer getFoodType() {
		return foodType;
	}

	public void setFoodType(Integer foodType) {
		this.foodType = foodType;
	}

	public String getFoodTypeName() {
		return foodTypeName;
	}

	public void setFoodTypeName(String foodTypeName) {
		this.foodTypeName = foodTypeName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order and each write kind must match the Parcel constructor, because any mismatch
		// misreads every later field.
		dest.writeValue(id);
		dest.writeString(foodName);
		dest.writeValue(foodWeight);
		dest.writeValue(foodProtein);
		dest.writeValue(foodFat);
		dest.writeValue(foodCarbohydrate);
		dest.writeValue(foodEnergy);
		dest.writeValue(foodType);
		dest.writeString(foodTypeName);
	}

	public static final Creator<FoodNutritionBean> CREATOR = new Creator<FoodNutritionBean>() {

		@Override
		public FoodNutritionBean createFromParcel(Parcel in) {
			return new FoodNutritionBean(in);
		}

		@Override
		public FoodNutritionBean[] newArray(int size) {
			return new FoodNutritionBean[size];
		}
	};

	/**
	 * The food name, as the selection wheel shows it.
	 */
	@Override
	public String toString() {
		// Returns an empty string rather than the text null when foodName is unset, so a list
		// shows a blank entry.
		return foodName == null ? "" : foodName;
	}
}
