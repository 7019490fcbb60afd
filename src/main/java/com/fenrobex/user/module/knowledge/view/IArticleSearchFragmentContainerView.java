/*
 * View contract for the article search container, letting a presenter set the search hint text.
 */
package com.fenrobex.user.module.knowledge.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface IArticleSearchFragmentContainerView extends AbstractBaseView {
    /**
     * 显示搜索提示文字
     *
     * @param hint hint
     */
    void showSearchHintText(String hint);
}
