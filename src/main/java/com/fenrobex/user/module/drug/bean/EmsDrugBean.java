/*
 * Holds one drug record of 27 fields, 24 Strings and three Integers, with a no-argument
 * constructor, a constructor taking every field, and a getter and setter for each field. It can
 * travel as a Java Serializable object or as an Android Parcelable. writeToParcel flattens the
 * fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The drug list and search adapters read the name, spec and
 * thumbnail to fill their rows.
 */
package com.fenrobex.user.module.drug.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The two serialization paths are independent: Java serialization uses the fields directly, while
 * parceling goes only through writeToParcel and the Parcel constructor. A new field must therefore
 * be added to both of those to survive parceling.
 */
public class EmsDrugBean implements Serializable,Parcelable {
    /**
     * Fixed so Java serialization accepts streams written by any build of this class that carries
     * the same ID. Changing it makes previously serialized objects fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5481658921648669170L;

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<EmsDrugBean> CREATOR = new Creator<EmsDrugBean>() {
        @Override
        public EmsDrugBean createFromParcel(Parcel source) {
            return new EmsDrugBean(source);
        }

        @Override
        public EmsDrugBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when an array of these beans
            // is read from a parcel.
            return new EmsDrugBean[size];
        }
    };
    //编号
    private Integer id;
    //分类ID
    private Integer drugCategoryid;
    //药品名称
    private String drugName;
    //成分
    private String drugComponent;
    //性状
    private String drugProperty;
    //规格型号
    private String drugSpec;
    //用法用量
    private String drugUsage;
    //不良反应
    private String drugUntoward;
    //禁忌
    private String drugTaboo;
    //适应症
    private String drugIndication;
    //相互作用
    private String drugInteract;
    //过量
    private String drugOverdose;
    //药理
    private String drugPharmacology;
    //小心使用
    private String drugBeCareful;
    //创建时间
    private String drugCreateTime;
    //提示
    private String drugTips;
    //内页地址
    private String drugUrl;
    /**
     * Parceled right after drugUrl and before drugCategoryName, null included.
     */
    private String drugDetailUrl;
    //分类名称
    private String drugCategoryName;
    /**
     * Thumbnail reference that DrugListAdapter passes through StringUtil.StrTrim and
     * WAPI.urlFormatRemote before loading it into the row icon.
     */
    private String drugThumb;
    //贮藏
    private String drugStorage;
    //包装
    private String drugPacking;
    //有效期
    private String drugExpirydate;
    //批准文号
    private String drugApproval;
    //生产公司
    private String drugCompany;
    //商品名
    private String drugNameGeneral;
    /**
     * An Integer rather than an int, so it can be null; writeValue and readValue carry that null
     * through a parcel, which writeInt could not.
     */
    private Integer drugUse;

    /**
     * Leaves every field null for callers that fill the bean through setters.
     */
    public EmsDrugBean() {
    }

    /**
     * Arguments follow the field declaration order, 27 in all. Because 24 of them are Strings,
     * swapping two adjacent String arguments at a call site compiles and silently stores the
     * values in the wrong fields.
     */
    public EmsDrugBean(Integer id, Integer drugCategoryid, String drugName, String drugComponent,
                       String drugProperty, String drugSpec, String drugUsage, String drugUntoward,
                       String drugTaboo, String drugIndication, String drugInteract,
                       String drugOverdose, String drugPharmacology, String drugBeCareful,
                       String drugCreateTime, String drugTips, String drugUrl, String drugDetailUrl,
                       String drugCategoryName, String drugThumb, String drugStorage,
                       String drugPacking, String drugExpirydate, String drugApproval,
                       String drugCompany, String drugNameGeneral, Integer drugUse) {
        this.id = id;
        this.drugCategoryid = drugCategoryid;
        this.drugName = drugName;
        this.drugComponent = drugComponent;
        this.drugProperty = drugProperty;
        this.drugSpec = drugSpec;
        this.drugUsage = drugUsage;
        this.drugUntoward = drugUntoward;
        this.drugTaboo = drugTaboo;
        this.drugIndication = drugIndication;
        this.drugInteract = drugInteract;
        this.drugOverdose = drugOverdose;
        this.drugPharmacology = drugPharmacology;
        this.drugBeCareful = drugBeCareful;
        this.drugCreateTime = drugCreateTime;
        this.drugTips = drugTips;
        this.drugUrl = drugUrl;
        this.drugDetailUrl = drugDetailUrl;
        this.drugCategoryName = drugCategoryName;
        this.drugThumb = drugThumb;
        this.drugStorage = drugStorage;
        this.drugPacking = drugPacking;
        this.drugExpirydate = drugExpirydate;
        this.drugApproval = drugApproval;
        this.drugCompany = drugCompany;
        this.drugNameGeneral = drugNameGeneral;
        this.drugUse = drugUse;
    }

