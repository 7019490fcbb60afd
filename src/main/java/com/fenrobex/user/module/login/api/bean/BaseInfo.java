/*
 * Serializable profile record of fifteen string fields: name, gender, birth, avatar, health and
 * lifestyle details, and labels, each with a plain getter and setter. The nested BaseInfoBuilder
 * collects values through chained with-calls. Its build method copies each non-null value into a
 * new BaseInfo and leaves the rest null. buildWithPatient fills a subset of fields from a
 * PatientBean and then calls build; for a null patient it returns an empty BaseInfo. The builder
 * keeps its values after build, so reusing one builder carries earlier values into later builds.
 */
package com.fenrobex.user.module.login.api.bean;

import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.pub.StringUtil;

import java.io.Serializable;

public class BaseInfo implements Serializable {
    private String name;
    private String gender;
    private String birth;
    private String avatar;
    private String diabetesType;
    /**
     * Height and weight are held as text, and this class checks no unit or range on them.
     */
    private String height;
    private String weight;
    private String labourIntensity;
    private String sugarAge;
    private String sugarControlSituation;
    private String treatmentMethod;
    private String sleepSituation;
    private String healthAction;
    private String complication;
    /**
     * Kept as one string, and this class neither splits nor parses it.
     */
    private String labels;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDiabetesType() {
        return diabetesType;
    }

