/*
 * Holds the details of one teaching video as a plain mutable bean, where each field has a getter
 * and setter that do no checks. The no-arg constructor leaves every field null. The nine-argument
 * constructor fills every field except videoH5, which can only be set through its setter. toString
 * prints all ten fields, videoH5 included, on one line.
 */
package com.fenrobex.user.module.knowledge.api.bean;

/**
 * 课程教学视频详情数据集
 *
 */
public class ArticleVideoInfoBean {
    /**
     * dataId is a boxed Integer, so an unset id is null rather than 0, and code that unboxes it
     * must check for null first.
     */
    private Integer dataId;//视频编号
    private String videoTitleBig;//视频标题
    private String videoTitleLittle;//视频标题2
    private String videoDesc;//视频描述
    /**
     * videoTime and releaseTime are kept as plain strings, and nothing here parses them or checks
     * their format.
     */
    private String videoTime;//视频时间
    private String videoPicture;//视频图片地址
    private String videoUrl;//视频地址

    public String getVideoH5() {
        return videoH5;
    }

    public void setVideoH5(String videoH5) {
        this.videoH5 = videoH5;
    }

    /**
     * videoH5 is not a parameter of the nine-argument constructor, so a bean built with that
     * constructor has it null until setVideoH5 is called.
     */
    private String videoH5;// H5

    /**
     * videoSort is also boxed, so sorting or comparing by it needs a null check when it was never
     * set.
     */
    private Integer videoSort;//视频排序
    private String releaseTime;//视频发表时间

    public ArticleVideoInfoBean() {
    }

    /**
     * Arguments are stored exactly as given, null included. Several neighbouring parameters are
     * all Strings, so swapping two of them still compiles but files values under the wrong field.
     */
    public ArticleVideoInfoBean(Integer dataId, String videoTitleBig, String videoTitleLittle, String videoDesc, String videoTime, String videoPicture, String videoUrl, Integer videoSort, String releaseTime) {
        this.dataId = dataId;
        this.videoTitleBig = videoTitleBig;
        this.videoTitleLittle = videoTitleLittle;
        this.videoDesc = videoDesc;
        this.videoTime = videoTime;
        this.videoPicture = videoPicture;
        this.videoUrl = videoUrl;
        this.videoSort = videoSort;
        this.releaseTime = releaseTime;
    }

    public Integer getDataId() {
        return dataId;
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }

    public String getVideoTitleBig() {
        return videoTitleBig;
    }

    public void setVideoTitleBig(String videoTitleBig) {
        this.videoTitleBig = videoTitleBig;
    }

    public String getVideoTitleLittle() {
        return videoTitleLittle;
    }

    public void setVideoTitleLittle(String videoTitleLittle) {
        this.videoTitleLittle = videoTitleLittle;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoPicture() {
        return videoPicture;
    }

    public void setVideoPicture(String videoPicture) {
        this.videoPicture = videoPicture;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Integer getVideoSort() {
        return videoSort;
    }

    public void setVideoSort(Integer videoSort) {
        this.videoSort = videoSort;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    @Override
    public String toString() {
        // A null field prints as the text null, quoted for String fields, for example
        // videoUrl='null'.
        return "ArticleVideoInfoBean{" +
                "dataId=" + dataId +
                ", videoTitleBig='" + videoTitleBig + '\'' +
                ", videoTitleLittle='" + videoTitleLittle + '\'' +
                ", videoDesc='" + videoDesc + '\'' +
                ", videoTime='" + videoTime + '\'' +
                ", videoPicture='" + videoPicture + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoSort=" + videoSort +
                ", releaseTime='" + releaseTime + '\'' +
                ", videoH5='" + videoH5 + '\'' +
                '}';
    }
}
