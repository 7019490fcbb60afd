package com.fenrobex.user.common.bean;

import java.io.Serializable;

/**
 * Record bean with the record's time and day, on top of the date group and layout type of
 * BaseTimeGroupRecordBean.
 */
public class BaseBean extends BaseTimeGroupRecordBean implements Serializable {

    protected String time;
    protected String date;

    public BaseBean() {
        super();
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
        return "BaseBean{" +
                "time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", layoutType=" + layoutType +
                '}';
    }
}
