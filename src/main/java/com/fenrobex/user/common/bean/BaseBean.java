/*
 * Adds a date string and a time string to the group heading and layout type kept by
 * BaseTimeGroupRecordBean. Neither string is parsed, and the no-argument constructor leaves both
 * null.
 */
package com.fenrobex.user.common.bean;

import com.fenrobex.user.common.enums.RecordLayoutType;

import java.io.Serializable;

/**
 * Record bean with the record's time and day, on top of the date group and layout type of
 * BaseTimeGroupRecordBean.
 */
public class BaseBean extends BaseTimeGroupRecordBean implements Serializable {

    /**
     * Protected, so subclasses read and set time and date directly.
     */
    protected String time;
    protected String date;

    public BaseBean() {
        super();
    }

    /**
     * A record of one day and time; timeDiff is the heading of its date group.
     */
    public BaseBean(String timeDiff, String date, String time, RecordLayoutType layoutType) {
        // The parent receives only timeDiff and layoutType; date and time are kept here.
        super(timeDiff, layoutType);
        this.date = date;
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Leaves out the timeDiff heading held by the parent and prints only layoutType from it.
        return "BaseBean{" +
                "time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", layoutType=" + layoutType +
                '}';
    }
}
