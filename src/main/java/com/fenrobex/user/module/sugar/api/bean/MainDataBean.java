/*
 * Carries the data of the blood sugar main page: no-record tips, a chart, knowledge texts, the
 * learning star list, team members, a service tag and several image links. It has no logic of its
 * own. The two constructors differ only in whether the coach, online consultation and star image
 * links are given, and the getters return the same list objects that were stored, not copies.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.util.List;

public class MainDataBean {

    private String noRecordTips;
    /**
     * The chart is held as SugarChartBeanV4 and printed through its own toString; null is allowed
     * and prints as null.
     */
    private SugarChartBeanV4 sugarChart;
    private String sugarCoachImg; //血糖管理师的图片链接
    private String onlineConsultImg; //在线咨询的图片链接
    private List<String> knowledges;
    private List<SugarControllStarBean> stars;
    private String starImg; // 学习之星的图片链接
    /**
     * Stored as a bare int; this class gives its values no meaning and it defaults to 0.
     */
    private int servicedTag;
    /**
     * teamIntroImg and unServiceImg are set by both constructors, unlike the other three image
     * links.
     */
    private String teamIntroImg;
    private String unServiceImg;
    private List<TeamMember> members;

    public MainDataBean() {
    }

    /**
     * Shorter constructor: sugarCoachImg, onlineConsultImg and starImg are not set and stay null.
     */
    public MainDataBean(String noRecordTips, SugarChartBeanV4 sugarChart, List<String> knowledges,
            List<SugarControllStarBean> stars, int servicedTag, String teamIntroImg, String unServiceImg,
            List<TeamMember> members) {
        this.noRecordTips = noRecordTips;
        this.sugarChart = sugarChart;
        // The lists are stored by reference, so later changes the caller makes to them show up in
        // this bean.
        this.knowledges = knowledges;
        this.stars = stars;
        this.servicedTag = servicedTag;
        this.teamIntroImg = teamIntroImg;
        this.unServiceImg = unServiceImg;
        this.members = members;
    }

    /**
     * Full constructor that sets all eleven fields in declaration order.
     */
    public MainDataBean(String noRecordTips, SugarChartBeanV4 sugarChart, String
            sugarCoachImg, String onlineConsultImg, List<String> knowledges, List<SugarControllStarBean> stars, String starImg, int servicedTag, String teamIntroImg, String unServiceImg, List<TeamMember> members) {
        this.noRecordTips = noRecordTips;
        this.sugarChart = sugarChart;
        this.sugarCoachImg = sugarCoachImg;
        this.onlineConsultImg = onlineConsultImg;
        this.knowledges = knowledges;
        this.stars = stars;
        this.starImg = starImg;
        this.servicedTag = servicedTag;
        this.teamIntroImg = teamIntroImg;
        this.unServiceImg = unServiceImg;
        this.members = members;
    }

    public String getNoRecordTips() {
        return noRecordTips;
    }

    public void setNoRecordTips(String noRecordTips) {
        this.noRecordTips = noRecordTips;
    }

    public SugarChartBeanV4 getSugarChart() {
        return sugarChart;
    }

    public void setSugarChart(SugarChartBeanV4 sugarChart) {
        this.sugarChart = sugarChart;
    }

    public String getSugarCoachImg() {
        return sugarCoachImg;
    }

    public void setSugarCoachImg(String sugarCoachImg) {
        this.sugarCoachImg = sugarCoachImg;
    }

    public String getOnlineConsultImg() {
        return onlineConsultImg;
    }

    public void setOnlineConsultImg(String onlineConsultImg) {
        this.onlineConsultImg = onlineConsultImg;
    }

    public List<String> getKnowledges() {
        return knowledges;
    }

    public void setKnowledges(List<String> knowledges) {
        this.knowledges = knowledges;
    }

    public List<SugarControllStarBean> getStars() {
        return stars;
    }

    public void setStars(List<SugarControllStarBean> stars) {
        this.stars = stars;
    }

    public String getStarImg() {
        return starImg;
    }

    public void setStarImg(String starImg) {
        this.starImg = starImg;
    }

    public int getServicedTag() {
        return servicedTag;
    }

    public void setServicedTag(int servicedTag) {
        this.servicedTag = servicedTag;
    }

    public String getTeamIntroImg() {
        return teamIntroImg;
    }

    public void setTeamIntroImg(String teamIntroImg) {
        this.teamIntroImg = teamIntroImg;
    }

    public String getUnServiceImg() {
        return unServiceImg;
    }

    public void setUnServiceImg(String unServiceImg) {
        this.unServiceImg = unServiceImg;
    }

    public List<TeamMember> getMembers() {
        return members;
    }

    public void setMembers(List<TeamMember> members) {
        this.members = members;
    }

    /**
     * Includes every field; nested beans and lists print through their own toString, so the output
     * can be long when the lists are large.
     */
    @Override
    public String toString() {
        return "MainDataBean{" +
                "noRecordTips='" + noRecordTips + '\'' +
                ", sugarChart=" + sugarChart +
                ", sugarCoachImg='" + sugarCoachImg + '\'' +
                ", onlineConsultImg='" + onlineConsultImg + '\'' +
                ", knowledges=" + knowledges +
                ", stars=" + stars +
                ", starImg='" + starImg + '\'' +
                ", servicedTag=" + servicedTag +
                ", teamIntroImg='" + teamIntroImg + '\'' +
                ", unServiceImg='" + unServiceImg + '\'' +
                ", members=" + members +
                '}';
    }
}
