/*
 * Carries one record with an id, name, file path, remark, patient id and type, plus the time, date
 * and layout type held by BaseBean. The full constructor and copyFrom fill the same set of values,
 * setData is another name for copyFrom, and getData returns a new copy built by copyFrom.
 * compareTo orders records by their time in reverse.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

public class HydcfyzBean extends BaseBean implements Comparable<HydcfyzBean> {

    /**
     * 记录ID
     */
    private Integer id;
    /**
     * 文件路径
     */
    private String file;
    /**
     * 备注内容
     */
    private String remark;
    /**
     * 用户ID
     */
    private Integer patientId;
    /**
     * 类型
     */
    private Integer type;
    private String name;

    public HydcfyzBean() {
        super();
    }

    public HydcfyzBean(Integer id, String name, String file, String remark, String time, Integer patientId, Integer type, String date, RecordLayoutType layoutType) {
        super();
        this.id = id;
        this.name = name;
        this.file = file;
        this.remark = remark;
        // Time, date and layout type live in BaseBean, so they are set through its setters rather
        // than assigned here.
        this.setTime(time);
        this.patientId = patientId;
        this.type = type;
        this.setDate(date);
        this.setLayoutType(layoutType);
    }

    /**
     * Assigns each value from the argument in turn, so adding a field means adding a line here
     * too; a null argument throws NullPointerException at the first read.
     */
    public void copyFrom(HydcfyzBean hydcfyzBean) {
        this.id = hydcfyzBean.id;
        this.name = hydcfyzBean.name;
        this.file = hydcfyzBean.file;
        this.remark = hydcfyzBean.remark;
        this.setTime(hydcfyzBean.getTime());
        this.patientId = hydcfyzBean.patientId;
        this.type = hydcfyzBean.type;
        this.setDate(hydcfyzBean.getDate());
        this.setLayoutType(hydcfyzBean.getLayoutType());
    }

    public void setData(HydcfyzBean hydcfyzBean) {
        copyFrom(hydcfyzBean);
    }

    /**
     * Returns a new instance filled by copyFrom(this), so setters called on the copy change its
     * own fields and leave this object unchanged.
     */
    public HydcfyzBean getData() {
        HydcfyzBean hydcfyzBean = new HydcfyzBean();
        hydcfyzBean.copyFrom(this);

        return hydcfyzBean;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public Integer getType() {
        return type;
    }

    @Override
    public int compareTo(HydcfyzBean other) {
        // Negates the natural comparison of the two time values, so sorting places the larger time
        // first; a null time on this object throws NullPointerException.
        return 0 - this.getTime().compareTo(other.getTime());
    }
}
