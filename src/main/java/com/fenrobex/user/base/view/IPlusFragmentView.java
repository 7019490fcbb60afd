/*
 * Contract for the plus page, which inherits the chart lifecycle with PlusPageChart data and fills
 * record cards for HbA1c, exercise, renal function, height and weight, blood fat, diet, exams,
 * medicine, blood pressure and step points. Each card pairs a show method with a tip method whose
 * isHide flag toggles that tip. Values arrive preformatted as strings, except the integer points,
 * steps and weekly count.
 */
package com.fenrobex.user.base.view;

import com.fenrobex.user.module.plus.api.bean.PlusPageChart;

public interface IPlusFragmentView extends IChartView<PlusPageChart> {

    void showHba1c(String value);

    void showHba1cTip(boolean isHide);

    void showExerciseTip(boolean isHide);

    void showExerciseRecord(String duration, String kcal, String syze, String step);

    void showRenalFunctionTip(boolean isHide);

    /**
     * drawableIdRed is a drawable resource id passed along with the value; showBloodFat takes one
     * in the same way.
     */
    void showRenalFuctionRecord(String renalFunction, int drawableIdRed);

    void showHeightWeightTip(boolean isHide);

    void showHeightWeight(String height, String weight);

    void showBloodFatTip(boolean isHide);

    void showBloodFat(String bloodFat, int drawableIdRed);

    void showDietTip(boolean isHide);

    void showDietRecord(String breakfast, String lunch, String dinner);

    void showExamTip(boolean isHide);

    void showExamRecord(String examRecord);

    void showMedicalTip(boolean isHide);

    void showMedicineRecord(String jt1, String jt2, String jt3,
                            String glucoseRecord, String yn1, String yn2, String yn3);

    void showBloodPressure(String maxPressure,String minPressure);

    void showBloodPressureTip(boolean isHide);

    void showIntegralLuckWalk(int integral,int step);

    void showIntegralLuckWalkTip(boolean isHide);

    void showWeekRecordCount(int count);

    void showWeekPercent(String percentStr);
}
