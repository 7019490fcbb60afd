/*
 * Plain data holder for one banner: a name, the image address to show and a second address,
 * httpUrl, with getters, setters and a quoting toString.
 */
package com.fenrobex.user.module.knowledge.api.bean;

/**
 * @Description:健康学院首页的轮播图
 */
public class AcademyBannerBean {

    private String name;
    private String imgUrl;
    /**
     * A second address, kept apart from the image address.
     */
    private String httpUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "AcademyBannerBean{" +
                "name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", httpUrl='" + httpUrl + '\'' +
                '}';
    }
}
