/*
 * Holds one patient's profile as a serializable bean that also implements the NIM SDK user-info
 * interface, so the same object can be handed to chat code and to the app's own screens. Values
 * come in through the two long constructors, the setters, the nested builder, or
 * buildWithPatientBaseInfo, which maps a BaseInfo onto this instance in place. Several getters
 * replace null with a default, and getAge can fall back to a birthday-based age, so reading
 * through getters can give different values than toString, which prints the raw fields. copyFrom,
 * setData and getData move only a fixed subset of the fields between instances, so fields outside
 * that subset are left untouched by those calls.
 */
package com.fenrobex.user.common.bean;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;

/**
 * 患者实体类
 */


public class PatientBean implements Serializable, NimUserInfo {

    /**
     * Fixed serialization id; changing it makes instances serialized with the old id fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = 7849694769423867701L;
    /**
     * Boxed so it can be null, but getId reports null as 0, so an unset id and an id of 0 look the
     * same to callers.
     */
    private Integer id;

    /**
     * getMobile reports null as an empty string.
     */
    private String mobile;

    private String name;

    private String realName;

    /**
     * Also returned as the NIM avatar; buildWithPatientBaseInfo replaces it only with a non-empty
     * avatar.
     */
    private String image;

    /**
     * May be null or outside 1..99, in which case getAge derives the age from birthday instead.
     */
    private Integer age;

    /**
     * getGenderEnum reports null or 0 as MALE and any other value as FEMALE;
     * buildWithPatientBaseInfo stores the BaseInfo gender minus one.
     */
    private Integer sex;

    private String idcard;

    private Integer height;

    private Float weight;

    /**
     * Kept as text and passed unchanged to PublicUtil.getUserAge when the stored age is unusable.
     */
    private String birthday;

    private String confirmed;

    private String type;

    private String modeonset;

    private String symptoms;

    private String medicalinsurance;

    private String diagnostic;

    private Integer relation;

    private Float protein;

    private Integer mobileArea;
    /**
     * 昵称
     */
    private String nickName;

    private String listName;

    private Integer provinceId;

    private String provinceName;


    /**
     * getUplowsetSwitch reports null as 0.
     */
    private Integer uplowsetSwitch;

    private String neteaseToken;
    
    /**
     * Also serves as the NIM account id returned by getAccount.
     */
    private String neteaseId;

    private String sortLetters;
    
    // 腰围
	private float waistline;
	// 臀围
	private float hipline;
	// 腰臀比
	private float whr;

    /**
     * Filled from the BaseInfo labour intensity in buildWithPatientBaseInfo.
     */
    private String labour;
    private String openId;
    private String wxOpenId;
    private String qqNickName;
    private String wxNickName;

    public String getLabour() {
        return labour;
    }

    public void setLabour(String labour) {
        this.labour = labour;
    }

    /**
     * Leaves every reference field null and every float 0; getData and the builder start from this
     * and fill the instance afterwards.
     */
    public PatientBean() {
    }
    
    /**
     * Sets 25 fields; realName, protein, sortLetters, waistline, hipline, whr, labour, openId,
     * wxOpenId, qqNickName, wxNickName, the five health-state strings and baseinfo stay null or 0.
     */
    public PatientBean(Integer id, String mobile, String name, String image, Integer age, Integer sex, String idcard, Integer height, Float weight, String birthday, String confirmed, String type, String modeonset, String symptoms, String medicalinsurance, String diagnostic, Integer relation, Integer mobileArea, String nickName, String listName, Integer provinceId, String provinceName, Integer uplowsetSwitch, String neteaseToken, String neteaseId) {
        this.id = id;
        this.mobile = mobile;
        this.name = name;
        this.image = image;
        this.age = age;
        this.sex = sex;
        this.idcard = idcard;
        this.height = height;
        this.weight = weight;
        this.birthday = birthday;
        this.confirmed = confirmed;
        this.type = type;
        this.modeonset = modeonset;
        this.symptoms = symptoms;
        this.medicalinsurance = medicalinsurance;
        this.diagnostic = diagnostic;
        this.relation = relation;
        this.mobileArea = mobileArea;
        this.nickName = nickName;
        this.listName = listName;
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.uplowsetSwitch = uplowsetSwitch;
        this.neteaseToken = neteaseToken;
        this.neteaseId = neteaseId;
    }
    
