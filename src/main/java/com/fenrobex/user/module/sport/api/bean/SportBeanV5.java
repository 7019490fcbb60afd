/*
 * Holds one sport record in the form used by the date-grouped list, with ids, duration, start
 * time, remark, category and sport name. It implements Parcelable so it can travel inside
 * DateGroupSportRecordBean: writeToParcel writes seven values in a fixed order, the Parcel
 * constructor reads them back in that order, and CREATOR exposes that constructor to the Parcel
 * machinery.
 */
package com.fenrobex.user.module.sport.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SportBeanV5 implements Parcelable {

    private int recordId;// 主键
    private int sportId;// 运动项目ID
    private String duration;// 运动时长
    private String startTime;// 开始时间
    private String remark;// 备注
    /**
     * sportName is the text SportRecordListAdapter shows as the record title.
     */
    private String sportCategory;
    private String sportName;

    /**
     * Ints default to 0 and strings to null until set.
     */
    public SportBeanV5() {
    }

    public SportBeanV5(int recordId, int sportId, String duration, String startTime, String remark, String sportCategory, String sportName) {
        this.recordId = recordId;
        this.sportId = sportId;
        this.duration = duration;
        this.startTime = startTime;
        this.remark = remark;
        this.sportCategory = sportCategory;
        this.sportName = sportName;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    /**
     * Returned as stored; SportRecordListAdapter passes it unchanged as a format argument.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSportCategory() {
        return sportCategory;
    }

    public void setSportCategory(String sportCategory) {
        this.sportCategory = sportCategory;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SportBeanV5{");
        sb.append("recordId=").append(recordId);
        sb.append(", sportId=").append(sportId);
        sb.append(", duration='").append(duration).append('\'');
        sb.append(", startTime='").append(startTime).append('\'');
        sb.append(", remark='").append(remark).append('\'');
        sb.append(", sportCategory='").append(sportCategory).append('\'');
        sb.append(", sportName='").append(sportName).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two ints go first, then the five strings; inserting a field requires the same position
     * in the Parcel constructor or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.recordId);
        dest.writeInt(this.sportId);
        dest.writeString(this.duration);
        dest.writeString(this.startTime);
        dest.writeString(this.remark);
        dest.writeString(this.sportCategory);
        dest.writeString(this.sportName);
    }

    /**
     * Reads in write order; reached through CREATOR.
     */
    protected SportBeanV5(Parcel in) {
        this.recordId = in.readInt();
        this.sportId = in.readInt();
        this.duration = in.readString();
        this.startTime = in.readString();
        this.remark = in.readString();
        this.sportCategory = in.readString();
        this.sportName = in.readString();
    }

    /**
     * Found by readParcelable through this class's class loader; newArray lets Android build typed
     * arrays of the bean.
     */
    public static final Parcelable.Creator<SportBeanV5> CREATOR = new Parcelable.Creator<SportBeanV5>() {
        @Override
        public SportBeanV5 createFromParcel(Parcel source) {
            return new SportBeanV5(source);
        }

        @Override
        public SportBeanV5[] newArray(int size) {
            return new SportBeanV5[size];
        }
    };
}
