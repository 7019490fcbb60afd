/*
 * Adds to the answer view contract the steps that rebuild all option views and create one view per
 * choice.
 */
package com.fenrobex.user.component.course;

import android.view.View;

import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

public interface ISelectionView extends ICourseTutorialItemView {

    void initOptions(boolean readOnly);

    View generateChildView(TutorialChoice selection, boolean readOnly);
}
