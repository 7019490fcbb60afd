/*
 * Extends BloodPressureChartBean, passing ultimate, superior and diastolic to its constructor. It
 * adds heart-rate series (heartDates, heartValues), a heart chart type, a record time and four
 * integer summary values. SugarMoreApi.getBloodPressureChart returns it inside BaseDataResponse.
 * toString lists these fields plus the inherited chartType and loadStatus, then appends the
 * superclass's own text.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import com.fenrobex.user.module.plus.api.bean.BloodPressureChartBean;

public class BloodPressureChart extends BloodPressureChartBean{

    /**
     * Each series is held as a single string; nothing here splits it into points.
     */
    private String heartDates;
    private String heartValues;
    private  String heartChartType;
    private String recordTime;
    /**
     * Primitive ints, so a value that is never set reads as 0 rather than null.
     */
    private  int highPressure;


    private int lowPressure;
    private int avgHeartBeat;
    private int maxHeartBeat;






    public BloodPressureChart() {
    }


    /**
     * Leaves heartChartType and recordTime null and the four int summaries at 0.
     */
    public BloodPressureChart(String ultimate, String superior, String diastolic,
                                                 String heartDates, String heartValues) {
        super(ultimate, superior, diastolic);
        this.heartDates = heartDates;
        this.heartValues = heartValues;
    }

    /**
     * Sets every field; the first three arguments go to the superclass.
     */
    public BloodPressureChart(String ultimate, String superior, String diastolic,
                              String heartDates, String heartValues, String heartChartType,
                              String recordTime, int highPressure, int lowPressure, int avgHeartBeat,
                              int maxHeartBeat) {
        super(ultimate, superior, diastolic);
        this.heartDates = heartDates;
        this.heartValues = heartValues;
        this.heartChartType = heartChartType;
        this.recordTime = recordTime;
        this.highPressure = highPressure;
        this.lowPressure = lowPressure;
        this.avgHeartBeat = avgHeartBeat;
        this.maxHeartBeat = maxHeartBeat;
    }

    public String getHeartDates() {
        return heartDates;
    }

    public void setHeartDates(String heartDates) {
        this.heartDates = heartDates;
    }

    public String getHeartValues() {
        return heartValues;
    }

    public void setHeartValues(String heartValues) {
        this.heartValues = heartValues;
    }

    public String getHeartChartType() {
        return heartChartType;
    }

    public void setHeartChartType(String heartChartType) {
        this.heartChartType = heartChartType;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public int getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }

    public int getAvgHeartBeat() {
        return avgHeartBeat;
    }

    public void setAvgHeartBeat(int avgHeartBeat) {
        this.avgHeartBeat = avgHeartBeat;
    }

    public int getMaxHeartBeat() {
        return maxHeartBeat;
    }

    public void setMaxHeartBeat(int maxHeartBeat) {
        this.maxHeartBeat = maxHeartBeat;
    }

    @Override
    public String toString() {
        // chartType and loadStatus are read directly from the superclass, so they must stay
        // visible to subclasses for this to compile. super.toString() then appends the parent's
        // part.
        return "BloodPressureChart{" +
                "heartDates='" + heartDates + '\'' +
                ", heartValues='" + heartValues + '\'' +
                ", heartChartType='" + heartChartType + '\'' +
                ", recordTime='" + recordTime + '\'' +
                ", highPressure=" + highPressure +
                ", lowPressure=" + lowPressure +
                ", avgHeartBeat=" + avgHeartBeat +
                ", maxHeartBeat=" + maxHeartBeat +
                ", chartType='" + chartType + '\'' +
                ", loadStatus=" + loadStatus +
                "} " + super.toString();
    }
}
