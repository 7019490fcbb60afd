/*
 * Holds one meal's diet record for a patient: the meal code and its name, the meal time, the
 * summed calorie and nutrient totals, an optional recommended calorie range and the foods eaten.
 * Callers fill it through one of the two argument constructors and then call setPatientId, or
 * start from an empty bean and use the setters. No field is derived from another, so nothing
 * checks the totals against foodList.
 */
package com.fenrobex.user.module.plus.api.bean;

import com.fenrobex.user.module.food.api.bean.EmsFoodBean;

import java.io.Serializable;
import java.util.List;

/**
 * All fields are wrapper types, so null can mean absent. toString skips null fields.
 */
public class DietRecordBean implements Serializable{
	
	/**
	 * Record id; the no-argument constructor leaves this and every other field null until a setter
	 * runs.
	 */
	private Integer id;//(饮食记录ID)
	private Integer patientId;
	/**
	 * type and name are set independently, so nothing keeps the meal code and its display name in
	 * step.
	 */
	private Integer type;//(餐别)
	private String name;//(餐别名称)
	private String time;//(饮食时间)
	/**
	 * heat holds whole numbers only, while the three nutrient totals below can carry fractions.
	 */
	private Integer heat;//(饮食时间段内饮食摄入的总热量)
	private Float fatCount;//(饮食时间段内饮食摄入的总脂肪)
	private Float proteinCount;//(饮食时间段内饮食摄入的总蛋白质)
	private Float choCount;//(饮食时间段内饮食摄入的总糖代谢)
	/**
	 * recommendHeatDown and recommendHeatUp form a range. Nothing here checks that down is at most
	 * up.
	 */
	private Integer recommendHeatDown;//(推荐热量值下限)
	private Integer recommendHeatUp;//(推荐热量值上限)
	/**
	 * Stored by reference in both constructors and the setter, so changes to the list show through
	 * this bean.
	 */
	private List<EmsFoodBean> foodList;//(该餐别内的具体食物)
	
	/**
	 * super() here and in the other constructors runs Object's constructor and sets no field.
	 */
	public DietRecordBean() {
		super();
	}
	
	/**
	 * Leaves patientId and both recommended heat bounds null.
	 */
	public DietRecordBean(Integer id, Integer type, String name, String time, Integer heat, Float fatCount,
			Float proteinCount, Float choCount, List<EmsFoodBean> foodList) {
		// Every argument is assigned directly with no null or range check, so any of them may be
		// null.
		super();
		this.id = id;
		this.type = type;
		this.name = name;
		this.time = time;
		this.heat = heat;
		this.fatCount = fatCount;
		this.proteinCount = proteinCount;
		this.choCount = choCount;
		this.foodList = foodList;
	}

	/**
	 * Adds the recommended heat range. patientId is still left null, so set it separately.
	 */
	public DietRecordBean(Integer id, Integer type, String name, String time,
			Integer heat, Float fatCount, Float proteinCount, Float choCount, Integer recommendHeatDown,
			Integer recommendHeatUp, List<EmsFoodBean> foodList) {
		// This constructor makes the same assignments as the shorter one plus the two range
		// bounds, so a new field added to one constructor must be added here too.
		super();
		this.id = id;
		this.type = type;
		this.name = name;
		this.time = time;
		this.heat = heat;
		this.fatCount = fatCount;
		this.proteinCount = proteinCount;
		this.choCount = choCount;
		this.recommendHeatDown = recommendHeatDown;
		this.recommendHeatUp = recommendHeatUp;
		this.foodList = foodList;
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public Integer getHeat() {
		return heat;
	}
	public void setHeat(Integer heat) {
		this.heat = heat;
	}
	public Float getFatCount() {
		return fatCount;
	}
	public void setFatCount(Float fatCount) {
		this.fatCount = fatCount;
	}
	public Float getProteinCount() {
		return proteinCount;
	}
	public void setProteinCount(Float proteinCount) {
		this.proteinCount = proteinCount;
	}
	public Float getChoCount() {
		return choCount;
	}
	public void setChoCount(Float choCount) {
		this.choCount = choCount;
	}
	public Integer getRecommendHeatDown() {
		return recommendHeatDown;
	}
	public void setRecommendHeatDown(Integer recommendHeatDown) {
		this.recommendHeatDown = recommendHeatDown;
	}
	public Integer getRecommendHeatUp() {
		return recommendHeatUp;
	}
	public void setRecommendHeatUp(Integer recommendHeatUp) {
		this.recommendHeatUp = recommendHeatUp;
	}
	public List<EmsFoodBean> getFoodList() {
		return foodList;
	}
	public void setFoodList(List<EmsFoodBean> foodList) {
		this.foodList = foodList;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	/**
	 * Null fields are left out entirely rather than printed as null.
	 */
	@Override
	public String toString() {
		// Every present field except foodList is followed by a comma and space. For example, id=3,
		// type=1 and an empty foodList give "DietRecordBean [id=3, type=1, foodList=[]]". foodList
		// is printed through the list's own toString.
		return "DietRecordBean [" + (id != null ? "id=" + id + ", " : "")
				+ (patientId != null ? "patientId=" + patientId + ", " : "")
				+ (type != null ? "type=" + type + ", " : "") + (name != null ? "name=" + name + ", " : "")
				+ (time != null ? "time=" + time + ", " : "") + (heat != null ? "heat=" + heat + ", " : "")
				+ (fatCount != null ? "fatCount=" + fatCount + ", " : "")
				+ (proteinCount != null ? "proteinCount=" + proteinCount + ", " : "")
				+ (choCount != null ? "choCount=" + choCount + ", " : "")
				+ (recommendHeatDown != null ? "recommendHeatDown=" + recommendHeatDown + ", " : "")
				+ (recommendHeatUp != null ? "recommendHeatUp=" + recommendHeatUp + ", " : "")
				+ (foodList != null ? "foodList=" + foodList : "") + "]";
	}
}
