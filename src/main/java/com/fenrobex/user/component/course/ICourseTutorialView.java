package com.fenrobex.user.component.course;

import com.fenrobex.user.module.knowledge.api.bean.TutorialBean;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.List;

public interface ICourseTutorialView {

    /**
     * Points the wrapper at a tutorial and its form type.
     */
    void updateWrapperView(String tutorialId, String formType);

    void showOrHideAnswer(boolean show);

    void showTutorialTitle(CharSequence titleSpan);

    void showTutorialAnswer(CharSequence answerSpan);

    /**
     * get the subject TutorialBean with answer info which is sort of know and chose.
     *
     * @return TutorialBean
     */
    TutorialBean getTutorialInfoWithAnswers();

    /**
     * Returns the options the user currently has chosen.
     */
    List<TutorialChoice> getUserAnswers();
}
