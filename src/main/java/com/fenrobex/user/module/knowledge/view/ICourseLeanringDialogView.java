package com.fenrobex.user.module.knowledge.view;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.fenrobex.common.base.AbstractBaseView;

/**
 * 课程学习提示dialog view接口
 */

public interface ICourseLeanringDialogView extends AbstractBaseView {
    /**
     * 设置最小高度
     *
     * @param height height
     */
    void setMinHeight(int height);

    /**
     * 显示icon
     *
     * @param resId resId
     */
    void showIcon(@DrawableRes int resId);

    /**
     * 显示通知
     *
     * @param resId resId
     */
    void showNotice(@StringRes int resId);

    /**
     * 左button显示
     *
     * @param resId resId
     */
    void showLeftBtnText(@StringRes int resId);

    /**
     * 左button隐藏
     */
    void hideLeftBtn();

    /**
     * 右button显示
     *
     * @param resId resId
     */
    void showRightBtnText(@StringRes int resId);

    /**
     * 右button隐藏
     */
    void hideRightBtn();


}
