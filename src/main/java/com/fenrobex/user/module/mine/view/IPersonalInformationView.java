/*
 * Lets the first-login profile presenter set the name and sex text, fill the question type choices
 * from a list of SugarControlQuestionTypeListItemBean and open the success dialog, besides the
 * inherited date and time picker calls.
 */
package com.fenrobex.user.module.mine.view;

import com.fenrobex.appcontainer.view.IDateTimePickerView;
import com.fenrobex.user.module.sugar.api.bean.SugarControlQuestionTypeListItemBean;

import java.util.List;

/**
 * View of the basic profile screen shown after a new user's first login.
 */
public interface IPersonalInformationView extends IDateTimePickerView {

    void showName(String name);

    void showSex(String sex);

    void showQuestionType(List<SugarControlQuestionTypeListItemBean> questionItems);

    void showRegisterSuccessDialog();
}
