/*
 * Holds a user's submitted profile as mutable fields with direct getters and setters, and offers a
 * nested builder that gathers the same values and copies them into a new object in build().
 * Numeric values mix wrapper types, which may be null, with primitive types, which default to
 * zero. toString prints the fields for logging but leaves out the avatar.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

/**
 * 用户提交的基本信息
 */
public class PatientBaseInfo implements Serializable {
    /**
     * 头像
     */
    private String avatar;

    /**
     * 昵称
     */
    private String name;
    /**
     * 性别
     */
    private Integer gender;

    /**
     * 生日
     */
    private String birth;
    /**
     * 糖尿病类型
     */
    private Integer diabetesType;

    /**
     * 身高
     */
    private double height;

    /**
     * 体重
     */
    private double weight;

    /**
     * 劳动强度
     */
    private Integer labourIntensity;
    /**
     * 糖龄
     */
    private int sugarAge;
    /**
     * 血糖控制情况
     */
    private String sugarControlSituation;
    /**
     * 治疗方案
     */
    private String treatmentMethod;
    /**
     * 睡眠情况
     */
    private String sleepSituation;
    /**
     * 运动情况
     */
    private String healthAction;
    /**
     * 并发症
     */
    private String complication;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gender is an Integer, so it is null until set; callers that unbox it must check for null
     * first.
     */
    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    /**
     * Diabetes type, like gender and labour intensity, is an Integer and may be null.
     */
    public Integer getDiabetesType() {
        return diabetesType;
    }

    public void setDiabetesType(Integer diabetesType) {
        this.diabetesType = diabetesType;
    }

    /**
     * Height and weight are doubles and default to 0.0, so an unset value reads as zero rather
     * than null.
     */
    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public Integer getLabourIntensity() {
        return labourIntensity;
    }

    public void setLabourIntensity(Integer labourIntensity) {
        this.labourIntensity = labourIntensity;
    }

    /**
     * Sugar age is a primitive int, unlike the Integer fields, so it reads 0 when never set.
     */
    public int getSugarAge() {
        return sugarAge;
    }

    public void setSugarAge(int sugarAge) {
        this.sugarAge = sugarAge;
    }

    /**
     * The text fields from here on are stored as given; empty strings and null pass through
     * unchanged.
     */
    public String getSugarControlSituation() {
        return sugarControlSituation;
    }

    public void setSugarControlSituation(String sugarControlSituation) {
        this.sugarControlSituation = sugarControlSituation;
    }

    public String getTreatmentMethod() {
        return treatmentMethod;
    }

    public void setTreatmentMethod(String treatmentMethod) {
        this.treatmentMethod = treatmentMethod;
    }

    public String getSleepSituation() {
        return sleepSituation;
    }

    public void setSleepSituation(String sleepSituation) {
        this.sleepSituation = sleepSituation;
    }

    public String getHealthAction() {
        return healthAction;
    }

    public void setHealthAction(String healthAction) {
        this.healthAction = healthAction;
    }

    public String getComplication() {
        return complication;
    }

    public void setComplication(String complication) {
        this.complication = complication;
    }

    @Override
    public String toString() {
        // Lists every field except avatar; null values print as the word null, and the String
        // fields are wrapped in single quotes.
        return "PatientBaseInfo{" +
                "name='" + name + '\'' +
                ", gender=" + gender +
                ", birth='" + birth + '\'' +
                ", diabetesType=" + diabetesType +
                ", height=" + height +
                ", weight=" + weight +
                ", labourIntensity=" + labourIntensity +
                ", sugarAge=" + sugarAge +
                ", sugarControlSituation='" + sugarControlSituation + '\'' +
                ", treatmentMethod='" + treatmentMethod + '\'' +
                ", sleepSituation='" + sleepSituation + '\'' +
                ", healthAction='" + healthAction + '\'' +
                ", complication='" + complication + '\'' +
                '}';
    }

