/*
 * Request body for the shared dictionary lookup, which PubApi.getDictionList posts. The code field
 * picks which list is returned, and DictionCode holds the known values for it.
 */
package com.fenrobex.user.module.pub.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class DictionRequest extends BaseRequest {
    
    /**
     * Defaults to 0, which is not among the DictionCode values, so set it before sending.
     */
    private int code;

    /**
     * The values jump from 12 to 35, so they are not a continuous range.
     */
    public static final class DictionCode {
        public static final int CodeMedicalUseModeCategory = 1;//常用用药方式
        public static final int CodexxxCategory = 2;
        public static final int CodeDietCategory = 3;//饮食
        public static final int CodeCookCategory = 4;//烹调方法
        public static final int CodeCookbookCategory = 5;//食谱
        public static final int CodeMedicineCategory = 6;//药物
        public static final int CodeIllsulinCategory = 7;//胰岛素
        public static final int CodeDinnerCategory = 8;//正餐
        public static final int CodeLaboryCategory = 9;//运动
        public static final int CodeAntidiabeticCategory = 10;//降糖药
        public static final int CodeHypotensorCategory = 11;//降压药
        public static final int CodeDiabeticCategory = 12;//糖尿病
        
        public static final int CodeSugarControlStateCategory = 35;
        public static final int CodeTreatWayCategory = 36;
        public static final int CodeSleepStateCategory = 37;//睡眠质量
        public static final int CodeHealthActionCategory = 38;//健康动作
        public static final int CodeComplicationCategory = 39;//并发症
    }

    public DictionRequest() {
        // Passes a fixed id to BaseRequest; DoRecommendRequest passes 10000101, and both bodies go
        // to "/s/v4".
        super(10000102);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "DictionRequest{" +
                "code=" + code +
                '}';
    }
}
