/*
 * Plain data holder for one doctor record: every field has a getter and a setter, and no method
 * checks or converts values. Numbers are boxed (Integer, Float), so a field that was never set
 * stays null, and unboxing it into an int or float throws NullPointerException. Flags such as
 * relation, isAuto and onlineMark stay raw numbers and sex is a string, so callers compare them
 * themselves.
 */
package com.fenrobex.user.common.bean;

import java.io.Serializable;

/**
 * A doctor as the server lists it: profile, scores, the relation to the patient and the IM
 * account used to chat with him.
 */
public class DoctorBean implements Serializable {

    /** 医生ID */
    private Integer id;
    /** 云信账号 */
    private String account;
    /** 姓名 */
    private String name;
    /** 头像 */
    private String image;
    /** 性别 1为女 */
    private String sex;
    /** 职称 */
    private String level;
    /** 医院 */
    private String hospital;
    /** 科室 */
    private String department;
    /** 擅长 */
    private String skill;
    /** 简介 */
    private String desc;
    /** 总评分 */
    private Integer totalscore;
    /** 平均评分 */
    private Float averscore;
    /** 与患者关系，1、2为已添加 */
    private Integer relation;
    /** 是否自动回复 */
    private Integer isAuto;
    /** 咨询所需积分 */
    private Integer point;
    /** 工作日记数 */
    private Integer diaryNumber;
    /** 评价数 */
    private Integer commentNumber;
    /** 排班页地址 */
    private String scheduleUrl;
    /** 排班说明 */
    private String scheduleDescription;
    /** 在线标记 */
    private Integer onlineMark;
    /** 开始时间 */
    private String startTime;
    /** 结束时间 */
    private String endTime;

    /**
     * Leaves every field null until a setter fills it.
     */
    public DoctorBean() {
    }

    /**
     * Returns the boxed id; compare two ids with equals, because == on Integer compares references
     * outside the small cached range.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Plain string with no format check; an empty or null account is passed on unchanged.
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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

    /**
     * sex is a String, so compare it with "1".equals(getSex()), which also handles null without
     * throwing.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * totalscore and averscore are set separately; neither is derived from the other here.
     */
    public Integer getTotalscore() {
        return totalscore;
    }

    public void setTotalscore(Integer totalscore) {
        this.totalscore = totalscore;
    }

    public Float getAverscore() {
        return averscore;
    }

    public void setAverscore(Float averscore) {
        this.averscore = averscore;
    }

    /**
     * Null when unset; a test such as relation == 1 against an int literal unboxes it and throws
     * on null, so check for null first.
     */
    public Integer getRelation() {
        return relation;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
    }

    /**
     * Kept as an Integer rather than a boolean, so the caller decides which numbers mean on.
     */
    public Integer getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(Integer isAuto) {
        this.isAuto = isAuto;
    }

    /**
     * Plain number with no bounds check; negative or null values pass through.
     */
    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public Integer getDiaryNumber() {
        return diaryNumber;
    }

    public void setDiaryNumber(Integer diaryNumber) {
        this.diaryNumber = diaryNumber;
    }

    public Integer getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(Integer commentNumber) {
        this.commentNumber = commentNumber;
    }

    /**
     * Returned as stored; no URL validation or encoding happens here.
     */
    public String getScheduleUrl() {
        return scheduleUrl;
    }

    public void setScheduleUrl(String scheduleUrl) {
        this.scheduleUrl = scheduleUrl;
    }

    public String getScheduleDescription() {
        return scheduleDescription;
    }

    public void setScheduleDescription(String scheduleDescription) {
        this.scheduleDescription = scheduleDescription;
    }

    /**
     * Raw marker value; nothing here maps it to online or offline.
     */
    public Integer getOnlineMark() {
        return onlineMark;
    }

    public void setOnlineMark(Integer onlineMark) {
        this.onlineMark = onlineMark;
    }

    /**
     * startTime and endTime are unparsed strings, so comparing them as times needs a parse by the
     * caller.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including account and image.
        return "DoctorBean{" +
                "id=" + id +
                ", account='" + account + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", sex='" + sex + '\'' +
                ", level='" + level + '\'' +
                ", hospital='" + hospital + '\'' +
                ", department='" + department + '\'' +
                ", skill='" + skill + '\'' +
                ", desc='" + desc + '\'' +
                ", totalscore=" + totalscore +
                ", averscore=" + averscore +
                ", relation=" + relation +
                ", isAuto=" + isAuto +
                ", point=" + point +
                ", diaryNumber=" + diaryNumber +
                ", commentNumber=" + commentNumber +
                ", scheduleUrl='" + scheduleUrl + '\'' +
                ", scheduleDescription='" + scheduleDescription + '\'' +
                ", onlineMark=" + onlineMark +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
