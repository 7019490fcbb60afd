/*
 * Describes one catalogue product as it appears inside an order: name, prices and freight, brand,
 * five numbered image fields plus a sub-image field, sales and sort data, and a long run of flags
 * and codes. Every field is private, with a paired getter and setter that store and return the
 * value unchanged; there is no validation, no computed value and no link between fields.
 * OrderProductSummaryBean holds one instance together with that order line's quantity and prices,
 * and toString writes every field on one line.
 */
package com.fenrobex.user.module.shop.api.bean;

public class OrderProductBean {
    /**
     * Plain int, so an unset id reads as 0.
     */
    private int dataId;             //数据id
    private String productInfoProName; //产品名称
    /**
     * A float with no currency and no rounding; the bean never compares it with
     * productInfoDiscountPrice, which reads as 0 when unset and can be larger or smaller than this
     * price.
     */
    private float productInfoProPrice;    //产品价格
    /**
     * Per-product freight as a float, kept apart from the order's delivery fee, which is text;
     * nothing here adds one to the other.
     */
    private float productInfoProFreight;  //产品运费
    /**
     * The brand name is text and productInfoProBrandId is a separate int; they are set
     * independently and nothing keeps them matching.
     */
    private String productInfoProBrand;   //产品品牌
    /**
     * Text, so the bean neither splits nor validates it; OrderProductSummaryBean has its own specs
     * string, and the two are not linked here.
     */
    private String productInfoSpecsId;    //产品规格id
    private String productInfoProInfo;    //产品简介
    private String productInfoProMoreInfo;    //产品描述
    private String productInfoProField;   //平台
    /**
     * The five numbered image slots are separate strings, and the fifth is declared further down
     * next to the status; there is no list, so code that walks every image has to call each getter
     * in turn.
     */
    private String productInfoProImgFirst;   //第一图
    private String productInfoProImgSecond;   //第二图
    private String productInfoProImgThird;   //第三图
    private String productInfoProImgFourth;   //第四图
    /**
     * Reads as 0 when never set, so 0 here cannot be told apart from a real discount price of 0.
     */
    private float productInfoDiscountPrice;   //折扣价格
    private String productInfoProSelfInfo;   //产品自媒体信息
    private String productInfoProAffi;    //联盟信息
    /**
     * An int that defaults to 0; the setter takes any value, and the bean attaches no meaning to
     * any code.
     */
    private int productInfoStatus;    //状态
    private String productInfoProImgFifth;   //第五图
    /**
     * Only stored here; any ordering by this key happens in callers, and two products may share
     * the same value.
     */
    private int productInfoSort;      //排序
    private String productInfoClientSn;   //产品客户sn
    private int productInfoProBrandId;    //品牌id
    /**
     * Points are text here, while OrderInfoBean keeps its points as an int, so combining them
     * needs a parse.
     */
    private String productInfoUsePoints;  //使用积分
    /**
     * One string and not a list; the bean never splits it into separate images.
     */
    private String productInfoProImgSubimg;   //子图片信息
    /**
     * Yes/no fields such as productInfoIsVipHuli, productInfoIsLike, productInfoIsPreferential,
     * productInfoIsOptimization and productInfoProPraise are Strings, not booleans, so null, an
     * empty string and any text can all be stored, and callers have to compare text to read them.
     */
    private String productInfoIsVipHuli;  //是否VIP护理
    private String productInfoAppKey;     //app密钥
    private String productInfoParterProductid;    //第三方合作商品id
    private String productInfoIsLike;     //是否喜欢
    /**
     * An int that reads as 0 when not set, so 0 here does not show whether a product sold nothing
     * or the value was never filled in.
     */
    private int productInfoSaleNum;   //销量
    /**
     * Free text; the bean does not split it into single keywords.
     */
    private String keywords;          //产品关键字
    private String productInfoTags; // 商品标签
    private String productInfoIsPreferential; //是否优惠
    private String productInfoIsOptimization; //是否是精选商品
    private String productInfoProPraise; //是否正品认证
    /**
     * A String, although its name reads like a flag; the bean does not interpret it.
     */
    private String voucherDisable; // 优惠券
    /**
     * Held as text, so the codes named in its comment arrive as strings and must be compared as
     * strings, unlike the int productType.
     */
    private String productInfoCategoryListSort;//1是家庭医生 2是健康营养专区
    /**
     * A new bean reads 0, which is none of the listed codes, and the setter takes any int without
     * checking it.
     */
    private int productType;//1:普通商品 4:日常订阅商品 5:套餐订阅商品
    /**
     * The comment gives both a number and a name for each kind, but the field is one String, and
     * the bean neither says which form it holds nor maps one to the other.
     */
    private String productAttr;//1:普通商品 NORMAL 2:限时抢 LIMITEDGRAB

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getProductInfoProName() {
        return productInfoProName;
    }

    public void setProductInfoProName(String productInfoProName) {
        this.productInfoProName = productInfoProName;
    }

