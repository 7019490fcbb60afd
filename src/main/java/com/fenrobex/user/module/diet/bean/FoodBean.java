/*
 * Holds one food entry of a diet record: name, count and unit, remark, owning diet id, type id and
 * name, foodPower, and fat, protein and carbohydrate amounts. copyFrom moves every field but
 * typeImg from another bean. setData runs copyFrom on this bean, and getData runs it on a fresh
 * bean to return a detached copy. compareTo orders entries by type, then by name, so lists of
 * entries can be sorted.
 */
package com.fenrobex.user.module.diet.bean;

import com.fenrobex.user.common.bean.BaseBean;

import java.io.Serializable;

public class FoodBean extends BaseBean implements Comparable<FoodBean>, Serializable {

	/**
	 * Kept fixed so that serialized entries can still be read back while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 3690071283189465125L;
	private Integer id;
	private String name;
	private Integer count;
	private String unit;
	private String remark;
	private Integer dietId;// 所属一条饮食记录id
	private Integer type;
	private String typeName;
	private Integer foodPower; //食物产热量
	private String  typeImg;
	/**
	 * The three nutrient amounts are primitive floats, so unset values read as 0.0, while the
	 * Integer fields above read as null.
	 */
	private float fatCount;
	private float proteinCount;
	private float carbohydrateCount;
	
	public FoodBean() {
	}

	/**
	 * Takes every field except typeImg, which stays null.
	 */
	public FoodBean(Integer id, String name, Integer count, String unit, String remark, 
			Integer dietId, Integer type,String typeName,Integer foodPower,float fatCount,float proteinCount,float carbohydrateCount) {
		this.id = id;
		this.name = name;
		this.count = count;
		this.unit = unit;
		this.remark = remark;
		this.dietId = dietId;
		this.type = type;
		this.typeName = typeName;
		this.foodPower = foodPower;
		this.fatCount = fatCount;
		this.proteinCount = proteinCount;
		this.carbohydrateCount = carbohydrateCount;
	}
	
	/**
	 * Copies field by field and touches neither typeImg nor anything held by BaseBean; a null
	 * argument throws NullPointerException at the first read.
	 */
	public void copyFrom(FoodBean data) {
		id = data.id;
		name = data.name;
		count = data.count;
		unit = data.unit;
		remark = data.remark;
		dietId = data.dietId;
		type = data.type;
		typeName = data.typeName;
		foodPower = data.foodPower;
		fatCount = data.fatCount;
		proteinCount = data.proteinCount;
		carbohydrateCount = data.carbohydrateCount;
	}
	
	public void setData(FoodBean data) {
		copyFrom(data);
	}
	
	/**
	 * The returned bean shares the same immutable String and Integer objects and has a null
	 * typeImg.
	 */
	public FoodBean getData() {
		FoodBean data = new FoodBean();
		data.copyFrom(this);
		return data;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setDietId(Integer dietId) {
		this.dietId = dietId;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getCount() {
		return count;
	}

	public String getUnit() {
		return unit;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getDietId() {
		return dietId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

	public Integer getFoodPower() {
		return foodPower;
	}

	public void setFoodPower(Integer foodPower) {
		this.foodPower = foodPower;
	}

	public String getTypeImg() {
		return typeImg;
	}

	public void setTypeImg(String typeImg) {
		this.typeImg = typeImg;
	}

	public float getFatCount() {
		return fatCount;
	}

	public void setFatCount(float fatCount) {
		this.fatCount = fatCount;
	}

	public float getProteinCount() {
		return proteinCount;
	}

	public void setProteinCount(float proteinCount) {
		this.proteinCount = proteinCount;
	}

	public float getCarbohydrateCount() {
		return carbohydrateCount;
	}

	public void setCarbohydrateCount(float carbohydrateCount) {
		this.carbohydrateCount = carbohydrateCount;
	}

	@Override
	public String toString() {
		return "FoodBean [id=" + id + ", name=" + name + ", count=" + count
				+ ", unit=" + unit + ", remark=" + remark + ", dietId="
				+ dietId + ", type=" + type + ", foodPower=" + foodPower
				+ ", typeName=" + typeName + ", typeImg=" + typeImg
				+ ", fatCount=" + fatCount + ", proteinCount=" + proteinCount
				+ ", carbohydrateCount=" + carbohydrateCount + "]";
	}

	@Override
	public int compareTo(FoodBean another) {
		// A null type on either side throws NullPointerException, and so does a null name when the
		// types tie. Example: type 2 "apple" against type 1 "rice" returns a positive value from
		// the types alone; with both at type 1 the names decide, and "apple" sorts first, compared
		// case-sensitively by character code.
		int compareId = this.getType().compareTo(another.getType());
		if (compareId == 0) {
			return this.getName().compareTo(another.getName());
		} else {
			return compareId;
		}
	}
	
	
	
}
