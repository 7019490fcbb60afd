/*
 * Plain serializable container for the server's answer to client init, read field by field through
 * its getters. Update data, the dictionary serial and flag, the dictionary lists, banners, the
 * patient, base info and several link strings all arrive together in this one object.
 */
package com.fenrobex.user.module.login.api.bean;

import com.fenrobex.user.common.bean.DistrictBean;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.bean.TroubleitemBean;

import java.io.Serializable;
import java.util.List;

/**
 * Start-up data answered to client init (act 100201): update info, dictionary serial and lists
 * (sent when dictag is 1), banners, the patient with its base info, and the app's links.
 */
public class ServerInitBean implements Serializable {

    /**
     * Boxed Integer unlike the other numbers, so it stays null when absent; unboxing it into an
     * int would then throw.
     */
    private Integer updateTag;
    /**
     * Update details; null when the answer carries none.
     */
    private ClientUpdateBean update;
    /**
     * A link string named zfbBackUrl, kept as text.
     */
    private String zfbBackUrl;
    /**
     * The dictionary flag; per the class note the dictionary lists only come with a value of 1, so
     * with any other value they may be null.
     */
    private int dictag;
    /**
     * The server's dictionary serial, the counterpart of the dicsn in ClientInitBean.
     */
    private int dicsn;
    /**
     * Dictionary lists that sit beside codeData; each is null when not sent.
     */
    private List<TroubleitemBean> troubleitems;
    private List<DistrictBean> districts;
    private CodeDataBean codeData;
    /**
     * Banner entries; null when the answer has none.
     */
    private List<BannerBean> banners;
    /**
     * The patient record together with its base info; either may be null if the server leaves it
     * out.
     */
    private PatientBean patient;
    private BaseInfo baseInfo;
    /**
     * Link strings for the app's pages, each null when absent; no URL check happens here.
     */
    private String recommendPatientUrl;
    private String shopIndexUrl;
    private String tangHelper;
    private String shunganUrl;

    /**
     * May return null, see the field.
     */
    public Integer getUpdateTag() {
        return updateTag;
    }

    public void setUpdateTag(Integer updateTag) {
        this.updateTag = updateTag;
    }

    public ClientUpdateBean getUpdate() {
        return update;
    }

    public void setUpdate(ClientUpdateBean update) {
        this.update = update;
    }

    public String getZfbBackUrl() {
        return zfbBackUrl;
    }

    public void setZfbBackUrl(String zfbBackUrl) {
        this.zfbBackUrl = zfbBackUrl;
    }

    public int getDictag() {
        return dictag;
    }

    public void setDictag(int dictag) {
        this.dictag = dictag;
    }

    public int getDicsn() {
        return dicsn;
    }

    public void setDicsn(int dicsn) {
        this.dicsn = dicsn;
    }

    public List<TroubleitemBean> getTroubleitems() {
        return troubleitems;
    }

    public void setTroubleitems(List<TroubleitemBean> troubleitems) {
        this.troubleitems = troubleitems;
    }

    public List<DistrictBean> getDistricts() {
        return districts;
    }

    public void setDistricts(List<DistrictBean> districts) {
        this.districts = districts;
    }

    public CodeDataBean getCodeData() {
        return codeData;
    }

    public void setCodeData(CodeDataBean codeData) {
        this.codeData = codeData;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public String getRecommendPatientUrl() {
        return recommendPatientUrl;
    }

    public void setRecommendPatientUrl(String recommendPatientUrl) {
        this.recommendPatientUrl = recommendPatientUrl;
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

    public String getShunganUrl() {
        return shunganUrl;
    }

    public void setShunganUrl(String shunganUrl) {
        this.shunganUrl = shunganUrl;
    }

    @Override
    public String toString() {
        // Nested beans and lists are printed through their own toString, so the output is only as
        // detailed as those classes make it.
        return "ServerInitBean{" + "updateTag=" + updateTag +
                ", update=" + update +
                ", zfbBackUrl=" + zfbBackUrl +
                ", dictag=" + dictag +
                ", dicsn=" + dicsn +
                ", troubleitems=" + troubleitems +
                ", districts=" + districts +
                ", codeData=" + codeData +
                ", banners=" + banners +
                ", patient=" + patient +
                ", baseInfo=" + baseInfo +
                ", recommendPatientUrl=" + recommendPatientUrl +
                ", shopIndexUrl=" + shopIndexUrl +
                ", tangHelper=" + tangHelper +
                ", shunganUrl=" + shunganUrl + "}";
    }
}