    /**
     * Returns the boxed Integer; unboxing it into an int throws NullPointerException when the id
     * is null.
     */
    public Integer getId() {
        return id;
    }

    public Integer getDrugCategoryid() {
        return drugCategoryid;
    }

    /**
     * Used as the row title by both DrugListAdapter and DrugSearchListAdapter.
     */
    public String getDrugName() {
        return drugName;
    }

    public String getDrugComponent() {
        return drugComponent;
    }

    public String getDrugProperty() {
        return drugProperty;
    }

    /**
     * DrugSearchListAdapter hides its spec line when this is null or empty, while DrugListAdapter
     * always formats it into its template.
     */
    public String getDrugSpec() {
        return drugSpec;
    }

    public String getDrugUsage() {
        return drugUsage;
    }

    public String getDrugUntoward() {
        return drugUntoward;
    }

    public String getDrugTaboo() {
        return drugTaboo;
    }

    public String getDrugIndication() {
        return drugIndication;
    }

    public String getDrugInteract() {
        return drugInteract;
    }

    public String getDrugOverdose() {
        return drugOverdose;
    }

    public String getDrugPharmacology() {
        return drugPharmacology;
    }

    public String getDrugBeCareful() {
        return drugBeCareful;
    }

    public String getDrugCreateTime() {
        return drugCreateTime;
    }

    public String getDrugTips() {
        return drugTips;
    }

    public String getDrugUrl() {
        return drugUrl;
    }

