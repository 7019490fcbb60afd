/*
 * Pairs one sport record and one diet record under an int id, built either from time and layout
 * values passed to BaseBean or from the two records directly. Each constructor fills only its own
 * values and leaves the others unset.
 */
package com.fenrobex.user.module.diet.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.module.sport.api.bean.SportBean;

public class DietSportBean extends BaseBean {
	private SportBean sportBean;
	private DietBean dietBean;
	private int id;
	
	public DietSportBean() {
	}
	
	
	/**
	 * Both records stay null and id stays 0 until the setters fill them.
	 */
	public DietSportBean(String timeDiff, String date, String time, RecordLayoutType tabType) {
		super(timeDiff, date, time, tabType);
	}

	
	
	
	public DietSportBean(SportBean sportBean, DietBean dietBean, int id) {
		this.sportBean = sportBean;
		this.dietBean = dietBean;
		this.id = id;
	}



	public SportBean getSportBean() {
		return sportBean;
	}

	public void setSportBean(SportBean sportBean) {
		this.sportBean = sportBean;
	}

	public DietBean getDietBean() {
		return dietBean;
	}

	public void setDietBean(DietBean dietBean) {
		this.dietBean = dietBean;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	@Override
	public String toString() {
		return "DietSportBean [sportBean=" + sportBean + ", dietBean="
				+ dietBean + ", id=" + id + "]";
	}

	
	
}
