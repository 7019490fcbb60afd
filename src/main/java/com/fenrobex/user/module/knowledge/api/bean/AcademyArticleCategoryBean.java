/*
 * Plain data holder for one article category: an id kept as text, a display name and an image
 * address, with getters, setters and a toString that quotes each string.
 */
package com.fenrobex.user.module.knowledge.api.bean;

/**
 * @Description:健康学院首页的文章分类
 */
public class AcademyArticleCategoryBean {

    /**
     * The id is a String, not a number, so it is compared as text.
     */
    private String titleId;
    private String titleName;
    private String imgUrl;

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, the same as the text "null".
        return "AcademyArticleCategoryBean{" +
                "titleId='" + titleId + '\'' +
                ", titleName='" + titleName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
