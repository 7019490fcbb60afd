/*
 * Generic chart view contract: set up the web and chart views, load data or an empty chart of type
 * T, then report success, failure with an error code, or loading state.
 */
package com.fenrobex.user.base.view;

import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.common.bean.Chart;

public interface IChartView<T extends Chart> extends AbstractBaseView {

    void initWebView();

    void initChartView();

    void loadChart(T data);

    /**
     * 加载空图
     */
    void loadEmptyChart(T data);

    void loadChartSuccess();

    void loadChartFailed(String chartDataContent, int errorCode);

    /**
     * 显示图表loading对话框
     */
    void chartLoading(boolean show);

}
