/*
 * Holds one ECG record: nullable Integer measurements, text time and record fields, and an int
 * sample value, all serializable together. Two getters substitute defaults, getRecordTime turning
 * null into 0 and getSample turning 0 into 500, while toString prints the raw stored values.
 * copyFrom transfers only the identity fields and the record data.
 */
package com.fenrobex.user.module.device.bean;

import java.io.Serializable;

public class EcgBean implements Serializable {

	/**
	 * Declared explicitly so serialization compatibility does not rest on the computed default,
	 * which would shift whenever fields or methods change.
	 */
	private static final long serialVersionUID = -5122995357838901757L;
	/**
	 * Boxed Integers stay null until set, so callers that unbox them must check for null first;
	 * getRecordTime is the only Integer getter with a fallback.
	 */
	private Integer id, patientId, heartRate, rr;
	/** 测量时长 */
	private Integer duration;
	/** 平均心率 */
	private Integer avgHeartrate;
	/** 正常范围 */
	private Integer normalRange;
	/** 心率过速 */
	private Integer heartSmallAbnormal;
	/** 心率过缓 */
	private Integer heartBigAbnormal;
	/** 疑似心律失常风险 */
	private Integer suspectedRisk;
	/** 心率不齐 */
	private Integer rhythmSmallAbnormal;
	/** 早搏 */
	private Integer rhythmBigAbnormal;

	/**
	 * The list adapter uses testTime both whole and cut to its first 10 characters, so a null or
	 * shorter value breaks that row.
	 */
	private String testTime, recordStart, recordEnd, recordData;
	private Integer recordTime, size;
	private String message;
	/** 采样率 */
	private int sample;

	
	public EcgBean() {
		super();
	}

	/**
	 * Parameter order differs from field order: recordData comes fourth, between heartRate and rr,
	 * so positional calls must follow this list and not the field declarations.
	 */
	public EcgBean(Integer id, Integer patientId, Integer heartRate, String recordData, Integer rr, Integer duration,
			Integer avgHeartrate, Integer normalRange, Integer heartSmallAbnormal, Integer heartBigAbnormal,
			Integer suspectedRisk, Integer rhythmSmallAbnormal, Integer rhythmBigAbnormal, String testTime,
			String recordStart, String recordEnd, Integer recordTime, Integer size, String message, int sample) {
		super();
		this.id = id;
		this.patientId = patientId;
		this.heartRate = heartRate;
		this.recordData = recordData;
		this.rr = rr;
		this.duration = duration;
		this.avgHeartrate = avgHeartrate;
		this.normalRange = normalRange;
		this.heartSmallAbnormal = heartSmallAbnormal;
		this.heartBigAbnormal = heartBigAbnormal;
		this.suspectedRisk = suspectedRisk;
		this.rhythmSmallAbnormal = rhythmSmallAbnormal;
		this.rhythmBigAbnormal = rhythmBigAbnormal;
		this.testTime = testTime;
		this.recordStart = recordStart;
		this.recordEnd = recordEnd;
		this.recordTime = recordTime;
		this.size = size;
		this.message = message;
		this.sample = sample;
	}

	/**
	 * Copies only id, patientId and recordData; every measurement, time and sample field of this
	 * bean keeps its current value.
	 */
	public void copyFrom(EcgBean t) {
		this.id = t.id;
		this.patientId = t.patientId;
		this.recordData = t.recordData;

	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public Integer getHeartRate() {
		return heartRate;
	}

	public void setHeartRate(Integer heartRate) {
		this.heartRate = heartRate;
	}

	public Integer getRr() {
		return rr;
	}

	public void setRr(Integer rr) {
		this.rr = rr;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public Integer getAvgHeartrate() {
		return avgHeartrate;
	}

	public void setAvgHeartrate(Integer avgHeartrate) {
		this.avgHeartrate = avgHeartrate;
	}

	public Integer getNormalRange() {
		return normalRange;
	}

	public void setNormalRange(Integer normalRange) {
		this.normalRange = normalRange;
	}

	public Integer getSuspectedRisk() {
		return suspectedRisk;
	}

	public void setSuspectedRisk(Integer suspectedRisk) {
		this.suspectedRisk = suspectedRisk;
	}

	public String getTestTime() {
		return testTime;
	}

	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}

	public String getRecordStart() {
		return recordStart;
	}

	public void setRecordStart(String recordStart) {
		this.recordStart = recordStart;
	}

	public String getRecordEnd() {
		return recordEnd;
	}

	public void setRecordEnd(String recordEnd) {
		this.recordEnd = recordEnd;
	}

	public Integer getRecordTime() {
		// Returns 0 for a record time that was never set, so callers get a number even though
		// setRecordTime accepts null.
		return recordTime == null ? 0 : recordTime;
	}

	public void setRecordTime(Integer recordTime) {
		this.recordTime = recordTime;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRecordData() {
		return recordData;
	}

	public void setRecordData(String recordData) {
		this.recordData = recordData;
	}
    public Integer getHeartSmallAbnormal() {
        return heartSmallAbnormal;
    }

    public void setHeartSmallAbnormal(Integer heartSmallAbnormal) {
        this.heartSmallAbnormal = heartSmallAbnormal;
    }

    public Integer getHeartBigAbnormal() {
        return heartBigAbnormal;
    }

    public void setHeartBigAbnormal(Integer heartBigAbnormal) {
        this.heartBigAbnormal = heartBigAbnormal;
    }

    public Integer getRhythmSmallAbnormal() {
        return rhythmSmallAbnormal;
    }

    public void setRhythmSmallAbnormal(Integer rhythmSmallAbnormal) {
        this.rhythmSmallAbnormal = rhythmSmallAbnormal;
    }

    public Integer getRhythmBigAbnormal() {
        return rhythmBigAbnormal;
    }

    public void setRhythmBigAbnormal(Integer rhythmBigAbnormal) {
        this.rhythmBigAbnormal = rhythmBigAbnormal;
    }
	public int getSample() {
		// A stored 0 reads back as 500 whether it was never set or set explicitly, so no setSample
		// argument can make this getter return 0.
		return sample == 0 ? 500 : sample;
	}

	public void setSample(int sample) {
		this.sample = sample;
	}

    /**
     * Prints fields directly, so a bean with sample 0 and a null recordTime shows "sample=0" and
     * "recordTime=null", although the getters return 500 and 0. The whole recordData is included
     * as well, which can make the string long.
     */
    @Override
    public String toString() {
        return "EcgBean [id=" + id + ", patientId=" + patientId + ", heartRate=" + heartRate + ", recordData="
                + recordData + ", rr=" + rr + ", duration=" + duration + ", avgHeartrate=" + avgHeartrate
                + ", normalRange=" + normalRange + ", heartSmallAbnormal=" + heartSmallAbnormal + ", heartBigAbnormal="
                + heartBigAbnormal + ", suspectedRisk=" + suspectedRisk + ", rhythmSmallAbnormal=" + rhythmSmallAbnormal
                + ", rhythmBigAbnormal=" + rhythmBigAbnormal + ", testTime=" + testTime + ", recordStart=" + recordStart
                + ", recordEnd=" + recordEnd + ", recordTime=" + recordTime + ", size=" + size + ", message=" + message
                + ", sample=" + sample + "]";
    }
}
