/*
 * Web view contract for a course exercise page that can enable or disable its submit button and
 * stop playback.
 */
package com.fenrobex.user.module.knowledge.view;

import com.fenrobex.appcontainer.view.IWebView;

public interface ICourseTutorialClassView extends IWebView {

    /**
     * 更新提交按钮状态
     *
     * @param enabled enabled
     */
    void updateSubmitButtonState(boolean enabled);

    /**
     * 停止播放
     */
    void stopPlay();


}
