/*
 * Contract for the blood-sugar page, which inherits the chart lifecycle from IChartView and adds
 * star and strategy banners, a coach list and several image slots, most of them filled from a URL
 * string. The boolean given to the hide and tip methods chooses visibility, and getFragment
 * exposes the hosting fragment.
 */
package com.fenrobex.user.base.view;

import android.support.v4.app.Fragment;

import com.fenrobex.user.module.sugar.api.bean.SugarChartBeanV4;
import com.fenrobex.user.module.sugar.api.bean.SugarControllStarBean;
import com.fenrobex.user.module.sugar.api.bean.SugarStrategyBean;
import com.fenrobex.user.module.sugar.api.bean.TeamMember;

import java.util.List;

/**
 * Binding T to SugarChartBeanV4 fixes the data type that loadChart and loadEmptyChart take.
 */
public interface IBloodSugarFragmentView extends IChartView<SugarChartBeanV4> {

    Fragment getFragment();

    void showSugarControllStarDefaultImg(String url);

    void hideStartBanner(boolean isHide);

    void showStarBanner(List<SugarControllStarBean> bannerList);

    void showTitle(String title);

    void showOnlineConsulationImg(String url);

    void showSugarControllStrategyBanner(List<SugarStrategyBean> bannerList);

    void inflateCoachLayout();

    void showSugarControllTeamImg(String url);

    void showSugarControllCoach(List<TeamMember> coachList);

    void showSugarControllProgramAction(String action, boolean isOpen);

    void showSugarControllProgramImg(String url);

    void showSugarCoachImg(String url);

    void showSugarControllProgramTip(String title, boolean isHide);

    void showSugarControllCoachGuideImg();
}
