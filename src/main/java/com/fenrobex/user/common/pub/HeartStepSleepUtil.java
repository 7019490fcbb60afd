/*
 * Declares an empty class whose only content is a lint suppression for SimpleDateFormat warnings.
 */
package com.fenrobex.user.common.pub;

import android.annotation.SuppressLint;

@SuppressLint("SimpleDateFormat")
public class HeartStepSleepUtil {

}
