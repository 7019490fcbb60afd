/*
 * Mutable holder for one article entry, with a getter and setter per field. It is the element type
 * of getPassageList and changeYouLikeList, and of the article lists inside AcademyIndexBean,
 * AcademyWordList and AcademyYouLikeBean. Every field except category is a String, so times and
 * counts arrive as text and are shown without parsing.
 */
package com.fenrobex.user.module.knowledge.api.bean;

/**
 * @Description:备忘录知识科普首页文章类
 */
public class AcademyArticleBean {
    private String wordId;
    private String wordTitle;
    private String imgUrl;
    private String wordTime;
    /**
     * The browse count is held as text, so nothing here checks that it is numeric.
     */
    private String wordBrowserNum;
    private String wordUrl;
    /**
     * When category is never set it stays 0, since it is an int.
     */
    private int category;

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getWordTitle() {
        return wordTitle;
    }

    public void setWordTitle(String wordTitle) {
        this.wordTitle = wordTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWordTime() {
        return wordTime;
    }

    public void setWordTime(String wordTime) {
        this.wordTime = wordTime;
    }

    public String getWordBrowserNum() {
        return wordBrowserNum;
    }

    public void setWordBrowserNum(String wordBrowserNum) {
        this.wordBrowserNum = wordBrowserNum;
    }


    public String getWordUrl() {
        return wordUrl;
    }

    public void setWordUrl(String wordUrl) {
        this.wordUrl = wordUrl;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public String toString() {
        // Lists every field, with string values in quotes, for logging.
        return "AcademyArticleBean{" +
                "wordId='" + wordId + '\'' +
                ", wordTitle='" + wordTitle + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", wordTime='" + wordTime + '\'' +
                ", wordBrowserNum='" + wordBrowserNum + '\'' +
                ", wordUrl='" + wordUrl + '\'' +
                ", category=" + category +
                '}';
    }
}
