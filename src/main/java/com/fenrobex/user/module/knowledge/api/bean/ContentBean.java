/*
 * Serializable holder for one piece of knowledge content, with getters and setters for every
 * field. Only contentId is numeric: time, length, views, number and the rest are kept as text, so
 * anything that sorts or sums them must parse them first. toString lists every field except
 * topMark, which sits after it with its own getter and setter.
 */
package com.fenrobex.user.module.knowledge.api.bean;

import java.io.Serializable;

/**
 * @Description:公开课、音频等知识内容
 */
public class ContentBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so an absent id reads 0 rather than null.
     */
    private int contentId;
    private String title;
    private String description;
    private String image;
    private String url;
    private String speaker;
    private String level;
    private String hospital;
    /**
     * Text, not a date type, so no format is checked here.
     */
    private String time;
    /**
     * Text, not a duration, so it is shown as received.
     */
    private String length;
    /**
     * A count kept as text; compare or sum it only after parsing.
     */
    private String views;
    private String uploadType;
    private String number;
    /**
     * Left out of toString, so printed beans never show it.
     */
    private String topMark;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        // Every string is quoted, a null one as 'null', and topMark is not included.
        return "ContentBean{" +
                "contentId=" + contentId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", speaker='" + speaker + '\'' +
                ", level='" + level + '\'' +
                ", hospital='" + hospital + '\'' +
                ", time='" + time + '\'' +
                ", length='" + length + '\'' +
                ", views='" + views + '\'' +
                ", uploadType='" + uploadType + '\'' +
                ", number='" + number + '\'' +
                '}';
    }

    /**
     * Declared after toString, but reads the same topMark field as any other getter.
     */
    public String getTopMark() {
        return topMark;
    }

    public void setTopMark(String topMark) {
        this.topMark = topMark;
    }
}