    public String getDrugCategoryName() {
        return drugCategoryName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setDrugCategoryid(Integer drugCategoryid) {
        this.drugCategoryid = drugCategoryid;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugComponent(String drugComponent) {
        this.drugComponent = drugComponent;
    }

    public void setDrugProperty(String drugProperty) {
        this.drugProperty = drugProperty;
    }

    public void setDrugSpec(String drugSpec) {
        this.drugSpec = drugSpec;
    }

    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
    }

    public void setDrugUntoward(String drugUntoward) {
        this.drugUntoward = drugUntoward;
    }

    public void setDrugTaboo(String drugTaboo) {
        this.drugTaboo = drugTaboo;
    }

    public void setDrugIndication(String drugIndication) {
        this.drugIndication = drugIndication;
    }

    public void setDrugInteract(String drugInteract) {
        this.drugInteract = drugInteract;
    }

    public void setDrugOverdose(String drugOverdose) {
        this.drugOverdose = drugOverdose;
    }

    public void setDrugPharmacology(String drugPharmacology) {
        this.drugPharmacology = drugPharmacology;
    }

    public void setDrugBeCareful(String drugBeCareful) {
        this.drugBeCareful = drugBeCareful;
    }

    public void setDrugCreateTime(String drugCreateTime) {
        this.drugCreateTime = drugCreateTime;
    }

    public void setDrugTips(String drugTips) {
        this.drugTips = drugTips;
    }

    public void setDrugUrl(String drugUrl) {
        this.drugUrl = drugUrl;
    }

    public void setDrugCategoryName(String drugCategoryName) {
        this.drugCategoryName = drugCategoryName;
    }

    public String getDrugThumb() {
        return drugThumb;
    }

    public void setDrugThumb(String drugThumb) {
        this.drugThumb = drugThumb;
    }

    public String getDrugStorage() {
        return drugStorage;
    }

    public void setDrugStorage(String drugStorage) {
        this.drugStorage = drugStorage;
    }

    public String getDrugPacking() {
        return drugPacking;
    }

    public void setDrugPacking(String drugPacking) {
        this.drugPacking = drugPacking;
    }

    public String getDrugExpirydate() {
        return drugExpirydate;
    }

    public void setDrugExpirydate(String drugExpirydate) {
        this.drugExpirydate = drugExpirydate;
    }

    public String getDrugApproval() {
        return drugApproval;
    }

    public void setDrugApproval(String drugApproval) {
        this.drugApproval = drugApproval;
    }

    public String getDrugCompany() {
        return drugCompany;
    }

    public void setDrugCompany(String drugCompany) {
        this.drugCompany = drugCompany;
    }

    public String getDrugNameGeneral() {
        return drugNameGeneral;
    }

    public void setDrugNameGeneral(String drugNameGeneral) {
        this.drugNameGeneral = drugNameGeneral;
    }

    public Integer getDrugUse() {
        return drugUse;
    }

    public void setDrugUse(Integer drugUse) {
        this.drugUse = drugUse;
    }

    public String getDrugDetailUrl() {
        return drugDetailUrl;
    }

    public void setDrugDetailUrl(String drugDetailUrl) {
        this.drugDetailUrl = drugDetailUrl;
    }

    /**
     * Strings are wrapped in single quotes and Integers are not. A null name therefore prints as
     * drugName='null' while a null id prints as id=null.
     */
    @Override
    public String toString() {
        return "EmsDrugBean{" +
                "id=" + id +
                ", drugCategoryid=" + drugCategoryid +
                ", drugName='" + drugName + '\'' +
                ", drugComponent='" + drugComponent + '\'' +
                ", drugProperty='" + drugProperty + '\'' +
                ", drugSpec='" + drugSpec + '\'' +
                ", drugUsage='" + drugUsage + '\'' +
                ", drugUntoward='" + drugUntoward + '\'' +
                ", drugTaboo='" + drugTaboo + '\'' +
                ", drugIndication='" + drugIndication + '\'' +
                ", drugInteract='" + drugInteract + '\'' +
                ", drugOverdose='" + drugOverdose + '\'' +
                ", drugPharmacology='" + drugPharmacology + '\'' +
                ", drugBeCareful='" + drugBeCareful + '\'' +
                ", drugCreateTime='" + drugCreateTime + '\'' +
                ", drugTips='" + drugTips + '\'' +
                ", drugUrl='" + drugUrl + '\'' +
                ", drugDetailUrl='" + drugDetailUrl + '\'' +
                ", drugCategoryName='" + drugCategoryName + '\'' +
                ", drugThumb='" + drugThumb + '\'' +
                ", drugStorage='" + drugStorage + '\'' +
                ", drugPacking='" + drugPacking + '\'' +
                ", drugExpirydate='" + drugExpirydate + '\'' +
                ", drugApproval='" + drugApproval + '\'' +
                ", drugCompany='" + drugCompany + '\'' +
                ", drugNameGeneral='" + drugNameGeneral + '\'' +
                ", drugUse=" + drugUse +
                '}';
    }

    /**
     * Returns 0 because the parcel carries only Integers and Strings and no file descriptors,
     * which a CONTENTS_FILE_DESCRIPTOR bit would announce.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A parcel carries no field names, so this write order is the format, and the Parcel
     * constructor must read the same fields in the same order. For example, writing drugDetailUrl
     * before drugUrl here without the same swap in the reader would give each rebuilt bean those
     * two values crossed. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, which lets a null Integer round-trip as
        // null; id, drugCategoryid and drugUse all use it.
        dest.writeValue(this.id);
        dest.writeValue(this.drugCategoryid);
        // writeString accepts null and readString returns it, so null strings survive the round
        // trip.
        dest.writeString(this.drugName);
        dest.writeString(this.drugComponent);
        dest.writeString(this.drugProperty);
        dest.writeString(this.drugSpec);
        dest.writeString(this.drugUsage);
        dest.writeString(this.drugUntoward);
        dest.writeString(this.drugTaboo);
        dest.writeString(this.drugIndication);
        dest.writeString(this.drugInteract);
        dest.writeString(this.drugOverdose);
        dest.writeString(this.drugPharmacology);
        dest.writeString(this.drugBeCareful);
        dest.writeString(this.drugCreateTime);
        dest.writeString(this.drugTips);
        dest.writeString(this.drugUrl);
        dest.writeString(this.drugDetailUrl);
        dest.writeString(this.drugCategoryName);
        dest.writeString(this.drugThumb);
        dest.writeString(this.drugStorage);
        dest.writeString(this.drugPacking);
        dest.writeString(this.drugExpirydate);
        dest.writeString(this.drugApproval);
        dest.writeString(this.drugCompany);
        dest.writeString(this.drugNameGeneral);
        dest.writeValue(this.drugUse);
    }

    /**
     * Rebuilds a bean from a parcel written by writeToParcel, reading in write order; outside code
     * reaches it through CREATOR.
     */
    protected EmsDrugBean(Parcel in) {
        // readValue returns the tagged value or null. The cast succeeds because writeValue stored
        // an Integer or null at this position.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.drugCategoryid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.drugName = in.readString();
        this.drugComponent = in.readString();
        this.drugProperty = in.readString();
        this.drugSpec = in.readString();
        this.drugUsage = in.readString();
        this.drugUntoward = in.readString();
        this.drugTaboo = in.readString();
        this.drugIndication = in.readString();
        this.drugInteract = in.readString();
        this.drugOverdose = in.readString();
        this.drugPharmacology = in.readString();
        this.drugBeCareful = in.readString();
        this.drugCreateTime = in.readString();
        this.drugTips = in.readString();
        this.drugUrl = in.readString();
        this.drugDetailUrl = in.readString();
        this.drugCategoryName = in.readString();
        this.drugThumb = in.readString();
        this.drugStorage = in.readString();
        this.drugPacking = in.readString();
        this.drugExpirydate = in.readString();
        this.drugApproval = in.readString();
        this.drugCompany = in.readString();
        this.drugNameGeneral = in.readString();
        // The last read, matching the final writeValue; if one read were added or dropped, every
        // later field would take its neighbour's value.
        this.drugUse = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
