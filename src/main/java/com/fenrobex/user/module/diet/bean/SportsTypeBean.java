/*
 * Holds one sport type's data, from sportsId and sportsName through images, category, tips and
 * intensity, plus timeConsuming and totalHeat. The constructor fills every field but kcalInHour,
 * which only its setter sets. toString prints each wrapper or String field only when it is
 * non-null, but always prints the three primitive fields. convert2SportBean builds a fresh
 * SportBean from a subset of these values and leaves this bean unchanged.
 */
package com.fenrobex.user.module.diet.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.sport.api.bean.SportBean;

public class SportsTypeBean extends BaseBean {

	private Integer sportsId;
	private String sportsName;
	/**
	 * sportsCoefficient, timeConsuming and totalHeat are primitives, so they read as 0 when never
	 * set; every other field reads as null.
	 */
	private float sportsCoefficient;
	private Integer sportsSequence;
	private String sportsImgUrl;
	private String sportsThumbnailsUrl;
	private String sportsIocn;
	private int timeConsuming;
	private float totalHeat;
	private Integer sportsCategoryId;
	private Float sportsKcalMin;
	private String sportsTips;
	private Integer sportsIntensityLevel;
	private String sportsIntensity;
	/**
	 * Not a constructor parameter; stays null unless setKcalInHour is called.
	 */
	private Integer kcalInHour;

	public SportsTypeBean() {

	}

	/**
	 * The explicit super() runs the same no-argument BaseBean constructor Java would call anyway,
	 * so no BaseBean values are passed here.
	 */
	public SportsTypeBean(Integer sportsId, String sportsName,
			float sportsCoefficient, Integer sportsSequence,
			String sportsImgUrl, String sportsThumbnailsUrl, String sportsIocn,
			int timeConsuming, float totalHeat, Integer sportsCategoryId,
			Float sportsKcalMin, String sportsTips,
			Integer sportsIntensityLevel, String sportsIntensity) {
		super();
		this.sportsId = sportsId;
		this.sportsName = sportsName;
		this.sportsCoefficient = sportsCoefficient;
		this.sportsSequence = sportsSequence;
		this.sportsImgUrl = sportsImgUrl;
		this.sportsThumbnailsUrl = sportsThumbnailsUrl;
		this.sportsIocn = sportsIocn;
		this.timeConsuming = timeConsuming;
		this.totalHeat = totalHeat;
		this.sportsCategoryId = sportsCategoryId;
		this.sportsKcalMin = sportsKcalMin;
		this.sportsTips = sportsTips;
		this.sportsIntensityLevel = sportsIntensityLevel;
		this.sportsIntensity = sportsIntensity;
	}

	public Integer getSportsId() {
		return sportsId;
	}

	public void setSportsId(Integer sportsId) {
		this.sportsId = sportsId;
	}

	public String getSportsName() {
		return sportsName;
	}

	public void setSportsName(String sportsName) {
		this.sportsName = sportsName;
	}

	public float getSportsCoefficient() {
		return sportsCoefficient;
	}

	public void setSportsCoefficient(float sportsCoefficient) {
		this.sportsCoefficient = sportsCoefficient;
	}

	public Integer getSportsSequence() {
		return sportsSequence;
	}

	public void setSportsSequence(Integer sportsSequence) {
		this.sportsSequence = sportsSequence;
	}

	public String getSportsImgUrl() {
		return sportsImgUrl;
	}

	public void setSportsImgUrl(String sportsImgUrl) {
		this.sportsImgUrl = sportsImgUrl;
	}

	public String getSportsThumbnailsUrl() {
		return sportsThumbnailsUrl;
	}

	public void setSportsThumbnailsUrl(String sportsThumbnailsUrl) {
		this.sportsThumbnailsUrl = sportsThumbnailsUrl;
	}

	public String getSportsIocn() {
		return sportsIocn;
	}

	public void setSportsIocn(String sportsIocn) {
		this.sportsIocn = sportsIocn;
	}

	public int getTimeConsuming() {
		return timeConsuming;
	}

	public void setTimeConsuming(int timeConsuming) {
		this.timeConsuming = timeConsuming;
	}

	public float getTotalHeat() {
		return totalHeat;
	}

	public void setTotalHeat(float totalHeat) {
		this.totalHeat = totalHeat;
	}

	public Integer getSportsCategoryId() {
		return sportsCategoryId;
	}

	public void setSportsCategoryId(Integer sportsCategoryId) {
		this.sportsCategoryId = sportsCategoryId;
	}

	public Float getSportsKcalMin() {
		return sportsKcalMin;
	}

