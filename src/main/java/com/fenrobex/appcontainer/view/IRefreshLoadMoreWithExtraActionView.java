/*
 * Adds a toggleable action button with settable text and background to the paged-list view
 * contract.
 */
package com.fenrobex.appcontainer.view;

import android.graphics.drawable.Drawable;

public interface IRefreshLoadMoreWithExtraActionView<T> extends IRefreshLoadMoreView<T> {
    void showActionButton(boolean isShow);

    void setActionText(String text);

    void setActionBackground(Drawable drawable);
}
