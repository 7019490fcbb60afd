/*
 * Base for answer-data requests: subclasses implement requestInfo, and the two onInfoResponse
 * overloads forward a result with its error code to the listener set through
 * setCourseUserAnswerRequestListener. A result is either a choice list or a whole tutorial. With
 * no listener set, responses are dropped. updateView does nothing here and is left for subclasses
 * to override.
 */
package com.fenrobex.user.component.course.util;

import com.fenrobex.user.module.knowledge.api.bean.TutorialBean;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.List;

public abstract class CourseUserAnswerCallBack {

    private ICourseUserAnswerRequestListener courseUserAnswerRequestListener;

    public void setCourseUserAnswerRequestListener(ICourseUserAnswerRequestListener listener) {
        this.courseUserAnswerRequestListener = listener;
    }

    public abstract void requestInfo();

    public void updateView(String tutorialId, String requestUrl) {
    }

    public void onInfoResponse(int errorCode, List<TutorialChoice> allOptions) {
        // The field is read once into a local, so the null check and the call use the same
        // listener.
        ICourseUserAnswerRequestListener listener = this.courseUserAnswerRequestListener;
        if (listener != null) {
            listener.onInfoResponse(errorCode, allOptions);
        }
    }

    public void onInfoResponse(int errorCode, TutorialBean bean) {
        ICourseUserAnswerRequestListener listener = this.courseUserAnswerRequestListener;
        if (listener != null) {
            listener.onInfoResponse(errorCode, bean);
        }
    }
}