    public float getProductInfoProPrice() {
        return productInfoProPrice;
    }

    public void setProductInfoProPrice(float productInfoProPrice) {
        this.productInfoProPrice = productInfoProPrice;
    }

    public float getProductInfoProFreight() {
        return productInfoProFreight;
    }

    public void setProductInfoProFreight(float productInfoProFreight) {
        this.productInfoProFreight = productInfoProFreight;
    }

    public String getProductInfoProBrand() {
        return productInfoProBrand;
    }

    public void setProductInfoProBrand(String productInfoProBrand) {
        this.productInfoProBrand = productInfoProBrand;
    }

    public String getProductInfoSpecsId() {
        return productInfoSpecsId;
    }

    public void setProductInfoSpecsId(String productInfoSpecsId) {
        this.productInfoSpecsId = productInfoSpecsId;
    }

    public String getProductInfoProInfo() {
        return productInfoProInfo;
    }

    public void setProductInfoProInfo(String productInfoProInfo) {
        this.productInfoProInfo = productInfoProInfo;
    }

    public String getProductInfoProMoreInfo() {
        return productInfoProMoreInfo;
    }

    public void setProductInfoProMoreInfo(String productInfoProMoreInfo) {
        this.productInfoProMoreInfo = productInfoProMoreInfo;
    }

    public String getProductInfoProField() {
        return productInfoProField;
    }

    public void setProductInfoProField(String productInfoProField) {
        this.productInfoProField = productInfoProField;
    }

    public String getProductInfoProImgFirst() {
        return productInfoProImgFirst;
    }

    public void setProductInfoProImgFirst(String productInfoProImgFirst) {
        this.productInfoProImgFirst = productInfoProImgFirst;
    }

    public String getProductInfoProImgSecond() {
        return productInfoProImgSecond;
    }

    public void setProductInfoProImgSecond(String productInfoProImgSecond) {
        this.productInfoProImgSecond = productInfoProImgSecond;
    }

    public String getProductInfoProImgThird() {
        return productInfoProImgThird;
    }

    public void setProductInfoProImgThird(String productInfoProImgThird) {
        this.productInfoProImgThird = productInfoProImgThird;
    }

    public String getProductInfoProImgFourth() {
        return productInfoProImgFourth;
    }

    public void setProductInfoProImgFourth(String productInfoProImgFourth) {
        this.productInfoProImgFourth = productInfoProImgFourth;
    }

    public float getProductInfoDiscountPrice() {
        return productInfoDiscountPrice;
    }

    public void setProductInfoDiscountPrice(float productInfoDiscountPrice) {
        this.productInfoDiscountPrice = productInfoDiscountPrice;
    }

    public String getProductInfoProSelfInfo() {
        return productInfoProSelfInfo;
    }

    public void setProductInfoProSelfInfo(String productInfoProSelfInfo) {
        this.productInfoProSelfInfo = productInfoProSelfInfo;
    }

    public String getProductInfoProAffi() {
        return productInfoProAffi;
    }

    public void setProductInfoProAffi(String productInfoProAffi) {
        this.productInfoProAffi = productInfoProAffi;
    }

    public int getProductInfoStatus() {
        return productInfoStatus;
    }

    public void setProductInfoStatus(int productInfoStatus) {
        this.productInfoStatus = productInfoStatus;
    }

    public String getProductInfoProImgFifth() {
        return productInfoProImgFifth;
    }

    public void setProductInfoProImgFifth(String productInfoProImgFifth) {
        this.productInfoProImgFifth = productInfoProImgFifth;
    }

    public int getProductInfoSort() {
        return productInfoSort;
    }

    public void setProductInfoSort(int productInfoSort) {
        this.productInfoSort = productInfoSort;
    }

    public String getProductInfoClientSn() {
        return productInfoClientSn;
    }

    public void setProductInfoClientSn(String productInfoClientSn) {
        this.productInfoClientSn = productInfoClientSn;
    }

    public int getProductInfoProBrandId() {
        return productInfoProBrandId;
    }

    public void setProductInfoProBrandId(int productInfoProBrandId) {
        this.productInfoProBrandId = productInfoProBrandId;
    }

    public String getProductInfoUsePoints() {
        return productInfoUsePoints;
    }

    public void setProductInfoUsePoints(String productInfoUsePoints) {
        this.productInfoUsePoints = productInfoUsePoints;
    }

    public String getProductInfoProImgSubimg() {
        return productInfoProImgSubimg;
    }

    public void setProductInfoProImgSubimg(String productInfoProImgSubimg) {
        this.productInfoProImgSubimg = productInfoProImgSubimg;
    }

    public String getProductInfoIsVipHuli() {
        return productInfoIsVipHuli;
    }

    public void setProductInfoIsVipHuli(String productInfoIsVipHuli) {
        this.productInfoIsVipHuli = productInfoIsVipHuli;
    }

