/*
 * Holds one blood-pressure reading (high, low, pluse, remark, patient and a sources code) on top
 * of the time, date and layout type kept by BaseBean. copyFrom is the single copy routine: setData
 * copies another bean into this one and getData returns a fresh copy, so both carry the BaseBean
 * values along. compareTo orders beans by the reverse of getTime()'s natural order.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import com.fenrobex.user.common.bean.BaseBean;

public class BloodBean extends BaseBean implements Comparable<BloodBean> {



    /**
     * Fixed id for Java serialization, used if BaseBean is Serializable; changing it makes
     * previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1430462538200542231L;



    private  int id;
    private  int high;
    private  int low;
    private String remark;
    private  int patientId;
    private  int pluse;


    private int sources;

    public BloodBean(){}

    /**
     * Leaves sources at its default 0; the seven-argument constructor is the one that sets it.
     */
    public  BloodBean(int id,int high, int low,String remark,
                      int patientId,int pluse){

        this.id=id;
        this.high=high;
        this.low=low;
        this.remark=remark;
        this.patientId=patientId;
        this.pluse=pluse;

    }


    public  BloodBean(int id,int high, int low,String remark,
                      int patientId,int pluse,int source){

        this.id=id;
        this.high=high;
        this.low=low;
        this.remark=remark;
        this.patientId=patientId;
        this.pluse=pluse;
        this.sources=source;

    }




    /**
     * copyFrom (浅拷贝)
     *  @param entity
     */
    public void copyFrom(BloodBean entity) {

        // A null entity throws NullPointerException here, before any field has changed.
        this.id = entity.id;
        this.high = entity.high;
        this.low = entity.low;

        // Time, date and layout type belong to BaseBean and are copied through its accessors;
        // without them a copy would lose the time that compareTo sorts on.
        this.setTime(entity.getTime());
        this.remark = entity.remark;
        this.patientId = entity.patientId;
        this.pluse = entity.pluse;

        this.setDate(entity.getDate());
        this.setLayoutType(entity.getLayoutType());

        this.sources= entity.sources;
    }




    public void setData(BloodBean entity) {
        this.copyFrom(entity);
    }


    /**
     * Returns a new instance, so changing the copy's fields leaves this bean unchanged.
     */
    public BloodBean getData() {
        BloodBean ret = new BloodBean();
        ret.copyFrom(this);
        return ret;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setPluse(int pluse) {
        this.pluse = pluse;
    }


    public void setSources(int sources) {
        this.sources = sources;
    }


    public int getId() {
        return id;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public String getRemark() {
        return remark;
    }

    public int getPatientId() {
        return patientId;
    }

    public int getPluse() {
        return pluse;
    }

    public int getSources() {
        return sources;
    }

    @Override
    public int compareTo(final BloodBean another) {

        // Negates the time comparison to reverse the order: if this time compares below another's,
        // the result is positive and a sort places this bean after it. Both times must be non-null
        // or the call throws NullPointerException.
        return 0 - this.getTime().compareTo(
                another.getTime());
    }





}
