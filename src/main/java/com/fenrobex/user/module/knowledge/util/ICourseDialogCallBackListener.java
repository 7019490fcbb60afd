package com.fenrobex.user.module.knowledge.util;

/**
 * 课程dialog回调
 */

public interface ICourseDialogCallBackListener {
    /**
     * 取消
     */
    void onCancel();

    /**
     * 确定
     */
    void onConfirm();
}