    public String getProductInfoAppKey() {
        return productInfoAppKey;
    }

    public void setProductInfoAppKey(String productInfoAppKey) {
        this.productInfoAppKey = productInfoAppKey;
    }

    public String getProductInfoParterProductid() {
        return productInfoParterProductid;
    }

    public void setProductInfoParterProductid(String productInfoParterProductid) {
        this.productInfoParterProductid = productInfoParterProductid;
    }

    public String getProductInfoIsLike() {
        return productInfoIsLike;
    }

    public void setProductInfoIsLike(String productInfoIsLike) {
        this.productInfoIsLike = productInfoIsLike;
    }

    public int getProductInfoSaleNum() {
        return productInfoSaleNum;
    }

    public void setProductInfoSaleNum(int productInfoSaleNum) {
        this.productInfoSaleNum = productInfoSaleNum;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getProductInfoTags() {
        return productInfoTags;
    }

    public void setProductInfoTags(String productInfoTags) {
        this.productInfoTags = productInfoTags;
    }

    public String getProductInfoIsPreferential() {
        return productInfoIsPreferential;
    }

    public void setProductInfoIsPreferential(String productInfoIsPreferential) {
        this.productInfoIsPreferential = productInfoIsPreferential;
    }

    public String getProductInfoIsOptimization() {
        return productInfoIsOptimization;
    }

    public void setProductInfoIsOptimization(String productInfoIsOptimization) {
        this.productInfoIsOptimization = productInfoIsOptimization;
    }

    public String getProductInfoProPraise() {
        return productInfoProPraise;
    }

    public void setProductInfoProPraise(String productInfoProPraise) {
        this.productInfoProPraise = productInfoProPraise;
    }

    public String getVoucherDisable() {
        return voucherDisable;
    }

    public void setVoucherDisable(String voucherDisable) {
        this.voucherDisable = voucherDisable;
    }

    public String getProductInfoCategoryListSort() {
        return productInfoCategoryListSort;
    }

    public void setProductInfoCategoryListSort(String productInfoCategoryListSort) {
        this.productInfoCategoryListSort = productInfoCategoryListSort;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getProductAttr() {
        return productAttr;
    }

    public void setProductAttr(String productAttr) {
        this.productAttr = productAttr;
    }

    /**
     * Prints every field in declaration order; some String fields such as the name and tags are
     * wrapped in single quotes while others such as the brand and keywords are printed bare, so a
     * null shows as null or 'null' depending on the field.
     */
    @Override
    public String toString() {
        return "OrderProductBean{" +
                "dataId=" + dataId +
                ", productInfoProName='" + productInfoProName + '\'' +
                ", productInfoProPrice=" + productInfoProPrice +
                ", productInfoProFreight=" + productInfoProFreight +
                ", productInfoProBrand=" + productInfoProBrand +
                ", productInfoSpecsId=" + productInfoSpecsId +
                ", productInfoProInfo='" + productInfoProInfo + '\'' +
                ", productInfoProMoreInfo='" + productInfoProMoreInfo + '\'' +
                ", productInfoProField=" + productInfoProField +
                ", productInfoProImgFirst='" + productInfoProImgFirst + '\'' +
                ", productInfoProImgSecond='" + productInfoProImgSecond + '\'' +
                ", productInfoProImgThird='" + productInfoProImgThird + '\'' +
                ", productInfoProImgFourth='" + productInfoProImgFourth + '\'' +
                ", productInfoDiscountPrice=" + productInfoDiscountPrice +
                ", productInfoProSelfInfo=" + productInfoProSelfInfo +
                ", productInfoProAffi=" + productInfoProAffi +
                ", productInfoStatus=" + productInfoStatus +
                ", productInfoProImgFifth='" + productInfoProImgFifth + '\'' +
                ", productInfoSort=" + productInfoSort +
                ", productInfoClientSn=" + productInfoClientSn +
                ", productInfoProBrandId=" + productInfoProBrandId +
                ", productInfoUsePoints=" + productInfoUsePoints +
                ", productInfoProImgSubimg=" + productInfoProImgSubimg +
                ", productInfoIsVipHuli=" + productInfoIsVipHuli +
                ", productInfoAppKey=" + productInfoAppKey +
                ", productInfoParterProductid=" + productInfoParterProductid +
                ", productInfoIsLike=" + productInfoIsLike +
                ", productInfoSaleNum=" + productInfoSaleNum +
                ", keywords=" + keywords +
                ", productInfoTags='" + productInfoTags + '\'' +
                ", productInfoIsPreferential=" + productInfoIsPreferential +
                ", productInfoIsOptimization=" + productInfoIsOptimization +
                ", productInfoProPraise=" + productInfoProPraise +
                ", voucherDisable=" + voucherDisable +
                ", productInfoCategoryListSort=" + productInfoCategoryListSort +
                ", productType=" + productType +
                ", productAttr='" + productAttr + '\'' +
                '}';
    }
}
