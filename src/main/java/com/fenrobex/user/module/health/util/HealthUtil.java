/*
 * Builds a styled label from a number and unit, and stores and restores an EvaluationBean through
 * SharedUtil under keys with a per-patient suffix. The save and get methods must use identical key
 * names, because each field is found again only by its key.
 */
package com.fenrobex.user.module.health.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.health.bean.EvaluationBean;

public class HealthUtil {

    /**
     * Assumes text begins with the digits of num: those digits get 20dp, the next character 14dp,
     * and the last unit.length() characters 11dp. For num 85, unit "kg" and text "85.5kg", "85" is
     * 20dp, "." 14dp and "kg" 11dp. A colour of 0 means no colour span; text shorter than the
     * digits plus one makes setSpan throw.
     */
    public static Spannable formatText(int num, String unit, String text, int start, int end) {
        Spannable spanRtext = new SpannableString(text);
        int length = String.valueOf(num).length();
        spanRtext.setSpan(new AbsoluteSizeSpan(20, true), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanRtext.setSpan(new AbsoluteSizeSpan(14, true), length, length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanRtext.setSpan(new AbsoluteSizeSpan(11, true), text.length() - unit.length(), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (start != 0)
            spanRtext.setSpan(new ForegroundColorSpan(start), 0, length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (end != 0)
            spanRtext.setSpan(new ForegroundColorSpan(end), text.length() - unit.length(), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanRtext;
    }
    public static void saveHealthReportResult(EvaluationBean evalueat,int isPatient){
            // Each key is the field name with isPatient appended, so isPatient 1 writes total1,
            // diet1 and so on; evaluationTime goes under time.
            SharedUtil.setString("total"+isPatient,evalueat.getTotal());
            SharedUtil.setString("diet"+isPatient,evalueat.getDiet());
            SharedUtil.setString("sport"+isPatient,evalueat.getSport());
            SharedUtil.setString("sugar"+isPatient,evalueat.getSugar());
            SharedUtil.setString("medical"+isPatient,evalueat.getMedical());
            SharedUtil.setString("bmi"+isPatient,evalueat.getBmi());
            SharedUtil.setString("bloodPressure"+isPatient,evalueat.getBloodPressure());
            SharedUtil.setString("bloodFat"+isPatient,evalueat.getBloodFat());
            SharedUtil.setString("sugarProtein"+isPatient,evalueat.getSugarProtein());
            SharedUtil.setString("time"+isPatient,evalueat.getEvaluationTime());

    }
    public static EvaluationBean getHealthReportResult(int isPatient){
        String total = SharedUtil.getString("total"+isPatient,null);
        // A missing or empty total means nothing was saved for this suffix, so null is returned;
        // the other fields then fall back to "0%" and the time to TimeUtil's date in this pattern.
        if (TextUtils.isEmpty(total))
            return null;
        EvaluationBean bean = new EvaluationBean();
        bean.setTotal(total);
        bean.setDiet(SharedUtil.getString("diet"+isPatient,"0%"));
        bean.setMedical(SharedUtil.getString("medical"+isPatient,"0%"));
        bean.setSport(SharedUtil.getString("sport"+isPatient,"0%"));
        bean.setSugar(SharedUtil.getString("sugar"+isPatient,"0%"));
        bean.setBmi(SharedUtil.getString("bmi"+isPatient,"0%"));
        bean.setBloodPressure(SharedUtil.getString("bloodPressure"+isPatient,"0%"));
        bean.setBloodFat(SharedUtil.getString("bloodFat"+isPatient,"0%"));
        bean.setSugarProtein(SharedUtil.getString("sugarProtein"+isPatient,"0%"));
        bean.setEvaluationTime(SharedUtil.getString("time"+isPatient, TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm:ss")));
        return bean;
    }

}
