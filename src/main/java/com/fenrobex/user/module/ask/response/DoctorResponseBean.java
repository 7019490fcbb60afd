/*
 * Response for one doctor's details, bundling the DoctorBean, the follow flag and a single
 * WorkDiaryBean.
 */
package com.fenrobex.user.module.ask.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.module.ask.bean.WorkDiaryBean;

/**
 * 获取单个医生详细
 */

public class DoctorResponseBean extends BaseRespone {

    private DoctorBean doctor;
    /**
     * Because this is a primitive int, the flag reads 0, the not-following value, whenever it is
     * never set.
     */
    private int whether;// 是否关注该医生(0:否，1:是)
    private WorkDiaryBean diary;

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public int getWhether() {
        return whether;
    }

    public void setWhether(int whether) {
        this.whether = whether;
    }

    public WorkDiaryBean getDiary() {
        return diary;
    }

    public void setDiary(WorkDiaryBean diary) {
        this.diary = diary;
    }

}
