/*
 * Response that groups four SchemeInput beans (basic, diet, exercise and treatment) beside the
 * BaseRespone message and code. Each part has its own getter and setter, and any of them is null
 * when not supplied. No part is derived from another in this class.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputBasicBean;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputDietBean;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputExerciseBean;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputTreatmentBean;

public class SugarControllAdvanceResponse extends BaseRespone {
	private SchemeInputBasicBean inputBasic;
	private SchemeInputDietBean inputDiet;
	private SchemeInputExerciseBean inputExercise;
	private SchemeInputTreatmentBean inputTreatment;

	/**
	 * Leaves all four parts null.
	 */
	public SugarControllAdvanceResponse() {

	}

	/**
	 * Takes only the four parts and implicitly calls the base's no-argument constructor, so the
	 * base message and code keep whatever that constructor sets; the next constructor fills them
	 * as well.
	 */
	public SugarControllAdvanceResponse(SchemeInputBasicBean inputBasic, SchemeInputDietBean inputDiet, SchemeInputExerciseBean inputExercise, SchemeInputTreatmentBean inputTreatment) {
		this.inputBasic = inputBasic;
		this.inputDiet = inputDiet;
		this.inputExercise = inputExercise;
		this.inputTreatment = inputTreatment;
	}

	/**
	 * Passes errMsg and errCode to the base, then stores the four parts as given, without copying
	 * or null checks.
	 */
	public SugarControllAdvanceResponse(String errMsg, int errCode, SchemeInputBasicBean inputBasic, SchemeInputDietBean inputDiet, SchemeInputExerciseBean inputExercise, SchemeInputTreatmentBean inputTreatment) {
		super(errMsg, errCode);
		this.inputBasic = inputBasic;
		this.inputDiet = inputDiet;
		this.inputExercise = inputExercise;
		this.inputTreatment = inputTreatment;
	}

	public SchemeInputBasicBean getInputBasic() {
		return inputBasic;
	}

	public void setInputBasic(SchemeInputBasicBean inputBasic) {
		this.inputBasic = inputBasic;
	}

	public SchemeInputDietBean getInputDiet() {
		return inputDiet;
	}

	public void setInputDiet(SchemeInputDietBean inputDiet) {
		this.inputDiet = inputDiet;
	}

	public SchemeInputExerciseBean getInputExercise() {
		return inputExercise;
	}

	public void setInputExercise(SchemeInputExerciseBean inputExercise) {
		this.inputExercise = inputExercise;
	}

	public SchemeInputTreatmentBean getInputTreatment() {
		return inputTreatment;
	}

	public void setInputTreatment(SchemeInputTreatmentBean inputTreatment) {
		this.inputTreatment = inputTreatment;
	}

	/**
	 * Prints the four parts through their own toString and then appends the base's toString.
	 */
	@Override
	public String toString() {
		return "SugarControllAdvanceResponse{" +
				"inputBasic=" + inputBasic +
				", inputDiet=" + inputDiet +
				", inputExercise=" + inputExercise +
				", inputTreatment=" + inputTreatment +
				"} " + super.toString();
	}
}
