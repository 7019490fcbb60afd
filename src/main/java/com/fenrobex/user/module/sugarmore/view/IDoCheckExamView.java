/*
 * Contract for an exam entry screen that holds photo views: the caller adds or deletes image
 * views, toggles the add image, shows the count against a maximum and reads the current view count
 * back; the remark is given as text or as recommended items.
 */
package com.fenrobex.user.module.sugarmore.view;

import android.view.View;

import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;

import java.util.List;

public interface IDoCheckExamView extends AbstractBaseView {

    public void showAddImage(boolean show);

    public void showPhoto(View view);

    public void showRemark(String remark);

    public void showRemark(List<RecommendItemBean> recommendItemBeans);

    public void deleteImageView(View view);

    public void showPhotoCount(int length, int maxSize);

    public int getCurrentViewCount();

    public void showDeleteButton();

    public void showTitle(boolean show);
}
