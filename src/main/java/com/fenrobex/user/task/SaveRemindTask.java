/*
 * Saves a reminder to local storage in the background: type 1 inserts the medication reminder
 * through MedicalDBUtil, and type 2 hands the sport reminder to SportRemindDBUtil. Each
 * constructor sets only one bean, so type must match the constructor used.
 */
package com.fenrobex.user.task;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.wapi.bean.MedicalRemindBean;
import com.fenrobex.user.module.sport.api.bean.SportRemindBean;
import com.fenrobex.utils.MedicalDBUtil;
import com.fenrobex.user.module.sport.util.SportRemindDBUtil;

public class SaveRemindTask extends BaseAsyncTask<String, Void, RetError> {

    private MedicalRemindBean medicalRemindBean;
    private SportRemindBean sportRemindBean;
    private int type;

    public SaveRemindTask(MedicalRemindBean medicalRemindBean, int type) {
        this.medicalRemindBean = medicalRemindBean;
        this.type = type;
    }

    public SaveRemindTask(SportRemindBean sportRemindBean, int type) {
        this.sportRemindBean = sportRemindBean;
        this.type = type;
    }

    @Override
    protected RetError doInBackground(String... params) {
        // Starts as DATABASE, so a failed save, an exception or a type other than 1 or 2 all
        // report it. Only a save that returns false also gets a type-specific message.
        RetError retError = RetError.DATABASE;
        try {
            if (type == 1) {
                boolean flag = MedicalDBUtil.getIntance().insertMedicalRemind(medicalRemindBean);
                if (flag)
                    retError = RetError.NONE;
                else
                    retError.setErrorMessage("保存用药提醒失败");
            } else if (type == 2) {
                boolean flag = SportRemindDBUtil.getInstance().managerSportRemind(sportRemindBean);
                if (flag)
                    retError = RetError.NONE;
                else
                    retError.setErrorMessage("保存运动提醒失败");
            }
        } catch (Exception e) {
        }

        return retError;
    }
}
