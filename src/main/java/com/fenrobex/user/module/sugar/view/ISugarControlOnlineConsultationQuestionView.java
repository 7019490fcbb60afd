package com.fenrobex.user.module.sugar.view;

import com.fenrobex.appcontainer.view.IDateTimePickerView;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.module.sugar.api.bean.SugarControlQuestionTypeListItemBean;

import java.util.List;

/**
 * 控糖智囊在线解答问题界面
 */
public interface ISugarControlOnlineConsultationQuestionView extends IDateTimePickerView {
    // 展示提问类别栏内容
    void showQuestionType(List<SugarControlQuestionTypeListItemBean> list);

    // 展示普通设置内容
    void showUniversalSetTag(ChooseType chooseType, String content);

    // 展示性别
    void showGender(String gender);

    // 展示身高
    void showHeight(String height);

    // 展示体重
    void showWeight(String weight);

    // 展示备孕
    void showLabor(String labor);

    // 展示糖尿病类型
    void showDiabeteType(String diabeteType);

    // 展示留言字数的状态
    void showTextCount(int currCount, int maxCount);
}
