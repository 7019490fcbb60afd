/*
 * Payload of getAcademyIndexData, wrapped in BaseResponseV5. It gathers every section of the index
 * screen into one object: banners, two category lists, the current article list with its type and
 * count, the public class, the hot ranking, the "you like" block and the member courses. No field
 * is initialized, so any section absent from the response reads as null, and callers must check
 * before using it.
 */
package com.fenrobex.user.module.knowledge.api.bean;

import java.util.List;

/**
 * @Description:备忘录首页的知识科普文章
 */
public class AcademyIndexBean {

    private List<AcademyBannerBean> bannerList;
    /**
     * secondTitle and thirdTitle share one element type, AcademyArticleCategoryBean.
     */
    private List<AcademyArticleCategoryBean> secondTitle;
    private List<AcademyArticleCategoryBean> thirdTitle;
    /**
     * The current type and count are strings that sit alongside currentDayList.
     */
    private String currentType;
    private String currentNum;
    private List<AcademyArticleBean> currentDayList;
    private AcademyPublicClassBean publicClass;
    private AcademyHotSortBean hotSort;
    private AcademyYouLikeBean youLike;
    /**
     * The member-course list uses the same bean type that getCourseList returns and the list
     * adapter shows.
     */
    private List<AcademyMemberCourseBean> vipCourseList;

    public List<AcademyBannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<AcademyBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<AcademyArticleCategoryBean> getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(List<AcademyArticleCategoryBean> secondTitle) {
        this.secondTitle = secondTitle;
    }

    public List<AcademyArticleCategoryBean> getThirdTitle() {
        return thirdTitle;
    }

    public void setThirdTitle(List<AcademyArticleCategoryBean> thirdTitle) {
        this.thirdTitle = thirdTitle;
    }

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public String getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(String currentNum) {
        this.currentNum = currentNum;
    }

    public List<AcademyArticleBean> getCurrentDayList() {
        return currentDayList;
    }

    public void setCurrentDayList(List<AcademyArticleBean> currentDayList) {
        this.currentDayList = currentDayList;
    }

    public AcademyPublicClassBean getPublicClass() {
        return publicClass;
    }

    public void setPublicClass(AcademyPublicClassBean publicClass) {
        this.publicClass = publicClass;
    }

    public AcademyHotSortBean getHotSort() {
        return hotSort;
    }

    public void setHotSort(AcademyHotSortBean hotSort) {
        this.hotSort = hotSort;
    }

    public AcademyYouLikeBean getYouLike() {
        return youLike;
    }

    public void setYouLike(AcademyYouLikeBean youLike) {
        this.youLike = youLike;
    }

    public List<AcademyMemberCourseBean> getVipCourseList() {
        return vipCourseList;
    }

    public void setVipCourseList(List<AcademyMemberCourseBean> vipCourseList) {
        this.vipCourseList = vipCourseList;
    }

    @Override
    public String toString() {
        // Calls each nested bean's toString, so the output depth depends on those beans.
        return "AcademyIndexBean{" +
                "bannerList=" + bannerList +
                ", secondTitle=" + secondTitle +
                ", thirdTitle=" + thirdTitle +
                ", currentType='" + currentType + '\'' +
                ", currentNum='" + currentNum + '\'' +
                ", currentDayList=" + currentDayList +
                ", publicClass=" + publicClass +
                ", hotSort=" + hotSort +
                ", youLike=" + youLike +
                ", vipCourseList=" + vipCourseList +
                '}';
    }
}
