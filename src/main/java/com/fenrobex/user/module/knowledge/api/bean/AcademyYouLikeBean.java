/*
 * Holds the "you like" section of the index data: a heading and a list of AcademyArticleBean
 * entries. It is reached through AcademyIndexBean.getYouLike.
 */
package com.fenrobex.user.module.knowledge.api.bean;

import java.util.List;

/**
 * @Description:可能喜欢
 */
public class AcademyYouLikeBean {
    private String youLikeName;
    /**
     * Its elements are of the same type that changeYouLikeList returns.
     */
    private List<AcademyArticleBean> youLikeList;

    public String getYouLikeName() {
        return youLikeName;
    }

    public void setYouLikeName(String youLikeName) {
        this.youLikeName = youLikeName;
    }

    public List<AcademyArticleBean> getYouLikeList() {
        return youLikeList;
    }

    public void setYouLikeList(List<AcademyArticleBean> youLikeList) {
        this.youLikeList = youLikeList;
    }

    @Override
    public String toString() {
        // Calls each article's toString for the list.
        return "AcademyYouLikeBean{" +
                "youLikeName='" + youLikeName + '\'' +
                ", youLikeList=" + youLikeList +
                '}';
    }
}
