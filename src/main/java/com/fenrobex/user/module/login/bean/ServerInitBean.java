/*
 * Serializable container for the startup data the server returns. It holds an update tag and
 * client update details, dictionary tag and sequence numbers, reference lists such as glucometers,
 * illnesses, medicines, districts, hospitals, departments, levels, foods, food types and banners,
 * chat room ids, the patient, doctor and TSL patient, and several URLs and settings. getData
 * returns a new instance filled by copyFrom, and setData overwrites this one. The copy is shallow:
 * lists, the chat room array and nested beans are shared with the source, so a change to one list
 * shows through both beans.
 */
package com.fenrobex.user.module.login.bean;

import com.fenrobex.user.common.bean.DepartmentBean;
import com.fenrobex.user.common.bean.DistrictBean;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.common.bean.GlucometerBean;
import com.fenrobex.user.common.bean.HospitalBean;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.common.bean.LevelBean;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.bean.TroubleitemBean;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.fenrobex.user.module.diet.bean.FoodNutritionBean;
import com.fenrobex.user.module.diet.bean.FoodTypeBean;
import com.fenrobex.user.module.medicine.bean.MedicalBean;

import java.io.Serializable;
import java.util.List;

public class ServerInitBean implements Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the class stays
     * compatible.
     */
    private static final long serialVersionUID = -8619890846883061759L;

    /**
     * Boxed fields such as this one stay null until set, because the no-argument constructor
     * assigns nothing.
     */
    private Integer updateTag;
    
    private ClientUpdateBean update;
    
    private String zfbBackUrl;
    
    private Integer dictag;
    
    private Integer dicsn;
    
    private List<GlucometerBean> glucometers;
    
    private List<IllnessBean> illnesss;
    
    private List<MedicalBean> medicals;
    
    private List<TroubleitemBean> troubleitems;
    
    private List<DistrictBean> districts;
    
    private List<HospitalBean> hospitals;
    
    private List<DepartmentBean> departments;
    
    private List<LevelBean> levels;

    private String[] chatRoomIds;
    
    private PatientBean patient;
    
    private DoctorBean doctor;
    
    private TslPatientBean tslPatient;
    
    /**
     * Set only through setMobileArea. Neither the full constructor nor copyFrom includes it, so a
     * getData copy has it null.
     */
    private Integer mobileArea;
    
    private List<FoodNutritionBean> foods;
    
    private List<FoodTypeBean> foodTypes;
    
    private String recommendDoctorUrl;// 推荐医生链接
    
    private String recommendPatientUrl;// 推荐病友链接
    
    private List<BannerBean> banners;
    
    /**
     * Primitive ints like this one and dietRoomId read 0 when never set.
     */
    private int quickask_window_time;// 快问快答悬浮窗口的时间
    
    /**
     * Like mobileArea, codeData and shunganUrl, reachable only through its setter.
     */
    private String shopIndexUrl;// 商城首页的链接

    private String tangHelper;// 糖助手的URL链接
    
    private int dietRoomId;// 饮食室菜单的ID
    
    /**
     * Not carried by copyFrom, so it stays on the source bean only.
     */
    private CodeDataBean codeData;
    
    private String shunganUrl;
    
    public ServerInitBean(){
    	
    }
    
    /**
     * Takes 25 values in declaration order, skipping mobileArea, shopIndexUrl, codeData and
     * shunganUrl, which stay null.
     */
    public ServerInitBean(Integer updateTag, ClientUpdateBean update, String zfbBackUrl, Integer dictag,
            Integer dicsn, List<GlucometerBean> glucometers, List<IllnessBean> illnesss, List<MedicalBean> medicals, List<TroubleitemBean> troubleitems,
            List<DistrictBean> districts, List<HospitalBean> hospitals, List<DepartmentBean> departments, List<LevelBean> levels, String[] chatRoomIds, PatientBean patient,
            DoctorBean doctor, TslPatientBean tslPatient, List<FoodNutritionBean> foods, List<FoodTypeBean> foodTypes, String recommendDoctorUrl,
            String recommendPatientUrl, List<BannerBean> banners, int quickask_window_time, String tangHelper, int dietRoomId)
    {
        super();
        this.updateTag = updateTag;
        this.update = update;
        this.zfbBackUrl = zfbBackUrl;
        this.dictag = dictag;
        this.dicsn = dicsn;
        this.glucometers = glucometers;
        this.illnesss = illnesss;
        this.medicals = medicals;
        this.troubleitems = troubleitems;
        this.districts = districts;
        this.hospitals = hospitals;
        this.departments = departments;
        this.levels = levels;
        this.chatRoomIds = chatRoomIds;
        this.patient = patient;
        this.doctor = doctor;
        this.tslPatient = tslPatient;
        this.foods = foods;
        this.foodTypes = foodTypes;
        this.recommendDoctorUrl = recommendDoctorUrl;
        this.recommendPatientUrl = recommendPatientUrl;
        this.banners = banners;
        this.quickask_window_time = quickask_window_time;
        this.tangHelper = tangHelper;
        this.dietRoomId = dietRoomId;
    }
    
    /**
     * Assigns each of the 25 references from ret as is, sharing rather than cloning them; ret must
     * not be null. mobileArea, shopIndexUrl, codeData and shunganUrl keep their current values
     * here.
     */
    public void copyFrom(ServerInitBean ret)
    {
        this.updateTag = ret.updateTag;
        this.update = ret.update;
        this.zfbBackUrl = ret.zfbBackUrl;
        this.dictag = ret.dictag;
        this.dicsn = ret.dicsn;
        this.glucometers = ret.glucometers;
        this.illnesss = ret.illnesss;
        this.medicals = ret.medicals;
        this.troubleitems = ret.troubleitems;
        this.districts = ret.districts;
        this.hospitals = ret.hospitals;
        this.departments = ret.departments;
        this.levels = ret.levels;
        // The array is shared too, so writing an element through one bean changes it in the other.
        this.chatRoomIds=ret.chatRoomIds;
        this.patient = ret.patient;
        this.doctor = ret.doctor;
        this.tslPatient = ret.tslPatient;
        this.foods = ret.foods;
        this.foodTypes = ret.foodTypes;
        this.recommendDoctorUrl = ret.recommendDoctorUrl;
        this.recommendPatientUrl = ret.recommendPatientUrl;
        this.banners = ret.banners;
        this.quickask_window_time = ret.quickask_window_time;
        this.tangHelper = ret.tangHelper;
        this.dietRoomId = ret.dietRoomId;
    }

    /**
     * Overwrites this bean from ret; the four fields copyFrom skips keep whatever this bean
     * already held.
     */
    public void setData(ServerInitBean ret)
    {
        copyFrom(ret);
    }

    /**
     * Builds a fresh bean, so the four fields copyFrom skips are null in the result even if set
     * here. For example, after setShopIndexUrl("x") on this bean, getData().getShopIndexUrl()
     * returns null.
     */
    public ServerInitBean getData()
    {
        ServerInitBean ret = new ServerInitBean();
        ret.copyFrom(this);
        return ret;
    }

    public void setUpdateTag(Integer updateTag)
    {
        this.updateTag = updateTag;
    }

    public void setUpdate(ClientUpdateBean update)
    {
        this.update = update;
    }

    public void setDictag(Integer dictag)
    {
        this.dictag = dictag;
    }

    public void setDicsn(Integer dicsn)
    {
        this.dicsn = dicsn;
    }

    public void setGlucometers(List<GlucometerBean> glucometers)
    {
        this.glucometers = glucometers;
    }

    public void setIllnesss(List<IllnessBean> illnesss)
    {
        this.illnesss = illnesss;
    }

    public void setMedicals(List<MedicalBean> medicals)
    {
        this.medicals = medicals;
    }

    public void setTroubleitems(List<TroubleitemBean> troubleitems)
    {
        this.troubleitems = troubleitems;
    }

    public void setDistricts(List<DistrictBean> districts)
    {
        this.districts = districts;
    }

    public void setHospitals(List<HospitalBean> hospitals)
    {
        this.hospitals = hospitals;
    }

    public void setDepartments(List<DepartmentBean> departments)
    {
        this.departments = departments;
    }

    public void setLevels(List<LevelBean> levels)
    {
        this.levels = levels;
    }

    public void setPatient(PatientBean patient)
    {
        this.patient = patient;
    }

    public void setDoctor(DoctorBean doctor)
    {
        this.doctor = doctor;
    }

    /**
     * A boxed value read here may be null if it was never set, so unboxing it without a check can
     * throw.
     */
    public Integer getUpdateTag()
    {
        return updateTag;
    }

    public ClientUpdateBean getUpdate()
    {
        return update;
    }

    public Integer getDictag()
    {
        return dictag;
    }

    public Integer getDicsn()
    {
        return dicsn;
    }

    /**
     * Returns the live list rather than a copy; edits through it change this bean's data and any
     * bean sharing it through copyFrom.
     */
    public List<GlucometerBean> getGlucometers()
    {
        return glucometers;
    }

    public List<IllnessBean> getIllnesss()
    {
        return illnesss;
    }

    public List<MedicalBean> getMedicals()
    {
        return medicals;
    }

    public List<TroubleitemBean> getTroubleitems()
    {
        return troubleitems;
    }

    public List<DistrictBean> getDistricts()
    {
        return districts;
    }

    public List<HospitalBean> getHospitals()
    {
        return hospitals;
    }

    public List<DepartmentBean> getDepartments()
    {
        return departments;
    }

    public List<LevelBean> getLevels()
    {
        return levels;
    }

    /**
     * Returns the stored patient itself, which is the same object held by any copy made with
     * getData.
     */
    public PatientBean getPatient()
    {
        return patient;
    }

    public DoctorBean getDoctor()
    {
        return doctor;
    }

	public TslPatientBean getTslPatient() {
		return tslPatient;
	}

	public void setTslPatient(TslPatientBean tslPatient) {
		this.tslPatient = tslPatient;
	}

	public String getZfbBackUrl() {
		return zfbBackUrl;
	}

	public void setZfbBackUrl(String zfbBackUrl) {
		this.zfbBackUrl = zfbBackUrl;
	}

    /**
     * Boxed, so it is null until setMobileArea is called; compare with a null check before
     * unboxing.
     */
    public Integer getMobileArea() {
        return mobileArea;
    }

    public void setMobileArea(Integer mobileArea) {
        this.mobileArea = mobileArea;
    }

    public List<FoodNutritionBean> getFoods()
    {
        return foods;
    }

    public void setFoods(List<FoodNutritionBean> foods)
    {
        this.foods = foods;
    }

    public List<FoodTypeBean> getFoodTypes()
    {
        return foodTypes;
    }

    public void setFoodTypes(List<FoodTypeBean> foodTypes)
    {
        this.foodTypes = foodTypes;
    }

    public String getRecommendDoctorUrl() {
        return recommendDoctorUrl;
    }

    public void setRecommendDoctorUrl(String recommendDoctorUrl) {
        this.recommendDoctorUrl = recommendDoctorUrl;
    }

    public String getRecommendPatientUrl() {
        return recommendPatientUrl;
    }

    public void setRecommendPatientUrl(String recommendPatientUrl) {
        this.recommendPatientUrl = recommendPatientUrl;
    }

    public List<BannerBean> getBanners()
    {
        return banners;
    }

    public void setBanners(List<BannerBean> banners)
    {
        this.banners = banners;
    }

    /**
     * Reads 0 when unset, since the field is a primitive int.
     */
    public int getQuickask_window_time()
    {
        return quickask_window_time;
    }

    public void setQuickask_window_time(int quickask_window_time)
    {
        this.quickask_window_time = quickask_window_time;
    }

    public String getShopIndexUrl() {
        return shopIndexUrl;
    }

    public void setShopIndexUrl(String shopIndexUrl) {
        this.shopIndexUrl = shopIndexUrl;
    }

    public String getTangHelper() {
        return tangHelper;
    }

    public void setTangHelper(String tangHelper) {
        this.tangHelper = tangHelper;
    }

    public int getDietRoomId()
    {
        return dietRoomId;
    }

    public void setDietRoomId(int dietRoomId)
    {
        this.dietRoomId = dietRoomId;
    }

    /**
     * Returns the stored array itself, so callers share it with this bean.
     */
    public String[] getChatRoomIds() {
		return chatRoomIds;
	}

	public void setChatRoomIds(String[] chatRoomIds) {
		this.chatRoomIds = chatRoomIds;
	}

    /**
     * Null unless setCodeData was called on this very instance, since copies do not carry it.
     */
    public CodeDataBean getCodeData() {
        return codeData;
    }

    public void setCodeData(CodeDataBean codeData) {
        this.codeData = codeData;
    }

	/**
	 * Null unless setShunganUrl was called on this very instance, for the same reason.
	 */
	public String getShunganUrl() {
		return shunganUrl;
	}

	public void setShunganUrl(String shunganUrl) {
		this.shunganUrl = shunganUrl;
	}

}
