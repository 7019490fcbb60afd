/*
 * Lets a presenter fill the category row one item at a time or replace it with a list, set the
 * title, and ask the view to build a RadioButton for an item.
 */
package com.fenrobex.user.module.mine.view;

import android.widget.RadioButton;

import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.module.mine.api.bean.ServicePackCategoryBean;

import java.util.List;

/**
 * View of the healthy evaluation container: a row of service-pack categories above the fragment.
 */
public interface IHealthyEvaluationFragmentContainerView extends AbstractBaseView {

    void addServicePackItem(ServicePackCategoryBean item);

    /**
     * Hands the built RadioButton back to the caller, leaving it to add or keep the button.
     */
    RadioButton generateChiceItem(ServicePackCategoryBean item, int position);

    void updateServicePack(List<ServicePackCategoryBean> item);

    void showPageTitle(String title);
}
