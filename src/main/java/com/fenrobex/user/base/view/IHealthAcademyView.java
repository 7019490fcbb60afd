/*
 * Contract for the health academy page, which is built from sections: search hint, banner, hot
 * sorts, member courses, open class, you-like, today and three category menus. Most sections have
 * a show method fed by a bean or list and a matching hide method. The generate methods return
 * standalone views for filling those sections: article rows, indexed hot-sort rows, open-class
 * headers with an icon and title, and dividers.
 */
package com.fenrobex.user.base.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleCategoryBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyHotSortBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyPublicClassBean;

import java.util.List;

public interface IHealthAcademyView extends AbstractBaseView {

    Fragment getFragment();

    void showSearchDefaultText(String searchText);

    void showBanner(List<String> urlList);

    /**
     * The isHide flag sets whether the banner area is visible, separately from the URLs passed to
     * showBanner.
     */
    void showBannerView(boolean isHide);

    void hideHotSortContent();

    void showHotSortContent(AcademyHotSortBean bean);

    /**
     * isHideDivider lets a caller leave out the separator on a chosen item.
     */
    View generateArticleItemView(AcademyArticleBean articleBean, boolean isHideDivider);

    /**
     * The index is passed with the name, so the row can reflect its position in the hot-sort list.
     */
    View generateHotSortItemView(int index, String name);

    void hideMembershipExclusive(boolean isHide);

    void showMembershipExclusive(List<AcademyMemberCourseBean> memberCourseBeanList);

    /**
     * drawableRes is an Android drawable resource id used together with the title text.
     */
    View generateOpenClassTitleLayout(int drawableRes, String title);

    void hideOpenClassContent();

    void showOpenClassContent(AcademyPublicClassBean publicClassBean);

    View generateDivider();

    void hideYouLikeContent();

    void showYouLikeContent(List<AcademyArticleBean> articleBeanList);

    void showYouLikeText(String text);

    void hideTodayContent();

    void showTodayContent(List<AcademyArticleBean> articleBeanList);

    void showTodayText(CharSequence charSequence);

    /**
     * Takes all three category beans at once so the big-icon row is filled in one call; menus 1
     * and 2 take two beans each in the same way.
     */
    void showArticleCategoryBigIcon(AcademyArticleCategoryBean todayCategoryBean,
            AcademyArticleCategoryBean starCategoryBean, AcademyArticleCategoryBean keepHealthCategoryBean);

    void hideArticleCategoryBigIcon();

    void showArticleCategoryMenu1(AcademyArticleCategoryBean dietCategoryBean, AcademyArticleCategoryBean sportCategoryBean);

    void hideArticleCategoryMenu1();

    void showArticleCategoryMenu2(AcademyArticleCategoryBean experienceCategoryBean,
            AcademyArticleCategoryBean medicalCategoryBean);

    void hideArticleCategoryMenu2();

    void onRefreshComplete();
}
