/*
 * Wraps a SharedPreferences and parses the stored step length from its string form.
 */
package com.norbefen;

import android.content.SharedPreferences;

/**
 * The pedometer's settings, kept in the given preferences.
 */
public class PedometerSettings {

	/** Step length in centimetres when none is set. */
	public static final String DEFAULT_STEP_LENGTH = "70";

	SharedPreferences mSettings;

	public PedometerSettings(SharedPreferences settings) {
		mSettings = settings;
	}

	/**
	 * The step length in centimetres, as set under "step_length"; 0 when the value set is not a number.
	 */
	public float getStepLength() {
		try {
			// The value is stored as text, so it is trimmed and parsed here; when it is missing,
			// "70" parses to 70.0.
			return Float.valueOf(mSettings.getString("step_length", DEFAULT_STEP_LENGTH).trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}
}
