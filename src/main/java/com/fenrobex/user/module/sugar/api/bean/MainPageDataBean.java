/*
 * Carries the blood sugar main page payload that getMainPageDataV5 returns inside BaseResponseV5.
 * Alongside the learning star list, team members, service tag and image links also found in
 * MainDataBean, it holds a list of sugar strategies, a sport flag and three link strings, with no
 * logic of its own.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.util.List;

public class MainPageDataBean {

    /**
     * sugarStrategyList takes the place that the chart, no-record tips and knowledge texts hold in
     * MainDataBean; neither class converts into the other.
     */
    private List<SugarStrategyBean> sugarStrategyList;
    private String sugarCoachImg;
    private String onlineConsultImg;
    private List<SugarControllStarBean> stars;
    private String starImg;
    /**
     * A bare int whose values this class does not interpret; it defaults to 0 when never set.
     */
    private int servicedTag;
    private String teamIntroImg;
    private String unServiceImg;
    private List<TeamMember> members;
    /**
     * The field keeps its is prefix while the accessors are isSport() and setSport(boolean), the
     * usual bean form for a boolean; it defaults to false.
     */
    private boolean isSport;
    /**
     * These three links are set only through their setters, since the constructor takes none of
     * them, and they stay null until then.
     */
    private String sugarMethodUrl;
    private String sugarCoachUrl;
    private String memberUrl;

    public MainPageDataBean() {
    }

    /**
     * Sets nine fields; isSport stays false and sugarMethodUrl, sugarCoachUrl and memberUrl stay
     * null, so a bean built this way reports no sport and no links until the setters run.
     */
    public MainPageDataBean(
            List<SugarStrategyBean> sugarStrategyList, String sugarCoachImg, String onlineConsultImg,
            List<SugarControllStarBean> stars, String starImg, int servicedTag, String teamIntroImg, String unServiceImg,
            List<TeamMember> members) {
        // Lists are kept by reference, so the caller's later changes to them are visible here, and
        // the getters hand out the same objects.
        this.sugarStrategyList = sugarStrategyList;
        this.sugarCoachImg = sugarCoachImg;
        this.onlineConsultImg = onlineConsultImg;
        this.stars = stars;
        this.starImg = starImg;
        this.servicedTag = servicedTag;
        this.teamIntroImg = teamIntroImg;
        this.unServiceImg = unServiceImg;
        this.members = members;
    }

    public List<SugarStrategyBean> getSugarStrategyList() {
        return sugarStrategyList;
    }

    public void setSugarStrategyList(List<SugarStrategyBean> sugarStrategyList) {
        this.sugarStrategyList = sugarStrategyList;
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

    public boolean isSport() {
        return isSport;
    }

    public void setSport(boolean sport) {
        isSport = sport;
    }

    public String getSugarMethodUrl() {
        return sugarMethodUrl;
    }

    public void setSugarMethodUrl(String sugarMethodUrl) {
        this.sugarMethodUrl = sugarMethodUrl;
    }

    public String getSugarCoachUrl() {
        return sugarCoachUrl;
    }

    public void setSugarCoachUrl(String sugarCoachUrl) {
        this.sugarCoachUrl = sugarCoachUrl;
    }

    public String getMemberUrl() {
        return memberUrl;
    }

    public void setMemberUrl(String memberUrl) {
        this.memberUrl = memberUrl;
    }

    /**
     * Prints every field, including the strategy list and nested beans through their own toString.
     */
    @Override
    public String toString() {
        return "MainPageDataBean{" +
                "sugarStrategyList=" + sugarStrategyList +
                ", sugarCoachImg='" + sugarCoachImg + '\'' +
                ", onlineConsultImg='" + onlineConsultImg + '\'' +
                ", stars=" + stars +
                ", starImg='" + starImg + '\'' +
                ", servicedTag=" + servicedTag +
                ", teamIntroImg='" + teamIntroImg + '\'' +
                ", unServiceImg='" + unServiceImg + '\'' +
                ", members=" + members +
                ", isSport=" + isSport +
                ", sugarMethodUrl='" + sugarMethodUrl + '\'' +
                ", sugarCoachUrl='" + sugarCoachUrl + '\'' +
                ", memberUrl='" + memberUrl + '\'' +
                '}';
    }
}
