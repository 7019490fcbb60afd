/*
 * Multi-choice view that receives an origin list and a target list of items for its adapter.
 */
package com.fenrobex.user.module.pub.view;

import com.fenrobex.common.base.AbstractBaseView;

import java.util.List;

public interface IMultiChoiceView<T> extends AbstractBaseView {
    void loadAdapterItems(List<T> originList, List<T> targetList) ;
}
