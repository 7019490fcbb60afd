/*
 * Serializable data holder for one uploaded prescription and the review details the server fills
 * in. Every field has a plain getter and setter with no validation, and the times are kept as text
 * with no parsing or format applied here. Numbers are primitive ints, so unset ones read 0, while
 * the strings and the product list stay null until set.
 */
package com.fenrobex.user.module.tsl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 糖示录处方：患者上传处方图片（TSLAddPrescriptionRequestBean），服务器审核后填入医院、医生、处方内容和药品。
 * tslPrescriptionState：1 审核中，2 审核通过，3 审核未通过（原因在 tslPrescriptionMsg）。
 */
public class TslPrescriptionBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so a bean that was never filled in has id 0.
     */
    private int id;
    private int tysPatientId; // 本应用中的患者id
    private String prescriptionImage; // 处方图片
    private String name; // 处方名称
    /**
     * Upload and prescribing times are plain strings, shown or sent exactly as received.
     */
    private String createTime; // 上传时间
    /**
     * An unset state reads 0, which matches none of the three review states listed for this field.
     */
    private int tslPrescriptionState; // 审核状态
    private String tslPrescriptionMsg; // 审核未通过的原因
    private String hospital; // 医院
    private String doctor; // 医生
    private String prescriptionTime; // 开方时间
    private String prescriptionInfo; // 处方信息
    private String symptom; // 症状
    /**
     * Holds the same drug bean type used by orders and the purchase list.
     */
    private List<TslProductBean> productList; // 处方中的药品

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getTysPatientId()
    {
        return tysPatientId;
    }

    public void setTysPatientId(int tysPatientId)
    {
        this.tysPatientId = tysPatientId;
    }

    public String getPrescriptionImage()
    {
        return prescriptionImage;
    }

    public void setPrescriptionImage(String prescriptionImage)
    {
        this.prescriptionImage = prescriptionImage;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public int getTslPrescriptionState()
    {
        return tslPrescriptionState;
    }

    public void setTslPrescriptionState(int tslPrescriptionState)
    {
        this.tslPrescriptionState = tslPrescriptionState;
    }

    public String getTslPrescriptionMsg()
    {
        return tslPrescriptionMsg;
    }

    public void setTslPrescriptionMsg(String tslPrescriptionMsg)
    {
        this.tslPrescriptionMsg = tslPrescriptionMsg;
    }

    public String getHospital()
    {
        return hospital;
    }

    public void setHospital(String hospital)
    {
        this.hospital = hospital;
    }

    public String getDoctor()
    {
        return doctor;
    }

    public void setDoctor(String doctor)
    {
        this.doctor = doctor;
    }

    public String getPrescriptionTime()
    {
        return prescriptionTime;
    }

    public void setPrescriptionTime(String prescriptionTime)
    {
        this.prescriptionTime = prescriptionTime;
    }

    public String getPrescriptionInfo()
    {
        return prescriptionInfo;
    }

    public void setPrescriptionInfo(String prescriptionInfo)
    {
        this.prescriptionInfo = prescriptionInfo;
    }

    public String getSymptom()
    {
        return symptom;
    }

    public void setSymptom(String symptom)
    {
        this.symptom = symptom;
    }

    public List<TslProductBean> getProductList()
    {
        return productList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show here.
     */
    public void setProductList(List<TslProductBean> productList)
    {
        this.productList = productList;
    }
}