    /**
     * Sets 34 of the 42 fields; qqNickName, wxNickName, sugarControlState, treatWay, sleepState,
     * healthAction, complication and baseinfo stay null.
     */
    public PatientBean(Integer id, String mobile, String name,String realName, String image, Integer age,
                       Integer sex, String idcard, Integer height, Float weight, String birthday, String confirmed,
                       String type, String modeonset, String symptoms, String medicalinsurance, String diagnostic,
                       Integer relation, Float protein, Integer mobileArea, String nickName, String listName, Integer provinceId,
                       String provinceName, Integer uplowsetSwitch, String neteaseToken, String neteaseId, String sortLetters,
                       float waistline, float hipline, float whr, String labour, String openId, String wxOpenId) {
        this.id = id;
        this.mobile = mobile;
        this.name = name;
        this.realName = realName;
        this.image = image;
        this.age = age;
        this.sex = sex;
        this.idcard = idcard;
        this.height = height;
        this.weight = weight;
        this.birthday = birthday;
        this.confirmed = confirmed;
        this.type = type;
        this.modeonset = modeonset;
        this.symptoms = symptoms;
        this.medicalinsurance = medicalinsurance;
        this.diagnostic = diagnostic;
        this.relation = relation;
        this.protein = protein;
        this.mobileArea = mobileArea;
        this.nickName = nickName;
        this.listName = listName;
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.uplowsetSwitch = uplowsetSwitch;
        this.neteaseToken = neteaseToken;
        this.neteaseId = neteaseId;
        this.sortLetters = sortLetters;
        this.waistline = waistline;
        this.hipline = hipline;
        this.whr = whr;
        this.labour = labour;
        this.openId = openId;
        this.wxOpenId = wxOpenId;
    }

    /**
     * Copies 26 fields straight from the source's fields, so a null there stays null rather than
     * taking a getter default. realName, sortLetters, waistline, hipline, whr, labour, openId,
     * wxOpenId, qqNickName, wxNickName, the five health-state strings and baseinfo keep this
     * instance's current values. A null argument throws NullPointerException on the first field
     * read.
     */
    public void copyFrom(PatientBean bean) {
        this.id = bean.id;
        this.mobile = bean.mobile;
        this.name = bean.name;
        this.image = bean.image;
        this.age = bean.age;
        this.sex = bean.sex;
        this.idcard = bean.idcard;
        this.height = bean.height;
        this.weight = bean.weight;
        this.birthday = bean.birthday;
        this.confirmed = bean.confirmed;
        this.type = bean.type;
        this.modeonset = bean.modeonset;
        this.symptoms = bean.symptoms;
        this.medicalinsurance = bean.medicalinsurance;
        this.diagnostic = bean.diagnostic;
        this.relation = bean.relation;
        this.protein = bean.protein;
        this.mobileArea = bean.mobileArea;
        this.nickName = bean.nickName;
        this.listName = bean.listName;
        this.provinceId = bean.provinceId;
        this.provinceName = bean.provinceName;
        this.uplowsetSwitch = bean.uplowsetSwitch;
        this.neteaseToken = bean.neteaseToken;
        this.neteaseId = bean.neteaseId;
    }

    /**
     * Same effect as copyFrom, including which fields are skipped.
     */
    public void setData(PatientBean bean) {
        copyFrom(bean);
    }

