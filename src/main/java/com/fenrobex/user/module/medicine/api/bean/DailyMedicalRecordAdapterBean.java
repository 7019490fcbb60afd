/*
 * Holds one flattened row of the older medicine record list and a builder that fills it. The
 * inherited layoutType, recordDate and recordWeek are set through the base class's setters. The
 * drug fields have no setters, so the nested builder, which may read private fields, writes them
 * directly. Callers create a builder with getInstance(), chain with* calls and finish with
 * build().
 */
package com.fenrobex.user.module.medicine.api.bean;

import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

import java.math.BigDecimal;

/**
 * One row of the older medicine record list: a day header (date and week) or one drug taken that day.
 */
public class DailyMedicalRecordAdapterBean extends BaseTimeGroupRecordBean {

    /**
     * None of the drug fields has a setter, so only the builder can fill them. Any field left
     * unset stays null, and a header row usually leaves them all unset.
     */
    private Integer id;
    private Integer drugId;
    private Integer drugUseMode;
    private String drugName;
    private String spec;
    /**
     * Kept as an Integer beside the String timeExtra; each is passed through as given.
     */
    private Integer time;
    private String timeExtra;
    /**
     * The dose is a BigDecimal, so decimal amounts keep their exact value.
     */
    private BigDecimal dose;
    private Integer stage;
    private String remark;

    public Integer getId() {
        return id;
    }

    public Integer getDrugId() {
        return drugId;
    }

    public Integer getDrugUseMode() {
        return drugUseMode;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getSpec() {
        return spec;
    }

    public Integer getTime() {
        return time;
    }

    public String getTimeExtra() {
        return timeExtra;
    }

    public BigDecimal getDose() {
        return dose;
    }

    public Integer getStage() {
        return stage;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Builds one row; each getInstance() starts a new row.
     */
    public static final class DailyMedicalRecordAdapterBuilder {
        /**
         * Each builder owns exactly one bean. build() returns that same instance, so with* calls
         * made after build() still change the returned bean.
         */
        private final DailyMedicalRecordAdapterBean bean = new DailyMedicalRecordAdapterBean();

        /**
         * Private, so callers must go through getInstance().
         */
        private DailyMedicalRecordAdapterBuilder() {
        }

        /**
         * Returns a new builder and bean every time, so rows built one after another never share
         * state.
         */
        public static DailyMedicalRecordAdapterBuilder getInstance() {
            return new DailyMedicalRecordAdapterBuilder();
        }

        public DailyMedicalRecordAdapterBuilder withLayoutType(RecordLayoutType layoutType) {
            // The three inherited fields go through the base class's setters because they are not
            // fields of this class.
            bean.setLayoutType(layoutType);
            return this;
        }

        public DailyMedicalRecordAdapterBuilder withRecordDate(String recordDate) {
            bean.setRecordDate(recordDate);
            return this;
        }

        public DailyMedicalRecordAdapterBuilder withRecordWeek(String recordWeek) {
            bean.setRecordWeek(recordWeek);
            return this;
        }

        public DailyMedicalRecordAdapterBuilder withId(Integer id) {
            // Own fields are written directly, which the nested class may do with private members
            // of its outer class.
            bean.id = id;
            return this;
        }

        public DailyMedicalRecordAdapterBuilder withDrugId(Integer drugId) {
            bean.drugId = drugId;
            return this;
        }

        public DailyMedicalRecordAdapterBuilder withDrugUseMode(Integer drugUseMode) {
            bean.drugUseMode = drugUseMode;
            return this;
        }

        public DailyMedicalRecordAdapterBuilder withDrugName(String drugName) {
            bean.drugName = drugName;
            return this;
        }

        public DailyMedicalRecordAdapterBuilder withSpec(String spec) {
            bean.spec = spec;
            return this;
        }

        public DailyMedicalRecordAdapterBuilder withTime(Integer time) {
            bean.time = time;
            return this;
        }

        public DailyMedicalRecordAdapterBuilder withTimeExtra(String timeExtra) {
            bean.timeExtra = timeExtra;
            return this;
        }

        public DailyMedicalRecordAdapterBuilder withDose(BigDecimal dose) {
            bean.dose = dose;
            return this;
        }

        public DailyMedicalRecordAdapterBuilder withStage(Integer stage) {
            bean.stage = stage;
            return this;
        }

        public DailyMedicalRecordAdapterBuilder withRemark(String remark) {
            bean.remark = remark;
            return this;
        }

        public DailyMedicalRecordAdapterBean build() {
            // Nothing is checked; a row built with no calls has a null layoutType and null fields.
            return bean;
        }
    }
}
