/*
 * Records in SharedUtil whether medicine id was taken today, under the key id-yyyy-MM-dd. isEated
 * also removes the key for the date that dateAdd(-1, …) derives, so the previous flag does not
 * linger.
 */
package com.fenrobex.user.module.medicine.util;

import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.pub.TimeUtil;

public class MedicineUtil
{
	/**
	 * Keys use the current date, read on each call.
	 */
	private static String currentDate()
	{
		return TimeUtil.getInstance().getStandardDate("yyyy-MM-dd");
	}
	
	public static boolean isEated(int id)
	{
		String date = currentDate();
		remove(id, TimeUtil.getInstance().dateAdd(-1, date, null, 5));
		return SharedUtil.getBoolean(id + "-" + date, false);
	}
	
	public static void remove(int id, String date)
	{
		SharedUtil.removeData(id + "-" + date);
	}
	
	public static void setEated(int id)
	{
		SharedUtil.setBoolean(id + "-" + currentDate(), true);
	}
}
