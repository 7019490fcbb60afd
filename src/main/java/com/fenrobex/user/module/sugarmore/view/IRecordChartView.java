/*
 * Chart view that can also show the latest record as any number of strings.
 */
package com.fenrobex.user.module.sugarmore.view;

import com.fenrobex.user.base.view.IChartView;
import com.fenrobex.user.common.bean.Chart;

public interface IRecordChartView<T extends Chart> extends IChartView<T>{

	public void showLastRecord(String... strings);
	
}
