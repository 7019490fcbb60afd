/*
 * View contract for a web page screen: it sets up and loads the page, and shows title, progress,
 * success and error states. It also exposes back navigation, history and the current progress to
 * its presenter.
 */
package com.fenrobex.appcontainer.view;

import android.webkit.WebBackForwardList;

import com.fenrobex.common.base.AbstractBaseView;

public interface IWebView extends AbstractBaseView {
    void initWebView();

    void loadUrl(String url);

    void hideTitleBar(boolean isHideTitleBar);

    void updatePageTitle(String title);

    void updateDateProgress(int newProgress);

    void loadSuccess();

    boolean canGoback();

    void showErrorLayout(boolean isShowVisible);

    WebBackForwardList getWebBackForwardList();

    int getCurrentProgress();
}
