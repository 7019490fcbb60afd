/*
 * Holds one disease-related record: id, numeric type, content, remark, a file with its id, and
 * patient and doctor ids, plus BaseBean's time, date and layout type. All own fields are boxed, so
 * each may be null. copyFrom is the single copy routine that setData and getData use. toString
 * prints own and inherited values, reading the inherited ones through getters, and compareTo sorts
 * by time in reverse.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

public class DiseaseBean extends BaseBean implements Comparable<DiseaseBean> {
    private Integer id;

    /**
     * Integer code; this class defines no meaning for its values.
     */
    private Integer type;
    private String content;
    private String remark;
    private String file;
    private String fileId;
    private Integer patientId;

    private Integer doctorId;


    public DiseaseBean() {
    }

    /**
     * Time is the second argument and goes into BaseBean through setTime, while date and
     * layoutType come last; the other arguments follow field order.
     */
    public DiseaseBean(Integer id, String time, Integer type, String content, String remark,
                       String file, String fileId, Integer patientId, Integer doctorId,
                       String date, RecordLayoutType layoutType) {
        this.id = id;
        this.setTime(time);
        this.type = type;
        this.content = content;
        this.remark = remark;
        this.file = file;
        this.fileId = fileId;
        this.patientId = patientId;
        this.doctorId = doctorId;

        this.setDate(date);
        this.setLayoutType(layoutType);
    }

    /**
     * copyFrom (浅拷贝)
     *
     * @param entity
     */
    public void copyFrom(DiseaseBean entity) {
        // A null entity throws NullPointerException here, before any field has changed.
        this.id = entity.id;
        this.setTime(entity.getTime());
        this.type = entity.type;
        this.content = entity.content;
        this.remark = entity.remark;
        this.file = entity.file;
        this.fileId = entity.fileId;
        this.patientId = entity.patientId;
        this.doctorId = entity.doctorId;

        // Date and layout type are copied as well, so the copy keeps its source's group and row
        // kind.
        this.setDate(entity.getDate());
        this.setLayoutType(entity.getLayoutType());
    }

    public void setData(DiseaseBean entity) {
        this.copyFrom(entity);
    }

    /**
     * The returned bean is separate, so setting its fields does not touch this one; the strings
     * and boxed numbers it shares are immutable.
     */
    public DiseaseBean getData() {
        DiseaseBean ret = new DiseaseBean();
        ret.copyFrom(this);
        return ret;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public String getFile() {
        return file;
    }

    public String getFileId() {
        return fileId;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    @Override
    public String toString() {
        // Time, date and layoutType are read through BaseBean getters because they are not fields
        // of this class.
        return "DiseaseBean [id=" + id + ", time=" + this.getTime()
                + ", type=" + type + ", content=" + content + ", remark="
                + remark + ", file=" + file + ", fileId=" + fileId
                + ", patientId=" + patientId + ", doctorId=" + doctorId
                + ", date=" + this.getDate()
                + ", layoutType=" + this.getLayoutType() + "]";
    }

    @Override
    public int compareTo(final DiseaseBean another) {
        // Negates the natural comparison of getTime(): if this time compares below another's, the
        // result is positive, so later-sorting times come first. A null time on either side throws
        // NullPointerException.
        return 0 - this.getTime().compareTo(another.getTime());
    }
}