    public void setDiabetesType(String diabetesType) {
        this.diabetesType = diabetesType;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLabourIntensity() {
        return labourIntensity;
    }

    public void setLabourIntensity(String labourIntensity) {
        this.labourIntensity = labourIntensity;
    }

    public String getSugarAge() {
        return sugarAge;
    }

    public void setSugarAge(String sugarAge) {
        this.sugarAge = sugarAge;
    }

    public String getSugarControlSituation() {
        return sugarControlSituation;
    }

    public void setSugarControlSituation(String sugarControlSituation) {
        this.sugarControlSituation = sugarControlSituation;
    }

    public String getTreatmentMethod() {
        return treatmentMethod;
    }

    public void setTreatmentMethod(String treatmentMethod) {
        this.treatmentMethod = treatmentMethod;
    }

    public String getSleepSituation() {
        return sleepSituation;
    }

    public void setSleepSituation(String sleepSituation) {
        this.sleepSituation = sleepSituation;
    }

    public String getHealthAction() {
        return healthAction;
    }

    public void setHealthAction(String healthAction) {
        this.healthAction = healthAction;
    }

    public String getComplication() {
        return complication;
    }

    public void setComplication(String complication) {
        this.complication = complication;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    /**
     * Every field is printed inside quotes, so a null field shows as 'null' and looks the same as
     * the text null.
     */
    @Override
    public String toString() {
        return "BaseInfo{" +
                "name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", birth='" + birth + '\'' +
                ", avatar='" + avatar + '\'' +
                ", diabetesType='" + diabetesType + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", labourIntensity='" + labourIntensity + '\'' +
                ", sugarAge='" + sugarAge + '\'' +
                ", sugarControlSituation='" + sugarControlSituation + '\'' +
                ", treatmentMethod='" + treatmentMethod + '\'' +
                ", sleepSituation='" + sleepSituation + '\'' +
                ", healthAction='" + healthAction + '\'' +
                ", complication='" + complication + '\'' +
                ", labels='" + labels + '\'' +
                '}';
    }

    /**
     * Mirrors the fifteen BaseInfo fields. All start null and change only through the with-methods
     * or buildWithPatient.
     */
    public static final class BaseInfoBuilder {
        private String name;
        private String gender;
        private String birth;
        private String avatar;
        private String diabetesType;
        private String height;
        private String weight;
        private String labourIntensity;
        private String sugarAge;
        private String sugarControlSituation;
        private String treatmentMethod;
        private String sleepSituation;
        private String healthAction;
        private String complication;
        private String labels;

        /**
         * Private, so instances come only from getInstance.
         */
        private BaseInfoBuilder() {
        }

        /**
         * Returns a new builder on each call, so separate builds share no state unless the caller
         * reuses one builder.
         */
        public static BaseInfoBuilder getInstance() {
            return new BaseInfoBuilder();
        }

        /**
         * Each with-method stores its value and returns this builder so calls can be chained.
         * Passing null clears a value set earlier.
         */
        public BaseInfoBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public BaseInfoBuilder withGender(String gender) {
            this.gender = gender;
            return this;
        }

        public BaseInfoBuilder withBirth(String birth) {
            this.birth = birth;
            return this;
        }

        public BaseInfoBuilder withAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public BaseInfoBuilder withDiabetesType(String diabetesType) {
            this.diabetesType = diabetesType;
            return this;
        }

        public BaseInfoBuilder withHeight(String height) {
            this.height = height;
            return this;
        }

        public BaseInfoBuilder withWeight(String weight) {
            this.weight = weight;
            return this;
        }

        public BaseInfoBuilder withLabourIntensity(String labourIntensity) {
            this.labourIntensity = labourIntensity;
            return this;
        }

        public BaseInfoBuilder withSugarAge(String sugarAge) {
            this.sugarAge = sugarAge;
            return this;
        }

        public BaseInfoBuilder withSugarControlSituation(String sugarControlSituation) {
            this.sugarControlSituation = sugarControlSituation;
            return this;
        }

        public BaseInfoBuilder withTreatmentMethod(String treatmentMethod) {
            this.treatmentMethod = treatmentMethod;
            return this;
        }

        public BaseInfoBuilder withSleepSituation(String sleepSituation) {
            this.sleepSituation = sleepSituation;
            return this;
        }

        public BaseInfoBuilder withHealthAction(String healthAction) {
            this.healthAction = healthAction;
            return this;
        }

        public BaseInfoBuilder withComplication(String complication) {
            this.complication = complication;
            return this;
        }

        public BaseInfoBuilder withLabels(String labels) {
            this.labels = labels;
            return this;
        }

        /**
         * A new BaseInfo starts with every field null, so a field never given a non-null value
         * stays null in the result.
         */
        public BaseInfo build() {
            BaseInfo baseInfo = new BaseInfo();
            if (name!=null)
                baseInfo.setName(name);
            if (gender!=null)
                baseInfo.setGender(gender);
            if (birth!=null)
                baseInfo.setBirth(birth);
            if (avatar!=null)
                baseInfo.setAvatar(avatar);
            if (diabetesType!=null)
                baseInfo.setDiabetesType(diabetesType);
            if (height!=null)
                baseInfo.setHeight(height);
            if (weight!=null)
                baseInfo.setWeight(weight);
            if (labourIntensity!=null)
                baseInfo.setLabourIntensity(labourIntensity);
            if (sugarAge!=null)
                baseInfo.setSugarAge(sugarAge);
            if (sugarControlSituation!=null)
                baseInfo.setSugarControlSituation(sugarControlSituation);
            if (treatmentMethod!=null)
                baseInfo.setTreatmentMethod(treatmentMethod);
            if (sleepSituation!=null)
                baseInfo.setSleepSituation(sleepSituation);
            if (healthAction!=null)
                baseInfo.setHealthAction(healthAction);
            if (complication!=null)
                baseInfo.setComplication(complication);
            if (labels!=null)
                baseInfo.setLabels(labels);
            // Each call creates a new object, so calling build twice gives two separate BaseInfo
            // instances with equal contents.
            return baseInfo;
        }

        /**
         * Sets name, gender, birth, labels, height, weight and labour intensity from the patient,
         * then builds. Avatar, diabetesType and the other untouched fields keep whatever earlier
         * with-calls put on this builder.
         */
        public BaseInfo buildWithPatient(PatientBean patientBean){
            // A null patient yields a BaseInfo with every field null and leaves this builder's
            // values unchanged.
            if (patientBean==null)
                return new BaseInfo();
            else {
                // Gender is built from the value StrTrimInt gives for the patient's sex plus one.
                // If that value is 0, gender comes from 1, and 1 gives 2. Labels come from the
                // patient's own base info, if any; labour intensity takes getLabour.
                withName(patientBean.getName())
                        .withGender(StringUtil.StrTrim(Integer.valueOf(StringUtil.StrTrimInt(patientBean.getSex()) + 1)))
                        .withBirth(patientBean.getBirthday())
                        .withLabels(patientBean.getBaseinfo() == null ? null : patientBean.getBaseinfo().getLabels())
                        .withHeight(StringUtil.StrTrim(patientBean.getHeight()))
                        .withWeight(StringUtil.StrTrim(patientBean.getWeight()))
                        .withLabourIntensity(patientBean.getLabour());

                // build reads the builder state, so the result holds both the values just set and
                // any set before, such as an avatar given through withAvatar.
                return build();
            }
        }
    }
}
