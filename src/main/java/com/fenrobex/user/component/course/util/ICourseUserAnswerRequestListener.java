/*
 * Receives answer-data events: CourseUserAnswerCallBack forwards both onInfoResponse overloads
 * here with their error codes, and implementers also supply requestInfo and updateView.
 */
package com.fenrobex.user.component.course.util;

import com.fenrobex.user.module.knowledge.api.bean.TutorialBean;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.List;

public interface ICourseUserAnswerRequestListener {

    void requestInfo();

    void updateView(String tutorialId, String requestUrl);

    void onInfoResponse(int errorCode, List<TutorialChoice> allOptions);

    void onInfoResponse(int errorCode, TutorialBean bean);
}
