/*
 * Describes one lecture video entry: cover image, video address, duration, title, date and whether
 * it has been studied. Only the implicit no-arg constructor exists, so every string starts null
 * and isStudy starts false, and values are filled through the setters.
 */
package com.fenrobex.user.module.knowledge.api.bean;

/**
 * 教学视频
 *
 */

public class MembershipCoursesBean {
    private String lectureCoverImage;//视频封面
    private String lectureVideo;// 视频地址
    /**
     * lectureTimes and lectureDate are free-form strings with no parsing or checks here.
     */
    private String lectureTimes;//视频时间长度
    private String lectureTitle;//视频名称
    private String lectureDate;// 视频日期
    /**
     * The accessors are isStudy and setStudy, so java.beans introspection derives a property named
     * study, while anything that maps by field name sees isStudy.
     */
    private boolean isStudy;// 是否已学习


    public String getLectureCoverImage() {
        return lectureCoverImage;
    }

    public void setLectureCoverImage(String lectureCoverImage) {
        this.lectureCoverImage = lectureCoverImage;
    }

    public String getLectureVideo() {
        return lectureVideo;
    }

    public void setLectureVideo(String lectureVideo) {
        this.lectureVideo = lectureVideo;
    }

    public String getLectureTimes() {
        return lectureTimes;
    }

    public void setLectureTimes(String lectureTimes) {
        this.lectureTimes = lectureTimes;
    }

    public String getLectureTitle() {
        return lectureTitle;
    }

    public void setLectureTitle(String lectureTitle) {
        this.lectureTitle = lectureTitle;
    }

    public String getLectureDate() {
        return lectureDate;
    }

    public void setLectureDate(String lectureDate) {
        this.lectureDate = lectureDate;
    }

    public boolean isStudy() {
        return isStudy;
    }

    public void setStudy(boolean study) {
        isStudy = study;
    }

    @Override
    public String toString() {
        return "MembershipCoursesBean{" +
                "lectureCoverImage='" + lectureCoverImage + '\'' +
                ", lectureVideo='" + lectureVideo + '\'' +
                ", lectureTimes='" + lectureTimes + '\'' +
                ", lectureTitle='" + lectureTitle + '\'' +
                ", lectureDate='" + lectureDate + '\'' +
                ", isStudy=" + isStudy +
                '}';
    }
}
