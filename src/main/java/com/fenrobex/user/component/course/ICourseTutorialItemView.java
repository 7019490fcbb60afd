/*
 * Contract for a tutorial question's answer view: restore stored choices, read back the chosen
 * ones, and report the chosen letter.
 */
package com.fenrobex.user.component.course;

import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.List;

public interface ICourseTutorialItemView {

    void restoreSelections(List<TutorialChoice> storedChoiceList, boolean readOnly);

    List<TutorialChoice> getAllSelections();

    /**
     * Get selected item label A~Z
     */
    String getUserAnswer();
}
