/*
 * Carries one sport record with steps, type, distance, kcal, source type, consumed heat and
 * display details, and is Serializable. The boxed getters return 0 in place of null, so
 * SportRecordAdapter can read numbers without null checks. copyFrom, setData and getData move only
 * the six core numeric fields between instances; the remaining fields stay as they are on the
 * target.
 */
package com.fenrobex.user.module.sport.api.bean;

import com.fenrobex.user.common.bean.BaseBean;

import java.io.Serializable;

public class SportBean extends BaseBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 7210315966359071457L;
    private Integer id;
    private Integer step;
    private Integer type;
    private Integer distance;
    private Integer kcal;
    private Integer patientId;
    private Integer sourceType;// 数据来源，2代表小米数据
    private Integer targetTime;
    private Integer consumedHeat;
    private String sportIocn;
    private String sportName;
    private int dietId;
    private String sportsImgUrl;
    private float kcalPerMinute;

    public SportBean() {
    }

    /**
     * Sets eight fields; sourceType, targetTime and consumedHeat stay null and read back as 0
     * through their getters.
     */
    public SportBean( Integer id, Integer step, Integer type, Integer distance, Integer kcal, String sportIocn, String sportName,Integer patientId) {
        this.id = id;
        this.step = step;
        this.type = type;
        this.distance = distance;
        this.kcal = kcal;
        this.sportIocn = sportIocn;
        this.sportName = sportName;
        this.patientId = patientId;
    }

    /**
     * Copies only id, step, type, distance, kcal and patientId; the other fields of this object
     * keep their own values.
     */
    public void copyFrom(SportBean src) {
        this.id = src.id;
        this.step = src.step;
        this.type = src.type;
        this.distance = src.distance;
        this.kcal = src.kcal;
        this.patientId = src.patientId;
    }

    /**
     * Same effect as copyFrom.
     */
    public void setData(SportBean src) {
        copyFrom(src);
    }

    /**
     * Returns a new bean holding just the six copied fields, so a source with a sportName set
     * yields a copy whose sportName is null.
     */
    public SportBean getData() {
        SportBean dst = new SportBean();
        dst.copyFrom(this);
        return dst;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setKcal(Integer kcal) {
        this.kcal = kcal;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    /**
     * Each boxed getter maps null to 0; for example a record with no type reads as type 0, which
     * SportRecordAdapter shows with the type-0 label.
     */
    public Integer getId() {
        return id == null ? 0 : id;
    }

    public Integer getStep() {
        return step == null ? 0 : step;
    }

    public Integer getType() {
        return type == null ? 0 : type;
    }

    public Integer getDistance() {
        return distance == null ? 0 : distance;
    }

    public Integer getKcal() {
        return kcal == null ? 0 : kcal;
    }

    public Integer getPatientId() {
        return patientId == null ? 0 : patientId;
    }

    /**
     * SportRecordAdapter takes a value of 2 into its separate branch; null reads as 0 and falls
     * into the other branch.
     */
    public Integer getSourceType() {
        return sourceType == null ? 0 : sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getTargetTime() {
        return targetTime == null ? 0 : targetTime;
    }

    public void setTargetTime(Integer target_time) {
        this.targetTime = target_time;
    }

    /**
     * Shown by SportRecordAdapter as the kcal figure for types above 1, instead of getKcal.
     */
    public Integer getConsumedHeat() {
        return consumedHeat == null ? 0 : consumedHeat;
    }

    public void setConsumedHeat(Integer consumedHeat) {
        this.consumedHeat = consumedHeat;
    }

    /**
     * String getters, unlike the boxed ones, return null when unset.
     */
    public String getSportIocn() {
        return sportIocn;
    }

    public void setSportIocn(String sportIocn) {
        this.sportIocn = sportIocn;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    /**
     * dietId and kcalPerMinute are primitives, so they default to 0 with no null mapping.
     */
    public int getDietId() {
        return dietId;
    }

    public void setDietId(int dietId) {
        this.dietId = dietId;
    }

    public String getSportsImgUrl() {
        return sportsImgUrl;
    }

    public void setSportsImgUrl(String sportsImgUrl) {
        this.sportsImgUrl = sportsImgUrl;
    }

    public float getKcalPerMinute() {
        return kcalPerMinute;
    }

    public void setKcalPerMinute(float kcalPerMinute) {
        this.kcalPerMinute = kcalPerMinute;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset boxed values appear as null here even though their
        // getters return 0.
        return "SportBean [id=" + id + ", step=" + step + ", type=" + type + ", distance=" + distance + ", kcal=" + kcal + ", patientId=" + patientId + ", sourceType=" + sourceType + ", targetTime=" + targetTime + ", consumedHeat=" + consumedHeat + ", sportIocn=" + sportIocn + ", sportName=" + sportName + ", dietId=" + dietId + ", kcalPerMinute=" + kcalPerMinute + "]";
    }



}