    /**
     * Builds a new instance through copyFrom, so the skipped fields come back null or 0: a bean
     * with realName and waistline set yields a copy whose getRealName is null and getWaistline is
     * 0.
     */
    public PatientBean getData() {
        PatientBean bean = new PatientBean();
        bean.copyFrom(this);
        return bean;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setConfirmed(String confirmed) {
        this.confirmed = confirmed;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setModeonset(String modeonset) {
        this.modeonset = modeonset;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public void setMedicalinsurance(String medicalinsurance) {
        this.medicalinsurance = medicalinsurance;
    }

    public void setDiagnostic(String diagnostic) {
        this.diagnostic = diagnostic;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
    }

    /**
     * Gives 0 for null without changing the field.
     */
    public Integer getId() {
        if (id == null) {
            return 0;
        }
        return id;
    }

    /**
     * Gives "" for null without changing the field.
     */
    public String getMobile() {
        if (mobile == null) {
            return "";
        }
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Integer getAge() {
        // Writes 0 back into the field, so after this call toString shows age=0 instead of null.
        if (age == null){
            age = 0;
        }
        // Only 1..99 counts as a usable stored age; 0, negatives and values from 100 up go to the
        // birthday. For example, a stored age of 0 or 120 is replaced by whatever
        // PublicUtil.getUserAge returns for birthday, while 45 is returned as is.
        if (age > 0 && age <= 99){
            return age;
        }
        return PublicUtil.getUserAge(birthday);
    }

    /**
     * Gives 0 for null without changing the field; getGenderEnum reads the field itself and treats
     * null the same way as 0.
     */
    public Integer getSex() {
        if (sex == null) {
            return 0;
        }
        return sex;
    }

    public String getIdcard() {
        return idcard;
    }

    /**
     * Gives 0 for null without changing the field.
     */
    public Integer getHeight() {
        if (height == null) {
            return 0;
        }
        return height;
    }

    /**
     * Gives 0F for null without changing the field.
     */
    public Float getWeight() {
        if (weight == null) {
            return 0F;
        }
        return weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConfirmed() {
        return confirmed;
    }

    public String getType() {
        return type;
    }

    public String getModeonset() {
        return modeonset;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public String getMedicalinsurance() {
        return medicalinsurance;
    }

    public String getDiagnostic() {
        return diagnostic;
    }

    public Integer getRelation() {
        return relation;
    }

    public Float getProtein() {
        return protein;
    }

    public void setProtein(Float protein) {
        this.protein = protein;
    }

    public Integer getMobileArea() {
        return mobileArea;
    }

    public void setMobileArea(Integer mobileArea) {
        this.mobileArea = mobileArea;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Gives 0 for null without changing the field.
     */
    public Integer getUplowsetSwitch() {
        if (uplowsetSwitch == null){
            return 0;
        }
        return uplowsetSwitch;
    }

    public void setUplowsetSwitch(Integer uplowsetSwitch) {
        this.uplowsetSwitch = uplowsetSwitch;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNeteaseToken() {
        return neteaseToken;
    }

    public void setNeteaseToken(String neteaseToken) {
        this.neteaseToken = neteaseToken;
    }

    public String getNeteaseId() {
        return neteaseId;
    }

    public void setNeteaseId(String neteaseId) {
        this.neteaseId = neteaseId;
    }

    /**
     * The NIM account is the neteaseId, so it is null until neteaseId has been set.
     */
    @Override
    public String getAccount() {
        return neteaseId;
    }

    /**
     * The NIM avatar is the image field, with no default when it is null.
     */
    @Override
    public String getAvatar() {
        return image;
    }

    @Override
    public GenderEnum getGenderEnum() {
        // Example: sex 1 gives FEMALE; sex 0 or null gives MALE, and so does any value that getSex
        // would report as 0.
        return (sex == null || sex == 0) ? GenderEnum.MALE : GenderEnum.FEMALE;
    }

    /**
     * No signature is kept in this bean.
     */
    @Override
    public String getSignature() {
        return null;
    }

    /**
     * No email is kept in this bean.
     */
    @Override
    public String getEmail() {
        return null;
    }

    /**
     * Every instance reports the same constant here, whatever its field values.
     */
    @Override
    public String getExtension() {
        return "p";
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

	public float getWaistline() {
		return waistline;
	}

	public void setWaistline(float waistline) {
		this.waistline = waistline;
	}

	public float getHipline() {
		return hipline;
	}

	public void setHipline(float hipline) {
		this.hipline = hipline;
	}

	/**
	 * whr is stored exactly as set; nothing in this class computes it from waistline and hipline.
	 */
	public float getWhr() {
		return whr;
	}

	public void setWhr(float whr) {
		this.whr = whr;
	}

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getQqNickName() {
        return qqNickName;
    }

    public void setQqNickName(String qqNickName) {
        this.qqNickName = qqNickName;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    /**
     * These health-state strings are set only through their setters or the builder; neither
     * constructor nor copyFrom touches them.
     */
    private String sugarControlState;
    private String treatWay;
    private String sleepState;
    private String healthAction;
    private String complication;
    /**
     * Set only through setBaseinfo or the builder; buildWithPatientBaseInfo reads from a BaseInfo
     * but does not store it here.
     */
    private BaseInfo baseinfo;

    public BaseInfo getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(BaseInfo baseinfo) {
        this.baseinfo = baseinfo;
    }

    public String getSugarControlState() {
        return sugarControlState;
    }

    public void setSugarControlState(String sugarControlState) {
        this.sugarControlState = sugarControlState;
    }

    public String getTreatWay() {
        return treatWay;
    }

    public void setTreatWay(String treatWay) {
        this.treatWay = treatWay;
    }

    public String getSleepState() {
        return sleepState;
    }

    public void setSleepState(String sleepState) {
        this.sleepState = sleepState;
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

    /**
     * Collects values in its own fields and transfers them all at build; each with method returns
     * the same builder for chaining, and build can be called more than once to get separate
     * instances with the same values.
     */
    public static final class PatientBeanBuilder {
        private Integer id;
        private String mobile;
        private String name;
        private String realName;
        private String image;
        private Integer age;
        private Integer sex;
        private String idcard;
        private Integer height;
        private Float weight;
        private String birthday;
        private String confirmed;
        private String type;
        private String modeonset;
        private String symptoms;
        private String medicalinsurance;
        private String diagnostic;
        private Integer relation;
        private Float protein;
        private Integer mobileArea;
        private String nickName;
        private String listName;
        private Integer provinceId;
        private String provinceName;
        private Integer uplowsetSwitch;
        private String neteaseToken;
        private String neteaseId;
        private String sortLetters;
        /**
         * Primitive floats, so they reach the bean as 0 when the matching with method is never
         * called.
         */
        private float waistline;
        private float hipline;
        private float whr;
        private String labour;
        private String sugarControlState;
        private String treatWay;
        private String sleepState;
        private String healthAction;
        private String complication;
        private BaseInfo baseinfo;
        private String openId;
        private String wxOpenId;
        private String qqNickName;
        private String wxNickName;



        /**
         * Private, so aPatientBean is the only way to obtain a builder.
         */
        private PatientBeanBuilder() {
        }

        public static PatientBeanBuilder aPatientBean() {
            return new PatientBeanBuilder();
        }

        public PatientBeanBuilder withId(Integer id) {
            this.id = id;
            return this;
        }

        public PatientBeanBuilder withMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public PatientBeanBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public PatientBeanBuilder withRealName(String realName) {
            this.realName = realName;
            return this;
        }

        public PatientBeanBuilder withImage(String image) {
            this.image = image;
            return this;
        }

        public PatientBeanBuilder withAge(Integer age) {
            this.age = age;
            return this;
        }

        public PatientBeanBuilder withSex(Integer sex) {
            this.sex = sex;
            return this;
        }

        public PatientBeanBuilder withIdcard(String idcard) {
            this.idcard = idcard;
            return this;
        }

        public PatientBeanBuilder withHeight(Integer height) {
            this.height = height;
            return this;
        }

        public PatientBeanBuilder withWeight(Float weight) {
            this.weight = weight;
            return this;
        }

        public PatientBeanBuilder withBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public PatientBeanBuilder withConfirmed(String confirmed) {
            this.confirmed = confirmed;
            return this;
        }

        public PatientBeanBuilder withType(String type) {
            this.type = type;
            return this;
        }

        public PatientBeanBuilder withModeonset(String modeonset) {
            this.modeonset = modeonset;
            return this;
        }

        public PatientBeanBuilder withSymptoms(String symptoms) {
            this.symptoms = symptoms;
            return this;
        }

        public PatientBeanBuilder withMedicalinsurance(String medicalinsurance) {
            this.medicalinsurance = medicalinsurance;
            return this;
        }

        public PatientBeanBuilder withDiagnostic(String diagnostic) {
            this.diagnostic = diagnostic;
            return this;
        }

        public PatientBeanBuilder withRelation(Integer relation) {
            this.relation = relation;
            return this;
        }

        public PatientBeanBuilder withProtein(Float protein) {
            this.protein = protein;
            return this;
        }

        public PatientBeanBuilder withMobileArea(Integer mobileArea) {
            this.mobileArea = mobileArea;
            return this;
        }

        public PatientBeanBuilder withNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public PatientBeanBuilder withListName(String listName) {
            this.listName = listName;
            return this;
        }

        public PatientBeanBuilder withProvinceId(Integer provinceId) {
            this.provinceId = provinceId;
            return this;
        }

        public PatientBeanBuilder withProvinceName(String provinceName) {
            this.provinceName = provinceName;
            return this;
        }

        public PatientBeanBuilder withUplowsetSwitch(Integer uplowsetSwitch) {
            this.uplowsetSwitch = uplowsetSwitch;
            return this;
        }

        public PatientBeanBuilder withNeteaseToken(String neteaseToken) {
            this.neteaseToken = neteaseToken;
            return this;
        }

        public PatientBeanBuilder withNeteaseId(String neteaseId) {
            this.neteaseId = neteaseId;
            return this;
        }

        public PatientBeanBuilder withSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
            return this;
        }

        public PatientBeanBuilder withWaistline(float waistline) {
            this.waistline = waistline;
            return this;
        }

        public PatientBeanBuilder withHipline(float hipline) {
            this.hipline = hipline;
            return this;
        }

        public PatientBeanBuilder withWhr(float whr) {
            this.whr = whr;
            return this;
        }

        public PatientBeanBuilder withLabour(String labour) {
            this.labour = labour;
            return this;
        }

        public PatientBeanBuilder withSugarControlState(String sugarControlState) {
            this.sugarControlState = sugarControlState;
            return this;
        }

        public PatientBeanBuilder withTreatWay(String treatWay) {
            this.treatWay = treatWay;
            return this;
        }

        public PatientBeanBuilder withSleepState(String sleepState) {
            this.sleepState = sleepState;
            return this;
        }

        public PatientBeanBuilder withHealthAction(String healthAction) {
            this.healthAction = healthAction;
            return this;
        }

        public PatientBeanBuilder withComplication(String complication) {
            this.complication = complication;
            return this;
        }

        public PatientBeanBuilder withBaseinfo(BaseInfo baseinfo) {
            this.baseinfo = baseinfo;
            return this;
        }

        public PatientBeanBuilder withOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public PatientBeanBuilder withWxOpenId(String wxOpenId) {
            this.wxOpenId = wxOpenId;
            return this;
        }

        public PatientBeanBuilder withQqNickName(String qqNickName) {
            this.qqNickName = qqNickName;
            return this;
        }

        public PatientBeanBuilder withWxNickName(String wxNickName) {
            this.wxNickName = wxNickName;
            return this;
        }

        /**
         * Passes all 42 fields through the setters, so values never given to the builder arrive as
         * null or 0, and the getter defaults still apply when they are read.
         */
        public PatientBean build() {
            PatientBean patientBean = new PatientBean();
            patientBean.setId(id);
            patientBean.setMobile(mobile);
            patientBean.setName(name);
            patientBean.setRealName(realName);
            patientBean.setImage(image);
            patientBean.setAge(age);
            patientBean.setSex(sex);
            patientBean.setIdcard(idcard);
            patientBean.setHeight(height);
            patientBean.setWeight(weight);
            patientBean.setBirthday(birthday);
            patientBean.setConfirmed(confirmed);
            patientBean.setType(type);
            patientBean.setModeonset(modeonset);
            patientBean.setSymptoms(symptoms);
            patientBean.setMedicalinsurance(medicalinsurance);
            patientBean.setDiagnostic(diagnostic);
            patientBean.setRelation(relation);
            patientBean.setProtein(protein);
            patientBean.setMobileArea(mobileArea);
            patientBean.setNickName(nickName);
            patientBean.setListName(listName);
            patientBean.setProvinceId(provinceId);
            patientBean.setProvinceName(provinceName);
            patientBean.setUplowsetSwitch(uplowsetSwitch);
            patientBean.setNeteaseToken(neteaseToken);
            patientBean.setNeteaseId(neteaseId);
            patientBean.setSortLetters(sortLetters);
            patientBean.setWaistline(waistline);
            patientBean.setHipline(hipline);
            patientBean.setWhr(whr);
            patientBean.setLabour(labour);
            patientBean.setSugarControlState(sugarControlState);
            patientBean.setTreatWay(treatWay);
            patientBean.setSleepState(sleepState);
            patientBean.setHealthAction(healthAction);
            patientBean.setComplication(complication);
            patientBean.setBaseinfo(baseinfo);
            patientBean.setOpenId(openId);
            patientBean.setWxOpenId(wxOpenId);
            patientBean.setQqNickName(qqNickName);
            patientBean.setWxNickName(wxNickName);
            return patientBean;
        }
    }

    @Override
    public String toString() {
        // Prints ten fields straight from the fields, so nulls show as null rather than getter
        // defaults, and age shows 0 if getAge ran while it was null.
        return "PatientBean{" +
                "id=" + id +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", realName='" + realName + '\'' +
                ", image='" + image + '\'' +
                ", age=" + age +
                ", sex=" + sex +
                ", height=" + height +
                ", weight=" + weight +
                ", birthday='" + birthday + '\'' +
                '}';
    }

    /**
     * Fills this instance from baseinfo and returns this for chaining, not a copy. Every mapped
     * field except image is overwritten even when the BaseInfo value is null or empty, and a null
     * baseinfo throws NullPointerException at the first call on it.
     */
    public PatientBean buildWithPatientBaseInfo(BaseInfo baseinfo) {
        // Converts the gender text to a number and subtracts one: if StrTrimInt gives 1, sex
        // becomes 0 (MALE in getGenderEnum); if it gives 2, sex becomes 1 (FEMALE).
        this.setSex(StringUtil.StrTrimInt(baseinfo.getGender()) - 1);
        this.setName(baseinfo.getName());
        String avatar = baseinfo.getAvatar();
        // An empty avatar leaves the existing image in place instead of clearing it.
        if (CheckUtil.isNotEmpty(avatar)){
            this.setImage(avatar);
        }
        this.setBirthday(baseinfo.getBirth());
        this.setLabour(baseinfo.getLabourIntensity());
        this.setType(baseinfo.getDiabetesType());
        // Height and weight come in as text and are converted by StringUtil to the Integer and
        // Float the fields hold.
        this.setHeight(StringUtil.StrTrimInt(baseinfo.getHeight()));
        this.setWeight(StringUtil.StrTrimFloat(baseinfo.getWeight()));
        return this;
    }
}
