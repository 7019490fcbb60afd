/*
 * Converts a lab value typed into one field and writes the result into a partner field. The
 * partner's tag picks the factor: the "first" tags multiply and the "second" tags divide by the
 * same number. The static CalculateActivity.textWatcherFlag is flipped on every call. A call that
 * sees it true writes the partner and leaves it false, so the next call, which the setText can
 * cause when the partner carries such a watcher, only resets it to true. Without the flag the two
 * fields would keep rewriting each other.
 */
package com.fenrobex.user.module.calculate.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fenrobex.user.module.calculate.activity.CalculateActivity;

public class CalculateTextWatcher implements TextWatcher {

	private EditText editText_other;

	public CalculateTextWatcher(EditText editText_other) {
		this.editText_other = editText_other;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (CalculateActivity.textWatcherFlag) {

			CalculateActivity.textWatcherFlag = false;
			// Empty input clears the partner. So does text that parseDouble rejects, such as "."
			// or "-".
			if (!TextUtils.isEmpty(s.toString()))
				try {
					editText_other.setText(calculate(Double.valueOf(Double.parseDouble(String.valueOf(s)))));
				} catch (NumberFormatException e) {
					editText_other.setText("");
				}
			else
				editText_other.setText("");
		} else
			CalculateActivity.textWatcherFlag = true;
	}

	/**
	 * Any tag not listed leaves result at 0, which formats as "0.00". Example: 5.5 with the tag
	 * "et_bloodsuger_first" gives 5.5 * 18 = 99.0, returned as "99.00".
	 */
	private String calculate(Double cal) {
		double result = 0d;

		switch (editText_other.getTag().toString()) {
		case "et_bloodsuger_first":
			result = cal * 18;
			break;

		case "et_bloodsuger_second":
			result = cal / 18;
			break;

		case "et_triglyceride_first":
			result = cal * 89;
			break;

		case "et_triglyceride_second":
			result = cal / 89;
			break;

		case "et_cholesterol_first":
		case "et_high_protein_first":
		case "et_low_protein_first":
			result = cal * 39;
			break;

		case "et_cholesterol_second":
		case "et_high_protein_second":
		case "et_low_protein_second":
			result = cal / 39;
			break;

		case "et_bun_first":
			result = cal * 0.71;
			break;

		case "et_bun_second":
			result = cal / 0.71;
			break;

		case "et_creatinine_first":
			result = cal * 88.4;
			break;

		case "et_creatinine_second":
			result = cal / 88.4;
			break;

		default:
			break;
		}

		return CalculateUtil.doubleToString(result);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
