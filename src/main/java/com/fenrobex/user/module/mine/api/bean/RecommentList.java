/*
 * Holds one recommendation record: mobile, time and status as strings and points as an int, each
 * with a bare getter and setter.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * One recommendation record; point is 0 when the recommendation failed.
 */
public class RecommentList implements Serializable {

    /**
     * A single string here, while AddRecomentRequestBean sends a list of numbers.
     */
    private String mobile;
    private String time;
    /**
     * An int that defaults to 0, so an unset point reads the same as the 0 the class comment gives
     * for a failed recommendation.
     */
    private int point;
    /**
     * Free text; no set of allowed values is checked here.
     */
    private String status;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "RecommentList{" + "mobile=" + mobile +
                ", time=" + time +
                ", point=" + point +
                ", status=" + status + "}";
    }
}