    /**
     * Collects values through chained with-calls and copies them into a fresh PatientBaseInfo in
     * build(). The builder is not reset by build(), so calling build() again yields another object
     * with the same values.
     */
    public static final class PatientBaseInfoBuilder {
        /**
         * These fields mirror the outer class one for one and keep the same defaults: null for the
         * wrappers and strings, zero for height, weight and sugar age.
         */
        private String avatar;
        private String name;
        private Integer gender;
        private String birth;
        private Integer diabetesType;
        private double height;
        private double weight;
        private Integer labourIntensity;
        private int sugarAge;
        private String sugarControlSituation;
        private String treatmentMethod;
        private String sleepSituation;
        private String healthAction;
        private String complication;

        /**
         * Private, so instances come only from getInstance.
         */
        private PatientBaseInfoBuilder() {
        }

        /**
         * Returns a new builder on each call, so separate callers never share builder state.
         */
        public static PatientBaseInfoBuilder getInstance() {
            return new PatientBaseInfoBuilder();
        }

        /**
         * Each with-method stores one value and returns this builder, so calls can be chained in
         * any order; calling the same method twice keeps the last value.
         */
        public PatientBaseInfoBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public PatientBaseInfoBuilder withGender(Integer gender) {
            this.gender = gender;
            return this;
        }

        public PatientBaseInfoBuilder withAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public PatientBaseInfoBuilder withBirth(String birth) {
            this.birth = birth;
            return this;
        }

        public PatientBaseInfoBuilder withDiabetesType(Integer diabetesType) {
            this.diabetesType = diabetesType;
            return this;
        }

        /**
         * No range check is made, so a negative or zero height passes through to the built object.
         */
        public PatientBaseInfoBuilder withHeight(double height) {
            this.height = height;
            return this;
        }

        public PatientBaseInfoBuilder withWeight(double weight) {
            this.weight = weight;
            return this;
        }

        public PatientBaseInfoBuilder withLabourIntensity(Integer labourIntensity) {
            this.labourIntensity = labourIntensity;
            return this;
        }

        public PatientBaseInfoBuilder withSugarAge(int sugarAge) {
            this.sugarAge = sugarAge;
            return this;
        }

        public PatientBaseInfoBuilder withSugarControlSituation(String sugarControlSituation) {
            this.sugarControlSituation = sugarControlSituation;
            return this;
        }

        public PatientBaseInfoBuilder withTreatmentMethod(String treatmentMethod) {
            this.treatmentMethod = treatmentMethod;
            return this;
        }

        public PatientBaseInfoBuilder withSleepSituation(String sleepSituation) {
            this.sleepSituation = sleepSituation;
            return this;
        }

        public PatientBaseInfoBuilder withHealthAction(String healthAction) {
            this.healthAction = healthAction;
            return this;
        }

        public PatientBaseInfoBuilder withComplication(String complication) {
            this.complication = complication;
            return this;
        }

        /**
         * Copies each of the fourteen builder fields through the matching setter; fields never
         * given a value arrive as null or zero. Example:
         * getInstance().withName("A").withSugarAge(3).build() yields name A, sugar age 3, height
         * 0.0 and gender null.
         */
        public PatientBaseInfo build() {
            PatientBaseInfo patientBaseInfo = new PatientBaseInfo();
            patientBaseInfo.setName(name);
            patientBaseInfo.setGender(gender);
            patientBaseInfo.setBirth(birth);
            patientBaseInfo.setAvatar(avatar);
            patientBaseInfo.setDiabetesType(diabetesType);
            patientBaseInfo.setHeight(height);
            patientBaseInfo.setWeight(weight);
            patientBaseInfo.setLabourIntensity(labourIntensity);
            patientBaseInfo.setSugarAge(sugarAge);
            patientBaseInfo.setSugarControlSituation(sugarControlSituation);
            patientBaseInfo.setTreatmentMethod(treatmentMethod);
            patientBaseInfo.setSleepSituation(sleepSituation);
            patientBaseInfo.setHealthAction(healthAction);
            // Adding a field to PatientBaseInfo needs a matching builder field, with-method and
            // setter call here, or build() leaves it at its default.
            patientBaseInfo.setComplication(complication);
            return patientBaseInfo;
        }
    }



}
