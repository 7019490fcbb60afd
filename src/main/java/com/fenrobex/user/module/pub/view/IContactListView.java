/*
 * Refreshable, paged contact list view that can scroll to a section and set which letters the side
 * index bar shows.
 */
package com.fenrobex.user.module.pub.view;

import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.user.model.ContactBean;

public interface IContactListView extends IRefreshLoadMoreView<ContactBean> {
    void setSelection(int sectionIndex);

    void updateSideBarLetters(String[] availableLetters);
}