	public void setSportsKcalMin(Float sportsKcalMin) {
		this.sportsKcalMin = sportsKcalMin;
	}

	public String getSportsTips() {
		return sportsTips;
	}

	public void setSportsTips(String sportsTips) {
		this.sportsTips = sportsTips;
	}

	public Integer getSportsIntensityLevel() {
		return sportsIntensityLevel;
	}

	public void setSportsIntensityLevel(Integer sportsIntensityLevel) {
		this.sportsIntensityLevel = sportsIntensityLevel;
	}

	public String getSportsIntensity() {
		return sportsIntensity;
	}

	public void setSportsIntensity(String sportsIntensity) {
		this.sportsIntensity = sportsIntensity;
	}

	public Integer getKcalInHour() {
		return kcalInHour;
	}

	public void setKcalInHour(Integer kcalInHour) {
		this.kcalInHour = kcalInHour;
	}

	@Override
	public String toString() {
		// Example: with only sportsId 5 and sportsName "Run" set, the result is "SportsTypeBean
		// [sportsId=5, sportsName=Run, sportsCoefficient=0.0, timeConsuming=0, totalHeat=0.0, ]",
		// because every printed field except kcalInHour adds a trailing separator.
		StringBuilder builder = new StringBuilder();
		builder.append("SportsTypeBean [");
		// Nullable fields are skipped entirely when null, rather than printed as null.
		if (sportsId != null) {
			builder.append("sportsId=");
			builder.append(sportsId);
			builder.append(", ");
		}
		if (sportsName != null) {
			builder.append("sportsName=");
			builder.append(sportsName);
			builder.append(", ");
		}
		// Primitive, so always printed, as 0.0 when unset.
		builder.append("sportsCoefficient=");
		builder.append(sportsCoefficient);
		builder.append(", ");
		if (sportsSequence != null) {
			builder.append("sportsSequence=");
			builder.append(sportsSequence);
			builder.append(", ");
		}
		if (sportsImgUrl != null) {
			builder.append("sportsImgUrl=");
			builder.append(sportsImgUrl);
			builder.append(", ");
		}
		if (sportsThumbnailsUrl != null) {
			builder.append("sportsThumbnailsUrl=");
			builder.append(sportsThumbnailsUrl);
			builder.append(", ");
		}
		if (sportsIocn != null) {
			builder.append("sportsIocn=");
			builder.append(sportsIocn);
			builder.append(", ");
		}
		builder.append("timeConsuming=");
		builder.append(timeConsuming);
		builder.append(", totalHeat=");
		builder.append(totalHeat);
		builder.append(", ");
		if (sportsCategoryId != null) {
			builder.append("sportsCategoryId=");
			builder.append(sportsCategoryId);
			builder.append(", ");
		}
		if (sportsKcalMin != null) {
			builder.append("sportsKcalMin=");
			builder.append(sportsKcalMin);
			builder.append(", ");
		}
		if (sportsTips != null) {
			builder.append("sportsTips=");
			builder.append(sportsTips);
			builder.append(", ");
		}
		if (sportsIntensityLevel != null) {
			builder.append("sportsIntensityLevel=");
			builder.append(sportsIntensityLevel);
			builder.append(", ");
		}
		if (sportsIntensity != null) {
			builder.append("sportsIntensity=");
			builder.append(sportsIntensity);
			builder.append(", ");
		}
		// Last field, so it adds no separator after its value.
		if (kcalInHour != null) {
			builder.append("kcalInHour=");
			builder.append(kcalInHour);
		}
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Each call returns a new SportBean with time "0", zero consumed heat and sourceType 0.
	 * targetTime comes from timeConsuming, type from sportsId, and the name, icon and
	 * sportsKcalMin are copied over. The coefficient, images, category, tips, intensity and
	 * kcalInHour are not carried across.
	 */
	public SportBean convert2SportBean() {
		SportBean bean = new SportBean();
		bean.setTime("0");
		bean.setTargetTime(timeConsuming);
		bean.setConsumedHeat(0);
		bean.setType(sportsId);
		// The cast truncates toward zero, so a totalHeat of 152.8 becomes 152 and 0.9 becomes 0.
		bean.setKcal((int) totalHeat);
		bean.setSportName(sportsName);
		bean.setSportIocn(sportsIocn);
		bean.setSourceType(0);
		bean.setKcalPerMinute(sportsKcalMin);
		// The date is whatever TimeUtil's getStandardDate returns for the yyyy-MM-dd HH:mm:ss
		// pattern, computed at each call rather than taken from any field here.
		bean.setDate(TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm:ss"));
		return bean;
	}
	
}
