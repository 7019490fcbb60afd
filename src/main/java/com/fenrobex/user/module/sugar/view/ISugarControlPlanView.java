package com.fenrobex.user.module.sugar.view;

import com.fenrobex.appcontainer.view.IDateTimePickerView;

/**
 * 控糖智囊方案界面
 */
public interface ISugarControlPlanView extends IDateTimePickerView {
    // 展示名字
    void showSugarControlPlanName(String name);

    // 展示性别
    void showSugarControlPlanGender(String gender);

    // 展示出生日期
    void showSugarControlPlanBirthDate(String birthDate);

    // 展示身高
    void showSugarControlPlanHeight(String height);

    // 展示体重
    void showSugarControlPlanWeight(String weight);

    // 展示体力活动强度
    void showSugarControlPlanLaborIntensity(String laborIntensity);
}
