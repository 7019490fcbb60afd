/*
 * Contract for a view that lists picked images in a container: generateImageItem builds each item
 * with its own delete button, showImage adds it, deleteImage removes it, and the choose button can
 * be hidden.
 */
package com.fenrobex.user.base.view;

import android.view.View;

import com.fenrobex.common.base.AbstractBaseView;

public interface IBaseImageDisplayView extends AbstractBaseView {

    /**
     * 显示多张图片的具体实现，主要是生成view，添加到容器
     *
     * @param path 图片路径
     */
    void showImage(String path);

    /**
     * 删除图片的具体实现，主要是从父view删除自己
     *
     * @param deleteView 需要删除的view
     */
    void deleteImage(View deleteView);

    /**
     * @param path 图片路径
     * @return 返回image单位的view，内部有删除图片按钮、image
     */
    View generateImageItem(String path);

    /**
     * 隐藏或者显示选择图片按钮
     */
    void hideOrShowChooseImageButton(boolean isHide);
}
