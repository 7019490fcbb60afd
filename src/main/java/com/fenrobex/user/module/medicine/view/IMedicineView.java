/*
 * View contract for a medicine-use entry screen, with date-time picking from IDateTimePickerView.
 * The presenter pushes the name and use category, and a time, dose and unit for each of the
 * morning, lunch, dinner and sleep slots. It also pushes remarks as text or change tips, toggles
 * the title, add and delete buttons, and reads back a count of custom views.
 */
package com.fenrobex.user.module.medicine.view;

import android.view.View;

import com.fenrobex.appcontainer.view.IDateTimePickerView;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;

import java.util.List;

public interface IMedicineView extends IDateTimePickerView
{
	
	/**
	 * 显示标题
	 * 
	 * @param show
	 */
	public void showTitle(boolean show);
	
	/**
	 * 显示服药类别：饭前、饭中、饭后 等
	 * 
	 * @param str
	 */
	void showMedicineUseCategory(String str);
	
	/**
	 * 根据服药类别改变条目中时间框的值
	 * 
	 * @param mealBefore
	 */
	void changeMedicineUseCategory(int mealBefore);
	
	/**
	 * 添加服药条目
	 * 
	 * @param view
	 */
	void addMedicineUseItem(View view);
	
	/**
	 * 隐藏添加按钮
	 */
	void hideAddButton(boolean hidden);
	
	void showDeleteButton(boolean show);
	
	void showMedicineName(String time, String medicineName, int medicineUseCategory);
	
	void showMorningDose(String time, int dose, String unit);
	
	void showLunchDose(String time, int dose, String unit);
	
	void showDinnerDose(String time, int dose, String unit);
	
	void showSleepDose(String time, int dose, String unit);
	
	void showRemark(String str);

	/**
	 * 展示 较上次 所改变的内容
	 * @param tips
	 */
	void showRemark(List<RecommendItemBean> tips);
	
	int getCurrentCustomViewCount();
}
