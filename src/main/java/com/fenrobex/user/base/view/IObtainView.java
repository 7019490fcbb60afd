/*
 * Contract for the knowledge discovery page: search hint, hot sorts, banner, open class, you-like
 * and today sections, plus two category text lines under today's recommendation. Each section has
 * a show method that takes its bean or list and a hide method that takes nothing, so a section is
 * either shown with data or hidden without it.
 */
package com.fenrobex.user.base.view;

import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleCategoryBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyHotSortBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyPublicClassBean;

import java.util.List;

public interface IObtainView extends AbstractBaseView {

    void showSearchDefaultText(String searchText);

    void hideHotSortContent();

    void showHotSortContent(AcademyHotSortBean bean);

    /**
     * 显示今日推荐第二行的文字
     */
    void showSecondLineText(List<AcademyArticleCategoryBean> categoryGarnishBeanList);

    void hideSecondLineText();

    /**
     * 显示今日推荐第三行的文字
     */
    void showThirdLineText(List<AcademyArticleCategoryBean> categoryGarnishBeanList);

    void hideThirdLineText();

    void showBanner(List<String> urlList);

    void hideOpenClassContent();

    void showOpenClassContent(AcademyPublicClassBean publicClassBean);

    void hideYouLikeContent();

    void showYouLikeContent(List<AcademyArticleBean> articleBeanList);

    void showYouLikeText(String text);

    void hideTodayContent();

    void showTodayContent(List<AcademyArticleBean> articleBeanList);

    /**
     * Takes a CharSequence rather than a String, so styled text can be passed.
     */
    void showTodayText(CharSequence charSequence);

}
