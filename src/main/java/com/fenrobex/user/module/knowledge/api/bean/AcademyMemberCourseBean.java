/*
 * One course or article entry in the member-course list, passed between components as a
 * Parcelable. It stores status codes as ints and derives flags from them. studyStatus 0 means
 * unlearned, 1 learned and 2 locked. answerStatus 1 means answered. courseType 1 marks an article.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.fenrobex.user.module.knowledge.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description:课程实体类
 */
public class AcademyMemberCourseBean implements Parcelable {

    private int dataId;
    private String title;
    private String createDate;
    /**
     * Any value other than 0, 1 or 2 makes isUnLearn, isLearded and isLocked all false.
     */
    private int studyStatus;
    private int answerStatus;
    private int processFlowId;
    private String smallPicUrl;
    private String completeDate;
    private String courseTime;
    private String bigPicUrl;
    private String url;
    private String courseNum;
    private int courseType;  //1代表文章，否则为课程

    public AcademyMemberCourseBean() {
    }

    /**
     * Sets only the two ids. Every other int stays 0, so the bean counts as unlearned, unanswered
     * and not an article, and its strings stay null.
     */
    public AcademyMemberCourseBean(int dataId, int processFlowId) {
        this.dataId = dataId;
        this.processFlowId = processFlowId;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public int getProcessFlowId() {
        return processFlowId;
    }

    public void setProcessFlowId(int processFlowId) {
        this.processFlowId = processFlowId;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public void setBigPicUrl(String bigPicUrl) {
        this.bigPicUrl = bigPicUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns true only for studyStatus 1. The name is kept as spelled because callers use it.
     */
    public boolean isLearded() {
        return studyStatus == 1;
    }

    public boolean isLocked() {
        return studyStatus == 2;
    }

    public boolean isUnLearn() {
        return studyStatus == 0;
    }

    /**
     * Has only two labels, so a locked course (status 2) also reads "未学习".
     */
    public String getStudyStateName() {
        return isLearded() ? "已学习" : "未学习";
    }

    public String getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(String courseNum) {
        this.courseNum = courseNum;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    /**
     * Returns true only for answerStatus 1. Any other value, including the default 0, counts as
     * unanswered.
     */
    public boolean isAnswered(){
        return answerStatus == 1;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    /**
     * Returns true only for courseType 1. The adapter uses it to skip the duration display.
     */
    public boolean isArticle(){
        return courseType == 1;
    }

    @Override
    public String toString() {
        // courseType is not part of this string.
        return "AcademyMemberCourseBean{" +
                "dataId=" + dataId +
                ", title='" + title + '\'' +
                ", createDate='" + createDate + '\'' +
                ", studyStatus=" + studyStatus +
                ", answerStatus=" + answerStatus +
                ", processFlowId=" + processFlowId +
                ", smallPicUrl='" + smallPicUrl + '\'' +
                ", completeDate='" + completeDate + '\'' +
                ", courseTime='" + courseTime + '\'' +
                ", bigPicUrl='" + bigPicUrl + '\'' +
                ", url='" + url + '\'' +
                ", courseNum='" + courseNum + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. Adding, removing or
        // moving a field on only one side shifts every later read and corrupts the bean.
        dest.writeInt(this.dataId);
        dest.writeString(this.title);
        dest.writeString(this.createDate);
        dest.writeInt(this.studyStatus);
        dest.writeInt(this.answerStatus);
        dest.writeInt(this.processFlowId);
        dest.writeString(this.smallPicUrl);
        dest.writeString(this.completeDate);
        dest.writeString(this.courseTime);
        dest.writeString(this.bigPicUrl);
        dest.writeString(this.url);
        dest.writeString(this.courseNum);
        dest.writeInt(this.courseType);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. It is used only through CREATOR.
     */
    protected AcademyMemberCourseBean(Parcel in) {
        this.dataId = in.readInt();
        this.title = in.readString();
        this.createDate = in.readString();
        this.studyStatus = in.readInt();
        this.answerStatus = in.readInt();
        this.processFlowId = in.readInt();
        this.smallPicUrl = in.readString();
        this.completeDate = in.readString();
        this.courseTime = in.readString();
        this.bigPicUrl = in.readString();
        this.url = in.readString();
        this.courseNum = in.readString();
        this.courseType = in.readInt();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild the bean, so the field name
     * must stay.
     */
    public static final Creator<AcademyMemberCourseBean> CREATOR = new Creator<AcademyMemberCourseBean>() {
        @Override
        public AcademyMemberCourseBean createFromParcel(Parcel source) {
            return new AcademyMemberCourseBean(source);
        }

        @Override
        public AcademyMemberCourseBean[] newArray(int size) {
            // Supplies typed arrays when a list of these beans is read from a parcel.
            return new AcademyMemberCourseBean[size];
        }
    };
}
