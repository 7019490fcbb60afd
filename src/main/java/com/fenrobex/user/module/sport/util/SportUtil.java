/*
 * Holds a process-wide flag for whether the step goal was updated, and converts a distance value
 * into a step count.
 */
package com.fenrobex.user.module.sport.util;

import android.content.Context;

public class SportUtil {
	
	private static boolean stepGoalUpdated;

	public static void setStepGoalUpdated(boolean stepGoalUpdated) {
		SportUtil.stepGoalUpdated = stepGoalUpdated;
	}

	public static boolean isStepGoalUpdated() {
		return stepGoalUpdated;
	}
	
	//按距离换算步数
		public static int countStepsBydistance(int step,Context context){
			// Scales by 100/60 and truncates toward zero, e.g. 60 gives 100 and 90 gives 150.
			return (int) (step / 60f * 100f);
		}
}
