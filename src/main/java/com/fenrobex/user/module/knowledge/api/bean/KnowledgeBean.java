/*
 * Serializable holder for one knowledge article from the old favourites interface, filled and read
 * only through its plain getters and setters, with an edition value that can only be read here.
 */
package com.fenrobex.user.module.knowledge.api.bean;

import java.io.Serializable;

/**
 * @Description:旧接口收藏的知识文章
 */
public class KnowledgeBean implements Serializable {

    /**
     * Fixed at 1, so serialized copies stay readable as long as the fields remain compatible;
     * changing it makes older serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The article id; as a primitive it reads 0 when the data never set it.
     */
    private int id;
    private String title;
    private String image;
    /**
     * Kept as the text it was given; nothing here parses or checks it as a date.
     */
    private String time;
    private String content;
    /**
     * A plain int with no range check, so any value the data carries is kept, and 0 when absent.
     */
    private int recommend;
    /** The article's edition, handed on to its detail page. */
    private String edition;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEdition() {
        return edition;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    @Override
    public String toString() {
        return "KnowledgeBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                ", recommend=" + recommend +
                '}';
    }
}
